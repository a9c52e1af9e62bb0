// Stand-in for the measurement framework's export (upload) server, which cannot be had: on
// 127.0.0.1, POST /export takes the database zip DbUploader sends, keeps it and answers 200.
// Written from DbUploader's call.
package net.beltaza.standins;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExportServer extends LoopbackHttp {

    private final List<byte[]> uploads = new ArrayList<>();
    private final List<String> fileNames = new ArrayList<>();

    public ExportServer() throws IOException {
        server.createContext("/export", this::export);
        start();
    }

    private void export(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "text/plain", null);
            return;
        }
        byte[] body = readBody(exchange);
        synchronized (uploads) {
            uploads.add(body);
            fileNames.add(exchange.getRequestHeaders().getFirst("X-File-Name"));
        }
        answer(exchange, 200, "text/plain", "OK".getBytes("UTF-8"));
    }

    public String exportUrl() {
        return baseUrl() + "/export";
    }

    /** The received uploads, oldest first. */
    public List<byte[]> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    public List<String> fileNames() {
        synchronized (uploads) {
            return new ArrayList<>(fileNames);
        }
    }
}
