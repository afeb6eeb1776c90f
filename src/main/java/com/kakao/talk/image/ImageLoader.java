/*
 * A single shared loader with two worker threads. load builds an ImageRequest, whose build tags
 * the view with the url; enqueue then downloads and decodes on a worker and posts the bitmap back
 * to the main looper, where the tag decides whether it is still wanted.
 */
package com.kakao.talk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.kakao.talk.log.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches and decodes images off the main thread. The bitmap is set only if the view still waits
 * for that url, so a recycled row keeps the image of its current item.
 */
public class ImageLoader {
  private static final ImageLoader instance    = new ImageLoader();
  /**
   * At most two downloads run at once; further requests wait in the executor's queue.
   */
  private final ExecutorService    executor    = Executors.newFixedThreadPool(2);
  private final Handler            mainHandler = new Handler(Looper.getMainLooper());

  public static ImageLoader getInstance() {
    return instance;
  }

  public void load(ImageView view, String url, String type) {
    enqueue(new ImageRequest(view, url).setType(type).build());
  }

  public void enqueue(final ImageRequest request) {
    executor.execute(() -> {
      try (InputStream in = new URL(request.url).openStream()) {
        // decodeStream gives null for bytes it cannot decode, and that null is still passed on to
        // the view.
        final Bitmap bitmap = BitmapFactory.decodeStream(in);
        mainHandler.post(() -> {
          // Checked on the main thread, where tags are set, so the comparison sees the current
          // tag: if the view was loaded again meanwhile, its tag holds the newer url and this
          // bitmap is dropped.
          if (request.url.equals(request.view.getTag())) {
            request.view.setImageBitmap(bitmap);
          }
        });
      } catch (Exception e) {
        // Network and decode failures are only logged, and the view keeps whatever it showed
        // before.
        Logger.error(e);
      }
    });
  }
}
