/*
 * Shows AlertDialogs built from string resources in the given context. showConfirm adds a Cancel
 * button, and showError adds an error title and can't be dismissed with back or a tap outside.
 */
package com.kakao.talk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

import com.kakao.talk.purple.chaosland.R;

public class DialogHelper {
  private final Context context;

  public DialogHelper(Context context) {
    this.context = context;
  }

  public void showAlert(int message, OnClickListener ok) {
    new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.OK, ok).show();
  }

  public void showConfirm(int message, OnClickListener ok, OnClickListener cancel) {
    new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.OK, ok)
        .setNegativeButton(R.string.Cancel, cancel).show();
  }

  public void showError(int message, OnClickListener ok) {
    // setCancelable(false) makes OK the user's only way to close it.
    new AlertDialog.Builder(context).setTitle(R.string.title_for_error).setMessage(message)
        .setCancelable(false).setPositiveButton(R.string.OK, ok).show();
  }
}
