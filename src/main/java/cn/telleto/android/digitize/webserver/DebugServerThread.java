package cn.telleto.android.digitize.webserver;

import java.net.ServerSocket;

/**
 * Accepts connections for DebugWebServer until its socket is closed by stop().
 */
class DebugServerThread extends Thread {
    final DebugWebServer server;
    final ServerSocket serverSocket;

    DebugServerThread(DebugWebServer server, ServerSocket serverSocket) {
        this.server = server;
        this.serverSocket = serverSocket;
    }

    @Override
    public void run() {
        try {
            while (!serverSocket.isClosed()) {
                server.serve(serverSocket.accept());
            }
        } catch (Exception e) {
            // closed by stop()
        }
    }
}
