/*
 * Walks the item store list into an item's detail screen and on to purchase. A second test checks
 * that a trial voucher on the detail screen leads to download with its remaining days. Rows are
 * built straight from the store's adapter. The list view holds it wrapped in a
 * HeaderViewListAdapter, as Android does for a list with header or footer views, so it is
 * unwrapped first.
 */
package com.kakao.talk.activity.shop.digitalitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.kakao.talk.purple.chaosland.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class StoreTest extends ShopTestBase {

  @Test
  public void listOpensDetailWhoseBuyWithoutTrialOpensPurchase() throws Exception {
    ItemStoreActivity store = open(ItemStoreActivity.class, new Intent());
    // The adapter is set only once the item list has loaded, so the test waits for it before
    // building rows.
    await(() -> store.listView.getAdapter() != null);
    ItemStoreAdapter adapter = (ItemStoreAdapter) ((HeaderViewListAdapter) store.listView.getAdapter())
        .getWrappedAdapter();
    // Row 0 is expected to be a free item, priced Free with its badge shown. Row 2 is the paid
    // item 1003 with no badge.
    View free = adapter.getView(0, null, store.listView);
    assertEquals("Free", text(free, R.id.item_price));
    assertEquals(View.VISIBLE, free.findViewById(R.id.badge).getVisibility());
    View row = adapter.getView(2, null, store.listView);
    assertEquals("Sleepy Cat", text(row, R.id.item_name));
    assertEquals("900won", text(row, R.id.item_price));
    assertEquals(View.GONE, row.findViewById(R.id.badge).getVisibility());

    row.performClick();
    // The detail screen is opened by hand on the intent the row click started, then waited on
    // until its item has loaded.
    ItemStoreDetailActivity detail = open(ItemStoreDetailActivity.class, next(store).intent);
    await(() -> detail.item != null);
    assertEquals("1003", detail.item.getId());
    detail.findViewById(R.id.btn_buy).performClick();
    IntentForResult purchase = next(detail);
    // With no trial held for this item, the buy click starts purchase for result with code 103,
    // for one unit, as a plain buy.
    assertEquals(103, purchase.requestCode);
    assertEquals(1, purchase.intent.getIntExtra(ItemStoreBaseActivity.EXTRA_AMOUNT, 0));
    assertEquals(PurchaseType.BUY.getValue(), purchase.intent.getIntExtra(ItemStoreBaseActivity.EXTRA_PURCHASE_TYPE, 0));
    // ShadowLog keeps what the app logged, and the detail screen is expected to have logged its
    // page view under the ItemStore tag.
    assertTrue(ShadowLog.getLogsForTag("ItemStore").stream().anyMatch(log -> log.msg.equals("page view I005")));
  }

  @Test
  public void trialVoucherOpensDownloadWithItsRestDays() throws Exception {
    // Item 1002 is expected to have a live trial entry in the server data, so the buy click first
    // asks through a dialog, and its positive button starts download.
    ItemStoreDetailActivity detail = open(ItemStoreDetailActivity.class, item("1002"));
    await(() -> detail.item != null);
    detail.findViewById(R.id.btn_buy).performClick();
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    press(AlertDialog.BUTTON_POSITIVE);
    Intent download = next(detail).intent;
    assertEquals(ItemStoreDownloadActivity.class.getName(), download.getComponent().getClassName());
    assertEquals("1002", download.getStringExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID));
    // The rest days come from ShopServer's trial call, which rounds the time left up to whole
    // days. An entry set to expire 3 days after the start, asked a few seconds later, has a little
    // under 3 days left and still gives 3.
    assertEquals(3, download.getIntExtra(ItemStoreDownloadActivity.EXTRA_REST_DAYS, 0));
  }
}
