// Stand-in for the Volley fork's com.android.volley.utils.OkHttp3Stack: here simply the HttpURLConnection stack.
package com.android.volley.utils;

import com.android.volley.toolbox.HurlStack;

public class OkHttp3Stack extends HurlStack {
}
