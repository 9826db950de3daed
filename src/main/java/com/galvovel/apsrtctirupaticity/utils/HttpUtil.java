package com.galvovel.apsrtctirupaticity.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET requests. The callbacks run on OkHttp's worker thread, so callers post their
 * view work with runOnUiThread.
 */
public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback {
        void onSuccess(Response response);

        void onFailure(Response response, IOException e);
    }

    private final boolean log;

    public HttpUtil(Context context) {
        this(context, false);
    }

    /**
     * @param log also logs each answer's status
     */
    public HttpUtil(Context context, boolean log) {
        this.log = log;
    }

    /**
     * A 2xx answer goes to onSuccess; any other answer, or no answer, goes to onFailure.
     */
    public void get(String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (log) {
                    Log.d("GHM", call.request().url() + " -> " + response.code());
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
