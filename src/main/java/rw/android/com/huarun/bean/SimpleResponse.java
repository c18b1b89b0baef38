package rw.android.com.huarun.bean;

import java.io.Serializable;

/**
 * Carries only a status code and message. toDataResponse copies both into a new raw DataResponse
 * and leaves its data null.
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -7778637988327375116L;
    public int code;
    public String msg;

    public DataResponse toDataResponse() {
        DataResponse dataResponse = new DataResponse();
        dataResponse.code = code;
        dataResponse.msg = msg;
        return dataResponse;
    }
}
