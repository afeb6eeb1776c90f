/*
 * Shows the user's item box with one button per ItemBoxTab, and tapping a button records that tab
 * in currentTab and reloads. loadItems sets the title, asks the server for that tab's box items,
 * refills the shared items list from the response and attaches a fresh ItemBoxAdapter.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseArray;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.shop.model.BoxItem;

import java.util.ArrayList;
import java.util.List;

public class ItemBoxActivity extends BaseActivity {
  ItemBoxTab          currentTab = ItemBoxTab.SELECTED;
  /**
   * Shared with the adapters and with RemoveItemClickListener, which removes entries by position;
   * the list is cleared and refilled in place and is never replaced.
   */
  final List<BoxItem> items      = new ArrayList<BoxItem>();
  ListView            listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout tabs = new LinearLayout(this);
    for (final ItemBoxTab tab : ItemBoxTab.values()) {
      Button button = new Button(this);
      button.setText(tab.labelResId);
      button.setOnClickListener(view -> {
        currentTab = tab;
        loadItems();
      });
      // Width 0 with weight 1 gives every tab button an equal share of the row.
      tabs.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
    layout.addView(tabs);
    listView = new ListView(this);
    layout.addView(listView);
    setContentView(layout);
    loadItems();
  }

  void loadItems() {
    setTitle(currentTab.labelResId);
    apiClient.requestBoxItems(new ApiResponseHandler(true) {
      @Override
      public boolean onSuccess(ResponseObject result) throws ResponseParseException {
        ResponseArray array = result.getArray(StringSet.ITEMS);
        // Clearing before the loop keeps a reload from appending to the previous tab's entries.
        items.clear();
        for (int i = 0; i < array.length(); i++) {
          items.add(new BoxItem(array.getObject(i)));
        }
        listView.setAdapter(new ItemBoxAdapter(ItemBoxActivity.this, items));
        return true;
      }
    }, currentTab);
  }
}
