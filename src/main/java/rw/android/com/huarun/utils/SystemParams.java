/*
 * Stores longs and strings in the app's private system_params preferences. Each getInstance builds
 * a new wrapper from SysApplication's instance, so it needs SysApplication.onCreate to have run.
 */
package rw.android.com.huarun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的键值存储
 */
public class SystemParams {
    private final SharedPreferences preferences;

    private SystemParams(Context context) {
        preferences = context.getSharedPreferences("system_params", Context.MODE_PRIVATE);
    }

    public static SystemParams getInstance() {
        return new SystemParams(SysApplication.getInstance());
    }

    public void setLong(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getLong already sees the value.
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
