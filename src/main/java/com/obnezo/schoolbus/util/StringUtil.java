/*
 * Treats null and whitespace-only strings such as "  " as empty.
 */
package com.obnezo.schoolbus.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
