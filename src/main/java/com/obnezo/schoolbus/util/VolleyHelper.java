/*
 * Hands out whatever VolleyUploadHelper.getInstance returns.
 */
package com.obnezo.schoolbus.util;

/**
 * 与VolleyUploadHelper共用同一个请求队列
 */
public class VolleyHelper {

    public static VolleyUploadHelper getInstance() {
        return VolleyUploadHelper.getInstance();
    }
}
