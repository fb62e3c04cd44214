/*
 * Maps org.json trees onto beans by reflection. reflectBean parses the text once and hands the
 * JSONObject to fill, which picks a conversion from the target class and calls itself for array
 * elements and nested fields. Any exception anywhere in the tree, such as a failed cast or a
 * missing no-argument constructor, ends the whole parse and comes back as null.
 */
package com.talletia.androidsdk.json;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills a bean from a JSON object: each key fills the field of the same name (inherited fields
 * too). A String field takes the value's text, an array field takes a JSON array element by
 * element, and any other field is filled as a nested bean from a JSON object. Keys without a
 * field are ignored.
 */
public class JsonObjectParser {
    private static final String LOG_TAG = "JsonObjectParser";

    /**
     * Returns null when the text is not a JSON object or does not fit the bean's fields.
     */
    public static Object reflectBean(String json, Class clazz) {
        try {
            return fill(new JSONObject(json), clazz);
        } catch (Exception e) {
            LogEx.w(LOG_TAG, "Parse to " + clazz + " failed: " + e);
            return null;
        }
    }

    private static Object fill(Object value, Class<?> clazz) throws Exception {
        // String.valueOf turns any JSON value into text, so 5 becomes "5" and a nested object
        // becomes its JSON text.
        if (String.class == clazz) {
            return String.valueOf(value);
        }
        if (clazz.isArray()) {
            JSONArray jsonArray = (JSONArray) value;
            Object array = Array.newInstance(clazz.getComponentType(), jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                Array.set(array, i, fill(jsonArray.get(i), clazz.getComponentType()));
            }
            return array;
        }
        // Every other type, primitives and boxed numbers included, must arrive as a JSONObject and
        // have a callable no-argument constructor.
        JSONObject json = (JSONObject) value;
        Object bean = clazz.getDeclaredConstructor().newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // isNull is true both for an absent key and for JSON null, so such fields keep the
                // value the constructor gave them.
                if (Modifier.isStatic(field.getModifiers()) || json.isNull(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(bean, fill(json.get(field.getName()), field.getType()));
            }
        }
        return bean;
    }
}
