package com.talletia.iptvclient.android.androidsdk.operation.dlna;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * STAND-IN for the native DLNA stack (the qcsdlna/ztedlnajni libraries that ProcessMessageThread
 * loads on a box) and for the set-top boxes (renderers, DMR) and media servers (DMS) it reaches on
 * the LAN; this machine has neither. The one DLNA object keeps the devices that are online and
 * answers each action from the state of the device it names: what it was told to play (programme,
 * channel, URI), volume, transport, play position, the remote keys it got and bookmarks. Device
 * reports and action replies reach the registered listeners on the stack's own thread, as the
 * native callbacks do. The multi-gate, user and flag parameters of createObject and the XMPP
 * login only matter to the boxes' remote service, which is not stood in for.
 * deviceOnline/deviceOffline put devices on and off the LAN (only tests call them).
 */
public class DLNAObjectFactory
{
    private static final String LOG_TAG = "DLNAObjectFactory";

    /** The event name of every action reply; arg0 is the action code, arg1 the session ID. */
    public static final String EVENT_ACTION_RESPONSE = "dlna.action.response";

    private static final DLNAObjectFactory mObject = new DLNAObjectFactory();

    /** The devices on the LAN, by UDN. */
    private static final Map<String, Device> mDevices = new LinkedHashMap<String, Device>();

    /** The user token each device ID was last bound with. */
    private static final Map<String, String> mBound = new ConcurrentHashMap<String, String>();

    private final List<OnDLNAEventListener> mListeners = new CopyOnWriteArrayList<OnDLNAEventListener>();

    private final ExecutorService mStackThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "DLNAStack");
        t.setDaemon(true);
        return t;
    });

    private volatile boolean mbInit = false;

    /**
     * (Re)starts the DLNA object on localIP (any interface when it is null) and returns it; its
     * listeners stay registered.
     */
    public static DLNAObjectFactory createObject(String localIP, String host, String port, String uid,
            String token, int opflag, boolean needdlna, boolean devflag, String deviceid)
    {
        LogEx.d(LOG_TAG, "createObject ip:" + localIP + " gate:" + host + ":" + port + " user:" + uid
                + " device:" + deviceid);
        mObject.initilize();
        return mObject;
    }

    public static DLNAObjectFactory getObject()
    {
        return mObject;
    }

    /**
     * A new listener hears at once of the devices online.
     */
    public void registerListener(OnDLNAEventListener listener)
    {
        if (null == listener || mListeners.contains(listener))
        {
            return;
        }
        mListeners.add(listener);
        report(stateEvent(), listener);
    }

    public void unregisterListener(OnDLNAEventListener listener)
    {
        mListeners.remove(listener);
    }

    /**
     * Starts the stack and reports the devices online.
     */
    public void initilize()
    {
        mbInit = true;
        notifyAll(stateEvent());
    }

    public void uninitilize()
    {
        mbInit = false;
    }

    public boolean getInitStatus()
    {
        return mbInit;
    }

    public void xmppLogin(String userName, String pwd)
    {
        LogEx.d(LOG_TAG, "xmppLogin " + userName);
    }

    /**
     * Reports the devices online, as the answers to a search do.
     */
    public void scanDevices()
    {
        if (mbInit)
        {
            reportDevices("dlna.device.online");
        }
    }

    /**
     * Sends action code with its XML request; the reply comes as an EVENT_ACTION_RESPONSE event.
     * Returns -1 when the stack is not up.
     */
    public int sendAction(int code, int len, String xml)
    {
        if (!mbInit)
        {
            return -1;
        }
        mStackThread.execute(() -> {
            Map<String, String> req = parse(xml);
            String rsp;
            if (8522 == code)
            {
                rsp = bind(req.get("DeviceID"), req.get("UserToken"));
            }
            else if (9000 == code)
            {
                rsp = reply("0", "", "");
            }
            else
            {
                Device device;
                synchronized (mDevices)
                {
                    device = mDevices.get(req.get("devudn"));
                }
                rsp = null == device ? reply("1", "device offline", "") : device.answer(code, req);
            }
            notifyAll(new DLNAEvent(EVENT_ACTION_RESPONSE, Integer.toString(code), req.get("SessionID"), rsp));
        });
        return 0;
    }

    /**
     * Puts a device on the LAN (or replaces the one with its UDN) and reports it online.
     */
    public static Device deviceOnline(Device device)
    {
        synchronized (mDevices)
        {
            mDevices.put(device.udn, device);
        }
        if (mObject.mbInit)
        {
            mObject.reportDevices("dlna.device.online");
        }
        return device;
    }

    /**
     * Takes the device off the LAN and reports the devices left.
     */
    public static void deviceOffline(String udn)
    {
        synchronized (mDevices)
        {
            mDevices.remove(udn);
        }
        if (mObject.mbInit)
        {
            mObject.reportDevices("dlna.device.offline");
        }
    }

    private String bind(String deviceId, String token)
    {
        if (null == deviceId || null == token || "".equals(token) || "null".equals(token))
        {
            return reply("1", "no user token", "");
        }
        mBound.put(deviceId, token);
        LogEx.d(LOG_TAG, "device " + deviceId + " bound");
        return reply("0", "", "");
    }

    /** The user token the device ID was last bound with, or null. */
    public static String boundToken(String deviceId)
    {
        return mBound.get(deviceId);
    }

    private DLNAEvent stateEvent()
    {
        synchronized (mDevices)
        {
            return !mbInit || mDevices.isEmpty() ? null : new DLNAEvent("dlna.device.online", null, null, deviceList());
        }
    }

    private void reportDevices(String eventName)
    {
        String list;
        synchronized (mDevices)
        {
            list = deviceList();
        }
        notifyAll(new DLNAEvent(eventName, null, null, list));
    }

    private void notifyAll(DLNAEvent event)
    {
        for (OnDLNAEventListener listener : mListeners)
        {
            report(event, listener);
        }
    }

    private void report(DLNAEvent event, OnDLNAEventListener listener)
    {
        if (null == event)
        {
            return;
        }
        mStackThread.execute(() -> {
            try
            {
                listener.onNotify(event);
            }
            catch (RuntimeException e)
            {
                LogEx.e(LOG_TAG, "listener failed on " + event + ": " + e);
            }
        });
    }

    /** The device report: the renderers, then the servers. */
    private static String deviceList()
    {
        StringBuilder dmr = new StringBuilder();
        StringBuilder dms = new StringBuilder();
        int iDmr = 0;
        int iDms = 0;
        for (Device d : mDevices.values())
        {
            StringBuilder sb = d.server ? dms : dmr;
            sb.append("<DeviceItem>").append(element("FriendlyName", d.friendlyName)).append(element("UDN", d.udn))
                    .append(element("MacAddr", d.mac)).append(element("UserID", d.userID))
                    .append(element("STBName", d.stbName)).append(element("STBLanguage", d.stbLanguage))
                    .append(element("DeviceID", d.deviceID)).append("</DeviceItem>");
            if (d.server)
            {
                iDms++;
            }
            else
            {
                iDmr++;
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DeviceListRes>");
        if (iDmr > 0)
        {
            sb.append("<DMRDeviceListRes>").append(element("totalcount", Integer.toString(iDmr))).append(dmr)
                    .append("</DMRDeviceListRes>");
        }
        if (iDms > 0)
        {
            sb.append("<DMSDeviceListRes>").append(element("totalcount", Integer.toString(iDms))).append(dms)
                    .append("</DMSDeviceListRes>");
        }
        return sb.append("</DeviceListRes>").toString();
    }

    /** The text of each child element of the request's root, by name. */
    private static Map<String, String> parse(String xml)
    {
        Map<String, String> map = new HashMap<String, String>();
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n.getNodeType() == Node.ELEMENT_NODE)
                {
                    map.put(n.getNodeName(), n.getTextContent());
                }
            }
        }
        catch (Exception e)
        {
            LogEx.w(LOG_TAG, "bad request: " + e);
        }
        return map;
    }

    static String element(String name, String value)
    {
        if (null == value)
        {
            return "";
        }
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</"
                + name + ">";
    }

    static String reply(String returncode, String errormsg, String fields)
    {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response>" + element("returncode", returncode)
                + element("errormsg", errormsg) + fields + "</response>";
    }

    /**
     * A box on the LAN: a renderer (a set-top box) or, with server set, a media server.
     */
    public static class Device
    {
        public final String udn;

        public final String mac;

        public final String friendlyName;

        public final boolean server;

        public String userID = "";

        public String stbName = "STB";

        public String stbLanguage = "en";

        public String deviceID;

        /** The remote keys the box got, in order. */
        public final List<String> keys = new CopyOnWriteArrayList<String>();

        private int volume = 50;

        /** The channel the box is tuned to; it comes online on the first. */
        private String channel = "1";

        /** The pushed content playing ("programid=..&channelcode=.."), or null. */
        private String programme = null;

        private String uri = null;

        private String transport = "NO_MEDIA_PRESENT";

        private long playStart = 0;

        private final Map<String, String> bookmarks = new HashMap<String, String>();

        public Device(String udn, String mac, String friendlyName, boolean server)
        {
            this.udn = udn;
            this.mac = mac;
            this.friendlyName = friendlyName;
            this.server = server;
            this.deviceID = mac.replace(":", "");
        }

        /** A media server keeps where each user stopped in each object. */
        public synchronized void setBookmark(String user, String objectID, String breakpoint)
        {
            bookmarks.put(user + "/" + objectID, breakpoint);
        }

        synchronized String answer(int code, Map<String, String> req)
        {
            if (server != (8518 == code))
            {
                return reply("401", "invalid action", "");
            }
            switch (code)
            {
                case 8504: // remote key; 4106/4107 are volume up/down
                    String key = req.get("Keycode");
                    keys.add(key);
                    if ("4106".equals(key))
                    {
                        volume = Math.min(100, volume + 1);
                    }
                    else if ("4107".equals(key))
                    {
                        volume = Math.max(0, volume - 1);
                    }
                    return reply("0", "", "");
                case 8506: // content: "pushtype=5&programid=P1&channelcode=12&breakpoint=" plays P1 on 12
                    Map<String, String> content = new HashMap<String, String>();
                    for (String pair : String.valueOf(req.get("content")).split("&"))
                    {
                        int eq = pair.indexOf('=');
                        content.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                    }
                    channel = content.containsKey("channelcode") ? content.get("channelcode") : channel;
                    programme = "programid=" + content.get("programid") + "&channelcode=" + channel;
                    String from = content.get("breakpoint"); // seconds in, empty to start at the beginning
                    uri = null;
                    transport = "PLAYING";
                    playStart = System.currentTimeMillis() - (null != from && from.matches("\\d+") ? Long.parseLong(from) * 1000 : 0);
                    return reply("0", "", "");
                case 8508: // SetAVTransportURI
                    uri = req.get("CurrentURI");
                    programme = null;
                    transport = "STOPPED";
                    return reply("0", "", "");
                case 8510: // Play
                    if (null == uri && null == programme)
                    {
                        return reply("701", "no media to play", "");
                    }
                    transport = "PLAYING";
                    playStart = System.currentTimeMillis();
                    return reply("0", "", "");
                case 8512:
                    return reply("0", "", element("CurrentVolume", Integer.toString(volume)));
                case 8514:
                    return reply("0", "", element("channelcode", channel));
                case 8516:
                    return reply("0", "", element("CurrentTransportState", transport)
                            + element("CurrentTransportStatus", "OK") + element("CurrentSpeed", "1"));
                case 8530:
                    long s = "PLAYING".equals(transport) ? (System.currentTimeMillis() - playStart) / 1000 : 0;
                    String time = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
                    // Nothing loaded has no length; what is loaded has one the box would read from the
                    // stream, which the stand-in does not decode.
                    boolean loaded = null != uri || null != programme;
                    return reply("0", "", element("Track", loaded ? "1" : "0")
                            + element("TrackDuration", loaded ? "NOT_IMPLEMENTED" : "00:00:00")
                            + element("TrackMetaData", programme) + element("TrackURI", uri)
                            + element("RelTime", time) + element("AbsTime", time)
                            + element("RelCount", Long.toString(s)) + element("AbsCount", Long.toString(s)));
                case 8518:
                    String breakpoint = bookmarks.get(req.get("pstUser") + "/" + req.get("ObjectID"));
                    return null == breakpoint ? reply("701", "no such object", "")
                            : reply("0", "", element("breakpoint", breakpoint));
                default:
                    return reply("401", "invalid action", "");
            }
        }
    }
}
