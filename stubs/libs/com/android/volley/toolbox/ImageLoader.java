// Stand-in for the Volley fork's com.android.volley.toolbox.ImageLoader: holds the bitmap cache;
// callAllBitmap() empties it. (The app loads its images with Glide, not through this loader.)
package com.android.volley.toolbox;

import com.android.volley.RequestQueue;

public class ImageLoader {

    public interface ImageCache {
        void evictAll();
    }

    private final ImageCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        mCache = cache;
    }

    public void callAllBitmap() {
        mCache.evictAll();
    }
}
