// Stand-in for JCore's cn.jiguang.core.net.ConnectionState: the push connection's handle (0 = not connected).
package cn.jiguang.core.net;

import java.util.concurrent.atomic.AtomicLong;

public class ConnectionState {
    public static final AtomicLong handle = new AtomicLong();
}
