/*
 * Lists the store's items under a header button that opens the item box. onCreate builds the list,
 * then requests the store items and attaches an ItemStoreAdapter built from the response's items
 * array.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseArray;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.StoreItem;
import com.kakao.talk.util.IntentFactory;

import java.util.ArrayList;
import java.util.List;

public class ItemStoreActivity extends BaseActivity {
  ListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    listView = new ListView(this);
    Button boxButton = new Button(this);
    boxButton.setText(R.string.title_for_item_box);
    boxButton.setOnClickListener(view -> startActivity(IntentFactory.getItemBoxIntent(self)));
    // Because the button is a header view, list positions count it as position 0.
    listView.addHeaderView(boxButton);
    setContentView(listView);

    apiClient.requestStoreItems(new ApiResponseHandler(true) {
      @Override
      public boolean onSuccess(ResponseObject result) throws ResponseParseException {
        ResponseArray array = result.getArray(StringSet.ITEMS);
        List<StoreItem> items = new ArrayList<StoreItem>();
        for (int i = 0; i < array.length(); i++) {
          items.add(new StoreItem(array.getObject(i)));
        }
        // The adapter is attached only after the response arrives, so until then the list shows
        // just the header.
        listView.setAdapter(new ItemStoreAdapter(ItemStoreActivity.this, items));
        return true;
      }
    });
  }
}
