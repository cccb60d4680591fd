/*
 * Volley POST request that sends a caller-supplied byte array as the raw body, labelled with the
 * given MIME type. The listener receives the response body decoded as UTF-8 text. Custom headers
 * replace Volley's defaults when given, and a null map falls back to them.
 */
package com.obnezo.schoolbus.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 上传文件：以原始字节POST，返回文件的地址
 */
public class UploadRequest extends Request<String> {

    /**
     * A null value makes getHeaders return the default headers.
     */
    private final Map<String, String> mHeaders;
    private final Response.Listener<String> mListener;
    private final String mMimeType;
    private final byte[] mBody;

    public UploadRequest(String url, Map<String, String> headers, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, String mimeType, byte[] body) {
        super(Method.POST, url, errorListener);
        mHeaders = headers;
        mListener = listener;
        mMimeType = mimeType;
        mBody = body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders == null ? super.getHeaders() : mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return mMimeType;
    }

    @Override
    public byte[] getBody() {
        return mBody;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes as UTF-8 whatever charset the response declares.
        return Response.success(new String(response.data, Charset.forName("UTF-8")));
    }

    @Override
    protected void deliverResponse(String response) {
        // mListener is stored without a null check.
        mListener.onResponse(response);
    }
}
