/*
 * Shows short-duration toasts, passing RT.application as the Context to Toast.makeText.
 */
package com.obnezo.schoolbus.util;

import android.widget.Toast;

import com.obnezo.schoolbus.runtime.RT;

public class ToastUtil {

    public static void showtoast(String text) {
        Toast.makeText(RT.application, text, Toast.LENGTH_SHORT).show();
    }

    public static void showDebugtoast(String text) {
    }
}
