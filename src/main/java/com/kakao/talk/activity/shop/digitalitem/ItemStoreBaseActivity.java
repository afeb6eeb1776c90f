/*
 * Base for the store's per-item screens. It reads the item id and the purchase type from the
 * intent, lets the subclass set its layout, and then requests the item, sending both outcomes to
 * bindItemInfo. Subclasses call showItemInfo from bindItemInfo and go on only when it returns
 * true. The EXTRA_ constants are the intent keys that the store screens use to pass data to each
 * other.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.activity.Trackable;
import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.image.ImageLoader;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.net.UrlHelper;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.StoreItem;

/**
 * A screen of one store item: findViews runs first, then the item is loaded by id and bindItemInfo
 * runs, with item null when the load failed.
 */
public abstract class ItemStoreBaseActivity extends BaseActivity implements Trackable {
  public static final String EXTRA_ITEM_ID        = "item_id";
  public static final String EXTRA_AMOUNT         = "amount";
  public static final String EXTRA_PURCHASE_TYPE  = "purchase_type";
  public static final String EXTRA_FRIENDS        = "friends";
  public static final String EXTRA_FRIEND_ID      = "friend_id";
  public static final String EXTRA_CONFIRM_ID     = "confirm_id";
  // The billing extras carry the keys of the billing service's answer.
  public static final String EXTRA_PURCHASE_STATE = "purchase_state";
  public static final String EXTRA_ORDER_ID       = "order_id";
  public static final String EXTRA_SIGNED_DATA    = "signed_data";
  public static final String EXTRA_SIGNATURE      = "signature";
  public static final String EXTRA_PRODUCT_ID     = "product_id";
  public static final String EXTRA_PURCHASE_TIME  = "purchase_time";

  /**
   * Null when the intent has no EXTRA_ITEM_ID; in that case it is passed to requestItem as null.
   */
  protected String           itemId;
  /**
   * Null until the request answers, and set back to null on failure, so bindItemInfo must handle
   * both states.
   */
  protected StoreItem        item;
  protected PurchaseType     purchaseType;

  protected abstract void findViews();

  protected abstract void bindItemInfo();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    itemId = getIntent().getStringExtra(EXTRA_ITEM_ID);
    // A missing extra defaults to BUY's value, and an unknown number also maps to BUY; for
    // example, 7 gives BUY.
    purchaseType = PurchaseType.valueOf(getIntent().getIntExtra(EXTRA_PURCHASE_TYPE, PurchaseType.BUY.getValue()));
    findViews();
    // Built with false, unlike the true that the other handlers here use, and onFailure sends
    // failures on to bindItemInfo.
    apiClient.requestItem(new ApiResponseHandler(false) {
      @Override
      public boolean onSuccess(ResponseObject result) throws ResponseParseException {
        item = new StoreItem(result);
        bindItemInfo();
        return true;
      }

      @Override
      public void onFailure(ResponseObject result) {
        // Clearing item makes showItemInfo show the error dialog instead of stale data.
        item = null;
        bindItemInfo();
      }
    }, itemId);
  }

  /**
   * Shows the item's name, title, price or the free label, duration and image; with no item, shows
   * the load error, whose OK closes the screen, and returns false.
   */
  protected boolean showItemInfo() {
    // A missing item stops here, before any view lookup. Otherwise the price string is parsed as a
    // float: "0.00" or less shows the free label, while "1.99" with currency "USD" shows
    // "1.99USD".
    if (item == null) {
      dialogHelper.showError(R.string.error_message_for_load_data_failure, new PurchaseErrorListener(this));
      return false;
    }
    ((TextView) findViewById(R.id.txt_top_content_1)).setText(item.getName());
    ((TextView) findViewById(R.id.txt_top_content_2)).setText(item.getTitle());
    ((TextView) findViewById(R.id.txt_top_content_3)).setText(Float.valueOf(item.getPrice()) <= 0
        ? getString(R.string.label_for_item_store_free_item) : item.getPrice() + item.getCurrency());
    ((TextView) findViewById(R.id.txt_top_content_4)).setText(getString(R.string.label_for_item_store_duration,
        item.getDuration()));
    // Loads the item's image from the URL built from its image path, using the THUMBNAIL option.
    ImageLoader.getInstance().load((ImageView) findViewById(R.id.item_title_image),
        UrlHelper.getItemImageUrl(item.getImagePath()), StringSet.THUMBNAIL);
    return true;
  }
}
