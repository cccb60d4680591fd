/*
 * Passes method, URL, body and both listeners straight to JsonCookieRequest and overrides nothing,
 * so parsing and delivery are the parent's.
 */
package com.obnezo.schoolbus.base.net;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

/**
 * 获取支付凭据：服务器直接返回Ping++的charge对象（没有data外层），原样交给Pingpp
 */
public class JsonPayRequest extends JsonCookieRequest {

    public JsonPayRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
