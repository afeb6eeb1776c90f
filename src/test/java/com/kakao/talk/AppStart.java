/*
 * Each launcher activity is created and run through setup, then the main looper is drained again
 * and again so that answers posted by worker threads arrive before the view tree is walked.
 */
package com.kakao.talk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.talk.shopserver.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (see README): starts the stub shop server, opens each launcher
 * screen and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() throws Exception {
    // Started before any activity, so that their first calls get an answer.
    ShopServer.start();
    // Limited to this app's package, so only its own launcher screens are found.
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
      Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class))
          .setup().get();
      // Fifty rounds of 20 ms, about one second, give worker threads time to answer, and each idle
      // runs the callbacks they have posted to the main looper.
      for (int i = 0; i < 50; i++) {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
      }
      System.out.println("== " + activity.getTitle());
      print(activity.getWindow().getDecorView());
    }
  }

  private static void print(View view) {
    // Only non-empty texts are printed, and the depth-first walk prints them in layout order.
    if (view instanceof TextView && ((TextView) view).length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    // The loop condition also serves as the type check, so for a plain View the loop runs zero
    // times.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      print(((ViewGroup) view).getChildAt(i));
    }
  }
}
