/*
 * An empty class with no fields or methods, holding no constants.
 */
package rw.android.com.huarun.utils;

public class AppConst {
}
