// Stand-in for JCore's cn.jiguang.core.net.ProcessInfo: this process's name and whether the push service may
// be started directly (mode 0 = not the main process: go through the task executor).
package cn.jiguang.core.net;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessInfo {
    public static int mode = 1;

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean canStartDirectly() {
        return mode != 0;
    }
}
