/*
 * Shared setup and helpers for the shop screen tests, run under Robolectric. Before each test
 * ShopServer reloads its data and BillingService is set unpaid, so no test sees another's
 * purchases or pending notices. open() builds an activity and takes it through its lifecycle.
 * await() keeps running the main looper until an asynchronous answer has changed the state. next()
 * takes the screens an activity starts one at a time.
 */
package com.kakao.talk.activity.shop.digitalitem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kakao.talk.billing.BillingService;
import com.kakao.talk.shopserver.ShopServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each test starts on the stub server's data, with the billing stand-in unpaid. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
  @Before
  public void startServer() throws Exception {
    ShopServer.start();
    BillingService.setPaid(false);
  }

  /** Runs the main looper until the server's answers have brought the state about. */
  static void await(BooleanSupplier done) throws InterruptedException {
    // Each pass checks the condition first, fails the test once 10 seconds have gone by, and
    // otherwise idles the main looper so posted callbacks run. It then sleeps 10 ms to give the
    // server thread time to answer.
    for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  static <T extends Activity> T open(Class<T> type, Intent intent) {
    // setup() takes the activity through create, start, resume and visible before it is returned,
    // so its views can be clicked at once.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Waits for the next screen that the app starts, and takes it off both of Robolectric's lists. */
  static IntentForResult next(Activity activity) throws InterruptedException {
    // The wait only peeks, so nothing is taken off before a started screen has actually arrived.
    await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    shadowOf(activity).getNextStartedActivity();
    return shadowOf(activity).getNextStartedActivityForResult();
  }

  /** Presses a button of the dialog shown last. */
  static void press(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    // Idling afterwards lets the button's handler, and whatever it posts, run before the caller
    // checks the outcome.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Intent item(String itemId) {
    return new Intent().putExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID, itemId);
  }

  static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }
}
