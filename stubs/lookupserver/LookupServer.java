package lookupserver;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's caller-lookup server, which cannot be had: a small HTTP server on
 * loopback that answers CalldoradoCommunicationService from a directory file. The file is a JSON
 * object keyed by phone number; each entry has "name", "business", "phones" and "address"
 * (street, city, postalCode, country). POST /search {"phone": ...} answers a Search as JSON: the
 * entry whose number matches (digits compared), or status 100 with no items. POST /handshake
 * answers {"guid": ...}: the client's own guid, or a new one for a client still without ("0").
 * POST /review, /contact-manual, /debug_config and /config are recorded (getRecorded gives them by
 * path) and answered {"status":0}. POST /ads answers the ad list file it is given as it stands
 * (AdZoneList's JSON: the zones with their profiles).
 */
public class LookupServer {

    private final JSONObject directory;
    private final String adZones;
    private final HttpServer server;
    private final Map<String, List<JSONObject>> recorded = new HashMap<>();

    private LookupServer(File directoryFile, File adZonesFile) throws IOException, JSONException {
        directory = new JSONObject(new String(Files.readAllBytes(directoryFile.toPath()), StandardCharsets.UTF_8));
        adZones = new String(Files.readAllBytes(adZonesFile.toPath()), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static LookupServer start(File directoryFile, File adZonesFile) throws IOException, JSONException {
        LookupServer lookupServer = new LookupServer(directoryFile, adZonesFile);
        lookupServer.server.start();
        return lookupServer;
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The requests recorded under the path, e.g. "/review", oldest first. */
    public synchronized List<JSONObject> getRecorded(String path) {
        return recorded.containsKey(path) ? new ArrayList<>(recorded.get(path)) : new ArrayList<JSONObject>();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String body;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            if (path.equals("/handshake")) {
                String guid = request.optString("guid", "0");
                body = new JSONObject().put("guid", "0".equals(guid) ? UUID.randomUUID().toString() : guid).toString();
            } else if (path.equals("/search")) {
                body = search(request.optString("phone", "")).toString();
            } else if (path.equals("/ads")) {
                body = adZones;
            } else if (Arrays.asList("/review", "/contact-manual", "/debug_config", "/config").contains(path)) {
                synchronized (this) {
                    if (!recorded.containsKey(path)) {
                        recorded.put(path, new ArrayList<JSONObject>());
                    }
                    recorded.get(path).add(request);
                }
                body = "{\"status\":0}";
            } else {
                code = 404;
                body = "{}";
            }
        } catch (JSONException e) {
            code = 400;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject search(String phone) throws JSONException {
        JSONObject search = new JSONObject().put("number", phone);
        JSONArray items = new JSONArray();
        for (Iterator<String> keys = directory.keys(); keys.hasNext(); ) {
            String number = keys.next();
            if (!digits(number).isEmpty() && digits(number).equals(digits(phone))) {
                items.put(item(directory.getJSONObject(number)));
            }
        }
        return search.put("status", items.length() > 0 ? 0 : 100).put("items", items);
    }

    private static JSONObject item(JSONObject entry) throws JSONException {
        JSONArray phones = new JSONArray();
        JSONArray numbers = entry.optJSONArray("phones");
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            phones.put(new JSONObject().put("number", numbers.getString(i)));
        }
        JSONArray addresses = new JSONArray();
        if (entry.optJSONObject("address") != null) {
            addresses.put(entry.getJSONObject("address"));
        }
        return new JSONObject()
                .put("name", entry.optString("name"))
                .put("isBusiness", entry.optBoolean("business"))
                .put("phones", phones)
                .put("addresses", addresses);
    }

    private static String digits(String number) {
        return number.replaceAll("[^0-9]", "");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
