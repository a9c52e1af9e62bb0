// Stand-in for the SDK's stats server, which cannot be had. Written from what
// StatsCommunicationService sends: an HTTP server on this machine's loopback address that takes
// POST /r/Report.ashx, whose text body is a header "package=..;adid=..;clid=..;country=..;
// version=..;apid=..;" followed by "event=..;time=..;adunitid=..;" per event. It keeps each
// upload and answers 200. The SDK is pointed at it through ClientConfig.setStatsUrl(url()).
package net.beltaza.standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatsServer implements AutoCloseable {

    /** One upload: the header's values and the events, each as its key/value pairs. */
    public static final class Upload {
        public final Map<String, String> header = new LinkedHashMap<>();
        public final List<Map<String, String>> events = new ArrayList<>();
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();

    public StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/r/Report.ashx", this::report);
        server.start();
    }

    /** The address to give ClientConfig.setStatsUrl. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/r/Report.ashx";
    }

    public List<Upload> getUploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void report(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        Upload upload = parse(new String(LoopbackHttp.readBody(exchange), StandardCharsets.UTF_8));
        if (upload == null) {
            answer(exchange, 400, "bad request");
            return;
        }
        synchronized (uploads) {
            uploads.add(upload);
        }
        answer(exchange, 200, "OK");
    }

    /** Null when a part is no key=value pair. */
    private static Upload parse(String body) {
        Upload upload = new Upload();
        Map<String, String> current = upload.header;
        for (String part : body.split(";")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq <= 0) {
                return null;
            }
            String key = part.substring(0, eq);
            if (key.equals("event")) {
                current = new LinkedHashMap<>();
                upload.events.add(current);
            }
            current.put(key, part.substring(eq + 1));
        }
        return upload;
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
