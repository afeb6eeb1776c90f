/*
 * Works entirely inside onCreate: a new BillingService is given this activity as its context and
 * asked for the purchase, and the screen finishes right after setting its result.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.billing.BillingService;
import com.kakao.talk.shop.model.ParcelableFriend;

import java.util.ArrayList;

/**
 * Asks the billing service to buy the item, with a gift's friend as the payload. Unpaid, it
 * returns not OK; paid, it returns OK with the purchase's extras and the amount.
 */
public class ItemStoreBillingRequestActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    ArrayList<ParcelableFriend> friends = intent.getParcelableArrayListExtra(ItemStoreBaseActivity.EXTRA_FRIENDS);
    BillingService billingService = new BillingService();
    billingService.setContext(this);
    Bundle purchase = billingService.requestPurchase(intent.getStringExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID),
        friends == null || friends.isEmpty() ? "" : String.valueOf(friends.get(0).getUserId()));
    if (purchase == null) {
      setResult(RESULT_CANCELED);
    } else {
      // The amount defaults to 1 when the extra is absent, and it is added after the purchase
      // extras.
      setResult(RESULT_OK, new Intent().putExtras(purchase).putExtra(ItemStoreBaseActivity.EXTRA_AMOUNT,
          intent.getIntExtra(ItemStoreBaseActivity.EXTRA_AMOUNT, 1)));
    }
    finish();
  }
}
