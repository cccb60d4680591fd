/*
 * Adds nothing to JsonCookieRequest. It passes method, URL, JSON body and both listeners unchanged
 * to the parent constructor.
 */
package com.obnezo.schoolbus.base.net;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

/**
 * 普通JSON请求（如获取短信验证码）
 */
public class CommonJsonRequest extends JsonCookieRequest {

    public CommonJsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
              Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
