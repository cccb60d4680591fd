// Stand-in for PictureSelector 1.x's com.luck.picture.lib.model.PictureConfig: openPhoto lists the image files in the
// device's Pictures folder in a dialog and hands the chosen one to the callback.
package com.luck.picture.lib.model;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PictureConfig {
    private static final PictureConfig sInstance = new PictureConfig();
    /**
     * Kept by init but never read, so openPhoto ignores it, whereas in PictureSelector the config
     * sets up its picker screen, such as how many items may be chosen.
     */
    private FunctionConfig mConfig;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    public static void init(FunctionConfig config) {
        sInstance.mConfig = config;
    }

    public static PictureConfig getPictureConfig() {
        return sInstance;
    }

    public void openPhoto(Context context, final OnSelectResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(file -> {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return file.isFile() && type != null && type.startsWith("image/");
        });
        final File[] images = files == null ? new File[0] : files;
        Arrays.sort(images);
        String[] names = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            names[i] = images[i].getName();
        }
        new AlertDialog.Builder(context)
                .setTitle("选择图片")
                .setMessage(images.length == 0 ? "相册中没有图片" : null)
                .setItems(names, (dialog, which) -> callback.onSelectSuccess(
                        Collections.singletonList(new LocalMedia(images[which].getAbsolutePath()))))
                .setNegativeButton("取消", null)
                .show();
    }
}
