// Stand-in for the Volley fork's com.android.volley.cache.LruImageCache: an in-memory LRU bitmap cache.
package com.android.volley.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Unlike Volley's ImageCache, this has no get or put, so this cache always stays empty.
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    @Override
    public void evictAll() {
        mCache.evictAll();
    }
}
