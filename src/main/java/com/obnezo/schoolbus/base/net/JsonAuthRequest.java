/*
 * Overrides nothing and passes every constructor argument unchanged to JsonCookieRequest, so it
 * behaves exactly like its parent.
 */
package com.obnezo.schoolbus.base.net;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

/**
 * 不带cookie的公共查询（城市、学校）
 */
public class JsonAuthRequest extends JsonCookieRequest {

    public JsonAuthRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
              Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
