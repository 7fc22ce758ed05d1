/*
 * The app's server stand-in (not the real backend, which can't be had): a small HTTP server on
 * 127.0.0.1 with in-memory state, serving only the endpoints that the app's API interfaces name.
 * start() listens on a free port and sets the system property SERVER_URL, which the app reads
 * where it builds its base URLs (the real hosts stay the default).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class StandInServer {

    /** The system property that points the app's hosts at this server. */
    public static final String SERVER_URL = "velreria.server.url";

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One request as received: method, path, path parameters, query, headers and body. */
    public static class Call {
        public String method;
        public String path;
        public final Map<String, String> pathParams = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";
        /** The body as received, for a binary one (a multipart upload). */
        public byte[] bytes = new byte[0];

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static class Reply {
        public final int status;
        public final String body;
        public final String contentType;

        public Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(String body) {
            return new Reply(200, body, "application/json; charset=utf-8");
        }

        public static Reply error(int status, String body) {
            return new Reply(status, body, "application/json; charset=utf-8");
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** Every call received, oldest first, for whoever wants to look at what the app sent. */
    public final List<Call> received = new CopyOnWriteArrayList<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    /** Starts the server once per process (or returns the running one) and points the app at it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Endpoints.registerAll(running);
            running.http.start();
        }
        System.setProperty(SERVER_URL, running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                call.query.put(decode(key), decode(value));
            }
        }
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        // A body sent with Content-Encoding: gzip is inflated, as an HTTP server does.
        boolean gzip = "gzip".equalsIgnoreCase(call.header("Content-Encoding"));
        try (InputStream in = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            call.bytes = in.readAllBytes();
            call.body = new String(call.bytes, StandardCharsets.UTF_8);
        }
        received.add(call);

        Reply reply = Reply.error(404, "{\"code\":404,\"message\":\"no such endpoint\"}");
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(call.path);
            if (route.method.equals(call.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    call.pathParams.put(route.names.get(i), decode(m.group(i + 1)));
                }
                try {
                    reply = route.handler.handle(call);
                } catch (Exception e) {
                    reply = Reply.error(500, "{\"code\":500,\"message\":\"" + e + "\"}");
                }
                break;
            }
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
