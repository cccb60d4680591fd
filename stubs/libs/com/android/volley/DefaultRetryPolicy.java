// Stand-in for Volley's com.android.volley.DefaultRetryPolicy: gives the request's timeout (this queue does not retry).
package com.android.volley;

public class DefaultRetryPolicy implements RetryPolicy {
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private final int mTimeoutMs;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mTimeoutMs = initialTimeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return mTimeoutMs;
    }
}
