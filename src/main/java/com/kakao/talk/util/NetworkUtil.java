/*
 * Asks the system about connectivity: isConnected checks the active network through the app
 * context, and getIpAddress gives the Wi-Fi address as dotted text.
 */
package com.kakao.talk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.kakao.talk.App;

public class NetworkUtil {
  private static final NetworkUtil instance = new NetworkUtil();

  public static NetworkUtil getInstance() {
    return instance;
  }

  public boolean isConnected() {
    NetworkInfo info = ((ConnectivityManager) App.getInstance().getSystemService(
        Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // With no active network the info is null, which counts as not connected.
    return info != null && info.isConnected();
  }

  public static String getIpAddress(Context context) {
    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // With no Wi-Fi address the int is 0, which formats as 0.0.0.0.
    return Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
  }
}
