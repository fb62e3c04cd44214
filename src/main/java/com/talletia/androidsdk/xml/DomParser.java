/*
 * Maps an XML tree onto beans by reflection. parse2Bean builds a DOM with a fresh default
 * DocumentBuilderFactory and passes the root element to fill. For each non-static field, fill uses
 * getChildren to find the direct child elements named after that field. The root element's own
 * name is never compared with the class. Any exception in the tree, such as a bean type without a
 * callable no-argument constructor, aborts the whole parse and yields null.
 */
package com.talletia.androidsdk.xml;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Fills a bean from an XML document. The root element stands for the bean and each child element
 * fills the field of the same name (inherited fields too): a String field takes the element's
 * text, an array field takes every element of that name in order, and any other field is filled
 * as a nested bean from its element. Elements without a field are ignored.
 */
public class DomParser {
    private static final String LOG_TAG = "DomParser";

    /**
     * Returns null when the stream is not well-formed XML or a bean cannot be created.
     */
    public static Object parse2Bean(InputStream input, Class clazz) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input)
                    .getDocumentElement();
            return fill(root, clazz);
        } catch (Exception e) {
            LogEx.w(LOG_TAG, "Parse to " + clazz + " failed: " + e);
            return null;
        }
    }

    private static Object fill(Element element, Class<?> clazz) throws Exception {
        if (String.class == clazz) {
            // getTextContent joins the text of all descendants, so an element holding "a" and a
            // child holding "c" gives "ac".
            return element.getTextContent();
        }
        Object bean = clazz.getDeclaredConstructor().newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                List<Element> children = getChildren(element, field.getName());
                // With no matching element, the field keeps its constructor value.
                if (children.isEmpty()) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                // An array takes every child of that name in document order, so two Tag children
                // holding "a" and "b" fill a String[] Tag with {"a", "b"}; any other field uses
                // only the first match.
                if (type.isArray()) {
                    value = Array.newInstance(type.getComponentType(), children.size());
                    for (int i = 0; i < children.size(); i++) {
                        Array.set(value, i, fill(children.get(i), type.getComponentType()));
                    }
                } else {
                    value = fill(children.get(0), type);
                }
                field.setAccessible(true);
                field.set(bean, value);
            }
        }
        return bean;
    }

    /**
     * Scans only direct children and skips text and comment nodes. Names are compared exactly,
     * prefix included, because the default factory is not namespace-aware.
     */
    private static List<Element> getChildren(Element parent, String name) {
        List<Element> children = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
