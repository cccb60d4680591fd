// Stand-in for JCore's cn.jiguang.service.Protocol: sending needs a live connection, which never exists here.
package cn.jiguang.service;

import cn.jiguang.log.Logger;

public class Protocol {

    public static int SendData(long handle, byte[] data, int timeout) {
        Logger.warn("Protocol", "no connection " + handle + ", " + data.length + " bytes not sent");
        return -1;
    }
}
