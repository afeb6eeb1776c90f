/*
 * A store item read from one answer object. Every field is required, and the constructor stops
 * with ResponseParseException at the first missing key.
 */
package com.kakao.talk.shop.model;

import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;

public class StoreItem {
  private final String    id;
  private final String    title;
  private final String    name;
  private final ItemBadge badge;
  private final String    price;
  private final String    currency;
  private final String    imagePath;
  private final int       duration;

  public StoreItem(ResponseObject item) throws ResponseParseException {
    id = item.getString("id");
    title = item.getString("title");
    name = item.getString("name");
    // valueOf needs the exact constant name, such as NEW; an unknown name throws
    // IllegalArgumentException, not ResponseParseException.
    badge = ItemBadge.valueOf(item.getString("badge"));
    // Price and currency are kept as text, just as the server sent them.
    price = item.getString("price");
    currency = item.getString("currency");
    imagePath = item.getString("image_path");
    duration = item.getInt("duration");
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getName() {
    return name;
  }

  public ItemBadge getBadge() {
    return badge;
  }

  public String getPrice() {
    return price;
  }

  public String getCurrency() {
    return currency;
  }

  public String getImagePath() {
    return imagePath;
  }

  public int getDuration() {
    return duration;
  }
}
