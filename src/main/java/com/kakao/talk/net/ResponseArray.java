/*
 * Index access to a JSON array inside an answer, turning each JSONException, for a bad index or a
 * mistyped element, into ResponseParseException; only the net package can create one.
 */
package com.kakao.talk.net;

import org.json.JSONArray;
import org.json.JSONException;

public class ResponseArray {
  private final JSONArray json;

  ResponseArray(JSONArray json) {
    this.json = json;
  }

  public int length() {
    return json.length();
  }

  public long getLong(int index) throws ResponseParseException {
    try {
      return json.getLong(index);
    } catch (JSONException e) {
      throw new ResponseParseException(e);
    }
  }

  public ResponseObject getObject(int index) throws ResponseParseException {
    try {
      return new ResponseObject(json.getJSONObject(index));
    } catch (JSONException e) {
      throw new ResponseParseException(e);
    }
  }
}
