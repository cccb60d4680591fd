/*
 * Follows the update path from saved update info to the downloaded APK. restartWithUpdate saves an
 * update description, clears the in-memory version code and builds MainActivity as a new process
 * would. MainActivity then shows an update dialog tagged with its simple name. With storage
 * permission granted, the update button starts DownloadService, which ends by starting an install
 * intent for a file in the app's external Downloads folder that matches the APK resource byte for
 * byte. For a forced update with the permission denied, no service starts and a settings dialog
 * appears instead.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnezo.schoolbus.bean.UpdateInfo;
import com.obnezo.schoolbus.service.DownloadService;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.widget.ForceUpdateDialog;
import com.obnezo.schoolbus.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The app update. */
public class UpdateTest extends AppTestBase {

    /**
     * The two storage permissions the update needs. The denied case answers with one result per
     * entry.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Update info saved as the app keeps it, then a restart (which loads it) and the home screen. */
    private MainActivity restartWithUpdate(boolean force) throws Exception {
        JSONObject info = new JSONObject();
        info.put("version", "1.1");
        info.put("versionCode", "2");
        info.put("url", "http://203.0.113.10:1980/download/schoolbus.apk");
        info.put("describe", "修复了一些问题");
        info.put("reqVersionCode", "1");
        info.put("reqVersion", "1.0");
        info.put("force", force);
        UpdateInfo.parseUpdateJsonobj(info);
        // Clearing the static after parsing means the version code MainActivity sees can only come
        // from what was saved.
        UpdateInfo.version_code = ""; // a new process starts without it
        freshProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app().clearStartedServices(); // the push SDK's, started with the app
        return main;
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static DialogFragment dialog(MainActivity main) {
        // The dialog is found by MainActivity's simple name as its fragment tag. Its content text
        // must be the describe field saved above.
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag(MainActivity.class.getSimpleName());
        assertEquals("修复了一些问题", ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString());
        return dialog;
    }

    @Test
    public void updateWithStoragePermissionDownloadsTheApkFromTheServer() throws Exception {
        MainActivity main = restartWithUpdate(false);
        DialogFragment dialog = dialog(main);
        assertTrue(dialog instanceof UpdateDialog);
        // The permissions are granted before the click so the button goes straight to downloading.
        app().grantPermissions(STORAGE);
        dialog.getDialog().findViewById(R.id.btn_update).performClick();
        // The button label changes to the downloading text as soon as the click is handled.
        assertEquals("下载中...", ((TextView) dialog.getDialog().findViewById(R.id.btn_update)).getText().toString());

        // The started service carries the saved versionCode as its newversion extra.
        Intent intent = app().getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("newversion"));
        // Robolectric only records started services, so the service is built from that intent and
        // its start command is run with start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // The install activity is started only once the download completes, so its appearance
        // marks the end of the download.
        await(() -> app().peekNextStartedActivity() != null);
        Intent install = app().getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file is saved in the app's external Downloads directory.
        assertEquals(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk.getParentFile());
        try (InputStream expected = getClass().getResourceAsStream("/backend/download/schoolbus.apk")) {
            assertArrayEquals(expected.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }

        UpdateDialog plain = UpdateDialog.getInstance(); // made without a text: shows none
        plain.show(main.getFragmentManager(), "plain");
        // Running the pending transaction makes show take effect now, so getDialog is no longer
        // null.
        main.getFragmentManager().executePendingTransactions();
        assertEquals("", ((TextView) plain.getDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void forcedUpdateWithPermissionDeniedForGoodAsksForTheSettings() throws Exception {
        MainActivity main = restartWithUpdate(true);
        DialogFragment dialog = dialog(main);
        assertTrue(dialog instanceof ForceUpdateDialog);
        // The forced dialog cannot be dismissed by back or by a touch outside it.
        assertFalse(dialog.isCancelable());
        dialog.getDialog().findViewById(R.id.btn_update).performClick();

        // Without the permission, the click only requests it, so no download service has started
        // yet.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNull(app().getNextStartedService());
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Both permissions are answered as denied. The activity then shows an alert whose message
        // is the rationale_ask_again string.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertEquals(main.getString(R.string.rationale_ask_again), shadowOf(settings).getMessage().toString());
    }
}
