// Stand-in for JCore's cn.jiguang.core.dispatch.DispatchTask: runs one ServiceDispatcher job off the caller's thread
// (mode 0: start the push service, 1: handle the action).
package cn.jiguang.core.dispatch;

import android.content.Context;
import android.os.Bundle;

class DispatchTask implements Runnable {
    private final ServiceDispatcher mDispatcher;
    private final Context mContext;
    private final String mAction;
    private final Bundle mBundle;
    private final int mMode;

    DispatchTask(ServiceDispatcher dispatcher, Context context, String action, Bundle bundle, int mode) {
        mDispatcher = dispatcher;
        mContext = context;
        mAction = action;
        mBundle = bundle;
        mMode = mode;
    }

    @Override
    public void run() {
        if (mMode == 0) {
            ServiceDispatcher.requestServiceStart(mDispatcher, mContext, mAction, mBundle);
        } else {
            ServiceDispatcher.handleAction(mDispatcher, mAction, mBundle);
        }
    }
}
