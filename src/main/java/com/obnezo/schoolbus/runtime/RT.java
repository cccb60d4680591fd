/*
 * getString resolves a string resource through the stored Application, so it works only after
 * application has been assigned.
 */
package com.obnezo.schoolbus.runtime;

import android.app.Application;

/**
 * 全局的Application，由SchoolBusApp.onCreate设置
 */
public class RT {

    public static Application application;

    public static String getString(int resId) {
        return application.getString(resId);
    }
}
