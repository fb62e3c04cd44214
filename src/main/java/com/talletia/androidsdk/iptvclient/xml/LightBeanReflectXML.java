/*
 * Turns a name-to-value map into an XML document whose shape follows a bean class. bean2XML opens
 * the document and a root tag, asks allFields for the field list in inheritance order, and writes
 * one text element for each field the map has a value for. The class is read only for names and
 * never instantiated, so it needs no constructor. A null map gives an empty root element.
 */
package com.talletia.androidsdk.iptvclient.xml;

import android.util.Xml;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a request body for a bean class: the root element is the class's simple name and each
 * field that has a value in the data map becomes a child element, in field order. Values are
 * escaped; keys that name no field are left out.
 */
public class LightBeanReflectXML {
    private static final String LOG_TAG = "LightBeanReflectXML";

    /**
     * Returns null when the serializer fails.
     */
    public String bean2XML(Class<?> clz, Map<String, String> data) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            // getSimpleName drops the package, so NewRecord gives a root named NewRecord.
            serializer.startTag(null, clz.getSimpleName());
            for (Field field : allFields(clz)) {
                String value = data == null ? null : data.get(field.getName());
                if (Modifier.isStatic(field.getModifiers()) || value == null) {
                    continue;
                }
                serializer.startTag(null, field.getName()).text(value).endTag(null, field.getName());
            }
            serializer.endTag(null, clz.getSimpleName());
            serializer.endDocument();
        } catch (IOException e) {
            LogEx.w(LOG_TAG, "Write " + clz + " failed: " + e.getMessage());
            return null;
        }
        return writer.toString();
    }

    /**
     * Collects declared fields from clz up to but not including Object. Inserting each
     * superclass's list at index 0 puts ancestor fields first, so Record's fields come before any
     * that NewRecord declares.
     */
    private static List<Field> allFields(Class<?> clz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
            fields.addAll(0, Arrays.asList(c.getDeclaredFields()));
        }
        return fields;
    }
}
