/*
 * Singleton wrapper over SDKDLNAMgr. init registers this object as the SDK's notify listener and
 * starts DLNA. The pairing, scan, key and content calls go straight to the SDK. onDLNANotify turns
 * device online and offline notifications into DLNAEvent objects and passes them to every
 * registered DLNAEventListener.
 */
package id.co.cyrezo.movin.tv.manager;

import android.content.Context;
import android.util.Log;

import com.talletia.iptvclient.android.androidsdk.SDKDLNAMgr;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the SDK's DLNA manager (SDKDLNAMgr): the paired renderer, remote keys and
 * content pushes, and device events handed on to the registered screens and service.
 */
public class IPTVDLNAMgr implements SDKDLNAMgr.IDLNANotifyListener {
    private static final String TAG = "IPTVDLNAMgr";
    private static final IPTVDLNAMgr instance = new IPTVDLNAMgr();

    /**
     * Copy-on-write lets listeners register or unregister while onDLNANotify is iterating, without
     * a ConcurrentModificationException.
     */
    private final List<DLNAEventListener> listeners = new CopyOnWriteArrayList<>();

    public static IPTVDLNAMgr getInstance() {
        return instance;
    }

    /**
     * Starts DLNA; device events then reach the registered listeners on the main thread.
     */
    public int init(Context context) {
        // The listener is set before initDLNA, so notifications raised during start-up are not
        // lost; init returns the SDK's result code unchanged.
        SDKDLNAMgr.getInstance().setDLNANotifyListener(this);
        return SDKDLNAMgr.getInstance().initDLNA(context, null);
    }

    public DMR getDmr() {
        return SDKDLNAMgr.getInstance().getPairDMR();
    }

    public void setDmr(DMR dmr) {
        // Pairing is by the renderer's UDN; a null dmr throws NullPointerException.
        SDKDLNAMgr.getInstance().setPairDMR(dmr.getUDN());
    }

    public List<DMR> getDMRList() {
        return SDKDLNAMgr.getInstance().getDMRList();
    }

    public void scanDevices() {
        SDKDLNAMgr.getInstance().scanDevices();
    }

    public int sendKeycode(int keycode) {
        // The key code is sent as decimal text, e.g. 19 becomes "19".
        return SDKDLNAMgr.getInstance().sendRemoteKey(String.valueOf(keycode), null, null, null);
    }

    /**
     * Pushes key-value content (e.g. "pushtype=5&programid=...") to the paired renderer.
     */
    public int sendPlay(String content) {
        // Escapes XML special characters, ampersand first so the entities added next are not
        // escaped again: "a&b<c" becomes "a&amp;b&lt;c".
        String encoded = content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return SDKDLNAMgr.getInstance().sendContent(encoded, null, null, null);
    }

    /**
     * The type is the kind of events wanted; every listener hears all of them.
     */
    public void registerEventNotify(DLNAEventListener listener, int type) {
        // A duplicate registration is ignored, so a listener hears each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterEventNotify(DLNAEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDLNANotify(int notifyID, Map<String, String> rspParams) {
        String name = notifyID == SDKDLNAMgr.DLNA_NOTIFY_DEVICE_ONLINE ? "dlna.device.online"
                : notifyID == SDKDLNAMgr.DLNA_NOTIFY_DEVICE_OFFLINE ? "dlna.device.offline" : null;
        // Only online and offline notifications are forwarded; any other id is dropped before
        // logging.
        if (name == null) return;
        Log.d(TAG, "DLNA notify " + name);
        // The event carries the device's UDN from the response, or null when the response has
        // none.
        DLNAEvent event = new DLNAEvent(name, null, null, rspParams.get("UDN"));
        for (DLNAEventListener listener : listeners) {
            listener.onEventNofity(event);
        }
    }

    public interface DLNAEventListener {
        void onEventNofity(DLNAEvent event);
    }
}
