package iptvserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the CBT agent: the token server (password, client_credentials and refresh_token
 * grants) and the token-protected data and image proxies, which pass the SDK's requests on to the
 * server they name (a 127.0.0.1 stand-in) and wrap its reply. Tokens, accounts and the service
 * paths are kept in memory. Runs on 127.0.0.1, port 0 = free.
 */
public class AgentServer {

    private final HttpServer server;
    private final String clientId;
    private final String clientSecret;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** access token -> user ("" for an application token) */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** service name -> path on the server, %s being the user frame */
    private final Map<String, String> services = new ConcurrentHashMap<>();
    /** The grant types asked for, in order. */
    public final List<String> grants = Collections.synchronizedList(new ArrayList<>());

    public AgentServer(int port, String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void addUser(String user, String password) {
        passwords.put(user, password);
    }

    /** Forgets every access token issued so far; refresh tokens stay good. */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    public void addService(String name, String pathFormat) {
        services.put(name, pathFormat);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> in = body.trim().startsWith("{") ? json(body) : form(ex.getRequestURI().getRawQuery() + "&" + body);
        Map<String, Object> r = new LinkedHashMap<>();
        String path = ex.getRequestURI().getPath();
        if ("/agent/token".equals(path)) {
            token(in, r);
        } else if (!accessTokens.containsKey(String.valueOf(in.get("access_token")))) {
            r.put("error", "invalid_token");
            r.put("error_description", "access token unknown");
        } else if ("/agent/data".equals(path)) {
            String format = services.get(String.valueOf(in.get("service_name")));
            if (format == null) {
                r.put("error", "invalid_service");
            } else {
                String input = String.valueOf(in.get("input_data"));
                String sessionId = null;
                Matcher m = Pattern.compile(";jsessionid=([^?]*)").matcher(input);
                if (m.find()) {
                    sessionId = m.group(1);
                }
                String[] reply = fetch("http://" + in.get("server_ip_port")
                        + String.format(format, in.get("userframe")) + input);
                r.put("error", reply == null ? "server_error" : "none");
                r.put("jsessionid", reply != null && reply[1] != null ? reply[1] : String.valueOf(sessionId));
                r.put("payload", reply == null ? "" : reply[0]);
            }
        } else if ("/agent/image".equals(path)) {
            byte[] image = fetchBytes("http://" + in.get("server") + "/" + in.get("path"));
            r.put("error", image == null ? "server_error" : "none");
            r.put("image_data", image == null ? "" : Base64.getEncoder().encodeToString(image));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        PortalServer.send(ex, PortalServer.toJson(r));
    }

    private void token(Map<String, String> in, Map<String, Object> r) {
        String grant = String.valueOf(in.get("grant_type"));
        grants.add(grant);
        String user = null;
        if (!clientId.equals(in.get("client_id")) || !clientSecret.equals(in.get("client_secret"))) {
            r.put("error", "invalid_client");
        } else if ("password".equals(grant)) {
            String name = in.get("username");
            if (name != null && in.get("password") != null
                    && in.get("password").equals(passwords.get(name))) {
                user = name;
            } else {
                r.put("error", "invalid_grant");
            }
        } else if ("client_credentials".equals(grant)) {
            user = "";
        } else if ("refresh_token".equals(grant)) {
            user = refreshTokens.remove(String.valueOf(in.get("refresh_token")));
            if (user == null) {
                r.put("error", "invalid_grant");
            }
        } else {
            r.put("error", "unsupported_grant_type");
        }
        if (user == null) {
            r.put("error_description", "token refused");
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        r.put("error", "none");
        r.put("error_description", "");
        r.put("access_token", access);
        r.put("refresh_token", refresh);
        r.put("expires_in", "3600");
    }

    /** body and the JSESSIONID the server set, or null */
    private static String[] fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                String cookie = c.getHeaderField("Set-Cookie");
                String sid = cookie != null && cookie.startsWith("JSESSIONID=") ? cookie.substring(11).split(";")[0] : null;
                return new String[] {new String(in.readAllBytes(), StandardCharsets.UTF_8), sid};
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] fetchBytes(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** the string members of a flat JSON object */
    private static Map<String, String> json(String text) {
        Map<String, String> map = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(text);
        while (m.find()) {
            map.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
        }
        return map;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
