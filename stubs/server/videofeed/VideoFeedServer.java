/*
 * Serves an Atom entry for each video id that addStream has filled in memory, and answers 404 for
 * any other id.
 */
package videofeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the video feed that YoutubePlayUrlUtil reads a video's play URLs from (the SDK
 * setting VideoFeed names it; the feed the code named is retired): GET /feeds/api/videos/{id}
 * answers the video's Atom entry, each of its streams a media:content with its url and yt:format,
 * from the videos added to it; an unknown video is 404. Runs on 127.0.0.1, port 0 = free.
 */
public class VideoFeedServer {

    private final HttpServer server;
    /** video id -> its streams, format -> url */
    private final Map<String, Map<Integer, String>> videos = new ConcurrentHashMap<>();

    public VideoFeedServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feeds/api/videos/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a stream of a video, e.g. format 1 (RTSP, 3GPP) or 5 (Flash). */
    public void addStream(String id, int format, String url) {
        videos.computeIfAbsent(id, k -> Collections.synchronizedMap(new TreeMap<>())).put(format, url);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        Map<Integer, String> streams = videos.get(id);
        if (streams == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // Entries hold only the id and each stream's url and yt:format, while the public feed's
        // entries also carried title, author and per-stream type.
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>"
                + "<entry xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
                + " xmlns:yt='http://gdata.youtube.com/schemas/2007'><id>" + escape(id) + "</id><media:group>");
        synchronized (streams) {
            for (Map.Entry<Integer, String> s : streams.entrySet()) {
                xml.append("<media:content url='").append(escape(s.getValue())).append("' yt:format='")
                        .append(s.getKey()).append("'/>");
            }
        }
        xml.append("</media:group></entry>");
        byte[] bytes = xml.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/atom+xml; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
    }
}
