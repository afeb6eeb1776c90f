/*
 * Drives the gift friend picker against the stub server. A friend who already holds item 1003
 * can't be ticked, only one friend can be ticked at a time, and gifting opens the purchase screen
 * as a GIFT for the ticked friend.
 */
package com.kakao.talk.activity.shop.digitalitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.ParcelableFriend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FriendPickerTest extends ShopTestBase {

  @Test
  public void onlyOneFriendWithoutTheItemIsTickedAndGetsTheGift() throws Exception {
    ItemStoreAddFriendsActivity picker = open(ItemStoreAddFriendsActivity.class, item("1003"));
    // Waits until the stub server's two friends have loaded.
    await(() -> picker.friends.size() == 2);
    // Position 1 is the friend who already holds the item, so a toast appears and nothing is
    // ticked.
    picker.listView.performItemClick(null, 1, 1);
    await(() -> picker.getString(R.string.message_for_item_store_friends_exist).equals(
        ShadowToast.getTextOfLatestToast()));
    assertFalse(picker.friends.get(1).isChecked());
    assertFalse(picker.giftButton.isEnabled());

    picker.listView.performItemClick(null, 0, 0);
    await(() -> picker.friends.get(0).isChecked());
    assertTrue(picker.listView.isItemChecked(0));
    // With one friend already ticked, a second tick is refused with the exceed toast.
    picker.listView.performItemClick(null, 1, 1);
    assertEquals(picker.getString(R.string.error_for_item_store_friends_exceed), ShadowToast.getTextOfLatestToast());
    assertFalse(picker.listView.isItemChecked(1));

    picker.giftButton.performClick();
    // The next activity started has to be the purchase screen, carrying the picked friend.
    Intent purchase = next(picker).intent;
    assertEquals(PurchaseType.GIFT.getValue(), purchase.getIntExtra(ItemStoreBaseActivity.EXTRA_PURCHASE_TYPE, 0));
    ParcelableFriend friend = purchase.<ParcelableFriend>getParcelableArrayListExtra(
        ItemStoreBaseActivity.EXTRA_FRIENDS).get(0);
    assertEquals("Mina", friend.getName());

    // Clicking the ticked friend again unticks it, which disables gifting.
    picker.listView.performItemClick(null, 0, 0);
    assertFalse(picker.friends.get(0).isChecked());
    assertFalse(picker.giftButton.isEnabled());
  }
}
