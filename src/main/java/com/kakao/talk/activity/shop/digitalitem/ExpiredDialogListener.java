/*
 * Whichever button is pressed on the expired dialog, the download screen that owns the
 * DownloadCheckCallback closes.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.DialogInterface;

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
