/*
 * Holds one process-wide Volley RequestQueue and ImageLoader behind a lazily created singleton.
 * Callers must run init or initByOKhttp first; until then both getters throw
 * IllegalArgumentException. addRequest attaches an optional tag and the shared timeout and retry
 * policy before queuing. cancelAll later uses that tag to drop every queued request carrying it.
 */
package com.obnezo.schoolbus.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.cache.LruImageCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.utils.OkHttp3Stack;
import com.facebook.stetho.Stetho;

/**
 * 封装了Volley的RequestQueue
 */
public class VolleyUploadHelper {

    /*默认超时时间，默认重试次数*/
    public static final int OUT_TIME = 1000 * 10;
    public static final int TIMES_OF_RETRY = 1;


    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile VolleyUploadHelper instance = null;
    private RequestQueue requestQueue = null;
    private ImageLoader imageLoader = null;

    private VolleyUploadHelper() {
    }

    /**
     * 获取VolleyUploadHelper单例对象
     *
     * @return VolleyUploadHelper的实例
     */
    public static VolleyUploadHelper getInstance() {
        // The first check avoids locking once the object exists. The second check, inside the
        // lock, stops two threads that both passed the first from each building an instance.
        if (instance == null) {
            synchronized (VolleyUploadHelper.class) {
                if (instance == null) {
                    instance = new VolleyUploadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化VolleyUploadHelper
     *
     * @param context
     */
    public void init(Context context) {
        // Uses Volley's default HTTP stack. Each call builds a new queue and a loader with a fresh
        // LruImageCache bound to that queue.
        this.requestQueue = Volley.newRequestQueue(context);
        this.imageLoader = new ImageLoader(requestQueue, new LruImageCache());
    }

    /**
     * 初始化VolleyUploadHelper为使用OkHttp
     *
     * @param context
     */
    public void initByOKhttp(Context context) {
        // Same as init, but HTTP goes through OkHttp3Stack and Stetho is also initialized with
        // defaults for the given context.
        this.requestQueue = Volley.newRequestQueue(context, new OkHttp3Stack());
        this.imageLoader = new ImageLoader(requestQueue, new LruImageCache());
        Stetho.initializeWithDefaults(context);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new IllegalArgumentException("RequestQueue is not initialized.");
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            throw new IllegalArgumentException("RequestQueue is not initialized.");
        }
        return imageLoader;
    }

    /**
     * 将request加入RequestQueue
     *
     * @param request
     * @param tag
     */
    public void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }

        // Replaces any policy already on the request: a 10000 ms initial timeout (1000 * 10), one
        // retry, and Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(OUT_TIME, TIMES_OF_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Precondition: init or initByOKhttp has run, because this reads requestQueue directly
        // rather than through getRequestQueue.
        requestQueue.add(request);
    }

    /**
     * 取消所有此tag的网络请求
     *
     * @param tag
     */
    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public void callAllBitmap() {
        imageLoader.callAllBitmap();
    }
}
