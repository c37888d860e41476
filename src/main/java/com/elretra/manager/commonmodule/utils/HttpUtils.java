/*
 * Builds one HTTP request against ApiConfig.BASE_URL through chained calls, runs it on a new
 * background thread, and hands the result to a ResultCallback on the main thread. Parameters go
 * into the query string for GET and into the request body for any other method. The reply must be
 * a JSON object with code and msg: a nonzero code gives onFail, a missing or null data gives
 * onNoData, and otherwise the whole object is parsed into the callback's declared type. When a
 * fragment is attached with with(), the result is dropped once that fragment is no longer added.
 */
package com.elretra.manager.commonmodule.utils;

import android.app.Fragment;
import android.content.Context;
import android.jiang.com.library.ws_ret;
import android.os.Handler;
import android.os.Looper;

import com.elretra.manager.commonmodule.net.ApiConfig;
import com.elretra.manager.commonmodule.net.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {

    private final String method;
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private final StringBuilder query = new StringBuilder();
    /**
     * Optional owner. When it is set, results are delivered only while the fragment is added to
     * its activity.
     */
    private Fragment fragment;

    private HttpUtils(String method, String path) {
        this.method = method;
        this.url = ApiConfig.BASE_URL + path;
    }

    public static HttpUtils get(Context context, String path) {
        return new HttpUtils("GET", path);
    }

    public static HttpUtils post(Context context, String path) {
        return new HttpUtils("POST", path);
    }

    public HttpUtils with(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public HttpUtils addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpUtils addParams(String name, String value) {
        // The one-argument encode uses the platform default charset, and names are not encoded.
        // For example, addParams("id","1") then addParams("type","2") gives id=1&type=2.
        query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value));
        return this;
    }

    /**
     * Returns the same instance unchanged, so execute behaves the same with or without this call.
     */
    public HttpUtils build() {
        return this;
    }

    public <T> void execute(ResultCallback<T> callback) {
        // The handler is bound to the main looper, so callbacks run on the UI thread whichever
        // thread calls execute.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Connection, reading and parsing all happen on the background thread. Only the chosen
            // callback call is posted back.
            Runnable answer = answer(callback);
            main.post(() -> {
                // Checked on the main thread when the result arrives. A detached fragment gets
                // neither the result nor onAfter.
                if (fragment == null || fragment.isAdded()) {
                    answer.run();
                    callback.onAfter();
                }
            });
        }).start();
    }

    private <T> Runnable answer(ResultCallback<T> callback) {
        try {
            boolean get = method.equals("GET");
            // For GET the query always follows a '?', even when it is empty, for example BASE_URL
            // + path + "?id=1&type=2".
            HttpURLConnection connection = (HttpURLConnection) new URL(url + (get ? "?" + query : "")).openConnection();
            connection.setRequestMethod(method);
            // headers is a map, so adding the same name twice sends only the last value.
            headers.forEach(connection::setRequestProperty);
            if (!get) {
                connection.setDoOutput(true);
                // The body must be written before getInputStream, which sends the request and
                // waits for the reply.
                connection.getOutputStream().write(query.toString().getBytes("UTF-8"));
            }
            // The \A delimiter makes next() return the whole stream as one token. An empty body
            // throws NoSuchElementException, which the catch below turns into onFail.
            String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // msg is required even on success. Without it get returns null, the call throws, and
            // the result becomes onFail.
            ws_ret ret = new ws_ret(json.get("msg").getAsString());
            // 0 is the only code treated as success.
            if (json.get("code").getAsInt() != 0) {
                return () -> callback.onFail(ret);
            }
            // An absent data key and a JSON null both count as no data.
            if (!json.has("data") || json.get("data").isJsonNull()) {
                return () -> callback.onNoData(ret);
            }
            // The callback's class must extend ResultCallback directly with a concrete type
            // argument, for example an anonymous ResultCallback<BaseModel<ListModel>>. Otherwise
            // the cast or the lookup throws and the result becomes onFail.
            Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Gson maps the whole reply, not just data, so T is normally an envelope such as
            // BaseModel whose data field picks out the payload.
            T model = new Gson().fromJson(json, type);
            return () -> callback.onSuccess(model);
        } catch (Exception e) {
            // Any exception, including a refused connection or the IOException getInputStream
            // throws for error statuses, reaches onFail with the exception's toString as its
            // message.
            return () -> callback.onFail(new ws_ret(e.toString()));
        }
    }
}
