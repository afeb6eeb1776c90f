/*
 * Loads the friends from the server into friends, which backs a multiple-choice ListView. A tap
 * hands the friend to AddFriendsPickerListener, and then refreshFriendList copies every friend's
 * checked flag onto the rows and enables the gift button only while at least one friend is
 * checked. The gift button starts the purchase screen as a GIFT of amount 1 with the checked
 * friends.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.activity.chat.SelectableFriend;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseArray;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.ParcelableFriend;
import com.kakao.talk.util.IntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the friend who gets the item as a gift. The rows show the friends' ticks as they stand.
 */
public class ItemStoreAddFriendsActivity extends BaseActivity {
  /**
   * Read from the EXTRA_ITEM_ID extra; it is null if the intent lacks that extra and is passed on
   * unchanged.
   */
  String                       storeItemId;
  /**
   * The checked flags here, not the ListView's own choice state, decide what getSelectedFriends
   * returns.
   */
  final List<SelectableFriend> friends = new ArrayList<SelectableFriend>();
  ListView                     listView;
  Button                       giftButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    storeItemId = getIntent().getStringExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID);
    final AddFriendsPickerListener picker = new AddFriendsPickerListener(this);

    giftButton = new Button(this);
    giftButton.setText(R.string.label_for_gift);
    // Starts disabled because no friend is checked before the list loads and a row is tapped.
    giftButton.setEnabled(false);
    giftButton.setOnClickListener(view -> startActivity(
        IntentFactory.getPurchaseIntent(self, storeItemId, 1, PurchaseType.GIFT, getSelectedFriends())));
    listView = new ListView(this);
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    listView.setAdapter(new ArrayAdapter<SelectableFriend>(this,
        android.R.layout.simple_list_item_multiple_choice, friends));
    listView.setOnItemClickListener((parent, view, position, id) -> {
      // Whatever the picker does to the friend, the refresh that follows overwrites the tick that
      // the ListView toggled on the tap.
      picker.onFriendSelected(friends.get(position));
      refreshFriendList();
    });
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(giftButton);
    layout.addView(listView);
    setContentView(layout);

    apiClient.requestFriends(new ApiResponseHandler(true) {
      @Override
      public boolean onSuccess(ResponseObject result) throws ResponseParseException {
        ResponseArray array = result.getArray("friends");
        for (int i = 0; i < array.length(); i++) {
          friends.add(new SelectableFriend(array.getObject(i).getLong("id"), array.getObject(i).getString("name")));
        }
        refreshFriendList();
        return true;
      }
    });
  }

  /**
   * Copies the checked friends, in list order, into plain ParcelableFriend objects without the
   * checked flag; the result is empty when none is checked.
   */
  ArrayList<ParcelableFriend> getSelectedFriends() {
    ArrayList<ParcelableFriend> selected = new ArrayList<ParcelableFriend>();
    for (SelectableFriend friend : friends) {
      if (friend.isChecked()) {
        selected.add(new ParcelableFriend(friend.getUserId(), friend.getName()));
      }
    }
    return selected;
  }

  void updateSelectedFriends() {
    giftButton.setEnabled(!getSelectedFriends().isEmpty());
  }

  void refreshFriendList() {
    ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    // The indexes match because the adapter shows friends in list order and the list has no
    // header.
    for (int i = 0; i < friends.size(); i++) {
      listView.setItemChecked(i, friends.get(i).isChecked());
    }
    updateSelectedFriends();
  }
}
