/*
 * String constants for keys, each holding its own name in lower case, so a key such as ITEM_ID is
 * spelled item_id wherever the constant is used.
 */
package com.kakao.talk.constants;

public final class StringSet {
  public static final String ITEMS            = "items";
  public static final String ITEM_ID          = "item_id";
  public static final String ITEM_DATA        = "item_data";
  public static final String REST_DAYS        = "rest_days";
  public static final String THUMBNAIL        = "thumbnail";
  public static final String ITEM_STORE_TERMS = "item_store_terms";
  public static final String CONFIRM_ID       = "confirm_id";
  public static final String FRIEND_ID        = "friend_id";
}
