/*
 * Generic reply envelope holding an int status code, a message text and a typed payload in data.
 */
package rw.android.com.huarun.bean;

import java.io.Serializable;

public class DataResponse<T> implements Serializable {
    private static final long serialVersionUID = 2216943914987329699L;
    public int code;
    public String msg;
    public T data;
}
