/*
 * Runs asynchronous HTTP GETs with OkHttp and hands the result to a ResponseCallback on the main
 * thread. request builds the url from the base plus the query parameters, enqueues the call and,
 * on a successful response, parses the body with Gson into the requested class. Every failure
 * path, whether a bad url, a network error, a non-2xx status or a parse error, goes through
 * deliverError. One shared client, Gson and main-thread Handler serve all calls.
 */
package com.ads.mediation.bridge;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client of the content screens (weather, calendar, history, songs): GETs the url with the
 * given query parameters, parses the JSON answer into the asked class with Gson and calls back on
 * the main thread.
 */
public final class NetClient {

    public static final NetClient instance = new NetClient();

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    public final Gson gson = new Gson();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetClient() {
    }

    public static NetClient getInstance() {
        return instance;
    }

    public <T> void fetch(String url, RequestParams params, ResponseCallback<? super T> callback, Class<T> type) {
        request(url, params, callback, type);
    }

    public <T> void request(String url, RequestParams params, final ResponseCallback<? super T> callback, final Class<T> type) {
        // A null or unparsable url fails at once with code -1, before any request is queued, but
        // the error still arrives later through the main-thread Handler.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, new ErrorInfo(-1, "bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, new ErrorInfo(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return and
                // a parse exception.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliverError(callback, new ErrorInfo(response.code(), response.message()));
                        return;
                    }
                    final T data = gson.fromJson(body.string(), type);
                    if (callback != null) {
                        mainHandler.post(() -> callback.onSuccess(data));
                    }
                } catch (Exception e) {
                    // Read and parse failures keep the HTTP status code, so an error with code 200
                    // means the body arrived but could not be read into the type.
                    deliverError(callback, new ErrorInfo(response.code(), e.getMessage()));
                }
            }
        });
    }

    private void deliverError(final ResponseCallback<?> callback, final ErrorInfo error) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(error));
        }
    }
}
