/*
 * Process-wide startup. It publishes itself in RT before setting up the Volley helper, JPush and
 * update info, so that code reached from later steps can use RT.application.
 */
package com.obnezo.schoolbus.runtime;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.obnezo.schoolbus.bean.UpdateInfo;
import com.obnezo.schoolbus.util.VolleyHelper;

public class SchoolBusApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RT.application = this;
        // VolleyHelper与VolleyUploadHelper共用同一个请求队列，初始化一次即可
        VolleyHelper.getInstance().init(this);
        JPushInterface.init(this);
        UpdateInfo.loadUpdate();
    }
}
