// Stand-in for the measurement framework's registration and token-check servers, which cannot be
// had: serves on 127.0.0.1. /register takes {apiKey, packageName, ...} and answers a new
// deployment key and registration id for a known API key (401 otherwise); /tokenCheck answers
// {valid, validFor} for deployment keys it issued. Written from RegistrationClient's calls.
package net.beltaza.standins;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationServer extends LoopbackHttp {

    private final List<String> apiKeys;
    private final long validForMs;
    /** deployment key -> registration id */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final List<String> registeredPackages = new ArrayList<>();

    public RegistrationServer(long validForMs, String... apiKeys) throws IOException {
        this.apiKeys = Arrays.asList(apiKeys);
        this.validForMs = validForMs;
        server.createContext("/register", this::register);
        server.createContext("/tokenCheck", this::tokenCheck);
        start();
    }

    private void register(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(readBody(exchange), "UTF-8"));
            if (!"POST".equals(exchange.getRequestMethod()) || !apiKeys.contains(request.optString("apiKey"))) {
                answer(exchange, 401, "application/json", "{}".getBytes("UTF-8"));
                return;
            }
            String deploymentKey = UUID.randomUUID().toString();
            String registrationId = UUID.randomUUID().toString();
            issued.put(deploymentKey, registrationId);
            synchronized (registeredPackages) {
                registeredPackages.add(request.optString("packageName"));
            }
            JSONObject answer = new JSONObject().put("deploymentKey", deploymentKey).put("registrationId", registrationId);
            answer(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            answer(exchange, 400, "application/json", "{}".getBytes("UTF-8"));
        }
    }

    private void tokenCheck(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(readBody(exchange), "UTF-8"));
            String registrationId = issued.get(request.optString("deploymentKey"));
            String given = request.optString("registrationId");
            boolean valid = registrationId != null && (given.isEmpty() || given.equals(registrationId));
            JSONObject answer = new JSONObject().put("valid", valid).put("validFor", valid ? validForMs : 0);
            answer(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            answer(exchange, 400, "application/json", "{}".getBytes("UTF-8"));
        }
    }

    public String registrationUrl() {
        return baseUrl() + "/register";
    }

    public String tokenCheckUrl() {
        return baseUrl() + "/tokenCheck";
    }

    /** Packages that registered, in order. */
    public List<String> registeredPackages() {
        synchronized (registeredPackages) {
            return new ArrayList<>(registeredPackages);
        }
    }
}
