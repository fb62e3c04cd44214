// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): this device's
// installation. Its fields live in the preferences file SHARED_PREFERENCES_NAME, as JSON, and
// are saved there on each change (saveLocally); a subclass's fields are kept the same way.
package com.strongloop.android.loopback;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

public class LocalInstallation extends Model {
    public static final String SHARED_PREFERENCES_NAME = "RemoteInstallation";

    private transient Context context;
    private String deviceToken;
    private String userId;

    public LocalInstallation(Context context, ModelRepository<?> repository) {
        this.context = context;
        setRepository(repository);
        String json = preferences().getString("installation", null);
        if (json != null) mergeJson(json);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sets the fields named in json (other fields stay) and saves them.
     */
    protected void mergeJson(String json) {
        final LocalInstallation self = this;
        new GsonBuilder().registerTypeAdapter(getClass(), new InstanceCreator<Object>() {
            @Override
            public Object createInstance(Type type) {
                return self;
            }
        }).create().fromJson(json, getClass());
    }

    protected void saveLocally() {
        preferences().edit().putString("installation", ModelRepository.gson.toJson(this)).commit();
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        saveLocally();
    }

    public String getUserId() {
        return userId;
    }
}
