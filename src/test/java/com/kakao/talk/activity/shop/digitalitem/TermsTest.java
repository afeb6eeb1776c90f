/*
 * Checks the item store terms screen. Agree is refused until the terms text has been touched,
 * which makes the agree box clickable, and the box has been checked. A successful agree ends the
 * screen with RESULT_OK and stores ITEM_STORE_TERMS as false. The second test opens the full terms
 * in a dialog. It then shows that, with no network, agree neither toasts nor finishes, while
 * disagree finishes with RESULT_CANCELED. terms() waits until the screen's privacyTerms is set
 * before any click.
 */
package com.kakao.talk.activity.shop.digitalitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.kakao.talk.constants.StringSet;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.ShopPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TermsTest extends ShopTestBase {

  private static ItemStoreTermsActivity terms() throws InterruptedException {
    ItemStoreTermsActivity activity = open(ItemStoreTermsActivity.class, new Intent());
    await(() -> activity.privacyTerms != null);
    return activity;
  }

  @Test
  public void agreeingNeedsTheTermsTouchedAndTheBoxChecked() throws Exception {
    ItemStoreTermsActivity activity = terms();
    assertTrue(text(activity.getWindow().getDecorView(), R.id.txt_payment_terms).startsWith("Payment terms"));
    // The box starts out unclickable, so agree at this point only gives the toast asking for both
    // terms to be accepted.
    assertFalse(activity.agreeCheckBox.isClickable());
    activity.findViewById(R.id.btn_agree).performClick();
    assertEquals(activity.getString(R.string.message_for_agree_terms_and_privacy), ShadowToast.getTextOfLatestToast());

    // A lone ACTION_DOWN at (1, 1) on the payment terms text is enough to unlock the box, with no
    // ACTION_UP following.
    activity.findViewById(R.id.txt_payment_terms).dispatchTouchEvent(
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    assertTrue(activity.agreeCheckBox.isClickable());
    activity.agreeCheckBox.performClick();
    activity.findViewById(R.id.btn_agree).performClick();
    await(activity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // The default passed to getBoolean is true, so the assertion passes only if the screen really
    // wrote false.
    assertFalse(ShopPreferences.getInstance().getBoolean(StringSet.ITEM_STORE_TERMS, true));
  }

  @Test
  public void detailShowsTheFullTermsOfflineAgreeDoesNothingAndDisagreeCancels() throws Exception {
    ItemStoreTermsActivity activity = terms();
    activity.findViewById(R.id.detail_payment_terms).performClick();
    // The payment detail dialog's content is expected to hold the privacy terms text as well.
    TextView content = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.content);
    assertTrue(content.getText().toString().contains("Privacy terms"));

    // With no active network the agree click is expected to do nothing.
    shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    // The box is checked directly, without the touch the first test needs.
    activity.agreeCheckBox.setChecked(true);
    activity.findViewById(R.id.btn_agree).performClick();
    // Robolectric resets toasts between tests, so null here means no toast at all was shown during
    // this test.
    assertEquals(null, ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    activity.findViewById(R.id.btn_disagree).performClick();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }
}
