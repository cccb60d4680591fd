// Stand-in for JCore's cn.jiguang.core.dispatch.RequestHandler: handles a keyed request on the push connection
// (there is none here: it logs it).
package cn.jiguang.core.dispatch;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.log.Logger;

class RequestHandler {
    private static final RequestHandler INSTANCE = new RequestHandler();

    static RequestHandler getInstance() {
        return INSTANCE;
    }

    static void handle(Context context, String key, long handle, Bundle bundle, Bundle session) {
        Logger.debug("RequestHandler", "request " + key + " on connection " + handle + ": " + bundle + ", " + session);
    }
}
