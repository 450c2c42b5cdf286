/* Stand-in for the application server: the port of the server's RPC listener. */
package com.dornemex.bos.orm.impl.server;

public class ORMRPConfig {
    private static int tcpConnectionPort;

    public static int getTcpConnectionPort() {
        return tcpConnectionPort;
    }

    public static void setTcpConnectionPort(int port) {
        tcpConnectionPort = port;
    }
}
