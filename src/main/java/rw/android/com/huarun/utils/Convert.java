/*
 * Shares one Gson that pretty-prints and writes null fields, used both to parse server JSON into a
 * given type and to render objects as readable JSON for logs.
 */
package rw.android.com.huarun.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson工具:解析服务器返回的json,格式化数据用于打印日志
 */
public class Convert {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * 格式化成json字符串,null时为"null",不会返回null
     */
    public static String formatJson(Object object) {
        return gson.toJson(object);
    }
}
