/*
 * Maps purchase kinds to the integers passed in intent extras; valueOf(int) falls back to BUY for
 * unknown numbers, for example 0.
 */
package com.kakao.talk.activity.shop.digitalitem;

public enum PurchaseType {
  BUY(1), GIFT(2), TRIAL(3);

  private final int value;

  PurchaseType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static PurchaseType valueOf(int value) {
    for (PurchaseType type : values()) {
      if (type.value == value) {
        return type;
      }
    }
    return BUY;
  }
}
