/*
 * Shows one store item with buy and gift buttons, which are wired only when the item loaded. Buy
 * checks the trial state through TrialCheckCallback, and gift opens the friend picker for this
 * item.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.Intent;
import android.view.View;

import com.kakao.talk.purple.chaosland.R;

public class ItemStoreDetailActivity extends ItemStoreBaseActivity implements View.OnClickListener {

  @Override
  protected final void findViews() {
    setContentView(R.layout.item_store_detail_layout);
  }

  @Override
  protected final void bindItemInfo() {
    // After a failed load, showItemInfo has already shown the error, and the buttons stay unwired.
    if (showItemInfo()) {
      findViewById(R.id.btn_buy).setOnClickListener(this);
      findViewById(R.id.btn_gift).setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.btn_buy) {
      apiClient.checkTrial(new TrialCheckCallback(this), itemId);
    } else {
      startActivity(new Intent(self, ItemStoreAddFriendsActivity.class).putExtra(EXTRA_ITEM_ID, itemId));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A completed purchase closes the detail too.
    if (requestCode == 103 && resultCode == RESULT_OK) {
      finish();
    }
  }

  @Override
  public final String getPageId() {
    return "I004";
  }
}
