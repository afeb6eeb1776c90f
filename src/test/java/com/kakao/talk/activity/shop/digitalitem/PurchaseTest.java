/*
 * Drives the item purchase screen through each way it can end, against ShopServer and
 * BillingService. A free item goes to download once the terms screen's result is fed back. A paid
 * buy is cancelled while billing is unpaid, and goes through billing request and confirmation once
 * setPaid(true) is called. A paid gift is refused until paid, and a purchase already pending at
 * BillingService leads straight to download. The policy dialog and a failed item load are closed
 * by their buttons. Each screen the activity starts is taken with next() and answered by hand with
 * receiveResult, because Robolectric records started screens without running them.
 */
package com.kakao.talk.activity.shop.digitalitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.kakao.talk.billing.BillingService;
import com.kakao.talk.constants.StringSet;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.ParcelableFriend;
import com.kakao.talk.shop.model.ShopPreferences;
import com.kakao.talk.util.IntentFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends ShopTestBase {

  /**
   * Builds the purchase intent for one unit of the item, opens the screen and loops the main
   * thread until termsAgreed turns true. Every test clicks only after that, so no click lands on a
   * screen still busy with that step.
   */
  private static ItemStorePurchaseActivity purchase(String itemId, PurchaseType type, ArrayList<ParcelableFriend> friends)
      throws InterruptedException {
    ItemStorePurchaseActivity activity = open(ItemStorePurchaseActivity.class,
        IntentFactory.getPurchaseIntent(RuntimeEnvironment.getApplication(), itemId, 1, type, friends));
    await(() -> activity.termsAgreed);
    return activity;
  }

  @Test
  public void freeItemIsClaimedAfterTheTerms() throws Exception {
    ItemStorePurchaseActivity activity = purchase("1001", PurchaseType.BUY, null);
    assertEquals("Spring Rabbit", text(activity.getWindow().getDecorView(), R.id.txt_top_content_1));
    assertEquals("0.0won", text(activity.getWindow().getDecorView(), R.id.txt_total_price));
    activity.findViewById(R.id.btn_buy).performClick();
    // The buy click starts the terms screen for result with request code 100. Its RESULT_OK is
    // delivered by hand on the next line, since nothing runs that screen.
    IntentForResult terms = next(activity);
    assertEquals(100, terms.requestCode);

    shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_OK, null);
    Intent download = next(activity).intent;
    assertEquals(ItemStoreDownloadActivity.class.getName(), download.getComponent().getClassName());
    assertEquals("1001", download.getStringExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void paidItemStopsUnpaidAndCompletesOnceMarkedPaid() throws Exception {
    // Stores ITEM_STORE_TERMS as false before the screen opens, the value TermsTest shows the
    // terms screen leaving after a successful agree. With it, the buy click here starts the
    // billing request (code 104) instead of the terms screen.
    ShopPreferences.getInstance().putBoolean(StringSet.ITEM_STORE_TERMS, false);
    ItemStorePurchaseActivity activity = purchase("1003", PurchaseType.BUY, null);
    activity.findViewById(R.id.btn_buy).performClick();
    IntentForResult request = next(activity);
    assertEquals(104, request.requestCode);
    // The billing request screen is built by hand on the very intent the purchase screen sent.
    // ShopTestBase resets BillingService to unpaid before each test, so this first run is the
    // unpaid one and ends cancelled.
    ItemStoreBillingRequestActivity unpaid = open(ItemStoreBillingRequestActivity.class, request.intent);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());

    BillingService.setPaid(true);
    ItemStoreBillingRequestActivity paid = open(ItemStoreBillingRequestActivity.class, request.intent);
    assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
    // The paid screen's own result intent is handed back, so the purchase screen goes on with what
    // billing returned and starts confirmation with code 105.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(paid).getResultIntent());
    IntentForResult confirm = next(activity);
    assertEquals(105, confirm.requestCode);
    ItemStoreBillingConfirmActivity confirmActivity = open(ItemStoreBillingConfirmActivity.class, confirm.intent);
    // The confirm screen does not finish at once, so the main looper is run until it does before
    // its result is read.
    await(confirmActivity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(confirmActivity).getResultCode());

    shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(confirmActivity).getResultIntent());
    Intent download = next(activity).intent;
    assertEquals(ItemStoreDownloadActivity.class.getName(), download.getComponent().getClassName());
    // Both this 5 and the 4 in storeNoticeIsVerifiedAndLookedUp are box entry ids from
    // ShopServer's state. ShopServer.start rereads data.json before every test, so the ids do not
    // depend on test order, but a change to that file's ids or next_id changes them.
    assertEquals(5, download.getLongExtra(ItemStoreBaseActivity.EXTRA_CONFIRM_ID, 0));
  }

  @Test
  public void paidGiftWithoutBillingIsRefusedUntilPaid() throws Exception {
    // The gift goes to a single friend with id 2, and gift mode is switched on through the static
    // enableGiftMode before the click.
    ArrayList<ParcelableFriend> friends = new ArrayList<ParcelableFriend>(List.of(new ParcelableFriend(2, "Mina")));
    ItemStorePurchaseActivity activity = purchase("1002", PurchaseType.GIFT, friends);
    ItemStorePurchaseActivity.enableGiftMode(activity);
    activity.findViewById(R.id.btn_buy).performClick();
    // This text is the error ShopServer gives to gift and confirm calls while BillingService is
    // unpaid. After it, no screen may have been started.
    await(() -> "The payment was not made.".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(null, shadowOf(activity).peekNextStartedActivity());

    // Marking billing paid is enough for the same click to succeed. A gift ends on the item box
    // screen rather than on download.
    BillingService.setPaid(true);
    activity.findViewById(R.id.btn_buy).performClick();
    assertEquals(ItemBoxActivity.class.getName(), next(activity).intent.getComponent().getClassName());
  }

  @Test
  public void storeNoticeIsVerifiedAndLookedUp() throws Exception {
    // The purchase is made at BillingService before the screen exists, so it stays among the
    // pending notices. BillingService.start replays these to whichever observer is registered. The
    // screen reaches download with no click at all.
    BillingService.setPaid(true);
    // The empty payload keeps it a plain buy: ShopServer's confirm call treats only a non-empty
    // payload as the friend id of a gift.
    new BillingService().requestPurchase("1003", "");
    ItemStorePurchaseActivity activity = purchase("1003", PurchaseType.BUY, null);
    Intent download = next(activity).intent;
    assertEquals(4, download.getLongExtra(ItemStoreBaseActivity.EXTRA_CONFIRM_ID, 0));
  }

  @Test
  public void policyLinkOpensItsDialogAndFailedLoadCloses() throws Exception {
    ItemStorePurchaseActivity activity = purchase("1003", PurchaseType.BUY, null);
    activity.findViewById(R.id.detail_purchase_policy).performClick();
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    press(AlertDialog.BUTTON_POSITIVE);
    assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());

    // Item 9999 is expected to be absent from the server data, so its load fails and the screen
    // shows a dialog. getLatestAlertDialog still returns the closed policy dialog until the new
    // one appears, hence the wait on isShowing as well as on dialogHelper.
    ItemStorePurchaseActivity missing = open(ItemStorePurchaseActivity.class, item("9999"));
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && missing.dialogHelper != null
        && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    press(AlertDialog.BUTTON_POSITIVE);
    assertTrue(missing.isFinishing());
  }
}
