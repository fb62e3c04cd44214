// Stand-in for the app's backend, which cannot be had: the LoopBack REST API under /api
// (ConfigManager.API_URL: users, installations, subscribers, com/feasibility, tvprograms, and the speed
// test server under speedtest), the JSON API under /pluggy (API_PLUGGY: calls in and out, device info, contact sync,
// extension list, unregister) and the seamless Wi-Fi API under /movinas01 (API_URL_MOVINAS01:
// wifi/registernet, wifi/unregisternet). State is in memory; every answer is computed from the request
// and that state. Runs on 127.0.0.1.
package movin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MovinBackend {
    private final HttpServer server;
    private final AtomicInteger nextId = new AtomicInteger(1);

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** access token id -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> installations = new LinkedHashMap<>();
    private final Map<String, JSONObject> subscribers = new LinkedHashMap<>();
    /** transaction id -> state of a call pushed to a device: ringing, answered or rejected */
    private final Map<String, String> calls = new HashMap<>();
    /** transaction id -> SIP account of the device the call rings */
    private final Map<String, String> callees = new HashMap<>();
    /** access token id -> the installation that signed in with its device id (the /pluggy commands' token) */
    private final Map<String, String> sessions = new HashMap<>();
    /** PBX link token -> the email of the customer's account it was issued for */
    private final Map<String, String> pbxTokens = new HashMap<>();
    /** SIP accounts given up by movin_user_unregister */
    private final Set<String> unregisteredLines = new HashSet<>();
    /** subscriber id -> its PBX extensions */
    private final Map<String, JSONArray> extensions = new HashMap<>();
    /** TV section (carousel) title -> its programs */
    private final Map<String, JSONArray> tvSections = new LinkedHashMap<>();
    /** subscriber id -> the devices on its home network (deviceName, ipAddress) */
    private final Map<String, JSONArray> devices = new HashMap<>();
    /** address prefix -> the ISP name and location of that network, for the speed test */
    private final Map<String, String[]> networks = new LinkedHashMap<>();

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static MovinBackend start(int port) throws IOException {
        return new MovinBackend(port);
    }

    private MovinBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MovinBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        System.out.println("Movin backend stand-in on " + backend.getUrl());
    }

    // ---- the operator's side (back office): accounts and activations made outside the app

    public synchronized String addUser(String email, String password, String name) {
        String id = newId();
        JSONObject user = new JSONObject();
        put(user, "id", id);
        put(user, "email", email);
        put(user, "emailVerified", true);
        put(user, "name", name);
        users.put(id, user);
        passwords.put(id, password);
        return id;
    }

    public synchronized String addInstallation(String userId, String deviceId) {
        String id = newId();
        JSONObject installation = new JSONObject();
        put(installation, "id", id);
        put(installation, "userId", userId);
        put(installation, "deviceId", deviceId);
        put(installation, "verified", false);
        put(installation, "authorized", false);
        installations.put(id, installation);
        return id;
    }

    /** The subscriber (customer number) takes the installation: it is verified and gets its SIP account. */
    public synchronized void activate(String installationId, String subscriberId, String sipAccount) {
        JSONObject subscriber = subscribers.get(subscriberId);
        if (subscriber == null) {
            subscriber = new JSONObject();
            put(subscriber, "id", subscriberId);
            subscribers.put(subscriberId, subscriber);
        }
        JSONObject installation = installations.get(installationId);
        // the customer's CRM id, given on its first activation
        if (!subscriber.has("crmId")) put(subscriber, "crmId", "CRM" + subscriberId);
        put(installation, "subscriberId", subscriberId);
        put(installation, "crmId", subscriber.optString("crmId"));
        put(installation, "sipAccount", sipAccount);
        put(installation, "verified", true);
        put(installation, "authorized", true);
    }

    /** A call to the device with this SIP account starts ringing (its push carries this transaction id). */
    public synchronized void ring(String transactionId, String sipAccount) {
        calls.put(transactionId, "ringing");
        callees.put(transactionId, sipAccount);
    }

    public synchronized boolean lineUnregistered(String sipAccount) {
        return unregisteredLines.contains(sipAccount);
    }

    public synchronized String callState(String transactionId) {
        return calls.get(transactionId);
    }

    /** Gives the subscriber's PBX an extension (number, SIP id, holder's name). */
    public synchronized void addExtension(String subscriberId, String extensionNumber, String sipId, String fullname) {
        JSONObject extension = new JSONObject();
        put(extension, "extension_number", extensionNumber);
        put(extension, "sip_id", sipId);
        put(extension, "fullname", fullname);
        if (!extensions.containsKey(subscriberId)) extensions.put(subscriberId, new JSONArray());
        extensions.get(subscriberId).put(extension);
    }

    /** Puts a program, with the channel that plays it, in a TV section (made when new). */
    public synchronized String addTvProgram(String section, String title, String programCode, String channelCode, String channelName) {
        JSONObject channel = new JSONObject();
        put(channel, "id", channelCode);
        put(channel, "name", channelName);
        JSONObject program = new JSONObject();
        put(program, "id", newId());
        put(program, "title", title);
        put(program, "programCode", programCode);
        put(program, "channelId", channelCode);
        put(program, "tvChannel", channel);
        tvSections.computeIfAbsent(section, k -> new JSONArray()).put(program);
        return program.optString("id");
    }

    /** A device joins the subscriber's home network at this LAN address. */
    public synchronized void addDevice(String subscriberId, String deviceName, String ipAddress) {
        JSONObject device = new JSONObject();
        put(device, "deviceName", deviceName);
        put(device, "ipAddress", ipAddress);
        devices.computeIfAbsent(subscriberId, k -> new JSONArray()).put(device);
    }

    /** Addresses starting with the prefix belong to the ISP's network at that location. */
    public synchronized void addNetwork(String addressPrefix, String isp, String location) {
        networks.put(addressPrefix, new String[]{isp, location});
    }

    /**
     * An IndiHome customer: the home number (the subscriber's id) and the email of its myIndiHome
     * account. Only customers can register a device.
     */
    public synchronized void addSubscriber(String number, String email) {
        JSONObject subscriber = new JSONObject();
        put(subscriber, "id", number);
        put(subscriber, "email", email);
        subscribers.put(number, subscriber);
    }

    /**
     * The token of the operator's ?pbx= link (its last part) for the customer's account with this
     * email: the /pluggy commands take it as that user's installation.
     */
    public synchronized String issuePbxToken(String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        pbxTokens.put(token, email);
        return token;
    }

    public synchronized JSONObject getInstallation(String id) {
        return installations.get(id);
    }

    // ---- HTTP

    private static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            synchronized (this) {
                answer = route(exchange);
            }
            if (answer == null) status = 204;
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.status, e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.length == 3 && "api".equals(path[0]) && "speedtest".equals(path[1])) return speedTest(exchange, path[2], query);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject body = !"POST".equals(method) && !"PUT".equals(method) ? new JSONObject()
                : contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? new JSONObject(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                : readJson(exchange.getRequestBody());
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token == null) token = query.get("access_token");

        if (path.length >= 2 && "api".equals(path[0])) {
            String collection = path[1];
            String id = path.length > 2 ? path[2] : null;
            String relation = path.length > 3 ? path[3] : null;
            if ("users".equals(collection)) {
                if ("POST".equals(method) && "login".equals(id)) return login(body, "user".equals(query.get("include")));
                if ("POST".equals(method) && "logout".equals(id)) {
                    if (token == null || tokens.remove(token) == null) throw new HttpError(401, "Not logged in");
                    return null;
                }
                if ("GET".equals(method) && id != null && relation == null) {
                    requireUser(token, id);
                    return users.get(id);
                }
            } else if ("installations".equals(collection) && "POST".equals(method) && "register".equals(id)) {
                return register(body);
            } else if ("installations".equals(collection) && "POST".equals(method) && id != null && "wifistate".equals(relation)) {
                JSONObject installation = ownInstallation(token, id);
                installation.put("wifiState", body);
                return installationWithUser(installation);
            } else if ("installations".equals(collection) && "POST".equals(method) && id != null && "revoke".equals(relation)) {
                // the device leaves: it loses its verification and line
                JSONObject installation = ownInstallation(token, id);
                installation.put("verified", false);
                installation.put("authorized", false);
                installation.remove("sipAccount");
                return installationWithUser(installation);
            } else if ("installations".equals(collection) && "GET".equals(method) && id != null && "status".equals(relation)) {
                return installationStatus(ownInstallation(token, id), query.get("lastSipPhoneStatus"));
            } else if ("installations".equals(collection) && "GET".equals(method) && id != null && relation == null) {
                return installationWithUser(ownInstallation(token, id));
            } else if ("subscribers".equals(collection) && "GET".equals(method) && id != null) {
                JSONObject subscriber = subscribers.get(id);
                if (subscriber == null) throw new HttpError(404, "Unknown subscriber " + id);
                JSONArray own = new JSONArray();
                for (JSONObject installation : installations.values()) {
                    if (id.equals(installation.optString("subscriberId"))) own.put(installationWithUser(installation));
                }
                if (!ownsAny(userOf(token), own)) throw new HttpError(401, "Not a subscriber's user");
                if (relation == null) return subscriber;
                if ("installations".equals(relation)) return own;
                if ("devices".equals(relation)) return devices.getOrDefault(id, new JSONArray());
            }
        }
        if (path.length == 3 && "api".equals(path[0]) && "com".equals(path[1]) && "feasibility".equals(path[2])) {
            return feasibility(query.get("sipAccount"));
        }
        if (path.length == 2 && "pluggy".equals(path[0]) && "POST".equals(method)) {
            if ("movin_user_contact_sync".equals(path[1])) {
                // which of the signed-in device's contact numbers are Movin users (the home number of a customer
                // with a registered line), each answered with its Movin number (that line's number, as the app shows it)
                sessionInstallation(body.optString("token"));
                JSONObject movinUsers = new JSONObject();
                JSONArray numbers = body.optJSONArray("phone_numbers");
                for (int i = 0; numbers != null && i < numbers.length(); i++) {
                    String number = numbers.optString(i).replaceAll("[^+0-9]", "").replaceFirst("^\\+?62", "0");
                    for (JSONObject installation : installations.values()) {
                        if (number.equals(installation.optString("subscriberId")) && installation.has("sipAccount") && installation.optBoolean("authorized"))
                            movinUsers.put(numbers.optString(i), installation.getString("sipAccount").split("@")[0].replaceFirst("^62", "0"));
                    }
                }
                return new JSONObject().put("resultCode", "OK").put("movin_users", movinUsers);
            }
            if (path[1].startsWith("movin_user_device_cmd_incoming_call_")) {
                // the ringing device (and, where given, its session's token) picks up or turns the call down, once
                String transactionId = body.optString("transaction_id");
                String deviceId = body.optString("movin_user_device_id");
                if (body.has("token") && !deviceId.equals(sessionInstallation(body.optString("token")).optString("sipAccount")))
                    throw new HttpError(401, "Not this device's token");
                boolean ringing = "ringing".equals(calls.get(transactionId)) && deviceId.equals(callees.get(transactionId));
                if (ringing) calls.put(transactionId, path[1].endsWith("answer") ? "answered" : "rejected");
                return new JSONObject().put("resultCode", ringing ? "OK" : "NOT_FOUND");
            }
            if ("movin_user_unregister".equals(path[1])) {
                // the line of the device with this SIP id is given up
                boolean found = false;
                for (JSONObject installation : installations.values()) {
                    if (body.optString("movin_user_device_sip_id").equals(installation.optString("sipAccount", null))) {
                        installation.put("authorized", false);
                        unregisteredLines.add(installation.getString("sipAccount"));
                        found = true;
                    }
                }
                return new JSONObject().put("resultCode", found ? "OK" : "NOT_FOUND");
            }
            if ("movin_user_device_cmd_request_outgoing_call".equals(path[1])) return outgoingCall(body);
            if ("movin_user_device_update_device_info".equals(path[1])) {
                // the signed-in device's new push token
                sessionInstallation(body.optString("token")).put("deviceToken", body.getJSONObject("device_info").getString("device_fcm_token"));
                return new JSONObject().put("resultCode", "OK");
            }
            if ("movin_user_extension_list".equals(path[1])) {
                JSONArray list = extensions.get(body.optString("indihome_number"));
                JSONObject answer = new JSONObject();
                answer.put("resultCode", list == null ? "NOT_FOUND" : "OK");
                if (list != null) answer.put("movin_user_extensions", list.toString());
                return answer;
            }
        }
        if (path.length == 3 && "api".equals(path[0]) && "tvprograms".equals(path[1]) && "GET".equals(method)) {
            if ("sections".equals(path[2])) return tvSections();
            if ("findByQuery".equals(path[2])) return findTvPrograms(query.get("query"));
        }
        if (path.length == 3 && "movinas01".equals(path[0]) && "wifi".equals(path[1]) && "POST".equals(method)) {
            if ("registernet".equals(path[2])) return registerWifi(token, body);
            if ("unregisternet".equals(path[2])) return unregisterWifi(token, body);
        }
        throw new HttpError(404, "No route " + method + " " + exchange.getRequestURI().getPath());
    }

    /**
     * Registers a device (deviceId) for a customer, found by the home number typed ("data", for
     * the number kategories) or by the myIndiHome account's email (the others). The customer's
     * user is made on first registration; the device's installation is made or taken again, and
     * activated with a SIP account of the number. The device id is the device's credential to log
     * in as that user.
     */
    private JSONObject register(JSONObject body) throws Exception {
        String deviceId = body.optString("deviceId");
        if (deviceId.isEmpty()) throw new HttpError(400, "deviceId is required");
        String kategori = body.optString("kategori");
        JSONObject subscriber = null;
        boolean byNumber = "noPSTNLogin".equals(kategori) || "notMyIhLogin".equals(kategori) || "ihPSB".equals(kategori);
        if (byNumber) {
            subscriber = subscribers.get(body.optString("data"));
        } else {
            for (JSONObject s : subscribers.values()) {
                if (s.optString("email").equalsIgnoreCase(body.optString("email"))) subscriber = s;
            }
            if ("myIhLogin".equals(kategori) && body.optString("accessToken").isEmpty()) throw new HttpError(401, "No account sign-in");
        }
        if (subscriber == null && byNumber) throw new HttpError(404, "Not an IndiHome customer");
        if (subscriber == null) throw new HttpError(452, "No IndiHome service for this account");
        String userId = null;
        for (JSONObject user : users.values()) {
            if (user.optString("email").equalsIgnoreCase(subscriber.optString("email"))) userId = user.getString("id");
        }
        if (userId == null) userId = addUser(subscriber.optString("email"), UUID.randomUUID().toString(), subscriber.optString("email"));
        String installationId = null;
        for (JSONObject installation : installations.values()) {
            if (deviceId.equals(installation.optString("deviceId"))) installationId = installation.getString("id");
        }
        if (installationId == null) installationId = addInstallation(userId, deviceId);
        JSONObject installation = installations.get(installationId);
        installation.put("userId", userId);
        if (body.has("deviceToken")) installation.put("deviceToken", body.getString("deviceToken"));
        String number = subscriber.getString("id");
        activate(installationId, number, "62" + number.substring(1) + "@sip.movin");
        return installationWithUser(installation);
    }

    /**
     * The speed test server: ping (an empty answer), download (size bytes), upload (reads the
     * body, an empty answer) and client (the address the request came from, with its network's ISP
     * and location).
     */
    private Object speedTest(HttpExchange exchange, String what, Map<String, String> query) throws Exception {
        if ("ping".equals(what)) return null;
        if ("download".equals(what)) {
            int size = Integer.parseInt(query.getOrDefault("size", "0"));
            char[] data = new char[size];
            Arrays.fill(data, '0');
            return new String(data);
        }
        if ("upload".equals(what) && "POST".equals(exchange.getRequestMethod())) {
            exchange.getRequestBody().readAllBytes();
            return null;
        }
        if ("client".equals(what)) {
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            for (Map.Entry<String, String[]> network : networks.entrySet()) {
                if (address.startsWith(network.getKey())) {
                    return new JSONObject().put("ip", address).put("isp", network.getValue()[0]).put("location", network.getValue()[1]);
                }
            }
            throw new HttpError(404, "No network known for " + address);
        }
        throw new HttpError(404, "No speed test route " + what);
    }

    /**
     * The installation a seamless Wi-Fi username (subscriberId.installationId@vpn.movin) names,
     * which must be the logged-in user's and its subscriber's.
     */
    private JSONObject wifiInstallation(String token, JSONObject body) throws Exception {
        for (String field : new String[]{"username", "password", "deviceName", "macAddress"}) {
            if (body.optString(field).isEmpty()) throw new HttpError(400, field + " is required");
        }
        String account = body.getString("username").split("@")[0];
        int dot = account.lastIndexOf('.');
        JSONObject installation = dot < 0 ? null : installations.get(account.substring(dot + 1));
        if (installation == null) throw new HttpError(404, "Unknown Wi-Fi user " + body.getString("username"));
        requireUser(token, installation.optString("userId"));
        if (!account.substring(0, dot).equals(installation.optString("subscriberId"))) throw new HttpError(403, "Not this subscriber's device");
        return installation;
    }

    /** Registers the device for seamless Wi-Fi: it gets the account it asked for, active; the password is kept and sent encrypted. */
    private JSONObject registerWifi(String token, JSONObject body) throws Exception {
        JSONObject installation = wifiInstallation(token, body);
        installation.put("wifiUsername", body.getString("username"));
        installation.put("wifiPassword", encryptWifiPassword(body.getString("password")));
        installation.put("wifiStatus", "active");
        installation.put("wifiCrmId", "W" + installation.getString("subscriberId"));
        installation.put("macAddress", body.getString("macAddress"));
        installation.put("deviceName", body.getString("deviceName"));
        JSONObject answer = new JSONObject();
        for (String field : new String[]{"wifiUsername", "wifiPassword", "wifiStatus", "wifiCrmId"}) answer.put(field, installation.get(field));
        return answer;
    }

    /**
     * The Wi-Fi password as the app takes it (WifiConnectionManager, libs.TripleDes): DESede/ECB/PKCS5Padding
     * under the app's key text, its UTF-8 bytes cut or zero-padded to 24, then Base64.
     */
    private static String encryptWifiPassword(String password) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("TRIPLE_DES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    /** Ends the device's seamless Wi-Fi; the account and password must be its own. */
    private JSONObject unregisterWifi(String token, JSONObject body) throws Exception {
        JSONObject installation = wifiInstallation(token, body);
        if (!body.getString("username").equals(installation.optString("wifiUsername"))
                || !body.getString("password").equals(installation.optString("wifiPassword"))) throw new HttpError(401, "Wrong Wi-Fi account");
        for (String field : new String[]{"wifiUsername", "wifiPassword", "wifiCrmId"}) installation.remove(field);
        installation.put("wifiStatus", "inactive");
        JSONObject answer = new JSONObject();
        answer.put("wifiStatus", "inactive");
        return answer;
    }

    /** The user's password, or the device id of one of the user's activated installations. */
    private boolean credentialOk(String userId, String password) {
        if (passwords.get(userId).equals(password)) return true;
        for (JSONObject installation : installations.values()) {
            if (userId.equals(installation.optString("userId")) && installation.optBoolean("verified")
                    && password.equals(installation.optString("deviceId"))) return true;
        }
        return false;
    }

    /**
     * The installation signed in with the token the /pluggy commands carry, or for a PBX link token
     * its account's user's installation with a line (the last registered).
     */
    private JSONObject sessionInstallation(String token) throws HttpError {
        JSONObject installation = tokens.containsKey(token) ? installations.get(sessions.get(token)) : null;
        for (JSONObject own : installations.values()) {
            JSONObject user = users.get(own.optString("userId"));
            if (pbxTokens.containsKey(token) && user != null && user.optString("email").equalsIgnoreCase(pbxTokens.get(token))
                    && own.has("sipAccount")) installation = own;
        }
        if (installation == null) throw new HttpError(401, "Unknown token");
        return installation;
    }

    /**
     * The signed-in device calls a number: the line of the customer with that home number
     * (destination_type user), or an extension of the caller's PBX (extension); the call rings there
     * under a new transaction id. Any other number goes out through the trunk (outbound_trunk), where
     * nothing rings here. The call pages connect to the WebRTC gateway of the setting
     * movin.webrtcGateway (127.0.0.1).
     */
    private JSONObject outgoingCall(JSONObject body) throws Exception {
        JSONObject caller = sessionInstallation(body.optString("token"));
        String number = body.optString("destination").replaceFirst("^\\+?62", "0");
        String destination = number + "@trunk.movin";
        String type = "outbound_trunk";
        for (JSONObject installation : installations.values()) {
            if (number.equals(installation.optString("subscriberId")) && installation.has("sipAccount")) {
                destination = installation.getString("sipAccount");
                type = "user";
            }
        }
        JSONArray pbx = extensions.get(caller.optString("subscriberId"));
        for (int i = 0; pbx != null && i < pbx.length(); i++) {
            if (number.equals(pbx.getJSONObject(i).optString("extension_number"))) {
                destination = pbx.getJSONObject(i).getString("sip_id");
                type = "extension";
            }
        }
        String transactionId = UUID.randomUUID().toString();
        if (!"outbound_trunk".equals(type)) ring(transactionId, destination);
        return new JSONObject().put("resultCode", "OK").put("transaction_id", transactionId).put("destination_sip_id", destination)
                .put("destination_type", type).put("wss", System.getProperty("movin.webrtcGateway", "wss://127.0.0.1:8089/ws"));
    }

    /** What the status header's info button shows: the line's state, and a new check while it is active. */
    private JSONObject installationStatus(JSONObject installation, String lastSipPhoneStatus) throws JSONException {
        boolean active = installation.optBoolean("verified") && installation.optBoolean("authorized");
        JSONObject answer = new JSONObject().put("code", active ? 200 : 403);
        answer.put("message", active ? "The line " + installation.optString("sipAccount") + " is active; the phone reported " + lastSipPhoneStatus
                : "This device's line is not active");
        JSONArray actions = new JSONArray();
        if (active) actions.put(new JSONObject().put("type", "api").put("label", "Refresh Network")
                .put("url", getUrl() + "/api/com/feasibility?sipAccount=" + installation.optString("sipAccount")));
        return answer.put("action", actions);
    }

    /** A line can call when its installation is verified and authorized. */
    private JSONObject feasibility(String sipAccount) throws JSONException {
        String status = "Offline";
        for (JSONObject installation : installations.values()) {
            if (sipAccount != null && sipAccount.equals(installation.optString("sipAccount"))
                    && installation.optBoolean("verified") && installation.optBoolean("authorized")) status = "Online";
        }
        return new JSONObject().put("status", status);
    }

    private JSONObject login(JSONObject body, boolean includeUser) throws Exception {
        String email = body.optString("email");
        for (JSONObject user : users.values()) {
            String id = user.getString("id");
            if (email.equals(user.optString("email")) && credentialOk(id, body.optString("password"))) {
                String tokenId = UUID.randomUUID().toString();
                tokens.put(tokenId, id);
                JSONObject token = new JSONObject();
                token.put("id", tokenId);
                // The ttl is only reported. The token stays valid in tokens until users/logout
                // removes it, unlike LoopBack, which rejects an access token once its ttl in
                // seconds has passed.
                token.put("ttl", 1209600);
                token.put("userId", id);
                if (includeUser) token.put("user", user);
                for (JSONObject installation : installations.values()) {
                    if (id.equals(installation.optString("userId")) && body.optString("password").equals(installation.optString("deviceId")))
                        sessions.put(tokenId, installation.getString("id"));
                }
                return token;
            }
        }
        throw new HttpError(401, "Login failed");
    }

    private JSONArray tvSections() {
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, JSONArray> section : tvSections.entrySet()) {
            JSONObject item = new JSONObject();
            put(item, "title", section.getKey());
            put(item, "programs", section.getValue());
            answer.put(item);
        }
        return answer;
    }

    /** The programs whose title or section title holds the query, case ignored. */
    private JSONArray findTvPrograms(String q) throws HttpError {
        if (q == null) throw new HttpError(400, "query is required");
        String needle = q.toLowerCase();
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, JSONArray> section : tvSections.entrySet()) {
            boolean all = section.getKey().toLowerCase().contains(needle);
            for (int i = 0; i < section.getValue().length(); i++) {
                JSONObject program = section.getValue().optJSONObject(i);
                if (all || program.optString("title").toLowerCase().contains(needle)) answer.put(program);
            }
        }
        return answer;
    }

    private String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    private void requireUser(String token, String userId) throws HttpError {
        if (userOf(token) == null || !userOf(token).equals(userId)) throw new HttpError(401, "Authorization required");
    }

    private JSONObject ownInstallation(String token, String id) throws HttpError {
        JSONObject installation = installations.get(id);
        if (installation == null) throw new HttpError(404, "Unknown installation " + id);
        requireUser(token, installation.optString("userId"));
        return installation;
    }

    private boolean ownsAny(String userId, JSONArray installations) {
        for (int i = 0; i < installations.length(); i++) {
            if (installations.optJSONObject(i).optString("userId").equals(userId)) return true;
        }
        return false;
    }

    private JSONObject installationWithUser(JSONObject installation) throws JSONException {
        JSONObject answer = new JSONObject(installation.toString());
        answer.put("user", users.get(installation.optString("userId")));
        return answer;
    }

    private String newId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    private static JSONObject error(int status, String message) {
        JSONObject error = new JSONObject();
        JSONObject inner = new JSONObject();
        put(inner, "statusCode", status);
        put(inner, "message", message);
        put(error, "error", inner);
        return error;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject readJson(InputStream in) throws IOException, HttpError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        String text = out.toString("UTF-8").trim();
        try {
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            throw new HttpError(400, "Body is not JSON");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
