/*
 * Purchase screen for one store item. It shows the item's title, price, duration, thumbnail,
 * amount and total, starts the billing service, and asks the server whether the user may purchase.
 * A tap on buy may first open the terms screen. It then follows one of three paths: a paid gift
 * requested straight from the server, a paid purchase through the billing request and billing
 * confirm activities, or a free item request. Results return through onActivityResult under codes
 * 100, 104 and 105. They end in navigateAfterPurchase, which opens a completion or item box screen
 * and finishes this activity. Callback classes reach its state through the static helpers.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.talk.billing.BillingResponseHandler;
import com.kakao.talk.billing.BillingService;
import com.kakao.talk.constants.StringSet;
import com.kakao.talk.image.ImageLoader;
import com.kakao.talk.image.ImageRequest;
import com.kakao.talk.log.Logger;
import com.kakao.talk.net.ApiClient;
import com.kakao.talk.net.UrlHelper;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.ParcelableFriend;
import com.kakao.talk.shop.model.ShopPreferences;
import com.kakao.talk.user.LocalUser;
import com.kakao.talk.util.IntentFactory;
import com.kakao.talk.util.ToastHelper;

import java.util.ArrayList;

public class ItemStorePurchaseActivity extends ItemStoreBaseActivity implements
    View.OnClickListener {

  private TextView          titleView;
  private TextView          subtitleView;
  private TextView          freePriceView;
  private TextView          durationView;
  private ImageView         thumbnailView;
  private TextView          priceView;
  private TextView          amountView;
  private TextView          totalPriceView;
  /**
   * Quantity taken from EXTRA_AMOUNT; it stays 0 when the intent has no such extra.
   */
  private int               amount;
  private Button            buyButton;
  /**
   * Parsed from the item's price string in bindItemInfo; purchaseItem uses it to choose between
   * the paid and free paths.
   */
  private Float             unitPrice;
  private Handler           handler;
  private BillingService    billingService;
  private ItemPurchaseObserver    billingCallback;
  /**
   * Null when the intent carries no EXTRA_FRIENDS. Every path that picks a recipient uses only the
   * first entry.
   */
  ArrayList<ParcelableFriend> friends;
  /**
   * Buy taps are ignored until enableTermsAgreed sets this to true.
   */
  boolean                   termsAgreed  = false;
  /**
   * Once true, buy skips the terms screen and a paid purchase is sent as a direct gift request.
   */
  boolean					giftMode	  = false;


  TextView                  purchasePolicyView;

  static void requestPurchaseStatus(ItemStorePurchaseActivity activity, int code) {
    PurchaseStatusCallback callback = new PurchaseStatusCallback(activity);
    ApiClient.getInstance().checkPurchaseStatus(callback, code);
  }

  /**
   * Completion without a friend id. For the GIFT type, friendId 0 leads to the item box; any other
   * type leads to the purchase completion screen with the confirm id.
   */
  static void completePurchase(ItemStorePurchaseActivity activity, long confirmId) {
    activity.navigateAfterPurchase(0L, confirmId);
  }

  static boolean enableGiftMode(ItemStorePurchaseActivity activity) {
    activity.giftMode = true;
    return true;
  }

  static boolean enableTermsAgreed(ItemStorePurchaseActivity activity) {
    activity.termsAgreed = true;
    return true;
  }

  @Override
  protected final void findViews() {
    setContentView(R.layout.item_store_purchase_layout);

    Intent intent = getIntent();
    if (intent.hasExtra(EXTRA_AMOUNT)) {
      amount = intent.getIntExtra(EXTRA_AMOUNT, 1);
    }

    if (intent.hasExtra(EXTRA_FRIENDS)) {
      friends = intent.getParcelableArrayListExtra(EXTRA_FRIENDS);
    }

    subtitleView = (TextView) findViewById(R.id.txt_top_content_2);
    titleView = (TextView) findViewById(R.id.txt_top_content_1);
    freePriceView = (TextView) findViewById(R.id.txt_top_content_3);
    durationView = (TextView) findViewById(R.id.txt_top_content_4);
    thumbnailView = (ImageView) findViewById(R.id.item_title_image);
    priceView = (TextView) findViewById(R.id.txt_price_2);
    amountView = (TextView) findViewById(R.id.txt_amount_1);
    buyButton = (Button) findViewById(R.id.btn_buy);
    purchasePolicyView = (TextView)findViewById(R.id.detail_purchase_policy);
  }

  @Override
  protected final void bindItemInfo() {
    Logger.debug("current item id = " + itemId);
    // Without an item, nothing else is bound: no billing setup and no purchasable check happen,
    // and the error dialog's listener takes over.
    if (item == null) {
      dialogHelper.showError(R.string.error_message_for_load_data_failure, new PurchaseErrorListener(this));
      return;
    }

    purchasePolicyView.setText(Html.fromHtml("<u>" + getString(R.string.label_for_cancel_offer) + "</u>"));


    // Parsed once here; a price string that isn't a number makes this method throw.
    unitPrice = Float.valueOf(item.getPrice());
    subtitleView.setText(item.getTitle());
    titleView.setText(item.getName());
    if (Float.valueOf(item.getPrice()) <= 0) {
      freePriceView.setText(getString(R.string.label_for_item_store_free_item));
      priceView.setText(getString(R.string.label_for_item_store_free_item));
    } else {
      freePriceView.setText(String.format("%s%s", item.getPrice(), item.getCurrency()));
      priceView.setText(String.format("%s%s", item.getPrice(), item.getCurrency()));
    }

    durationView.setText(getString(R.string.label_for_item_store_duration, item
        .getDuration()));

    ImageRequest imageRequest = new ImageRequest(thumbnailView, UrlHelper.getItemImageUrl(item
        .getImagePath())).setType(StringSet.THUMBNAIL);
    ImageLoader.getInstance().enqueue(imageRequest.build());

    amountView.setText(String.valueOf(amount));
    totalPriceView = (TextView) findViewById(R.id.txt_total_price);
    // The total is a float product printed with default float formatting. For example, a unit
    // price of 1.5 and an amount of 2 give "3.0" plus the currency.
    totalPriceView.setText(String.format(
        "%s%s",
        unitPrice * amount,
        item.getCurrency()));
    buyButton.setOnClickListener(this);
    purchasePolicyView.setOnClickListener(this);

    // The observer needs the handler, and the service gets its context and the observer is
    // registered before start is called.
    handler = new Handler();
    billingCallback = new ItemPurchaseObserver(this, handler);
    billingService = new BillingService();
    billingService.setContext(this);
    BillingResponseHandler.register(billingCallback);
    billingService.start();
    // The purchasable check runs last, after billing is set up; PurchasableCheckCallback handles
    // the reply.
    ApiClient.getInstance().checkPurchasable(
        new PurchasableCheckCallback(this),
        LocalUser.getInstance().getUserKey(),
        "ANDROID");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_buy:
        // Without termsAgreed the tap does nothing. The terms screen opens only outside gift mode
        // and when the ITEM_STORE_TERMS preference is true, which is also the default when it is
        // unset. Its OK result comes back as request code 100.
        if (termsAgreed) {
          if (giftMode == false && ShopPreferences.getInstance().getBoolean(StringSet.ITEM_STORE_TERMS, true)) {
            startActivityForResult(new Intent(self,
                ItemStoreTermsActivity.class), 100);
          } else {
            purchaseItem();
          }
        }
        break;
      case R.id.detail_purchase_policy:
        new AlertDialog.Builder(self)
            .setTitle(R.string.title_for_detail_offer).setMessage(R.string.message_for_detail_offer)
            .setPositiveButton(R.string.OK, new PolicyDialogListener(this)).show();
        break;
    }

  }

  private void purchaseItem() {

    // A price above zero takes a paid path; zero or below counts as free.
    if (unitPrice.floatValue() > 0.0f) {
      // 결제 필요

      if (giftMode == true) {
        long targetFriendId = 0;
        // With no friends list the gift targets the local user's own id; otherwise it targets the
        // first friend only.
        if (friends == null) {
          targetFriendId = LocalUser.getInstance().getUserId();
        } else {
          targetFriendId = friends.get(0).getUserId();
        }

        ApiClient.getInstance().requestGift(new GiftPurchaseCallback(this),targetFriendId, item.getId(), amount);
      } else {
        Intent intent = new Intent(self,
            ItemStoreBillingRequestActivity.class);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_PURCHASE_TYPE, purchaseType.getValue());

        // Friends are passed on only for the GIFT purchase type.
        if (purchaseType == PurchaseType.GIFT) {
          intent.putParcelableArrayListExtra(EXTRA_FRIENDS, friends);
        }
        // Request code 104 brings back the billing result, which is forwarded to the confirm
        // screen.
        startActivityForResult(intent, 104);
      }
    } else {
      // 무료 아이템 구매
      FreeItemCallback callback = new FreeItemCallback(this);

      long mid;
      // For GIFT the first friend receives the free item, so this path needs a non-empty friends
      // list. Any other type gives it to the local user.
      if (purchaseType == PurchaseType.GIFT) {
        mid = friends.get(0).getUserId();
      } else {
        mid = LocalUser.getInstance().getUserId();
      }

      ApiClient.getInstance().requestFreeItem(callback, itemId, mid);
    }
  }

  /**
   * Asks BillingService to confirm the given notification ids. It sends an explicit intent with
   * the CONFIRM_NOTIFICATION action and a "notification_id" string array extra.
   */
  public static void sendConfirmNotification(Context context,
      String[] notifyIds) {
    Intent intent = new Intent("com.kakao.talk.CONFIRM_NOTIFICATION");
    intent.setClass(context, BillingService.class);
    intent.putExtra("notification_id", notifyIds);
    context.startService(intent);
  }

  /**
   * Delegates signature checking to the billing service created in bindItemInfo, so bindItemInfo
   * must already have run with a non-null item.
   */
  public final boolean verifyPurchase(String signedData, String signature) {
    return this.billingService.verify(signedData, signature);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-OK result, including a cancel, is only logged and the screen stays open.
    if (resultCode != RESULT_OK) {
      Logger.info("result code : %d", resultCode);
      return;
    }
    Intent intent;
    switch (requestCode) {
      // Code 100 means the terms were accepted, so the purchase proceeds.
      case 100:
        try {
          purchaseItem();
        } catch (Exception e) {
          Logger.error(e);
          ToastHelper.showError(R.string.error_message_for_load_data_failure);
        }
        break;
      // Code 104 means the billing request finished. Its purchase state, amount, order id, signed
      // data, signature, product id and time are copied into the confirm screen's intent. Missing
      // values default to -1 for the state, 1 for the amount and 0 for the time.
      case 104:
        try {
          // 구매하기 로딩 -> 구매확인하기로 이동.
          intent = new Intent(self,
              ItemStoreBillingConfirmActivity.class);
          intent.putExtra(EXTRA_ITEM_ID, itemId);
          intent.putExtra(EXTRA_PURCHASE_STATE,
              data.getIntExtra(EXTRA_PURCHASE_STATE, -1));
          intent.putExtra(EXTRA_PURCHASE_TYPE, purchaseType.getValue());
          intent.putExtra(EXTRA_AMOUNT, data.getIntExtra(EXTRA_AMOUNT, 1));
          intent.putExtra(EXTRA_ORDER_ID, data.getStringExtra(EXTRA_ORDER_ID));
          intent.putExtra(EXTRA_SIGNED_DATA, data.getStringExtra(EXTRA_SIGNED_DATA));
          intent.putExtra(EXTRA_SIGNATURE,
              data.getStringExtra(EXTRA_SIGNATURE));
          intent.putExtra(EXTRA_PRODUCT_ID, data.getStringExtra(EXTRA_PRODUCT_ID));
          intent.putExtra(EXTRA_PURCHASE_TIME, data.getLongExtra(EXTRA_PURCHASE_TIME, 0));
          startActivityForResult(intent, 105);
        } catch (Exception e) {
          Logger.error(e);
          ToastHelper.showError(R.string.error_message_for_load_data_failure);
        }
        break;
      case 105:
        try {
          // Code 105 means the confirm screen finished; a missing friend id or confirm id reads as
          // 0.
          long friendId = data.getLongExtra(EXTRA_FRIEND_ID, 0);
          long confirmId = data.getLongExtra(EXTRA_CONFIRM_ID, 0);
          navigateAfterPurchase(friendId, confirmId);
        } catch (Exception e) {
          Logger.error(e);
          ToastHelper.showError(R.string.error_message_for_load_data_failure);
        }
        break;
    }

  }

  /**
   * For GIFT, a friendId of 0 or below opens the item box, and a positive id opens the gift
   * completion screen for that friend. Other types open the purchase completion screen with the
   * confirm id. In all cases the result is set to OK and the activity finishes.
   */
  private void navigateAfterPurchase(long friendId, long confirmId) {
    // 구매한 아이템 선물하기 일경우, 보관함, 혹은 친구선물함으로 이동.
    if (purchaseType == PurchaseType.GIFT) {
      if (friendId <= 0) {
        startActivity(IntentFactory.getItemBoxIntent(self));
        setResult(RESULT_OK);
        self.finish();
      } else {
        startActivity(IntentFactory.getGiftCompleteIntent(self, itemId,
            friends, friendId));
      }

    } else {
      Intent intent = IntentFactory.getPurchaseCompleteIntent(self, itemId,
          purchaseType, confirmId);
      self.startActivity(intent);
    }
    setResult(RESULT_OK);
    self.finish();
  }

  @Override
  public final String getPageId() {
    return "I008";
  }
}
