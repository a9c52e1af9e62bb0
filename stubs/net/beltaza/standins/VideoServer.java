// Stand-in for the host of the video test's MP4, which cannot be had: on 127.0.0.1, GET and HEAD
// of /video.mp4 serve the MP4 bytes it is given, with Content-Length and byte ranges (206), as
// MediaPlayer and MediaExtractor ask for them. The URL goes into a video record of a type other
// than 1 and 2, whose label is the media URL itself.
package net.beltaza.standins;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

public class VideoServer extends LoopbackHttp {

    private final byte[] mp4;

    public VideoServer(byte[] mp4) throws IOException {
        this.mp4 = mp4;
        server.createContext("/video.mp4", this::video);
        start();
    }

    private void video(HttpExchange exchange) throws IOException {
        int start = 0;
        int end = mp4.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] bounds = range.substring(6).split("-", -1);
            start = bounds[0].isEmpty() ? 0 : Integer.parseInt(bounds[0]);
            end = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(Integer.parseInt(bounds[1]), end) : end;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + mp4.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(partial ? 206 : 200, -1);
        } else {
            exchange.sendResponseHeaders(partial ? 206 : 200, length);
            OutputStream out = exchange.getResponseBody();
            out.write(mp4, start, length);
        }
        exchange.close();
    }

    public String videoUrl() {
        return baseUrl() + "/video.mp4";
    }
}
