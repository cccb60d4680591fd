// Stand-in for JCore's cn.jiguang.api.JCoreInterface: init reads the app key (manifest meta-data JPUSH_APPKEY).
package cn.jiguang.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jiguang.core.CoreGlobals;

public class JCoreInterface {

    public static boolean init(Context context, boolean debug) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            CoreGlobals.appKey = meta == null ? null : meta.getString("JPUSH_APPKEY");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
