/*
 * bindItemInfo shows the item and then asks the server for downloadable items through
 * DownloadCheckCallback. setDownloadData stores the source as text and must be called before
 * startDownload. startDownload opens that text as a URL on a worker thread, copies it into a file
 * named by the item id, and reports the outcome in the status line.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.widget.TextView;

import com.kakao.talk.log.Logger;
import com.kakao.talk.purple.chaosland.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Fetches a held item's data into the app's files, once the server lists the item as downloadable.
 * A trial shows its rest days on the duration line.
 */
public class ItemStoreDownloadActivity extends ItemStoreBaseActivity {
  static final String EXTRA_REST_DAYS = "rest_days";
  private String      downloadData;
  private TextView    statusView;

  static void setDownloadData(ItemStoreDownloadActivity activity, Object data) {
    activity.downloadData = String.valueOf(data);
  }

  @Override
  protected final void findViews() {
    setContentView(R.layout.item_store_download_layout);
    statusView = (TextView) findViewById(R.id.txt_download_status);
  }

  @Override
  protected final void bindItemInfo() {
    if (showItemInfo()) {
      // The rest days replace the duration from showItemInfo only when the extra is present.
      if (getIntent().hasExtra(EXTRA_REST_DAYS)) {
        ((TextView) findViewById(R.id.txt_top_content_4)).setText(getString(R.string.label_for_item_store_duration,
            getIntent().getIntExtra(EXTRA_REST_DAYS, 0)));
      }
      apiClient.requestDownloadableItems(new DownloadCheckCallback(this));
    }
  }

  void startDownload() {
    final File file = new File(getFilesDir(), item.getId());
    new Thread(() -> {
      int message = R.string.message_for_item_store_download_complete;
      try (InputStream in = new URL(downloadData).openStream()) {
        // REPLACE_EXISTING overwrites an earlier download of the same item instead of failing.
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (Exception e) {
        Logger.error(e);
        message = R.string.error_message_for_load_data_failure;
      }
      final int result = message;
      // Views may be touched only on the UI thread, so the result string is posted back to it.
      runOnUiThread(() -> statusView.setText(result));
    }).start();
  }

  @Override
  public final String getPageId() {
    return "I010";
  }
}
