/*
 * Gathers static helpers: error logging under one tag, short toasts, starting an activity, date
 * strings in fixed patterns, simple alert dialogs, reading the app's version code, and an update
 * prompt. All date helpers format through one private method that builds a new SimpleDateFormat on
 * each call, using the default locale and time zone.
 */
package rw.android.com.huarun.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rw.android.com.huarun.ui.activity.AppDownLoadActivity;

/**
 * 公共工具：日期格式、提示、页面跳转
 */
public class Tool {
    private static final String TAG = "huarun";
    private static Tool intance;

    private Tool() {
    }

    public static Tool getIntance() {
        if (intance == null) {
            intance = new Tool();
        }
        return intance;
    }

    public static void E(String msg) {
        E(TAG, msg);
    }

    public static void E(String tag, String msg) {
        // A null message is logged as the text null.
        Log.e(tag, String.valueOf(msg));
    }

    public static void getToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts cls from context; the given activity is finished only when finish is true, and it
     * need not be the same object as context.
     */
    public static void activityIntent(Context context, Class<?> cls, Activity activity, boolean finish) {
        context.startActivity(new Intent(context, cls));
        if (finish) {
            activity.finish();
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** yyyy-MM-dd */
    public static String getDay(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** yyyy-MM */
    public static String getMonth(Date date) {
        return format("yyyy-MM", date);
    }

    /** yyyy */
    public static String getYear(Date date) {
        return format("yyyy", date);
    }

    /** 前一天 yyyy-MM-dd */
    public static String getPreviousDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over, so the first of a month yields the last day of the
        // month before, and in January of the year before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getDay(calendar.getTime());
    }

    /** 昨天 yyyy-MM-dd */
    public static String getYesterday() {
        return getPreviousDay(new Date());
    }

    /** 本月 1 日 */
    public static String getMonthFristDay() {
        // Here and in getYearFristMonth the 01 is literal text in the pattern; only the year and
        // month come from today.
        return format("yyyy-MM-01", new Date());
    }

    /** 本年 1 月 */
    public static String getYearFristMonth() {
        return format("yyyy-01", new Date());
    }

    public static void ShowError(Context context, String msg) {
        // Uses a default title and an OK button that just closes the dialog.
        ShowError(context, msg, "提示");
    }

    public static void ShowError(Context context, String msg, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public static int getVersionCode(Context context) {
        try {
            // Returns the installed versionCode, or 0 if the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 发现新版本时的更新提示 */
    public static void dialog(final Context context, final Activity activity) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("是否下载更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the download screen without finishing the current activity; the
                        // negative button only closes the dialog.
                        activityIntent(context, AppDownLoadActivity.class, activity, false);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
