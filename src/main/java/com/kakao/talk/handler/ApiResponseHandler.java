/*
 * Base of the callbacks that ApiClient posts to the main looper: subclasses override onSuccess and
 * onFailure, while the final handle fixes the order in which they are tried.
 */
package com.kakao.talk.handler;

import android.widget.Toast;

import com.kakao.talk.connection.ConnectionException;
import com.kakao.talk.log.Logger;
import com.kakao.talk.net.ApiException;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.util.ToastHelper;

import java.io.IOException;

import org.json.JSONException;

/**
 * Receives one answer of the server on the main thread. Status 0 goes to onSuccess; any other
 * status, a false return or an exception goes to onFailure, which shows the server's message when
 * the handler was made with showMessage.
 */
public class ApiResponseHandler {
  private final boolean showMessage;

  public ApiResponseHandler(boolean showMessage) {
    this.showMessage = showMessage;
  }

  public boolean onSuccess(ResponseObject result) throws ApiException, ResponseParseException,
      ConnectionException, IOException, JSONException {
    // Returning true marks the answer as handled; a subclass that returns false sends an answer
    // with status 0 on to onFailure.
    return true;
  }

  public void onFailure(ResponseObject result) {
    try {
      if (showMessage) {
        // A missing message key throws ResponseParseException, which is only logged, so no toast
        // appears.
        ToastHelper.show(result.getString("message"), Toast.LENGTH_SHORT);
      }
    } catch (ResponseParseException e) {
      Logger.error(e);
    }
  }

  public final void handle(ResponseObject result) {
    try {
      // status is read first, and if it is missing the exception is caught below. The && keeps
      // onSuccess from running on a nonzero status.
      if (result.getLong("status") == 0 && onSuccess(result)) {
        return;
      }
    } catch (Exception e) {
      Logger.error(e);
    }
    // Reached on every path that did not return, including a throw from onSuccess itself.
    onFailure(result);
  }
}
