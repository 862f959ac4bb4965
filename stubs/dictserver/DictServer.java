// Replacement for the app maker's servers, which can't be had here: a plain JDK HTTP server on a free loopback port
// that works as an HTTP proxy for the app's hosts. The app reaches it through the JVM's http.proxyHost/http.proxyPort,
// which startAsProxy() sets; it answers each request by its path, from the data files in its folder (data/).
package dictserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DictServer implements HttpHandler {

    /** What answers one path. */
    interface Route {
        void answer(Call call) throws Exception;
    }

    /** The form of the client ids this server issues: found again wherever the app glues them in. */
    private static final Pattern CID = Pattern.compile("C\\d{12}");

    private static DictServer running;

    final File dataDir;
    final String baseUrl;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Route> hosts = new HashMap<String, Route>();
    private final Set<String> cids = ConcurrentHashMap.newKeySet();
    private final AtomicLong nextCid = new AtomicLong(System.currentTimeMillis() % 1000000000L * 1000);
    /** The auth tokens of the users signed in on this server. */
    final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /** What the app uploaded (crash reports, statistics), in arrival order. */
    final List<String> uploads = new ArrayList<String>();
    final Lookups lookups;
    final Messages messages;
    public final Lessons lessons;

    private DictServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        lookups = new Lookups(this);
        messages = new Messages(this);
        lessons = new Lessons(this);
        routes.put("/getcid.php", new Route() {
            public void answer(Call call) throws IOException {
                String cid = "C" + nextCid.incrementAndGet() % 1000000000000L;
                while (cid.length() < 13) {
                    cid = "C0" + cid.substring(1);
                }
                cids.add(cid);
                call.reply("<r><cid>" + cid + "</cid></r>");
            }
        });
        routes.put("/update.php", lookups.update());
        routes.put("/dict/search.php", lookups.search());
        hosts.put("audio.dict.cn", lookups.sound());
        routes.put("/recommend.php", lookups.recommend());
        routes.put("/user/cidian_tese.php", lookups.feature());
        routes.put("/notice.php", lookups.notice());
        routes.put("/user/message.php", messages.messages());
        routes.put("/feedback.php", messages.upload("<r><status>OK</status></r>"));
        routes.put("/lexicon/tongji.php", messages.upload("{\"status\":\"OK\"}"));
        routes.put("/stats/report.php", messages.upload("{\"status\":\"OK\"}"));
        Passport passport = new Passport(this);
        routes.put("/mobile/login.json", passport.login());
        routes.put("/mobile/register.json", passport.register());
        routes.put("/mobile/get_reg_sms.json", passport.sms(false, false));
        routes.put("/mobile/get_reset_pwd_sms.json", passport.sms(true, false));
        routes.put("/mobile/bindcode.json", passport.sms(false, true));
        routes.put("/mobile/email_getpwd.json", passport.mailReset());
        routes.put("/mobile/resetpass.json", passport.resetPassword());
        routes.put("/mobile/modify_pass.json", passport.changePassword(false));
        routes.put("/mobile/modify_pass_by_mobile.json", passport.changePassword(true));
        routes.put("/mobile/bind_mobile.json", passport.bindMobile(true));
        routes.put("/mobile/unbind_mobile.json", passport.bindMobile(false));
        Purchase purchase = new Purchase(this);
        routes.put("/user/cidian_buy_role.php", purchase.buyRole());
        routes.put("/user/active_code.php", purchase.activeCode());
        routes.put("/user/cidian_info_new.php", purchase.tradeInfo());
        routes.put("/user/order.php", purchase.order());
        routes.put("/scb/sync.php", new WordBookSync(this, passport).sync());
        routes.put("/dclient/pkgdl.php", lessons.packageUrl());
        routes.put("/dclient/lesson.php", lessons.packageFile());
        routes.put("/files", new Route() {
            public void answer(Call call) throws IOException {
                call.replyFile(new File(DictServer.this.dataDir, call.path.substring(1)));
            }
        });
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "dictserver");
                thread.setDaemon(true);
                return thread;
            }
        }));
        http.start();
    }

    /**
     * Starts the server on its data folder (stubs/dictserver/data, or the folder the system property dictserver.data
     * names) and points the JVM's HTTP proxy at it, once per JVM.
     */
    public static synchronized DictServer startAsProxy() throws Exception {
        if (running == null) {
            running = new DictServer(new File(System.getProperty("dictserver.data", "stubs/dictserver/data")));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("dictserver: proxy at " + startAsProxy().baseUrl);
        Thread.currentThread().join();
    }

    /** The client id that this server issued, wherever it stands in the text, or null. */
    String findCid(String text) {
        Matcher m = CID.matcher(text);
        while (m.find()) {
            if (cids.contains(m.group())) {
                return m.group();
            }
        }
        return null;
    }

    String readData(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("{base}", baseUrl) : null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            Route route = hosts.get(call.host);
            if (route == null) {
                route = routes.get(call.path.startsWith("/files/") ? "/files" : call.path.replace("//", "/"));
            }
            if (route == null) {
                call.replyStatus(404);
            } else {
                route.answer(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** One request: its host, path, the query and form body as one text, and the ways to answer it. */
    static final class Call {
        final HttpExchange exchange;
        final String host;
        final String path;
        final String params;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String uri = exchange.getRequestURI().toString();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            String host = exchange.getRequestURI().getHost();
            this.host = host != null ? host : hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            String rest = uri.replaceFirst("^[a-z]+://[^/]*", "");
            int query = rest.indexOf('?');
            path = query < 0 ? rest : rest.substring(0, query);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            params = (query < 0 ? "" : rest.substring(query + 1)) + "&" + body.toString("UTF-8");
        }

        /** The decoded value of name=..., up to the next '&', or null. */
        String param(String name) {
            Matcher m = Pattern.compile("(?:^|[&?])" + Pattern.quote(name) + "=([^&]*)").matcher(params);
            return m.find() ? decode(m.group(1)) : null;
        }

        static String decode(String value) {
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                return value;
            }
        }

        void reply(String text) throws IOException {
            reply(200, text.getBytes("UTF-8"), "text/plain; charset=utf-8");
        }

        void replyStatus(int code) throws IOException {
            exchange.sendResponseHeaders(code, -1);
        }

        void replyFile(File file) throws IOException {
            if (!file.isFile()) {
                replyStatus(404);
            } else {
                reply(200, Files.readAllBytes(file.toPath()), "application/octet-stream");
            }
        }

        void reply(int code, byte[] bytes, String type) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
