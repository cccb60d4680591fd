// Stand-in for Volley's com.android.volley.RequestQueue: runs each request through its HttpStack on a worker
// thread and delivers the outcome on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final HttpStack mStack;
    private final Set<Request<?>> mCurrentRequests = new HashSet<>();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });

    public RequestQueue(HttpStack stack) {
        mStack = stack;
    }

    public <T> Request<T> add(final Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        // Unlike Volley, a request runs as soon as it is added, with no start() call, no cache
        // lookup and no retries from its RetryPolicy.
        mExecutor.execute(() -> {
            try {
                final NetworkResponse response = mStack.performRequest(request);
                mDelivery.post(() -> deliver(request, response, null));
            } catch (IOException e) {
                mDelivery.post(() -> deliver(request, null, new VolleyError(e)));
            }
        });
        return request;
    }

    /**
     * A null tag is accepted and matches untagged requests; Volley throws IllegalArgumentException
     * for a null tag.
     */
    public void cancelAll(Object tag) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (request.getTag() == tag) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void deliver(Request<T> request, NetworkResponse response, VolleyError error) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
        if (request.isCanceled()) {
            return;
        }
        if (error == null && response.statusCode / 100 != 2) {
            error = new VolleyError(response);
        }
        Response<T> parsed = error == null ? request.parseNetworkResponse(response) : Response.<T>error(error);
        if (parsed.isSuccess()) {
            request.deliverResponse(parsed.result);
        } else {
            request.deliverError(parsed.error);
        }
    }
}
