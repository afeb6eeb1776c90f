/*
 * Checks the item box and the download screen against the stub server's entries: the row texts for
 * a trial, a bought item and an expired gift, removing the expired gift, the sent tab, and
 * downloading a held item to a file.
 */
package com.kakao.talk.activity.shop.digitalitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.kakao.talk.purple.chaosland.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ItemBoxTest extends ShopTestBase {

  @Test
  public void boxShowsEachEntryByStatusAndRemovesAnExpiredOne() throws Exception {
    ItemBoxActivity box = open(ItemBoxActivity.class, new Intent());
    await(() -> box.listView.getAdapter() != null);
    ItemBoxAdapter adapter = (ItemBoxAdapter) box.listView.getAdapter();
    // The first entry is a trial; its button reads Download and later opens the screen for item
    // 1002.
    View trial = adapter.getView(0, null, box.listView);
    assertEquals("Trial", text(trial, R.id.txt_top_content_3));
    // Filling the same row view for SENT and then for SELECTED checks that a label hidden for sent
    // gifts is shown again when the view is reused.
    box.currentTab = ItemBoxTab.SENT;
    View hidden = adapter.getView(0, null, box.listView);
    box.currentTab = ItemBoxTab.SELECTED;
    assertEquals(View.VISIBLE, adapter.getView(0, hidden, box.listView).findViewById(R.id.txt_top_content_3).getVisibility());
    assertEquals("Download", text(trial, R.id.txt_del_button));
    assertEquals("Bought", text(adapter.getView(1, null, box.listView), R.id.txt_top_content_3));
    View gift = adapter.getView(2, null, box.listView);
    assertEquals("from Mina", text(gift, R.id.txt_top_content_3));
    assertEquals("The item has expired.", text(gift, R.id.txt_inform));
    // Removal asks the server first, so the test waits until the list has shrunk to two entries.
    gift.findViewById(R.id.txt_del_button).performClick();
    await(() -> adapter.getCount() == 2);

    trial.findViewById(R.id.txt_del_button).performClick();
    assertEquals("1002", next(box).intent.getStringExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID));

    box.currentTab = ItemBoxTab.SENT;
    // loadItems sets a new adapter, and the wait spots it by identity.
    box.loadItems();
    await(() -> box.listView.getAdapter() != adapter);
    View sent = box.listView.getAdapter().getView(0, null, box.listView);
    assertEquals("to Joon", text(sent, R.id.txt_top_content_3));
    assertEquals("900won", text(sent, R.id.txt_inform));
    // Sent gifts get no delete button.
    assertEquals(View.GONE, sent.findViewById(R.id.txt_del_button).getVisibility());
  }

  @Test
  public void downloadFetchesAHeldItemAndAnExpiredOneCloses() throws Exception {
    ItemStoreDownloadActivity download = open(ItemStoreDownloadActivity.class, item("1003"));
    await(() -> text(download.getWindow().getDecorView(), R.id.txt_download_status).equals(
        download.getString(R.string.message_for_item_store_download_complete)));
    // The downloaded data is saved in a file named after the item id.
    assertEquals("item 1003 data\n", Files.readString(new File(download.getFilesDir(), "1003").toPath()));

    // Item 1001 has expired, so an error dialog appears and its OK button closes the screen.
    ItemStoreDownloadActivity expired = open(ItemStoreDownloadActivity.class, item("1001"));
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    press(AlertDialog.BUTTON_POSITIVE);
    assertTrue(expired.isFinishing());
  }
}
