// Stand-in for JCore's cn.jiguang.core.CoreGlobals: the app key.
package cn.jiguang.core;

public class CoreGlobals {
    public static String appKey;
}
