/*
 * Stand-in for OkGo 3's PostRequest: a url-encoded form POST of the params through OkHttp 3. The call runs
 * on OkHttp's worker thread, the callback's convertResponse there too; onStart, onSuccess or
 * onError, and onFinish run on the main thread. A call cancelled by its tag gets only onFinish.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** The app only ever asks for false; every body here is url-encoded (no file parts are sent). */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        return this;
    }

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        Call call = OkGo.CLIENT.newCall(request);
        OkGo.getInstance().track(call, true);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code());
                    }
                    response = new Response<>(callback.convertResponse(raw), null);
                } catch (Throwable e) {
                    response = new Response<>(null, e);
                } finally {
                    raw.close();
                }
                deliver(call, callback, response);
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().track(call, false);
                if (call.isCanceled()) {
                    // cancelled by its tag: no result is handed on
                } else if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
