/*
 * Downloads the file named by the intent's "updateurl" extra on the service's worker thread. It
 * saves the file as schoolbus_ plus the "newversion" extra plus .apk in the app's external
 * downloads folder. An indeterminate progress notification is shown while bytes are copied. On an
 * IOException that notification turns into a warning and the method returns. On success the
 * notification is removed and the package installer is opened on the saved file. IntentService
 * handles queued intents one at a time, so two downloads do not run at once.
 */
package com.obnezo.schoolbus.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本安装包，完成后打开安装界面
 */
public class DownloadService extends IntentService {

    /**
     * Shared by the progress, failure and cancel calls, so all of them act on one notification.
     */
    private static final int NOTIFY_ID = 1001;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(intent.getIntExtra("titleId", 0)))
                .setContentText("正在下载...")
                .setProgress(0, 0, true);
        manager.notify(NOTIFY_ID, builder.build());
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "schoolbus_" + intent.getStringExtra("newversion") + ".apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("updateurl")).openConnection();
            // Both streams are closed by try-with-resources before the finally block disconnects.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            builder.setSmallIcon(android.R.drawable.stat_sys_warning).setContentText("下载失败").setProgress(0, 0, false);
            manager.notify(NOTIFY_ID, builder.build());
            return;
        }
        manager.cancel(NOTIFY_ID);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the activity is started from a service context rather than from an
        // activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
