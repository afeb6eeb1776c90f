/*
 * Checked wrapper around the JSONException behind a failed read of an answer.
 */
package com.kakao.talk.net;

public class ResponseParseException extends Exception {
  public ResponseParseException(Throwable cause) {
    super(cause);
  }
}
