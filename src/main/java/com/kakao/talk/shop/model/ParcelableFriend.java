/*
 * A friend's id and name that can travel in intent extras. The CREATOR and writeToParcel must
 * agree on the order, id first and name second.
 */
package com.kakao.talk.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableFriend implements Parcelable {
  public static final Creator<ParcelableFriend> CREATOR = new Creator<ParcelableFriend>() {
    @Override
    public ParcelableFriend createFromParcel(Parcel in) {
      // Reads in the same order writeToParcel writes; changing either side alone would misread
      // every field.
      return new ParcelableFriend(in.readLong(), in.readString());
    }

    @Override
    public ParcelableFriend[] newArray(int size) {
      return new ParcelableFriend[size];
    }
  };

  private final long   userId;
  private final String name;

  public ParcelableFriend(long userId, String name) {
    this.userId = userId;
    this.name = name;
  }

  public long getUserId() {
    return userId;
  }

  public String getName() {
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(userId);
    out.writeString(name);
  }
}
