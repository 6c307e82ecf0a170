/*
 * Part of the backend's stand-in (stubs/server): the HTTPS server (port 443, and plain HTTP on port 80)
 * that answers for every host name the app calls (api.shop.example, api.mall.example, ... see the pom's
 * standin.hosts) and for the outside services it reaches (WeChat's token URL, the mini-program share
 * link, UpYun's form upload, the map's POI search).
 *
 * One context "/" dispatches each request by its path (without the leading "/"), whatever the Host
 * header says: a handler registered for a host takes everything on that host; else the handler of the
 * exact path; else the longest registered path prefix; else HTTP 404 and a console line.
 * Handlers run one at a time on one thread, so a handler may read and change the Store without locks.
 *
 * Tests call StandInServer.start() (idempotent: one server per JVM, started on first use, stays up).
 * Run alone (as root, for ports 443 and 80), from the project root:
 *   mvn -q -B test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.classpathScope=test \
 *       -Dexec.mainClass=com.renrevel.standin.StandInServer -Dstandin.keystore=target/standin/server.p12
 * (-Dstandin.log=true prints one line per request; on by default when run alone.)
 */
package com.renrevel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /**
     * The areas of the backend. Each area class registers its paths in a static register(StandInServer);
     * add yours here with one line.
     */
    private static final List<Consumer<StandInServer>> AREAS = Arrays.<Consumer<StandInServer>>asList(
            AccountPaths::register,
            AccountProfilePaths::register,
            SystemPaths::register,
            CommunityPaths::register,
            OrderPaths::register,
            ProductPaths::register,
            CartPaths::register,
            MinePaths::register,
            CouponPaths::register,
            ActivityPaths::register,
            HomePaths::register,
            ShoppePaths::register,
            LivePaths::register,
            AddressPaths::register,
            OutsidePaths::register
    );

    private static StandInServer running;

    private final Map<String, Handler> paths = new HashMap<>();
    /** Longest prefix first. */
    private final TreeMap<String, Handler> prefixes = new TreeMap<>((a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
    private final Map<String, Handler> hosts = new HashMap<>();
    private final HttpsServer server;

    /**
     * Starts the server once per JVM (later calls return the running one). Under Robolectric the server
     * and its Store belong to the sandbox class loader that started it; test classes share that sandbox
     * as long as they use the same Robolectric configuration (sdk, looper/graphics mode, shadows).
     */
    public static synchronized StandInServer start() {
        if (running == null) {
            String loader = String.valueOf(System.identityHashCode(StandInServer.class.getClassLoader()));
            String owner = System.getProperty("standin.started.by");
            if (owner != null && !owner.equals(loader)) {
                throw new IllegalStateException("stand-in: the server already runs in this JVM under another class loader"
                        + " (a Robolectric sandbox of another configuration); its state is not visible here");
            }
            try {
                running = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start: " + e, e);
            }
            System.setProperty("standin.started.by", loader);
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("standin.log") == null) {
            System.setProperty("standin.log", "true");
        }
        start();
        System.out.println("stand-in: serving the app's host names on ports 443 and 80; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    private StandInServer() throws Exception {
        String keystore = System.getProperty("standin.keystore");
        if (keystore == null) {
            throw new IllegalStateException("set -Dstandin.keystore=<path of target/standin/server.p12>");
        }
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        // Under Robolectric, Conscrypt is security provider #1 and SunJSSE can no longer initialise
        // (its NamedGroup table asks Conscrypt for binary-field EC parameters and fails), so serve TLS
        // with Conscrypt then. Otherwise SunJSSE, with its static tables built at once (createSSLEngine),
        // while Conscrypt is not yet first (Robolectric inserts it per test, after @BeforeClass).
        String tls = Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE";
        SSLContext ssl = SSLContext.getInstance("TLS", tls);
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine();

        for (Consumer<StandInServer> area : AREAS) {
            area.accept(this);
        }
        Store.get();

        // -Dstandin.address=127.0.0.x (with a hosts file naming that address) lets runs on one machine not clash
        String address = System.getProperty("standin.address", "127.0.0.1");
        server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::exchange);
        ExecutorService one = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(one);
        server.start();
        // the same handlers over plain HTTP on port 80 (the app's own http:// image URLs, the map's POI search)
        HttpServer plain = HttpServer.create(new InetSocketAddress(address, 80), 0);
        plain.createContext("/", this::exchange);
        plain.setExecutor(one);
        plain.start();
        System.out.println("stand-in: started on " + address + ":443 (TLS by " + tls + ") and :80");
    }

    /** Serves this exact path (no leading "/", e.g. "user/findAppUser") under every host name. */
    public void path(String path, Handler handler) {
        if (paths.put(path, handler) != null) {
            throw new IllegalStateException("stand-in: path registered twice: " + path);
        }
    }

    /** Like path(), for paths that need a login: without a valid token the answer is needLogin() (code 14). */
    public void userPath(String path, Handler handler) {
        path(path, call -> {
            if (call.user() == null) {
                call.needLogin();
            } else {
                handler.handle(call);
            }
        });
    }

    /** Serves every path that starts with this prefix (the longest registered prefix wins). */
    public void prefix(String prefix, Handler handler) {
        if (prefixes.put(prefix, handler) != null) {
            throw new IllegalStateException("stand-in: prefix registered twice: " + prefix);
        }
    }

    /** Serves every path on this host name (for outside services that are not the app's backend). */
    public void host(String host, Handler handler) {
        if (hosts.put(host, handler) != null) {
            throw new IllegalStateException("stand-in: host registered twice: " + host);
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Call call = null;
        try {
            call = Call.read(exchange);
            Handler handler = find(call.host(), call.path());
            if (handler == null) {
                System.out.println("stand-in: no handler for " + call.method() + " " + call.host() + "/" + call.path());
                call.send(404, "text/plain; charset=utf-8", ("no handler for /" + call.path()).getBytes("UTF-8"));
            } else {
                handler.handle(call);
                if (!call.answered()) {
                    call.fail("stand-in: no answer from the handler of " + call.path());
                }
            }
        } catch (Throwable e) {
            System.out.println("stand-in: error in " + (call == null ? exchange.getRequestURI() : call.path()) + ": " + e);
            e.printStackTrace(System.out);
            if (call == null) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            call.fail("服务器错误");
        }
        if ("true".equals(System.getProperty("standin.log"))) {
            System.out.println("stand-in: " + call.method() + " " + call.host() + "/" + call.path() + " " + call.fields()
                    + " -> " + call.answerText());
        }
        exchange.getResponseHeaders().set("Content-Type", call.answerType());
        byte[] body = call.answerBytes();
        exchange.sendResponseHeaders(call.answerStatus(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Handler find(String host, String path) {
        Handler handler = hosts.get(host);
        if (handler == null) {
            handler = paths.get(path);
        }
        if (handler == null) {
            // The code writes some URLs with a trailing space ("order/confirmreceipt ").
            handler = paths.get(path.trim());
        }
        if (handler == null) {
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return handler;
    }
}
