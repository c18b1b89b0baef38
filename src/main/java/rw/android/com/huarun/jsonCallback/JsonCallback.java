/*
 * Converts the raw HTTP response into the callback's own type argument, or into a plain
 * DataResponse, and makes the request fail when the parsed DataResponse carries a message.
 */
package rw.android.com.huarun.jsonCallback;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.utils.Convert;

/**
 * 把服务器返回的json解析成回调的泛型类型(new JsonCallback<DataResponse<...>>(){...})。
 * 没有泛型参数时按DataResponse解析。msg不为空(服务器拒绝)时走onError。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // For an anonymous new DialogCallback<DataResponse<Foo>>(...){...}, the generic superclass
        // is DialogCallback<DataResponse<Foo>>, so argument 0 is DataResponse<Foo>.
        Type type = getClass().getGenericSuperclass();
        type = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : DataResponse.class;
        T data = Convert.fromJson(response.body().string(), type);
        // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty msg rejects the
        // response.
        if (data instanceof DataResponse && !TextUtils.isEmpty(((DataResponse) data).msg)) {
            throw new IllegalStateException(((DataResponse) data).msg);
        }
        return data;
    }
}
