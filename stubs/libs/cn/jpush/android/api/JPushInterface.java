// Stand-in for JPush's cn.jpush.android.api.JPushInterface: init starts the (stand-in) push service through
// ServiceDispatcher; this device is never registered with a push server, so the registration id is "".
package cn.jpush.android.api;

import android.content.Context;

import cn.jiguang.core.dispatch.ServiceDispatcher;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    private static final String ACTION_INIT = "cn.jpush.android.intent.INIT";

    public static void init(Context context) {
        ServiceDispatcher.getInstance().dispatch(context, ACTION_INIT, null);
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
