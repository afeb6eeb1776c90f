/*
 * Stand-in for the shop server, which can't be had here: a small HTTP server on this machine, at
 * the address of the app's server_url setting. Its state is stubs/shop/data.json, read anew at each
 * start (box dates there are days from the start) and changed in memory only; each answer is
 * computed from it. /files/ serves stubs/shop/files. It never grants a paid item: a paid gift or a
 * billing confirmation is refused unless the billing stand-in was marked paid by a test's own call.
 */
package com.kakao.talk.shopserver;

import com.kakao.talk.App;
import com.kakao.talk.billing.BillingService;
import com.kakao.talk.purple.chaosland.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopServer implements HttpHandler {
  private static final String ROOT  = "stubs/shop/";
  private static final long   DAY   = 86400;
  private static final int    BUY   = 1, GIFT = 2, TRIAL = 3;
  private static HttpServer   server;
  private static JSONObject   state;

  public static synchronized void start() throws IOException, JSONException {
    state = new JSONObject(new String(Files.readAllBytes(Paths.get(ROOT + "data.json")), StandardCharsets.UTF_8));
    long now = System.currentTimeMillis() / 1000;
    JSONArray box = state.getJSONArray("box");
    for (int i = 0; i < box.length(); i++) {
      box.getJSONObject(i).put("purchase_date", now + box.getJSONObject(i).getLong("purchase_date") * DAY)
          .put("expire_date", now + box.getJSONObject(i).getLong("expire_date") * DAY);
    }
    if (server == null) {
      URI uri = URI.create(App.getInstance().getString(R.string.server_url));
      server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
      server.createContext("/", new ShopServer());
      server.start();
    }
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] body;
    if (path.startsWith("/files/")) {
      body = Files.readAllBytes(Paths.get(ROOT + path));
    } else {
      JSONObject answer;
      synchronized (ShopServer.class) {
        try {
          answer = answer(path.substring("/api/".length()),
              new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)),
              "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } catch (JSONException e) {
          answer = error(String.valueOf(e));
        }
      }
      body = answer.toString().getBytes(StandardCharsets.UTF_8);
    }
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  private static JSONObject answer(String call, JSONObject request, String base) throws JSONException {
    JSONArray users = state.getJSONArray("users");
    JSONObject user = find(users, "key", request.getString("user_key"));
    if (user == null) {
      return error("Unknown user.");
    }
    long me = user.getLong("id");
    long now = System.currentTimeMillis() / 1000;
    JSONArray box = state.getJSONArray("box");
    JSONArray items = state.getJSONArray("items");
    JSONObject item = find(items, "id", request.optString("item_id"));
    JSONArray list = new JSONArray();
    switch (call) {
      case "items":
        return ok().put("items", items);
      case "item":
        return item == null ? error("No such item.") : new JSONObject(item.toString()).put("status", 0);
      case "purchasable":
        return state.getJSONArray("purchasable_os").toString().contains('"' + request.getString("os") + '"')
            ? ok() : error("Items can't be bought on this device.");
      case "trial":
        for (int i = 0; i < box.length(); i++) {
          JSONObject entry = box.getJSONObject(i);
          if (entry.getLong("user_id") == me && entry.getString("item_id").equals(request.getString("item_id"))
              && entry.getInt("type") == TRIAL && entry.getLong("expire_date") > now) {
            list.put(new JSONObject().put("item_id", entry.getString("item_id"))
                .put("rest_days", (entry.getLong("expire_date") - now + DAY - 1) / DAY));
          }
        }
        return ok().put("items", list);
      case "terms":
        return ok().put("payment_terms", state.getJSONObject("terms").getString("payment"))
            .put("privacy_terms", state.getJSONObject("terms").getString("privacy"));
      case "agree":
        user.put("terms_agreed", request.getBoolean("agreed"));
        return ok();
      case "friends":
        for (int i = 0; i < user.getJSONArray("friends").length(); i++) {
          long id = user.getJSONArray("friends").getLong(i);
          list.put(new JSONObject().put("id", id).put("name", find(users, "id", String.valueOf(id)).getString("name")));
        }
        return ok().put("friends", list);
      case "giftable":
        for (int i = 0; i < request.getJSONArray("user_ids").length(); i++) {
          long id = request.getJSONArray("user_ids").getLong(i);
          if (!holds(id, request.getString("item_id"), now)) {
            list.put(id);
          }
        }
        return ok().put("user_ids", list);
      case "free":
        if (item == null || Float.parseFloat(item.getString("price")) > 0) {
          return error("The item is not free.");
        }
        long mid = request.getLong("mid");
        return record(mid == me ? 0 : me, mid, item, mid == me ? BUY : GIFT, now);
      case "gift":
        return !BillingService.isPaid() ? error("The payment was not made.")
            : record(me, request.getLong("friend_id"), item, GIFT, now);
      case "confirm":
        if (!BillingService.isPaid()) {
          return error("The payment was not made.");
        }
        String payload = new JSONObject(request.getString("signed_data")).getString("payload");
        boolean gift = request.getInt("purchase_type") == GIFT && !payload.isEmpty();
        return record(gift ? me : 0, gift ? Long.parseLong(payload) : me, item, gift ? GIFT : BUY, now);
      case "status":
        long latest = -1;
        for (int i = 0; i < box.length(); i++) {
          JSONObject entry = box.getJSONObject(i);
          if (entry.getLong("from") == me || entry.getLong("user_id") == me && entry.getInt("type") == BUY) {
            latest = Math.max(latest, entry.getLong("id"));
          }
        }
        return request.getInt("code") != BillingService.PURCHASED || latest < 0 ? error("No purchase was found.")
            : ok().put("confirm_id", latest);
      case "box":
        boolean sent = "SENT".equals(request.getString("tab"));
        for (int i = 0; i < box.length(); i++) {
          JSONObject entry = box.getJSONObject(i);
          if (sent ? entry.getLong("from") == me : entry.getLong("user_id") == me) {
            long friend = entry.getLong(sent ? "user_id" : "from");
            list.put(new JSONObject(find(items, "id", entry.getString("item_id")).toString())
                .put("purchase_id", entry.getLong("id"))
                .put("friend_name", friend == 0 ? "" : find(users, "id", String.valueOf(friend)).getString("name"))
                .put("purchase_date", entry.getLong("purchase_date")).put("expire_date", entry.getLong("expire_date"))
                .put("purchase_type", entry.getInt("type"))
                .put("status", sent ? 0 : entry.getLong("expire_date") <= now ? 3 : 1));
          }
        }
        return ok().put("items", list);
      case "remove":
        for (int i = 0; i < box.length(); i++) {
          JSONObject entry = box.getJSONObject(i);
          if (entry.getLong("id") == request.getLong("purchase_id") && entry.getLong("user_id") == me
              && entry.getLong("expire_date") <= now) {
            box.remove(i);
            return ok();
          }
        }
        return error("No such expired entry.");
      case "downloads":
        for (int i = 0; i < box.length(); i++) {
          JSONObject entry = box.getJSONObject(i);
          if (entry.getLong("user_id") == me && entry.getLong("expire_date") > now) {
            list.put(new JSONObject().put("item_id", entry.getString("item_id")).put("item_data", base + "/files/"
                + find(items, "id", entry.getString("item_id")).getString("item_data")));
          }
        }
        return ok().put("items", list);
      default:
        return error("Unknown call.");
    }
  }

  /** Puts the item into to's box, from the sender (0 for one's own), for the item's duration. */
  private static JSONObject record(long from, long to, JSONObject item, int type, long now) throws JSONException {
    long id = state.getLong("next_id");
    state.put("next_id", id + 1);
    state.getJSONArray("box").put(new JSONObject().put("id", id).put("user_id", to).put("from", from)
        .put("item_id", item.getString("id")).put("type", type).put("purchase_date", now)
        .put("expire_date", now + item.getLong("duration") * DAY));
    return ok().put("confirm_id", id).put("friend_id", from == 0 ? 0 : to);
  }

  private static boolean holds(long userId, String itemId, long now) throws JSONException {
    JSONArray box = state.getJSONArray("box");
    for (int i = 0; i < box.length(); i++) {
      JSONObject entry = box.getJSONObject(i);
      if (entry.getLong("user_id") == userId && entry.getString("item_id").equals(itemId)
          && entry.getLong("expire_date") > now) {
        return true;
      }
    }
    return false;
  }

  private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
    for (int i = 0; i < array.length(); i++) {
      if (array.getJSONObject(i).getString(key).equals(value)) {
        return array.getJSONObject(i);
      }
    }
    return null;
  }

  private static JSONObject ok() throws JSONException {
    return new JSONObject().put("status", 0);
  }

  private static JSONObject error(String message) {
    return new JSONObject(Map.of("status", -1, "message", message));
  }
}
