/*
 * Serves files over HTTP from the parent of AndroidLuaTool's dev folder. start opens a
 * ServerSocket and hands it to a DebugServerThread, which calls serve for each accepted connection
 * in turn. stop closes the socket, and that ends the thread's accept loop. Both methods are
 * synchronized and do nothing when the server is already started or already stopped. Each answer
 * is HTTP/1.0 with Connection: close.
 */
package cn.telleto.android.digitize.webserver;

import android.content.Context;

import cn.telleto.android.digitize.html.AndroidLuaTool;
import cn.telleto.android.digitize.tools.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;

/**
 * Dev builds only: serves the dev html folder (the last rendered page, dev.html, and the themes
 * it links to) over HTTP at the address DigitizeApplication.getLocalUrl shows, so the page can be
 * looked at while the Lua templates are worked on. One request at a time, GET only.
 */
public class DebugWebServer {
    static final String TAG = DebugWebServer.class.getSimpleName();

    private final int port;
    private ServerSocket serverSocket = null;
    private File root = null;

    public DebugWebServer(int port) {
        this.port = port;
    }

    public synchronized void start(Context context) {
        // root is set here, before the thread that calls serve exists.
        if (serverSocket == null) {
            // the folder AndroidLuaTool.saveHtml writes dev.html into; themes/ lies beside it
            root = new File(AndroidLuaTool.getDevFolderPath()).getParentFile();
            try {
                serverSocket = new ServerSocket(port);
                new DebugServerThread(this, serverSocket).start();
                Logger.info(TAG, "serving " + root + " on port " + port);
            } catch (Exception e) {
                Logger.error(TAG, e);
                // On failure, such as a port already in use, the socket is left null so a later
                // start can try again.
                serverSocket = null;
            }
        }
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            // Clearing the field lets start open a new socket. The old thread ends once accept
            // throws on the closed socket.
            serverSocket = null;
        }
    }

    /**
     * Answers one request: "/" is dev.html, any other path a file under the dev folder.
     */
    void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            // Only the request line is read and the headers are ignored. A connection closed
            // before any line arrives gives null, which is answered 405 like any non-GET request.
            String[] parts = requestLine != null ? requestLine.split(" ") : new String[0];
            OutputStream out = socket.getOutputStream();
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                writeStatus(out, "405 Method Not Allowed");
            } else {
                String path = parts[1];
                // The query is dropped, so /a.css?x=1 serves a.css.
                int query = path.indexOf('?');
                if (query != -1) {
                    path = path.substring(0, query);
                }
                // Decoding happens before the ".." check below, so an encoded form of ".." is
                // matched as well.
                path = URLDecoder.decode(path, "UTF-8");
                if ("/".equals(path)) {
                    path = "/" + AndroidLuaTool.LUA_DEV_FILE;
                }
                File file = new File(root, path);
                // A path containing "..", or one that names a folder or a missing file, gets 404.
                if (path.contains("..") || !file.isFile()) {
                    writeStatus(out, "404 Not Found");
                } else {
                    writeFile(out, file);
                }
            }
            out.flush();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            try {
                // The socket is closed in every case, matching the Connection: close header.
                socket.close();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }

    private static void writeStatus(OutputStream out, String status) throws Exception {
        // Sends a status line with an empty body.
        out.write(("HTTP/1.0 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
    }

    private static void writeFile(OutputStream out, File file) throws Exception {
        // The content type is guessed from the file name's extension, and unknown names get
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length()
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // The file is copied in chunks of up to 8192 bytes. read returns -1 at end of file,
            // which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
