/*
 * Logging wrappers that write only when Constant.DEBUG is true. json() parses the string with
 * fastjson and logs it pretty-printed at debug level.
 */
package com.log;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obnezo.schoolbus.bean.Constant;

/**
 * 日志工具，只在Constant.DEBUG打开时输出
 */
public class KLog {

    public static void e(String tag, String msg) {
        if (Constant.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Constant.DEBUG) {
            Log.i(tag, msg);
        }
    }

    /**
     * 格式化输出JSON
     */
    public static void json(String tag, String json) {
        if (Constant.DEBUG) {
            Log.d(tag, JSON.toJSONString(JSON.parse(json), true));
        }
    }
}
