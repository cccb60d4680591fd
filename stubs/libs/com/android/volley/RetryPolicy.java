// Stand-in for Volley's com.android.volley.RetryPolicy (only the timeout is used here).
package com.android.volley;

public interface RetryPolicy {
    int getCurrentTimeout();
}
