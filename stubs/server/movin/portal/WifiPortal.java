// Stand-in for the Wi-Fi hotspot's captive portal (WISPr), which cannot be had: the form login
// (ConfigManager.WIFI_LOGIN_URL) that WifiIDLoginClient calls. The portal's accounts and the open
// sessions, one per client address as a gateway knows its clients, are in memory. Runs on 127.0.0.1.
package movin.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WifiPortal {
    public static final String LOGIN_PATH = "/authnew/login/check_login_ipass.php";
    public static final String LOGOUT_PATH = "/authapt/logout/logout.php";

    private final HttpServer server;

    /** user name -> password */
    private final Map<String, String> accounts = new HashMap<>();
    /** client address -> the user logged in from it */
    private final Map<String, String> sessions = new HashMap<>();

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static WifiPortal start(int port) throws IOException {
        return new WifiPortal(port);
    }

    private WifiPortal(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Only the login path gets a handler. The logoff address sent back after a good login has
        // none, so a request to it gets a 404 from HttpServer and the session stays open, whereas
        // a portal's logoff address ends the session.
        server.createContext(LOGIN_PATH, this::login);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WifiPortal portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 3002);
        System.out.println("Wi-Fi portal stand-in on " + portal.getUrl());
    }

    public synchronized void addAccount(String userName, String password) {
        accounts.put(userName, password);
    }

    public synchronized boolean isLoggedIn(String userName) {
        return sessions.containsValue(userName);
    }

    /** POST form UserName, Password: code 50 and the logoff address when the account's password matches, else 100. */
    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String userName = form.get("UserName");
        boolean ok;
        synchronized (this) {
            ok = "POST".equals(exchange.getRequestMethod()) && userName != null
                    && accounts.containsKey(userName) && accounts.get(userName).equals(form.get("Password"));
            if (ok) sessions.put(client(exchange), userName);
        }
        reply(exchange, "<AuthenticationReply><MessageType>120</MessageType>"
                + (ok ? "<ResponseCode>50</ResponseCode><LogoffURL>" + getUrl() + LOGOUT_PATH + "</LogoffURL>"
                : "<ResponseCode>100</ResponseCode><ReplyMessage>Login failed</ReplyMessage>")
                + "</AuthenticationReply>");
    }

    private static String client(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    private static void reply(HttpExchange exchange, String wispr) throws IOException {
        byte[] body = ("<html><body><!--<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<WISPAccessGatewayParam>"
                + wispr + "</WISPAccessGatewayParam>--></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
