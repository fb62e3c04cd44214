// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): the callbacks of a
// remote call. Callback gets the raw response body; the Json* callbacks parse it first.
package com.strongloop.android.remoting.adapters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Adapter {

    public interface Callback {
        void onSuccess(String response);

        void onError(Throwable t);
    }

    public static abstract class JsonObjectCallback implements Callback {
        public abstract void onSuccess(JSONObject response);

        @Override
        public void onSuccess(String response) {
            JSONObject json;
            try {
                json = response == null || response.isEmpty() ? null : new JSONObject(response);
            } catch (JSONException e) {
                onError(e);
                return;
            }
            onSuccess(json);
        }
    }

    public static abstract class JsonArrayCallback implements Callback {
        public abstract void onSuccess(JSONArray response);

        @Override
        public void onSuccess(String response) {
            JSONArray json;
            try {
                json = response == null || response.isEmpty() ? null : new JSONArray(response);
            } catch (JSONException e) {
                onError(e);
                return;
            }
            onSuccess(json);
        }
    }
}
