/*
 * Closes the given activity whichever button is pressed, so an error dialog built with it ends its
 * screen.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.app.Activity;
import android.content.DialogInterface;

final class PurchaseErrorListener implements DialogInterface.OnClickListener {
  final Activity activity;

  PurchaseErrorListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
