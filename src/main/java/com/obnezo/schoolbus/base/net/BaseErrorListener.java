/*
 * Turns a Volley error into a readable message in errorMsg, for subclasses to read after calling
 * super. No network response gives a connection-failure hint. Otherwise it gives a server-busy
 * default, replaced by the body's "message" field when that is non-empty.
 */
package com.obnezo.schoolbus.base.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.obnezo.schoolbus.util.StringUtil;

import java.nio.charset.Charset;

/**
 * 统一解析错误信息：服务器返回的message，没有时给出网络错误提示
 */
public class BaseErrorListener implements Response.ErrorListener {

    protected String errorMsg;

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.networkResponse == null) {
            errorMsg = "网络连接失败，请检查网络后重试";
            return;
        }
        // The default is set before parsing, so a non-JSON body or a missing message keeps it.
        errorMsg = "服务器繁忙，请稍后重试";
        try {
            JSONObject json = JSON.parseObject(new String(error.networkResponse.data, Charset.forName("UTF-8")));
            if (json != null && !StringUtil.isEmpty(json.getString("message"))) {
                errorMsg = json.getString("message");
            }
        } catch (JSONException e) {
            // 响应体不是JSON，使用默认提示
        }
    }
}
