// Stand-in for JCore's cn.jiguang.util.AndroidUtils: is this the app's main process?
package cn.jiguang.util;

import android.content.Context;

import cn.jiguang.core.net.ProcessInfo;

public class AndroidUtils {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(ProcessInfo.getProcessName(context));
    }
}
