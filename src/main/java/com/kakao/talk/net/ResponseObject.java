/*
 * Wraps the answer JSON that ApiClient builds and gives typed reads of it. Each read turns JSON
 * errors into ResponseParseException, so callers such as StoreItem and BoxItem deal with a single
 * checked exception.
 */
package com.kakao.talk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer of the server. A missing or mistyped key throws ResponseParseException.
 */
public class ResponseObject {
  final JSONObject json;

  public ResponseObject(JSONObject json) {
    this.json = json;
  }

  public Object get(String key) throws ResponseParseException {
    try {
      return json.get(key);
    } catch (JSONException e) {
      throw new ResponseParseException(e);
    }
  }

  public String getString(String key) throws ResponseParseException {
    // String.valueOf turns any value into text: the number 5 gives 5, and a JSON null gives the
    // word null.
    return String.valueOf(get(key));
  }

  public int getInt(String key) throws ResponseParseException {
    // Narrows the long by a cast, so a value past the int range wraps instead of failing:
    // 4294967297 becomes 1.
    return (int) getLong(key);
  }

  public long getLong(String key) throws ResponseParseException {
    try {
      // Numeric text such as "12" is also accepted and converted by JSONObject.getLong.
      return json.getLong(key);
    } catch (JSONException e) {
      throw new ResponseParseException(e);
    }
  }

  public ResponseArray getArray(String key) throws ResponseParseException {
    try {
      return new ResponseArray(json.getJSONArray(key));
    } catch (JSONException e) {
      throw new ResponseParseException(e);
    }
  }
}
