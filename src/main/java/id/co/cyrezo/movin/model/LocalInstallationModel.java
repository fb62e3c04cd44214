/*
 * Device-side copy of the installation record, built on LoopBack's LocalInstallation. register and
 * syncWithRemoteInstallation fetch server data, merge it into the fields and save it on the device
 * before calling back, and each setter saves at once. invokeRevoke and invokeStatus call instance
 * routes and change nothing locally. The boolean getters read missing values as false.
 */
package id.co.cyrezo.movin.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.common.collect.ImmutableMap;
import com.strongloop.android.loopback.LocalInstallation;
import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.adapters.Adapter;

import id.co.cyrezo.movin.manager.ApiManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * This device's installation: what the server knows of it (verified and authorized flags,
 * subscriber, SIP and Wi-Fi accounts), kept on the device and refreshed by
 * syncWithRemoteInstallation. Needs ApiManager.init first.
 */
public class LocalInstallationModel extends LocalInstallation {

    private String deviceId;
    private String subscriberId;
    private String crmId;
    private String sipAccount;
    private Boolean verified;
    private Boolean authorized;
    private String wifiCrmId;
    private String wifiUsername;
    private String wifiPassword;
    private InstallationModel.WifiStatus wifiStatus;

    public LocalInstallationModel(Context context) {
        // The repository comes from the main REST adapter, so the constructor fails if that
        // adapter is still null.
        super(context, ApiManager.getRestAdapter().createRepository(InstallationRepository.class));
    }

    public static String generateDeviceId(Context context) {
        // The device's ANDROID_ID, read again on each call.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fetches the installation from the server (GET /installations/:id), keeps its fields and
     * saves them.
     */
    public void syncWithRemoteInstallation(final VoidCallback callback, Context context) {
        // Without an id there is nothing to fetch, so the callback gets the error at once and no
        // request is made.
        if (getId() == null) {
            callback.onError(new IllegalStateException("No installation to sync"));
            return;
        }
        // Calls a static route with the id as a parameter instead of an instance call, so it works
        // from the id alone.
        getRepository().invokeStaticMethod("findById", ImmutableMap.of("id", getId()), new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                // The reply's fields go into this object and are saved before the caller is told,
                // so the callback sees the stored state.
                mergeJson(response);
                saveLocally();
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                // Errors are passed on unchanged; nothing is merged or saved.
                callback.onError(t);
            }
        });
    }

    /**
     * Registers this device for the subscriber the parameters name (POST /installations/register):
     * the server answers with the installation, activated, and its user; its fields are kept and
     * saved.
     */
    public void register(Map<String, ? extends Object> parameters, final Adapter.JsonObjectCallback callback) {
        // Same order as in sync: merge, save, then hand the caller the raw reply.
        getRepository().invokeStaticMethod("register", parameters, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                mergeJson(response.toString());
                saveLocally();
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    public void invokeRevoke(Adapter.Callback callback) {
        // Runs on this installation's id with no parameters; the local fields are left as they
        // are.
        invokeMethod("revoke", null, callback);
    }

    public void invokeStatus(Map<String, ? extends Object> parameters, Adapter.JsonObjectCallback callback) {
        invokeMethod("status", parameters, callback);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getCrmId() {
        return crmId;
    }

    public boolean hasCrmId() {
        // Empty text counts as having no CRM id.
        return crmId != null && !crmId.isEmpty();
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public boolean isDeviceVerified() {
        // A Boolean missing from the data reads as false.
        return verified != null && verified;
    }

    public boolean isDeviceAuthorized() {
        return authorized != null && authorized;
    }

    public boolean hasWifiAccess() {
        // Only presence is checked, so empty strings still count as access.
        return wifiUsername != null && wifiPassword != null;
    }

    public String getShortDeviceName() {
        // The device model name from the system, not a stored field.
        return Build.MODEL;
    }

    public String getWifiCrmId() {
        return wifiCrmId;
    }

    public void setWifiCrmId(String wifiCrmId) {
        // Each setter saves on its own, so setting several fields saves several times.
        this.wifiCrmId = wifiCrmId;
        saveLocally();
    }

    public String getWifiUsername() {
        return wifiUsername;
    }

    public void setWifiUsername(String wifiUsername) {
        this.wifiUsername = wifiUsername;
        saveLocally();
    }

    /**
     * The Wi-Fi password as the server sends it, Triple-DES encrypted.
     */
    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        saveLocally();
    }

    public InstallationModel.WifiStatus getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(InstallationModel.WifiStatus wifiStatus) {
        this.wifiStatus = wifiStatus;
        saveLocally();
    }
}
