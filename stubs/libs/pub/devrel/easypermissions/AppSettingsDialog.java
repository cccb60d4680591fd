// Stand-in for EasyPermissions 0.x's pub.devrel.easypermissions.AppSettingsDialog: asks the user to grant the
// permissions in the app's settings screen, which the positive button opens for result.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final AlertDialog.Builder mDialog;

    private AppSettingsDialog(AlertDialog.Builder dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Activity mActivity;
        private final AlertDialog.Builder mDialog;
        /**
         * Stays 0 unless set, where the library uses its own default request code.
         */
        private int mRequestCode;

        public Builder(Activity activity, String rationale) {
            mActivity = activity;
            mDialog = new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false);
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setPositiveButton(String text) {
            mDialog.setPositiveButton(text, (dialog, which) -> mActivity.startActivityForResult(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null)), mRequestCode));
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(text, listener);
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        /**
         * Without setPositiveButton the dialog has no button to the settings screen; the library
         * adds a default one.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(mDialog);
        }
    }
}
