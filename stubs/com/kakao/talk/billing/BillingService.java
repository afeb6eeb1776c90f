/*
 * Stand-in for the app store's billing service, which is not rebuilt here. It reports billing as
 * supported and answers every purchase as unpaid: only a test's own call to setPaid(true) lets a
 * purchase go through. A paid purchase is signed with a signature of its own, which verify alone
 * accepts, and its notice is sent again at each start until CONFIRM_NOTIFICATION confirms it. It
 * runs on the main thread; the stub shop server only reads isPaid.
 */
package com.kakao.talk.billing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class BillingService extends Service {
  public static final int                  PURCHASED = 0;
  private static volatile boolean          paid;
  private static final Map<String, String> issued    = new HashMap<String, String>();
  private static final Map<String, Bundle> pending   = new LinkedHashMap<String, Bundle>();
  private Context                          context;

  /** For tests only: marks the store paid or unpaid, and forgets the notices not yet confirmed. */
  public static void setPaid(boolean value) {
    paid = value;
    pending.clear();
  }

  public static boolean isPaid() {
    return paid;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void start() {
    PurchaseObserver observer = BillingResponseHandler.observer;
    if (observer != null) {
      observer.onBillingSupported(true);
      for (Map.Entry<String, Bundle> notice : pending.entrySet()) {
        observer.onPurchaseStateChange(PURCHASED, notice.getKey(), notice.getValue().getString("signed_data"),
            notice.getValue().getString("signature"));
      }
    }
  }

  /** Returns the purchase, or null while unpaid. The payload goes into the signed data. */
  public Bundle requestPurchase(String productId, String payload) {
    if (!paid) {
      return null;
    }
    String orderId = UUID.randomUUID().toString();
    long time = System.currentTimeMillis();
    String signedData = new JSONObject(Map.of("order_id", orderId, "product_id", productId, "purchase_time", time,
        "payload", payload)).toString();
    String signature = UUID.randomUUID().toString();
    issued.put(signature, signedData);
    Bundle purchase = new Bundle();
    purchase.putInt("purchase_state", PURCHASED);
    purchase.putString("order_id", orderId);
    purchase.putString("product_id", productId);
    purchase.putLong("purchase_time", time);
    purchase.putString("signed_data", signedData);
    purchase.putString("signature", signature);
    pending.put(orderId, purchase);
    return purchase;
  }

  public boolean verify(String signedData, String signature) {
    return signedData != null && signedData.equals(issued.get(signature));
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if ("com.kakao.talk.CONFIRM_NOTIFICATION".equals(intent.getAction())) {
      for (String notifyId : intent.getStringArrayExtra("notification_id")) {
        pending.remove(notifyId);
      }
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
