/*
 * Stand-in for OkGo 3 (not served by any registry here): only the members the app calls,
 * doing the work through OkHttp 3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    /** One client for every request; OkHttp honours the JVM's http.proxyHost/http.proxyPort. */
    public static final OkHttpClient CLIENT = new OkHttpClient();
    private static final OkGo INSTANCE = new OkGo();
    /** Calls whose callbacks have not run yet (main thread only). */
    private final List<Call> pending = new ArrayList<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Cancels every request with this tag that is queued, running or answered but not yet handed on:
     *  its callback gets no onSuccess or onError, only onFinish. */
    public void cancelTag(Object tag) {
        for (Call call : pending) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Main thread: a call starts (true) or its callbacks have run (false). */
    public void track(Call call, boolean pending) {
        if (pending) {
            this.pending.add(call);
        } else {
            this.pending.remove(call);
        }
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
