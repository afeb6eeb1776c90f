/*
 * Turns each shop call into a POST to the server url plus /api/ and the call name, run in order on
 * one background thread. The parsed answer, or a made-up failure answer, is wrapped in a
 * ResponseObject and passed to the handler's handle on the main thread, which then chooses
 * onSuccess or onFailure.
 */
package com.kakao.talk.net;

import android.os.Handler;
import android.os.Looper;

import com.kakao.talk.activity.shop.digitalitem.ItemBoxTab;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.user.LocalUser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shop server's calls. Each posts a JSON object with the user's key and the call's values off
 * the main thread, and hands the answer to its handler on the main looper.
 */
public class ApiClient {
  private static final ApiClient instance     = new ApiClient();
  /**
   * A single thread sends the requests one after another in the order they were made, so a slow
   * call holds back every later one.
   */
  private final ExecutorService  executor     = Executors.newSingleThreadExecutor();
  private final Handler          mainHandler  = new Handler(Looper.getMainLooper());

  public static ApiClient getInstance() {
    return instance;
  }

  public void requestStoreItems(ApiResponseHandler handler) {
    request("items", handler);
  }

  public void requestItem(ApiResponseHandler handler, String itemId) {
    request("item", handler, "item_id", itemId);
  }

  /**
   * The caller's userKey is put after the local user's key under the same name user_key, so it
   * replaces that key in the body.
   */
  public void checkPurchasable(ApiResponseHandler handler, String userKey, String os) {
    request("purchasable", handler, "user_key", userKey, "os", os);
  }

  public void checkTrial(ApiResponseHandler handler, String itemId) {
    request("trial", handler, "item_id", itemId);
  }

  public void requestTerms(ApiResponseHandler handler) {
    request("terms", handler);
  }

  public void sendTermsAgreement(ApiResponseHandler handler, boolean agreed) {
    // agreed is sent as a JSON boolean, not as text.
    request("agree", handler, "agreed", agreed);
  }

  public void requestFriends(ApiResponseHandler handler) {
    request("friends", handler);
  }

  public void checkGiftableFriends(ApiResponseHandler handler, JSONArray userIds, String itemId) {
    request("giftable", handler, "user_ids", userIds, "item_id", itemId);
  }

  public void requestFreeItem(ApiResponseHandler handler, String itemId, long mid) {
    request("free", handler, "item_id", itemId, "mid", mid);
  }

  public void requestGift(ApiResponseHandler handler, long friendId, String itemId, int amount) {
    request("gift", handler, "friend_id", friendId, "item_id", itemId, "amount", amount);
  }

  public void confirmPurchase(ApiResponseHandler handler, String itemId, int purchaseType, String signedData,
      String signature) {
    request("confirm", handler, "item_id", itemId, "purchase_type", purchaseType, "signed_data", signedData,
        "signature", signature);
  }

  public void checkPurchaseStatus(ApiResponseHandler handler, int code) {
    request("status", handler, "code", code);
  }

  public void requestBoxItems(ApiResponseHandler handler, ItemBoxTab tab) {
    // The tab goes by its enum constant name, for example SENT.
    request("box", handler, "tab", tab.name());
  }

  public void removeBoxItem(ApiResponseHandler handler, long purchaseId) {
    request("remove", handler, "purchase_id", purchaseId);
  }

  public void requestDownloadableItems(ApiResponseHandler handler) {
    request("downloads", handler);
  }

  /**
   * Values come in name, value pairs. A connection or parse failure is answered as status -1 with
   * its message.
   */
  private void request(final String call, final ApiResponseHandler handler, final Object... values) {
    executor.execute(() -> {
      JSONObject answer;
      try {
        // Every body starts with the local user's key; the call's values are put after it, so a
        // value named user_key replaces it.
        JSONObject body = new JSONObject().put("user_key", LocalUser.getInstance().getUserKey());
        // Steps by two over name, value pairs: for requestGift the values friend_id, id, item_id,
        // id, amount, n give three keys. An odd count throws ArrayIndexOutOfBoundsException, and a
        // name that is not a String fails the cast; both are caught below as status -1.
        for (int i = 0; i < values.length; i += 2) {
          body.put((String) values[i], values[i + 1]);
        }
        // The base comes from the server_url resource, so requestStoreItems posts to that base
        // plus /api/items.
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlHelper.getServerUrl() + "/api/" + call)
            .openConnection();
        // Turning on output makes HttpURLConnection send the request as a POST.
        connection.setDoOutput(true);
        // The body is written and closed before reading, which completes the request.
        try (OutputStream out = connection.getOutputStream()) {
          out.write(body.toString().getBytes("UTF-8"));
        }
        // getInputStream throws for an HTTP error status, so such answers also end up as status
        // -1.
        try (InputStream in = connection.getInputStream()) {
          answer = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
      } catch (Exception e) {
        // Any failure gives status -1 with the exception's text as message, which onFailure shows
        // as a toast when showMessage is set.
        answer = new JSONObject(Map.of("status", -1, "message", String.valueOf(e)));
      }
      final ResponseObject result = new ResponseObject(answer);
      // Posting to the main looper lets the handler touch views.
      mainHandler.post(() -> handler.handle(result));
    });
  }
}
