// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): users, login and
// logout. The logged-in user is cached in the adapter's preferences beside the access token, so
// it outlives the process.
package com.strongloop.android.loopback;

import android.content.SharedPreferences;

import com.google.common.collect.ImmutableMap;
import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import org.json.JSONObject;

public class UserRepository<U extends User> extends ModelRepository<U> {
    private U cachedCurrentUser;

    public interface LoginCallback<U> {
        void onSuccess(AccessToken token, U currentUser);

        void onError(Throwable t);
    }

    public UserRepository(String className, Class<U> userClass) {
        super(className, userClass);
    }

    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/login?include=user", "POST"), getClassName() + ".login");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/logout", "POST"), getClassName() + ".logout");
        return contract;
    }

    private SharedPreferences preferences() {
        return getAdapter().getPreferences();
    }

    public U getCachedCurrentUser() {
        if (cachedCurrentUser == null) {
            String json = preferences().getString("currentUser", null);
            if (json != null) cachedCurrentUser = gson.fromJson(json, getObjectClass());
            if (cachedCurrentUser != null) cachedCurrentUser.setRepository(this);
        }
        return cachedCurrentUser;
    }

    public void loginUser(String email, String password, final LoginCallback<U> callback) {
        invokeStaticMethod("login", ImmutableMap.of("email", email, "password", password), new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                AccessToken token = gson.fromJson(response.toString(), AccessToken.class);
                U user = createObject(JsonUtil.fromJson(response.optJSONObject("user")));
                getAdapter().setAccessToken(String.valueOf(token.getId()));
                cachedCurrentUser = user;
                preferences().edit().putString("currentUser", gson.toJson(user)).commit();
                callback.onSuccess(token, user);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    public void logout(final VoidCallback callback) {
        invokeStaticMethod("logout", null, new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                cachedCurrentUser = null;
                preferences().edit().remove("currentUser").commit();
                getAdapter().setAccessToken(null);
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }
}
