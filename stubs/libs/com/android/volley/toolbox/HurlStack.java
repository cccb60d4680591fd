// Stand-in for Volley's com.android.volley.toolbox.HurlStack: one request over HttpURLConnection
// (which honours the JVM/device proxy settings).
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HurlStack implements HttpStack {
    /**
     * Only GET, POST, PUT and DELETE are named in METHODS; Volley's HurlStack also sends HEAD,
     * OPTIONS, TRACE and PATCH.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    @Override
    public NetworkResponse performRequest(Request<?> request) throws IOException {
        // non-ASCII characters in the query are percent-encoded, as Android's own HTTP client does
        HttpURLConnection connection = (HttpURLConnection) new URL(URI.create(request.getUrl()).toASCIIString()).openConnection();
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        // like Volley, GET and DELETE carry no body
        byte[] body = request.getMethod() == Request.Method.GET || request.getMethod() == Request.Method.DELETE
                ? null : request.getBody();
        connection.setRequestMethod(request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST
                ? (body == null ? "GET" : "POST") : METHODS[request.getMethod()]);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        int status = connection.getResponseCode();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, n);
            }
            in.close();
        }
        return new NetworkResponse(status, data.toByteArray(), headers);
    }
}
