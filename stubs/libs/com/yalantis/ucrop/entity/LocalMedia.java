// Stand-in for PictureSelector 1.x's com.yalantis.ucrop.entity.LocalMedia: one picked picture. Nothing is
// compressed here, so the "compressed" path is the picked file's own path.
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
