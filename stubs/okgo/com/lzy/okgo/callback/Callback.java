/*
 * Stand-in for OkGo 3's Callback: the steps of one request.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public interface Callback<T> {
    /** Main thread, before the call. */
    void onStart(PostRequest<T> request);

    /** Worker thread: the body of a 2xx answer into T; a throw ends in onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();
}
