package com.obnezo.schoolbus;

import backend.BackendServer;

/**
 * Starts the backend stand-in (the school-bus app's server and AMap's route server, stubs/backend) once per JVM and
 * points the JVM proxy setting at it, so the app's own URLs reach it; 127.0.0.1 and localhost stay direct.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /**
     * Synchronized so that two first calls cannot start two servers or set the properties twice.
     */
    public static synchronized BackendServer start() {
        if (server == null) {
            // Port 0 lets the system pick a free port; port() reports it.
            server = BackendServer.start(0);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
                // Loopback is excluded so the tests' direct calls do not go back through the
                // proxy.
                System.setProperty(scheme + ".nonProxyHosts", "localhost|127.*|[::1]");
            }
        }
        return server;
    }
}
