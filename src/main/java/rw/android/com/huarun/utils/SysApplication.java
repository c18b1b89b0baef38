/*
 * Keeps a static reference to itself, set in onCreate, so other code can reach the application
 * through getInstance, which returns null before then. Activities register through addActivity,
 * and exit finishes every registered one not already finishing, then empties the list.
 */
package rw.android.com.huarun.utils;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存打开过的 Activity，退出时一并关闭
 */
public class SysApplication extends Application {
    private static SysApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
