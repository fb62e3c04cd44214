/*
 * Builds a flat JSON object of string values from a field list and a name-to-value map; the bean
 * class is only read for its field names and is never instantiated. Fields are walked from clz up
 * through its superclasses, stopping before Object, and a null or empty map gives "{}".
 */
package com.talletia.androidsdk.iptvclient.json;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a request body for a bean class: a JSON object holding each field that has a value in
 * the data map, in field order. Keys that name no field are left out.
 */
public class LightBeanReflectJSON {
    private static final String LOG_TAG = "LightBeanReflectJSON";

    /**
     * Returns null when the object cannot be built.
     */
    public String bean2JSON(Class<?> clz, Map<String, String> data) {
        JSONObject json = new JSONObject();
        try {
            // Subclass fields are visited before superclass ones; a name declared in both is put
            // twice with the same map value, so the key still appears once.
            for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String value = data == null ? null : data.get(field.getName());
                    if (!Modifier.isStatic(field.getModifiers()) && value != null) {
                        json.put(field.getName(), value);
                    }
                }
            }
        } catch (JSONException e) {
            LogEx.w(LOG_TAG, "Write " + clz + " failed: " + e.getMessage());
            return null;
        }
        return json.toString();
    }
}
