package com.kakao.talk.activity.shop.digitalitem;

import android.content.DialogInterface;

/**
 * The item is no longer downloadable: OK closes the download screen.
 */
final class ExpiredDialogListener implements DialogInterface.OnClickListener {
  final DownloadCheckCallback callback;

  ExpiredDialogListener(DownloadCheckCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    callback.downloadActivity.finish();
  }
}
