/*
 * Each call builds a request from its URL, may rewrite the target, and adds the bearer token
 * unless the call is postPublic. It then enqueues the request on one shared OkHttp client. The
 * reply is turned into an ApiResponse and posted to the main looper. The token is static state
 * read each time a request is built, so setToken affects only requests started afterwards. Network
 * and parse failures both arrive through the same callback as status 0 with a message, while any
 * body that parses as a JSON object is passed on whatever its HTTP code.
 */
package com.telnolia.zqt_gasstation.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests and hands each answer, {"status","message","data"}, to its callback on
 * the main thread. A failed request arrives as status 0 with a message.
 * When the system property api.server is set (e.g. http://127.0.0.1:8080), every request goes to
 * that address instead, with the original host kept in the Host header.
 */
public class HttpClient {

    /**
     * One client serves all calls, so its connection pool and dispatcher are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Every result, success or failure, is posted through this handler, so onResult always runs on
     * the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A null token leaves the Authorization header off.
     */
    private static String token;

    public static void setToken(String newToken) {
        token = newToken;
    }

    public static void get(String url, ApiCallback callback) {
        send(request(url, true).get(), callback);
    }

    public static void post(String url, RequestBody body, ApiCallback callback) {
        send(request(url, true).post(body), callback);
    }

    /**
     * Posts without the token, for requests made before login.
     */
    public static void postPublic(String url, RequestBody body, ApiCallback callback) {
        send(request(url, false).post(body), callback);
    }

    private static Request.Builder request(String url, boolean withToken) {
        Request.Builder builder = new Request.Builder();
        // HttpUrl.get throws IllegalArgumentException for a malformed url before anything is
        // enqueued, and in that case the callback is never called.
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("api.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl serverUrl = HttpUrl.get(server);
            // Only the scheme, host and port come from the override. The path and query stay, and
            // the original host name goes into Host.
            builder.header("Host", httpUrl.host());
            httpUrl = httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
        }
        // postPublic passes false here, so its requests carry no token even after one has been
        // set.
        if (withToken && token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder.url(httpUrl);
    }

    private static void send(Request.Builder builder, final ApiCallback callback) {
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every IOException, whether a timeout or a refused connection, becomes the same
                // fixed message.
                deliver(callback, failure("网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ApiResponse apiResponse;
                try {
                    // An empty body or one that is not a JSON object makes the code below throw,
                    // and the catch turns that into a failure that names the HTTP code.
                    JSONObject json = JSON.parseObject(response.body().string());
                    apiResponse = new ApiResponse();
                    // getIntValue gives 0 when status is absent, which is the same status the
                    // client-made failures carry.
                    apiResponse.status = json.getIntValue("status");
                    apiResponse.message = json.getString("message");
                    Object data = json.get("data");
                    // data is serialized back to JSON text so each caller can parse it into its
                    // own bean. An absent or null data stays null.
                    apiResponse.data = data == null ? null : JSON.toJSONString(data);
                } catch (Exception e) {
                    apiResponse = failure("服务器错误：" + response.code());
                } finally {
                    // The response is closed in finally, so its resources are released whether or
                    // not parsing succeeds.
                    response.close();
                }
                deliver(callback, apiResponse);
            }
        });
    }

    /**
     * A client-made failure has status 0, the given message and null data.
     */
    private static ApiResponse failure(String message) {
        ApiResponse response = new ApiResponse();
        response.status = 0;
        response.message = message;
        return response;
    }

    private static void deliver(final ApiCallback callback, final ApiResponse response) {
        mainHandler.post(() -> callback.onResult(response));
    }

    public interface ApiCallback {
        void onResult(ApiResponse response);
    }

    public static class ApiResponse {
        public int status;
        public String message;
        /**
         * The data's JSON text, or null when the answer has none.
         */
        public String data;
    }
}
