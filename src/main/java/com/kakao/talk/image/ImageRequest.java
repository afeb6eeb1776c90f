/*
 * One image load's view and url; build tags the view with the url, which ImageLoader compares
 * before setting the bitmap.
 */
package com.kakao.talk.image;

import android.widget.ImageView;

public class ImageRequest {
  final ImageView view;
  final String    url;
  String          type;

  public ImageRequest(ImageView view, String url) {
    this.view = view;
    this.url = url;
  }

  public ImageRequest setType(String type) {
    this.type = type;
    return this;
  }

  public ImageRequest build() {
    view.setTag(url);
    return this;
  }
}
