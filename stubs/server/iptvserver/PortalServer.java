/*
 * Each request goes through handle, which takes the session id from a ";jsessionid=" path suffix
 * or, if both are present, from the JSESSIONID cookie. It merges the query string and the form
 * body into one parameter map, switches on the path, and writes an ordered map out as JSON through
 * toJson. The login steps depend on one another through the token maps. An Authenticator at 63 or
 * 14 must carry an EncryToken that 61 issued to the same user. Portal auth at 75 needs a UserToken
 * from 63, E2 or a refresh, and opens the session that heartbeat, portal.properties and
 * channellist then look up.
 */
package iptvserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Stand-in for the IPTV portal/EPG server (with its BMS, linkage and True login front ends) that
 * the SDK logs in to: login steps 60/61/63/80/75, BMS 61/63, linkage 61/63/14, True E1/E2/logout,
 * heartbeat 50, portal.properties 99, user token refresh and a channel list query. It keeps its
 * accounts, tokens and sessions in memory and answers each request from them. Paths are those of
 * the SDK's request configuration (RequestConfigDefaultClass). Runs on 127.0.0.1, port 0 = free.
 */
public class PortalServer {

    private final HttpServer server;
    private final String desKey;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** EncryToken (61) -> user */
    private final Map<String, String> encryTokens = new ConcurrentHashMap<>();
    /** UserToken (63, E2, token refresh) -> user */
    private final Map<String, String> userTokens = new ConcurrentHashMap<>();
    /** E1 access token -> user */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** user -> the code "sent by SMS" at linkage 61 */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** JSESSIONID (75) -> user */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** STBID (75) -> its JSESSIONID */
    private final Map<String, String> stbSessions = new ConcurrentHashMap<>();
    private final Map<String, String> channels = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param desKey the 3DES key the terminals share with the portal (60 and E1 passwords)
     */
    public PortalServer(int port, String desKey) throws IOException {
        this.desKey = desKey;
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

    public void addChannel(String code, String name) {
        channels.put(code, name);
    }

    /** The code the user got by SMS at the last linkage 61. */
    public String smsCode(String user) {
        return smsCodes.get(user);
    }

    /** A user token as 63 gives it, e.g. to refresh. */
    public String issueUserToken(String user) {
        return newToken(userTokens, user);
    }

    /** The user a token belongs to, or null. */
    public String tokenUser(String token) {
        return userTokens.get(token);
    }

    /** Ends every EPG session, as a session timeout does. */
    public void expireSessions() {
        // Sessions here never lapse by time. Only this call, an encrytoken Logout or /true/logout
        // ends them, whereas the portal ends idle sessions itself by timeout.
        sessions.clear();
        stbSessions.clear();
    }

    /** The users with an open EPG session. */
    public List<String> sessionUsers() {
        return new ArrayList<>(sessions.values());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String sessionId = null;
        int semi = path.indexOf(";jsessionid=");
        if (semi >= 0) {
            sessionId = path.substring(semi + ";jsessionid=".length());
            path = path.substring(0, semi);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null && cookie.contains("JSESSIONID=")) {
            sessionId = cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0];
        }
        Map<String, String> p = params(ex);
        requests.add(path);
        String user = p.get("UserID");
        Map<String, Object> r = new LinkedHashMap<>();
        String body = null;
        String[] seg = path.split("/");
        switch (path) {
        case "/epg/logincheck": { // 60
            String pwd = decrypt(desKey, p.get("Password"));
            boolean ok = pwd != null && pwd.equals(passwords.get(user));
            r.put("ReturnCode", ok ? "0" : "1");
            r.put("ErrorMsg", ok ? "" : "user or password invalid");
            if (ok) {
                r.put("RealUserID", user);
                r.put("RealPassword", encrypt(desKey, pwd));
                r.put("SerIpAddress", "");
                r.put("AuthStr", "0");
            }
            break;
        }
        case "/epg/encrytoken": // 61
        case "/bms/encrytoken": // BMS 61
            encryToken(r, user, p.get("Action"), "ReturnCode", "ErrorMsg");
            break;
        case "/linkage/encrytoken":
            encryToken(r, user, p.get("Action"), "Result", "Description");
            if (r.containsKey("EncryToken")) {
                // No SMS leaves this server. The six-digit code (100000 to 999999) is only kept in
                // smsCodes for smsCode to hand over, whereas the real linkage 61 delivers it to
                // the user by SMS.
                smsCodes.put(user, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            }
            break;
        case "/epg/usertoken": // 63
        case "/bms/usertoken":
        case "/linkage/usertoken": {
            boolean linkage = path.startsWith("/linkage");
            boolean ok = checkAuthenticator(user, p.get("Authenticator"), passwords.get(String.valueOf(user)));
            r.put(linkage ? "Result" : "ReturnCode", ok ? "0" : "1");
            r.put(linkage ? "Description" : "ErrorMsg", ok ? "" : "Authenticator invalid");
            if (ok) {
                r.put("UserToken", newToken(userTokens, user));
                r.put("EPGDomain", linkage ? "127.0.0.1:" + getPort() : "http://127.0.0.1:" + getPort() + "/epg");
                r.put("SerIpAddress", "");
            }
            break;
        }
        case "/linkage/smsusertoken": { // 14: Authenticator keyed with the code sent by SMS at 61
            boolean ok = checkAuthenticator(user, p.get("Authenticator"), smsCodes.get(String.valueOf(user)));
            r.put("Result", ok ? "0" : "1");
            r.put("Description", ok ? "" : "Authenticator invalid");
            if (ok) {
                r.put("UserToken", newToken(userTokens, user));
                r.put("EPGDomain", "127.0.0.1:" + getPort());
            }
            break;
        }
        case "/epg/loadbalance": { // 80
            boolean ok = passwords.containsKey(String.valueOf(user));
            r.put("returncode", ok ? "0" : "1");
            r.put("errormsg", ok ? "" : "unknown user");
            r.put("seripaddress", "127.0.0.1");
            r.put("iemg", "0");
            break;
        }
        case "/epg/portalauth": { // 75 (and True's)
            String token = p.get("UserToken");
            boolean ok = token != null && user != null && user.equals(userTokens.get(token));
            r.put("ReturnCode", ok ? "0" : "1");
            r.put("ErrorMsg", ok ? "" : "UserToken invalid");
            if (ok) {
                String sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, user);
                stbSessions.put(String.valueOf(p.get("STBID")), sid);
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/epg");
                r.put("StypeUrl", "frame" + Math.abs(user.hashCode() % 10));
            }
            break;
        }
        case "/epg/heartbeat": { // 50
            boolean ok = sessionId != null && sessions.containsKey(sessionId);
            r.put("returncode", ok ? "0" : "-1");
            r.put("errormsg", ok ? "" : "session invalid");
            break;
        }
        case "/epg/usertokenupdate": { // user token refresh
            String old = p.get("OldUserToken");
            String tokenUser = old == null ? null : userTokens.get(old);
            boolean ok = tokenUser != null && tokenUser.equals(user);
            r.put("Result", ok ? "0" : "1");
            if (ok) {
                userTokens.remove(old);
                r.put("UserID", user);
                r.put("SPID", String.valueOf(p.get("SPID")));
                r.put("NewUserToken", newToken(userTokens, user));
                r.put("TokenExpiredTime", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
            }
            break;
        }
        case "/true/e1": {
            String trueid = p.get("trueid");
            String pwd = decrypt(desKey, p.get("password"));
            boolean ok = pwd != null && pwd.equals(passwords.get(trueid));
            r.put("returncode", ok ? "0" : "1");
            r.put("errormsg", ok ? "" : "trueid or password invalid");
            if (ok) {
                r.put("accesstoken", newToken(accessTokens, trueid));
            }
            break;
        }
        case "/true/e2": {
            String trueid = accessTokens.get(String.valueOf(p.get("accesstoken")));
            r.put("returncode", trueid != null ? "0" : "1");
            r.put("errormsg", trueid != null ? "" : "accesstoken invalid");
            if (trueid != null) {
                r.put("epgip", "127.0.0.1");
                r.put("epgport", String.valueOf(getPort()));
                r.put("ssoid", trueid);
                r.put("usertoken", newToken(userTokens, trueid));
                r.put("iemg", "0");
            }
            break;
        }
        case "/true/logout": { // the STB's session ends
            String sid = stbSessions.remove(String.valueOf(p.get("deviceid")));
            r.put("returncode", sid != null && sessions.remove(sid) != null ? "0" : "1");
            break;
        }
        default:
            if (seg.length == 4 && "portal.properties".equals(seg[3])) { // 99: /epg/{frame}/...
                String sessionUser = sessionId == null ? null : sessions.get(sessionId);
                body = "frame=" + seg[2] + "\nUserID=" + sessionUser + "\n";
            } else if (seg.length == 4 && "channellist".equals(seg[3])) { // a data query
                if (sessionId != null && !sessions.containsKey(sessionId)) {
                    r.put("returncode", "-1001");
                    r.put("errormsg", "session timed out");
                    send(ex, toJson(r));
                    return;
                }
                List<String> codes;
                List<String> names;
                synchronized (channels) {
                    codes = new ArrayList<>(channels.keySet());
                    names = new ArrayList<>(channels.values());
                }
                r.put("returncode", "0");
                r.put("totalcount", String.valueOf(codes.size()));
                r.put("channelcode", codes);
                r.put("channelname", names);
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        }
        send(ex, body != null ? body : toJson(r));
    }

    private void encryToken(Map<String, Object> r, String user, String action, String codeKey, String msgKey) {
        boolean known = user != null && passwords.containsKey(user);
        if ("Logout".equals(action)) {
            sessions.values().removeAll(Collections.singleton(user));
            r.put(codeKey, known ? "0" : "1");
            r.put(msgKey, "");
            return;
        }
        boolean ok = known && "Login".equals(action);
        r.put(codeKey, ok ? "0" : "1");
        r.put(msgKey, ok ? "" : "unknown user or action");
        if (ok) {
            r.put("EncryToken", newToken(encryTokens, user));
            r.put("SerIpAddress", "");
        }
    }

    /**
     * The Authenticator is 3DES (key: the user's password, or SMS code, padded with "0" to 24) of
     * random$EncryToken$UserID$...; the token must be one this server gave the user.
     */
    private boolean checkAuthenticator(String user, String authenticator, String pwd) {
        if (user == null || pwd == null || authenticator == null) {
            return false;
        }
        StringBuilder key = new StringBuilder(pwd);
        while (key.length() < 24) {
            key.append('0');
        }
        String text = decrypt(key.toString(), authenticator);
        if (text == null) {
            return false;
        }
        String[] parts = text.split("\\$");
        return parts.length > 2 && user.equals(parts[2]) && user.equals(encryTokens.get(parts[1]));
    }

    private static String newToken(Map<String, String> tokens, String user) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        tokens.put(token, user);
        return token;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String toJson(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(e.getKey())).append(':');
            if (e.getValue() instanceof List) {
                sb.append('[');
                List<?> list = (List<?>) e.getValue();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(i > 0 ? "," : "").append(quote(String.valueOf(list.get(i))));
                }
                sb.append(']');
            } else {
                sb.append(quote(String.valueOf(e.getValue())));
            }
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String encrypt(String key, String text) {
        byte[] out = des(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.US_ASCII));
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static String decrypt(String key, String hex) {
        if (key == null || hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] out = des(Cipher.DECRYPT_MODE, key, data);
        return out == null ? null : new String(out, StandardCharsets.US_ASCII);
    }

    private static byte[] des(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.US_ASCII))));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
