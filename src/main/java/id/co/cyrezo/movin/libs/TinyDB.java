/*
 * A list store backed by Gson. putListObject turns a list into one JSON array string under a key,
 * and getListObject rebuilds the list one element at a time.
 */
package id.co.cyrezo.movin.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of objects kept in the default preferences, each as a JSON array under its key.
 */
public class TinyDB {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns an empty list when nothing is stored under the key.
     */
    public <T> List<T> getListObject(String key, Class<T> objectClass) {
        List<T> objects = new ArrayList<>();
        String json = preferences.getString(key, null);
        if (json != null) {
            // Each element is parsed with the given class, because after type erasure Gson would
            // read the whole array as a list of maps rather than T. A stored value that is not a
            // JSON array throws here.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                objects.add(gson.fromJson(element, objectClass));
            }
        }
        return objects;
    }

    public <T> void putListObject(String key, List<T> objects) {
        // apply saves in the background, but the in-memory preferences already hold the new text,
        // so an immediate read returns it. An empty list is stored as "[]" and reads back as
        // empty.
        preferences.edit().putString(key, gson.toJson(objects)).apply();
    }
}
