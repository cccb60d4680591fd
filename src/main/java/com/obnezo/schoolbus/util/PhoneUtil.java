/*
 * Reads the display height and width, in pixels, from the display metrics of the given context's
 * resources.
 */
package com.obnezo.schoolbus.util;

import android.content.Context;

public class PhoneUtil {

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
