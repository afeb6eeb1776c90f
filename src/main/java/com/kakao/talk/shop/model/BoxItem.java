/*
 * Reads one box entry from an answer object: the StoreItem fields first, then the purchase fields.
 * Any missing or mistyped key makes construction fail with ResponseParseException, so a partly
 * filled entry is never made.
 */
package com.kakao.talk.shop.model;

import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;

/**
 * An entry of the item box: the item, and who holds it since when. The friend is the sender on the
 * user's own tab and the recipient on the tab of sent gifts.
 */
public class BoxItem extends StoreItem {
  private final long   purchaseId;
  private final String friendName;
  private final long   purchaseDate;
  private final long   expireDate;
  private final int    purchaseType;
  private final int    status;

  public BoxItem(ResponseObject entry) throws ResponseParseException {
    super(entry);
    purchaseId = entry.getLong("purchase_id");
    // Read as text, so a JSON null here becomes the word null instead of failing.
    friendName = entry.getString("friend_name");
    purchaseDate = entry.getLong("purchase_date");
    expireDate = entry.getLong("expire_date");
    // Both are read through getInt and narrowed by a cast, so a value past the int range wraps
    // instead of failing.
    purchaseType = entry.getInt("purchase_type");
    status = entry.getInt("status");
  }

  public long getPurchaseId() {
    return purchaseId;
  }

  public String getFriendName() {
    return friendName;
  }

  public long getPurchaseDate() {
    return purchaseDate;
  }

  public long getExpireDate() {
    return expireDate;
  }

  public int getPurchaseType() {
    return purchaseType;
  }

  public int getStatus() {
    return status;
  }
}
