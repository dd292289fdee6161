package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, feeds.example and subscribe.example, which can't be had here.
 * It listens on 127.0.0.1:80 and, for the subscriptions, on 127.0.0.1:443 with TLS; the JVM option
 * -Djdk.net.hosts.file=stubs/hosts points both names at this machine, so the app's URLs stay as they
 * are. The TLS key is the one that the build makes for subscribe.example (javax.net.ssl.keyStore),
 * and the app trusts it (javax.net.ssl.trustStore).
 * <ul>
 * <li>GET /SUD/admin/xml.php: the category feed, the file stubs/feed.xml</li>
 * <li>GET /SUD/admin/version.php: the data version, {@link #version} (setting stub.version, default
 * 2.26)</li>
 * <li>POST (https) /SUD/mcapi_listSubscribe.php and /SUD/MailChimpTest/mcapi_listSubscribe.php:
 * records the posted form in {@link #subscriptions} and answers 200</li>
 * </ul>
 * While {@link #slow} is set, each request waits for it to open, as over a slow network; one still
 * waiting after 5 s is answered 504.
 */
public final class FeedServer {

    public static volatile String version = System.getProperty("stub.version", "2.26");
    public static final List<Map<String, String>> subscriptions = new CopyOnWriteArrayList<>();
    public static volatile CountDownLatch slow;
    private static HttpServer server;
    private static HttpsServer secureServer;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        server.createContext("/SUD/admin/xml.php",
                held(exchange -> answer(exchange, 200, Files.readAllBytes(Paths.get("stubs/feed.xml")))));
        server.createContext("/SUD/admin/version.php",
                held(exchange -> answer(exchange, 200, version.getBytes(StandardCharsets.UTF_8))));
        HttpHandler subscribe = held(exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, new byte[0]);
                return;
            }
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            subscriptions.add(form);
            System.out.println("stand-in server: subscribed " + form.get("EMAIL"));
            answer(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
        });
        secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        try {
            secureServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        secureServer.createContext("/SUD/mcapi_listSubscribe.php", subscribe);
        secureServer.createContext("/SUD/MailChimpTest/mcapi_listSubscribe.php", subscribe);
        server.start();
        secureServer.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            secureServer.stop(0);
            server = null;
        }
    }

    private static HttpHandler held(HttpHandler handler) {
        return exchange -> {
            CountDownLatch hold = slow;
            try {
                if (hold != null && !hold.await(5, TimeUnit.SECONDS)) {
                    answer(exchange, 504, new byte[0]);
                    return;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            handler.handle(exchange);
        };
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
