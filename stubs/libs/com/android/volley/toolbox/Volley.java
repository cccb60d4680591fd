// Stand-in for Volley's com.android.volley.toolbox.Volley: builds a RequestQueue over an HttpStack.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, new HurlStack());
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        return new RequestQueue(stack);
    }
}
