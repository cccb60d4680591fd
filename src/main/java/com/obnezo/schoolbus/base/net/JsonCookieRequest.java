/*
 * Sends a Volley request whose body is a fastjson object encoded as UTF-8 JSON. Before the request
 * is queued, addCookie can supply a value for the Cookie header. The response body is parsed into
 * a JSON object. The part before the first semicolon of any Set-Cookie header is copied into that
 * object under "cookie", so the caller gets the session cookie with the data. Parse errors and
 * null parse results go to the error listener, and successes go to the listener given to the
 * constructor.
 */
package com.obnezo.schoolbus.base.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.obnezo.schoolbus.util.StringUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON请求：带上cookie，并把响应头里的Set-Cookie放进返回的JSON（键"cookie"）
 */
public class JsonCookieRequest extends Request<JSONObject> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final JSONObject mBody;
    private final Response.Listener<JSONObject> mListener;
    /**
     * Set by addCookie and read when Volley asks for headers; a null or blank value sends no
     * Cookie header.
     */
    private String mCookie;

    public JsonCookieRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mBody = body;
        mListener = listener;
    }

    public void addCookie(String cookie) {
        mCookie = cookie;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (!StringUtil.isEmpty(mCookie)) {
            headers.put("Cookie", mCookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body means the request carries no body at all.
        return mBody == null ? null : mBody.toJSONString().getBytes(UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        JSONObject json;
        try {
            // The bytes are always decoded as UTF-8, whatever charset the response declares.
            json = JSON.parseObject(new String(response.data, UTF_8));
        } catch (JSONException e) {
            return Response.error(new VolleyError(e));
        }
        // A null parse result becomes an error, so the listener never receives null.
        if (json == null) {
            return Response.error(new VolleyError(response));
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                // Only the name=value pair is kept: "sid=abc; Path=/" becomes "sid=abc". If
                // several keys match case-insensitively, the last one iterated wins.
                json.put("cookie", header.getValue().split(";")[0]);
            }
        }
        return Response.success(json);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
