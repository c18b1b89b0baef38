/*
 * Holds app-wide static data: label tables built once when the class loads, curve values, and the
 * signed-in user's fields and screen tags, which other code reads and writes directly.
 */
package rw.android.com.huarun.utils;

/**
 * 全局共享的状态与标签表
 */
public class Constant {
    /** 一天的 96 个 15 分钟时刻 */
    public static String[] Time = new String[96];
    /** 结算日 1..31 */
    public static String[] Day = new String[31];
    /** 12 个月 */
    public static String[] Month = new String[12];
    /** 曲线的初始值，请求成功后替换 */
    public static float[] Uvwt = new float[96];

    static {
        for (int i = 0; i < Time.length; i++) {
            // i / 4 gives the hour and i % 4 × 15 the minutes, so i 37 is "09:15" and i 95 is
            // "23:45".
            Time[i] = String.format("%02d:%02d", i / 4, i % 4 * 15);
        }
        for (int i = 0; i < Day.length; i++) {
            Day[i] = String.valueOf(i + 1);
        }
        for (int i = 0; i < Month.length; i++) {
            Month[i] = (i + 1) + "月";
        }
    }

    public static String CompanyName = "";
    public static String userId = "";
    public static String usertype = "";
    public static int[] show;
    public static int newVersion = 0;
    public static int messageID;

    public static int MonitorTag = 0;
    public static int EnergyTag = 0;
    public static int TotalTag = 0;
    public static int TranTag = 0;
}
