/*
 * Accepts a multipart POST on any path, splits it into name-to-text parts and keeps each upload in
 * memory for getUploads; file parts are decoded as UTF-8 text, so binary content is not kept byte
 * for byte.
 */
package stubs.crashupload;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the crash-log upload server that UploadCrashService posts to (its address is left
 * out of the first commit; the SDK setting CrashServerUrl names it). It takes multipart/form-data
 * POSTs on any path of 127.0.0.1 (a free port unless one is given) and keeps each upload as its
 * parts, name to text (a file part gives the file's content).
 */
public class CrashUploadServer
{
    private static final Pattern PART = Pattern.compile(
            "Content-Disposition:\\s*form-data;\\s*name=\"([^\"]*)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n",
            Pattern.CASE_INSENSITIVE);

    private final HttpServer server;

    private final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();

    public CrashUploadServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 405;
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod()) && null != contentType
                    && contentType.contains("boundary="))
            {
                String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> parts = parse(body, boundary);
                status = parts.isEmpty() ? 400 : 200;
                if (200 == status)
                {
                    synchronized (uploads)
                    {
                        uploads.add(parts);
                    }
                }
            }
            byte[] reply = (200 == status ? "OK" : "Bad request").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(reply);
            }
        });
        server.start();
    }

    private static Map<String, String> parse(String body, String boundary)
    {
        Map<String, String> parts = new LinkedHashMap<String, String>();
        for (String section : body.split("--" + Pattern.quote(boundary)))
        {
            Matcher m = PART.matcher(section);
            if (m.find())
            {
                String value = section.substring(m.end());
                parts.put(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return parts;
    }

    /** The URL to upload to, e.g. for the setting CrashServerUrl. */
    public String getUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/crash/upload";
    }

    /** The uploads taken so far, oldest first. */
    public List<Map<String, String>> getUploads()
    {
        synchronized (uploads)
        {
            return new ArrayList<Map<String, String>>(uploads);
        }
    }

    public void stop()
    {
        server.stop(0);
    }
}
