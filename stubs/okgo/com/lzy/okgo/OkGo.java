/*
 * Stand-in for OkGo 3 (not served by any registry here): only the members the app calls,
 * doing the work through OkHttp 3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    /** One client for every request; OkHttp honours the JVM's http.proxyHost/http.proxyPort. */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    private OkGo() {
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
