/*
 * Base for the app's activities. Subclasses pick an enter transition through two abstract hooks,
 * and get helpers to start activities and to show or hide one loading dialog fragment. onCreate
 * reads the hooks before calling super.onCreate, then records the subclass's simple name in
 * TAG_LOG.
 */
package com.obnezo.schoolbus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.widget.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static and shared by all activities, so it holds the name of the most recently created one,
     * not necessarily this instance.
     */
    protected static String TAG_LOG = null;

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (toggleOverridePendingTransition()) {
            // When the toggle returns true, the mode must be non-null, because switching on a null
            // enum throws NullPointerException.
            switch (getOverridePendingTransitionMode()) {
                case LEFT:
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        TAG_LOG = this.getClass().getSimpleName();
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void dialogShow() {
        // Repeated calls do nothing while a dialog is tracked, until dialogDismiss resets the
        // field.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
            // Allowing state loss keeps the commit from throwing if it runs after
            // onSaveInstanceState.
            getSupportFragmentManager().beginTransaction().add(mLoadingDialog, "loading").commitAllowingStateLoss();
        }
    }

    /**
     * loading_view 自带"加载中..."文字
     */
    protected void dialogShow(String msg) {
        // msg is not used; this shows the same dialog as the no-argument version.
        dialogShow();
    }

    protected void dialogDismiss() {
        // Skips the dismiss once the fragment manager is destroyed, but still clears the field so
        // the next dialogShow builds a fresh dialog.
        if (mLoadingDialog != null && !getSupportFragmentManager().isDestroyed()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        mLoadingDialog = null;
    }

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract Constant.TransitionMode getOverridePendingTransitionMode();
}
