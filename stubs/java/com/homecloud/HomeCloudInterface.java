package com.homecloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the vendor HomeCloud binding to the HC100 home-storage box (a device; its native
 * library and the box cannot be had). This is a plain box kept in memory: one disk with its
 * photos, videos and music, the device settings, and the download tasks. Each SendMessage is
 * answered from that state, on the caller's thread, through the callback object registered with
 * setCallBackObject, as JSON {cmd, seq, returncode, errormsg, ...} under the request's message id.
 * The box starts with an empty disk; putPhoto/putMusic put files on it (only tests call them), as
 * copying onto the disk does.
 */
public class HomeCloudInterface {

    public interface HomeCloudCallBack {
        void CallBackInfo(int id, String result);
    }

    private static final String[] VIDEO_KEYS = {"fileid", "serialname", "serialtype", "serialnum", "serialnow",
            "serialpath", "pathname", "filename", "videosnapfile", "thumbnail", "thumbnailpath", "serialno",
            "bookmark", "videotitle", "videoactor", "videodetail", "videostar", "videodiretor", "filesize",
            "filetype", "filesource", "star", "mymark", "updateflag", "downloadtime", "srcfrom", "thumbnailid"};
    private static final String[] MUSIC_KEYS = {"fileid", "pathname", "filename", "musictitle", "musicactor",
            "musicstar", "musicsnapfile", "musicsnappath", "filetype", "filesource", "filesize", "star", "mymark",
            "downloadtime", "srcfrom", "updateflag", "timelength"};
    private static final String[] PHOTO_KEYS = {"fileid", "filename", "pathname", "uploadtime", "srcfrom", "star"};

    /** The box's contents, kept by file id in insertion order; there is one box, whichever binding asks. */
    private static final Map<String, JSONObject> photos = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, JSONObject> videos = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, JSONObject> music = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, JSONObject> tasks = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, String> settings = new LinkedHashMap<String, String>();
    private static int nextId = 1;
    private HomeCloudCallBack callBack;

    static {
        settings.put("deviceid", "HC100-0001");
        settings.put("devicename", "HC100");
        settings.put("samba", "0");
        settings.put("sleep", "600");
        settings.put("devicepath", "/dev/sda1");
        settings.put("mountpath", "/mnt/sda1");
        settings.put("usbpath", "/mnt/usb");
        settings.put("total", "500000000000");
        settings.put("storepath", "/mnt/sda1/video");
    }

    /** Puts a photo on the disk: uploadtime yyyyMMdd..., srcfrom the source id. Returns its file id. */
    public static String putPhoto(String filename, String uploadtime, String srcfrom) {
        synchronized (HomeCloudInterface.class) {
            return add(photos, PHOTO_KEYS, filename, "/mnt/sda1/photo", uploadtime, srcfrom, "0");
        }
    }

    /** Puts a song on the disk. Returns its file id. */
    public static String putMusic(String filename, String title, String singer, long filesize) {
        synchronized (HomeCloudInterface.class) {
            return add(music, MUSIC_KEYS, "/mnt/sda1/music", filename, title, singer, "", "", "/mnt/sda1/music",
                    filename.substring(filename.lastIndexOf('.') + 1), "1", "" + filesize, "0", "0",
                    new SimpleDateFormat("yyyyMMdd").format(new Date()), "1", "0", "0");
        }
    }

    public void setCallBackObject(HomeCloudCallBack callBack) {
        this.callBack = callBack;
    }

    public void CallBackInit() {
    }

    public int LocalLogin(int loginMode) {
        return 0;
    }

    /** Connects to a box at the given address; an empty address cannot be reached. */
    public int LoginByAddr(String address, int loginMode) {
        return address == null || address.length() == 0 ? -1 : 0;
    }

    public void SendMessage(int msgId, String json) {
        synchronized (HomeCloudInterface.class) {
            send(msgId, json);
        }
    }

    private void send(int msgId, String json) {
        JSONObject rsp = new JSONObject();
        try {
            JSONObject req = new JSONObject(json == null ? "{}" : json);
            rsp.put("cmd", req.optString("cmd"));
            rsp.put("seq", req.optString("seq"));
            rsp.put("returncode", "0");
            answer(msgId, req, rsp);
        } catch (Exception e) {
            put(rsp, "returncode", "1");
            put(rsp, "errormsg", String.valueOf(e.getMessage()));
        }
        if (callBack != null) {
            callBack.CallBackInfo(msgId, rsp.toString());
        }
        // A started task reports its state by itself, under the seq of the request that started it.
        if (msgId == 50001 && tasks.containsKey(rsp.optString("videoid")) && callBack != null) {
            JSONObject report = list(new JSONObject(), new ArrayList<JSONObject>(tasks.values()),
                    "videoid", "downloadsize", "progress", "state", "picurl", "totalsize");
            put(report, "seq", rsp.optString("seq"));
            put(report, "returncode", "0");
            callBack.CallBackInfo(50051, report.toString());
        }
    }

    private void answer(int msgId, JSONObject req, JSONObject rsp) throws Exception {
        String path = settings.get("storepath");
        switch (msgId) {
        case 10001:
            rsp.put("picnum", "" + photos.size()).put("videonum", "" + videos.size()).put("musicnum", "" + music.size());
            break;
        case 10101: {
            List<String> list = new ArrayList<String>(monthsOf());
            if ("1".equals(req.optString("ordertype"))) {
                java.util.Collections.reverse(list);
            }
            rsp.put("monthlist", new JSONArray(list)).put("currecord", "" + list.size()).put("totalconut", "" + list.size());
            break;
        }
        case 10102: {
            Map<String, Integer> sources = new LinkedHashMap<String, Integer>();
            for (JSONObject p : photos.values()) {
                String src = p.getString("srcfrom");
                sources.put(src, sources.containsKey(src) ? sources.get(src) + 1 : 1);
            }
            JSONArray num = new JSONArray();
            for (Integer n : sources.values()) {
                num.put("" + n);
            }
            rsp.put("filesourceid", new JSONArray(sources.keySet())).put("filesource", new JSONArray(sources.keySet()))
                    .put("filesourceidnum", num).put("totalcount", "" + sources.size());
            break;
        }
        case 10103: {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject p : photos.values()) {
                if (p.getString("uploadtime").startsWith(req.optString("month"))
                        && p.getString("uploadtime").startsWith(req.optString("uploadtime"))
                        && (req.optString("srcfrom").length() == 0 || "3".equals(req.optString("srcfrom"))
                                || req.optString("srcfrom").equals(p.getString("srcfrom")))) {
                    found.add(p);
                }
            }
            page(rsp, req, found, PHOTO_KEYS);
            break;
        }
        case 10104:
            rsp.put("index", "" + Math.max(0, new ArrayList<String>(monthsOf()).indexOf(req.optString("month"))));
            break;
        case 10105:
            for (String id : ids(req)) {
                if (photos.containsKey(id)) {
                    photos.get(id).put("star", "add".equals(req.optString("op")) ? "1" : "0");
                }
            }
            break;
        case 10106:
            remove(photos, req);
            break;
        case 10107: {
            JSONArray src = req.optJSONArray("srcpathname");
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            for (int i = 0; src != null && i < src.length(); i++) {
                String name = src.getString(i).substring(src.getString(i).lastIndexOf('/') + 1);
                add(photos, PHOTO_KEYS, name, "/mnt/sda1/photo", now, "3", "0");
            }
            break;
        }
        case 10201:
            page(rsp, req, new ArrayList<JSONObject>(videos.values()), VIDEO_KEYS);
            break;
        case 10202:
        case 10203:
            if (!videos.containsKey(req.optString("fileid"))) {
                throw new IllegalArgumentException("no such file");
            }
            videos.get(req.optString("fileid")).put("bookmark", msgId == 10202 ? req.optString("bookmark") : "");
            break;
        case 10204:
            rsp.put("fileidlist", remove(videos, req));
            break;
        case 10301:
            page(rsp, req, new ArrayList<JSONObject>(music.values()), MUSIC_KEYS);
            break;
        case 10302: {
            JSONArray removed = remove(music, req);
            rsp.put("fileidlist", removed).put("totalnum", "" + removed.length());
            break;
        }
        case 10901:
            rsp.put("devicepath", new JSONArray().put(settings.get("devicepath")))
                    .put("mountpath", new JSONArray().put(settings.get("mountpath")))
                    .put("devicetype", new JSONArray().put("disk"))
                    .put("disktotalspace", new JSONArray().put(settings.get("total")))
                    .put("diskfreespace", new JSONArray().put("" + free())).put("totalcount", 1);
            break;
        case 10902:
            rsp.put("deviceid", settings.get("deviceid"));
            break;
        case 10903:
            rsp.put("devicepath", settings.get("devicepath")).put("mountpath", settings.get("mountpath"))
                    .put("disktotalspace", settings.get("total")).put("diskfreespace", "" + free())
                    .put("videospace", "" + size(videos)).put("musicspace", "" + size(music))
                    .put("picspace", "0").put("otherspace", "0");
            break;
        case 10904:
            rsp.put("state", settings.get("sleep"));
            break;
        case 10905:
            settings.put("sleep", req.optString("timeout"));
            break;
        case 10906:
            settings.put("samba", req.optString("type"));
            break;
        case 10907:
            rsp.put("state", settings.get("samba"));
            break;
        case 10909:
            photos.clear();
            videos.clear();
            music.clear();
            break;
        case 10910:
        case 10919:
            rsp.put("progress", "100");
            break;
        case 10911:
            rsp.put("devicemodel", "HC100 DISK").put("devicesn", settings.get("deviceid")).put("totalspace", settings.get("total"))
                    .put("supportsmart", "1").put("smartenable", "1").put("lastpassed", "1").put("inselftest", "0");
            break;
        case 10914:
            rsp.put("devicenamelist", new JSONArray().put(settings.get("devicename"))).put("totalnum", "1");
            break;
        case 10915:
            rsp.put("devicename", settings.get("devicename"));
            break;
        case 10916:
            settings.put("devicename", req.optString("newname"));
            rsp.put("devicename", settings.get("devicename"));
            break;
        case 10920:
            rsp.put("foldername", "1".equals(req.optString("type")) ? settings.get("usbpath") : settings.get("mountpath"));
            break;
        case 50001: {
            String id = req.optString("videoid");
            if (id.length() == 0) {
                for (JSONObject t : tasks.values()) {
                    t.put("state", "1");
                }
            } else {
                JSONObject t = tasks.containsKey(id) ? tasks.get(id) : new JSONObject();
                t.put("videoid", id).put("videohead", req.optString("videoheadid")).put("state", "1")
                        .put("url", req.optString("downloadurl")).put("progress", "0").put("fincount", "0")
                        .put("downloadsize", "0").put("totalsize", "0").put("picurl", "")
                        .put("seriescount", "1").put("contenttype", req.optString("type"))
                        .put("videoinfo", req.optString("videoinfo", "{}"))
                        .put("expiredtime", req.optString("expiredtime"));
                tasks.put(id, t);
            }
            rsp.put("videoid", id);
            break;
        }
        case 50002:
            task(req).put("url", req.optString("downloadurl"));
            break;
        case 50003:
            task(req).put("videoinfo", req.optString("videoinfo"));
            break;
        case 50004:
            for (JSONObject t : tasks.values()) {
                if (req.optString("videoid").length() == 0 || req.optString("videoid").equals(t.getString("videoid"))) {
                    t.put("state", "-1");
                }
            }
            rsp.put("videoid", req.optString("videoid"));
            break;
        case 50011:
            JSONArray paths = req.optJSONArray("storepath");
            if (paths != null && paths.length() > 0) {
                settings.put("storepath", paths.getString(0));
            }
            break;
        case 50012:
            settings.put("storepath", req.optString("storepath"));
            break;
        case 50021:
            tasks.remove(task(req).getString("videoid"));
            rsp.put("videoid", req.optString("videoid"));
            break;
        case 50022:
            rsp.put("currenttime", req.optString("currenttime")).put("expiredtime", "");
            break;
        case 50031:
            list(rsp, new ArrayList<JSONObject>(tasks.values()), "videohead", "videoid", "progress", "fincount",
                    "picurl", "totalsize", "downloadsize", "state", "seriescount", "contenttype");
            break;
        case 50032:
            rsp.put("videoid", req.optString("videoid")).put("videoinfo", new JSONObject(task(req).getString("videoinfo")));
            break;
        case 50033:
            rsp.put("time", task(req).optString("expiredtime"));
            break;
        case 50034:
            rsp.put("videopath", path).put("totalsize", settings.get("total"));
            break;
        case 50035:
            rsp.put("videopath", path).put("freesize", "" + free());
            break;
        case 50036:
            rsp.put("videopath", path).put("availablesize", "" + free());
            break;
        case 50037:
            rsp.put("proxystate", "1");
            break;
        default:
            // 10108, 10912, 10913, 50041-50048: the box takes the command and answers with the result only.
            break;
        }
    }

    private static String add(Map<String, JSONObject> to, String[] keys, String... values) {
        JSONObject item = new JSONObject();
        String id = "" + nextId++;
        put(item, "fileid", id);
        put(item, "thumbnailid", id);
        for (int i = 0; i < values.length; i++) {
            put(item, keys[i + 1], values[i]);
        }
        to.put(id, item);
        return id;
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static TreeSet<String> monthsOf() throws Exception {
        TreeSet<String> months = new TreeSet<String>();
        for (JSONObject p : photos.values()) {
            months.add(p.getString("uploadtime").substring(0, 6));
        }
        return months;
    }

    private static List<String> ids(JSONObject req) throws Exception {
        List<String> ids = new ArrayList<String>();
        JSONArray a = req.optJSONArray("fileidlist");
        for (int i = 0; a != null && i < a.length(); i++) {
            ids.add(a.getString(i));
        }
        return ids;
    }

    private static JSONArray remove(Map<String, JSONObject> from, JSONObject req) throws Exception {
        JSONArray removed = new JSONArray();
        for (String id : ids(req)) {
            if (from.remove(id) != null) {
                removed.put(id);
            }
        }
        return removed;
    }

    private static JSONObject task(JSONObject req) {
        JSONObject t = tasks.get(req.optString("videoid"));
        if (t == null) {
            throw new IllegalArgumentException("no such task");
        }
        return t;
    }

    /** One page of items as parallel lists; page numbers start at 1, and a page of "" or -1 is all. */
    private static void page(JSONObject rsp, JSONObject req, List<JSONObject> items, String[] keys) throws Exception {
        int n = req.optString("numperpage").length() == 0 ? 0 : Integer.parseInt(req.optString("numperpage"));
        int from = n <= 0 || req.optInt("pageno", -1) < 1 ? 0 : (req.optInt("pageno") - 1) * n;
        int to = n <= 0 || req.optInt("pageno", -1) < 1 ? items.size() : Math.min(items.size(), from + n);
        list(rsp, items.subList(Math.min(from, to), to), keys);
        rsp.put("currecord", "" + Math.max(0, to - from)).put("totalcount", "" + items.size());
    }

    private static JSONObject list(JSONObject rsp, List<JSONObject> items, String... keys) {
        for (String k : keys) {
            JSONArray a = new JSONArray();
            for (JSONObject item : items) {
                a.put(item.optString(k, ""));
            }
            put(rsp, k, a);
        }
        put(rsp, "totalcount", "" + items.size());
        return rsp;
    }

    private static long size(Map<String, JSONObject> files) {
        long sum = 0;
        for (Iterator<JSONObject> it = files.values().iterator(); it.hasNext();) {
            sum += it.next().optLong("filesize", 0);
        }
        return sum;
    }

    private static long free() {
        return Long.parseLong(settings.get("total")) - size(videos) - size(music);
    }
}
