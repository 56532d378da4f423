/*
 * Sends each user-server call as an HTTP GET on a new thread: request builds the URL from the
 * user_server_url string resource, a path, the stored player's account_id and name/value pairs,
 * rejects replies whose code is not 0, and runs the call's parser on that thread. The parser's
 * result or the error message is then posted to the listener on the main thread; the public
 * methods only pick path, parameters and parser.
 */
package com.vallaria.overseasdk.usercenter.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vallaria.overseasdk.entrance.McSdk;
import com.vallaria.overseasdk.usercenter.bean.AreaCode;
import com.vallaria.overseasdk.usercenter.bean.Order;
import com.vallaria.overseasdk.usercenter.bean.OrderManager;
import com.vallaria.support.listener.OnRequestListener;
import com.vallaria.support.utils.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * @Description 用户服务器的请求：各在一个线程里，在主线程回调
 */

public class UserRequestController {

    private static final UserRequestController INSTANCE = new UserRequestController();

    public static UserRequestController getInstance() {
        return INSTANCE;
    }

    public void requestAreaCode(Context context, OnRequestListener listener) {
        // The reply's data must be an array; if it is missing, optJSONArray gives null,
        // array.length() throws on the worker thread, and the catch in request turns that into
        // onFail.
        request(context, "area_codes", json -> {
            JSONArray array = json.optJSONArray("data");
            List<AreaCode> areaCodes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                areaCodes.add(new AreaCode(item.optString("num"), item.optString("code")));
            }
            return areaCodes;
        }, listener);
    }

    public void requestVercode(Context context, String phoneNum, int type, String areaCode, OnRequestListener listener) {
        // The reply's data is ignored, so onSuccess receives null; type is sent as its decimal
        // text.
        request(context, "vercode", json -> null, listener,
                "phone", phoneNum, "type", String.valueOf(type), "area_code", areaCode);
    }

    public void bindPhone(Context context, String phoneNum, String vercode, String areaCode, OnRequestListener listener) {
        request(context, "bind_phone", json -> null, listener,
                "phone", phoneNum, "vercode", vercode, "area_code", areaCode);
    }

    public void bindSocial(Context context, int tpType, String tpName, OnRequestListener listener) {
        request(context, "bind_social", json -> null, listener, "tp_type", String.valueOf(tpType), "tp_name", tpName);
    }

    public void requestOrderList(Context context, int offset, int count, OnRequestListener listener) {
        // A reply without a data object succeeds with null instead of an OrderManager, so the
        // listener must allow for null.
        request(context, "orders", json -> {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return null;
            }
            JSONArray array = data.optJSONArray("orders");
            List<Order> orders = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                orders.add(new Order(item.optString("orderId"), item.optString("price")));
            }
            return new OrderManager(data.optInt("sum"), orders);
        }, listener, "offset", String.valueOf(offset), "count", String.valueOf(count));
    }

    /**
     * The server answers {"code":0,"data":...}, which the parser reads, or another code and a "msg".
     */
    private void request(Context context, String path, Function<JSONObject, Object> parser,
                         OnRequestListener listener, String... params) {
        // For example path "vercode" for account 10086 with params phone and 5550101 gives the
        // base URL followed by /vercode?account_id=10086&phone=5550101, values percent-encoded by
        // Uri.Builder. getUserInfo() must be non-null here, or a NullPointerException reaches the
        // caller before any thread starts.
        Uri.Builder builder = Uri.parse(ResourceUtil.findStringByName(context, "user_server_url")).buildUpon()
                .appendPath(path)
                .appendQueryParameter("account_id", McSdk.getInstance().getUserInfo().getAccountId());
        // params must alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        String url = builder.build().toString();
        // Created on the caller's thread but bound to the main looper, so both callbacks run on
        // the UI thread whichever thread called request.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                // A reply with no code field reads as 0 and counts as success; any other code
                // becomes an IOException carrying the server's msg, which onFail then receives.
                if (json.optInt("code") != 0) {
                    throw new IOException(json.optString("msg"));
                }
                // Exceptions from the parser, such as a malformed data section, are caught below
                // as well and reach onFail.
                Object result = parser.apply(json);
                handler.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                handler.post(() -> listener.onFail(e.getMessage()));
            }
        }).start();
    }
}
