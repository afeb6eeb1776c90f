/*
 * Builds the intents that lead to the shop screens, putting the item id, amount, purchase type and
 * friends under ItemStoreBaseActivity's extra keys. The purchase type travels as its int value, so
 * receivers read it with getIntExtra and compare it with PurchaseType values, as FriendPickerTest
 * does.
 */
package com.kakao.talk.util;

import static com.kakao.talk.activity.shop.digitalitem.ItemStoreBaseActivity.EXTRA_AMOUNT;
import static com.kakao.talk.activity.shop.digitalitem.ItemStoreBaseActivity.EXTRA_CONFIRM_ID;
import static com.kakao.talk.activity.shop.digitalitem.ItemStoreBaseActivity.EXTRA_FRIENDS;
import static com.kakao.talk.activity.shop.digitalitem.ItemStoreBaseActivity.EXTRA_FRIEND_ID;
import static com.kakao.talk.activity.shop.digitalitem.ItemStoreBaseActivity.EXTRA_ITEM_ID;
import static com.kakao.talk.activity.shop.digitalitem.ItemStoreBaseActivity.EXTRA_PURCHASE_TYPE;

import android.content.Context;
import android.content.Intent;

import com.kakao.talk.activity.shop.digitalitem.ItemBoxActivity;
import com.kakao.talk.activity.shop.digitalitem.ItemStoreDownloadActivity;
import com.kakao.talk.activity.shop.digitalitem.ItemStoreGiftCompleteActivity;
import com.kakao.talk.activity.shop.digitalitem.ItemStorePurchaseActivity;
import com.kakao.talk.activity.shop.digitalitem.PurchaseType;
import com.kakao.talk.shop.model.ParcelableFriend;

import java.util.ArrayList;

public final class IntentFactory {
  public static Intent getPurchaseIntent(Context context, String itemId, int amount, PurchaseType type,
      ArrayList<ParcelableFriend> friends) {
    // amount is put as an int extra.
    Intent intent = new Intent(context, ItemStorePurchaseActivity.class).putExtra(EXTRA_ITEM_ID, itemId)
        .putExtra(EXTRA_AMOUNT, amount).putExtra(EXTRA_PURCHASE_TYPE, type.getValue());
    // Friends are optional for a purchase; without them the extra is absent. The gift-complete
    // intent, by contrast, always puts the list.
    if (friends != null) {
      intent.putParcelableArrayListExtra(EXTRA_FRIENDS, friends);
    }
    return intent;
  }

  public static Intent getItemBoxIntent(Context context) {
    // The item box opens with no extras at all.
    return new Intent(context, ItemBoxActivity.class);
  }

  /**
   * The download screen: the purchase is complete and its item is fetched there.
   */
  public static Intent getPurchaseCompleteIntent(Context context, String itemId, PurchaseType type, long confirmId) {
    // confirmId is put as a long extra, so the download screen has to read it with getLongExtra.
    return new Intent(context, ItemStoreDownloadActivity.class).putExtra(EXTRA_ITEM_ID, itemId)
        .putExtra(EXTRA_PURCHASE_TYPE, type.getValue()).putExtra(EXTRA_CONFIRM_ID, confirmId);
  }

  public static Intent getGiftCompleteIntent(Context context, String itemId, ArrayList<ParcelableFriend> friends,
      long friendId) {
    // The whole friend list is sent along with friendId, a single long extra.
    return new Intent(context, ItemStoreGiftCompleteActivity.class).putExtra(EXTRA_ITEM_ID, itemId)
        .putParcelableArrayListExtra(EXTRA_FRIENDS, friends).putExtra(EXTRA_FRIEND_ID, friendId);
  }
}
