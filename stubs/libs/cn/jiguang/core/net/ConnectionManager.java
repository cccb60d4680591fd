// Stand-in for JCore's cn.jiguang.core.net.ConnectionManager. There is no push server here, so it never connects
// (ConnectionState.handle stays 0) and only logs what it is asked to do.
package cn.jiguang.core.net;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.log.Logger;

public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private Context mContext;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void connect() {
        Logger.warn(TAG, "no push server to connect to");
    }

    public void handleCommand(Bundle bundle) {
        Logger.debug(TAG, "command " + bundle);
    }

    public void handleMessage(Bundle bundle) {
        Logger.debug(TAG, "message " + bundle);
    }

    public Bundle getSessionInfo() {
        Bundle session = new Bundle();
        session.putLong("handle", ConnectionState.handle.get());
        return session;
    }

    public void processActionWithKey(String key, Bundle bundle, String appKey) {
        Logger.debug(TAG, "action " + key + " for " + appKey + ": " + bundle);
    }

    public void processAction(String key, Bundle bundle) {
        Logger.debug(TAG, "action " + key + ": " + bundle);
    }

    public static void sendRawPacket(byte[] data, String key, int code) {
        Logger.warn(TAG, "not connected, packet " + key + "/" + code + " dropped");
    }
}
