/*
 * Null-tolerant string helpers.
 */
package com.albemex.base.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Lets callers display or concatenate without a null check.
     */
    public static String unNullStr(String str) {
        return str == null ? "" : str;
    }
}
