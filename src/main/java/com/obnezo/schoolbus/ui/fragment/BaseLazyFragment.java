/*
 * Base fragment that defers data loading to lazyLoad, running it once per instance after the view
 * exists and while the fragment is not hidden. The check runs when the activity is created and
 * again on each change of hidden state, so a fragment added hidden loads on its first show. It
 * also offers shortcuts for starting activities, a loading dialog tracked by one field, and an
 * empty-state toggle that works only after a subclass sets mVaryViewHelperController.
 */
package com.obnezo.schoolbus.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.loading.VaryViewHelperController;
import com.obnezo.schoolbus.widget.LoadingDialog;

public abstract class BaseLazyFragment extends Fragment {

    protected String TAG_LOG = getClass().getSimpleName();

    protected VaryViewHelperController mVaryViewHelperController = null;

    private LoadingDialog mLoadingDialog;
    /**
     * Set before lazyLoad runs and never reset here, so lazyLoad runs at most once per instance,
     * even if the view is recreated.
     */
    private boolean mLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkLazyLoad();
    }

    /**
     * 视图已创建且可见时加载一次
     */
    private void checkLazyLoad() {
        // getView() stays null until onCreateView has returned a view, so a hidden-state change
        // that arrives earlier does not load.
        if (!mLoaded && !isHidden() && getView() != null) {
            // The flag is set before the call, so a check made from inside lazyLoad cannot start a
            // second load.
            mLoaded = true;
            lazyLoad();
        }
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }

    protected void dialogShow() {
        // While the field holds a dialog, repeat calls add nothing; dialogDismiss must clear it
        // before another can be added.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
            // commitAllowingStateLoss lets this run after the state has been saved without
            // throwing.
            getFragmentManager().beginTransaction().add(mLoadingDialog, "loading").commitAllowingStateLoss();
        }
    }

    /**
     * loading_view 自带"加载中..."文字
     */
    protected void dialogShow(String msg) {
        dialogShow();
    }

    protected void dialogDismiss() {
        // isAdded keeps a detached fragment from dismissing; the field is cleared either way, so
        // the next dialogShow adds a fresh dialog.
        if (mLoadingDialog != null && isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        mLoadingDialog = null;
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        // Returns quietly when no controller has been set, so neither the empty view nor restore
        // happens.
        if (mVaryViewHelperController == null) {
            return;
        }
        if (toggle) {
            mVaryViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 地图页的空视图（MapFragment）
     */
    protected void toggleMaoShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        toggleShowEmpty(toggle, msg, onClickListener);
    }

    protected abstract void lazyLoad();

    protected abstract View getLoadingTargetView();
}
