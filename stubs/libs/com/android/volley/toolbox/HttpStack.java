// Stand-in for Volley's com.android.volley.toolbox.HttpStack: performs one request over the network.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.IOException;

public interface HttpStack {
    NetworkResponse performRequest(Request<?> request) throws IOException;
}
