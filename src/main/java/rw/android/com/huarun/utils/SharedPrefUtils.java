/*
 * Static helpers that read and write small flags and strings in several private SharedPreferences
 * files, one file per concern: install flag, login state, phone number, a TransforName/Did pair,
 * and a Uid/CompanyName pair. Every write opens an editor and commits synchronously, so the value
 * is on disk when the method returns. Readers fall back to false when a flag was never written.
 */
package rw.android.com.huarun.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    private static final String SHARED_PREF_LOGIN = "login";

    /**
     * 保存是否是第一次安装
     * @param con
     * @param one
     */
    public static void saveOneInstall(Context con,boolean one){
        // Stores whichever value is passed, unlike oneInstall below, which always writes true.
        SharedPreferences sharedPreferences = con.getSharedPreferences("oneInstall",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("oneInstall", one);
        editor.commit();
    }

    /**
     * 第一次安装的时候改变
     * @param context
     */
    public static void oneInstall(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("oneInstall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("oneInstall", true);
        editor.commit();
    }

    /**
     * 获取是否是第一次安装的标志
     * @param context
     */
    public static boolean isOneInstall (Context context) {
        // Returns false until saveOneInstall or oneInstall has written the key.
        return context.getSharedPreferences("oneInstall", Context.MODE_PRIVATE).getBoolean("oneInstall", false);
    }

    public static void login(Context context, String userName, String passWord) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_LOGIN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag key equals the file name, and isLogin reads that same key.
        editor.putBoolean(SHARED_PREF_LOGIN, true);
        editor.putString("userName",userName);
        editor.putString("passWord",passWord);
        editor.commit();
    }

    public static void logout(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_LOGIN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Blanks the stored strings rather than removing the keys, so later reads get empty
        // strings, not defaults.
        editor.putBoolean(SHARED_PREF_LOGIN, false);
        editor.putString("userName","");
        editor.putString("passWord","");
        editor.commit();
    }


    /**
     * Reads the flag set by login and cleared by logout; returns false if neither has ever run.
     */
    public static boolean isLogin (Context context) {
        return context.getSharedPreferences(SHARED_PREF_LOGIN,
                Context.MODE_PRIVATE).getBoolean(SHARED_PREF_LOGIN, false);
    }

    public static void SavePhone(Context context ,String number){
        SharedPreferences sharedPreferences = context.getSharedPreferences("phone",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites any earlier number, so only one is kept.
        editor.putString("number",number);
        editor.commit();
    }


    /**
     * 保存transforName Did 值
     * @param context
     * @param transforName
     * @param did
     */
    public static void SaveValue(Context context , String transforName ,String did){
        SharedPreferences sharedPreferences = context.getSharedPreferences("save",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both keys are overwritten in one commit, so the pair stays consistent.
        editor.putString("TransforName",transforName);
        editor.putString("Did",did);
        editor.commit();
    }

    /**
     * 保存companyId值
     * @param context
     * @param uid
     */
    public static void SaveUid(Context context , String uid,String companyName,String number){
        SharedPreferences sharedPreferences = context.getSharedPreferences("uid",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Uid",uid);
        editor.putString("CompanyName",companyName);
        editor.putString("Number",number);
        // This overload also stores Number. The two-argument overload below leaves any previously
        // saved Number in place.
        editor.commit();
    }
    public static void SaveUid(Context context , String uid,String companyName){
        SharedPreferences sharedPreferences = context.getSharedPreferences("uid",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Uid",uid);
        editor.putString("CompanyName",companyName);
        editor.commit();
    }


}
