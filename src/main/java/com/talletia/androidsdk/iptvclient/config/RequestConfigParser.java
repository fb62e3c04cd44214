/*
 * Builds a single parser lazily. On creation it loads the generator class by reflection from its
 * own package, takes its XML stream and walks it with a pull parser. Each CRList start tag is
 * handed to the inherited parseCRList. Failures are logged and leave the instance without entries
 * instead of throwing, so getInstance still returns an object.
 */
package com.talletia.androidsdk.iptvclient.config;

import android.util.Xml;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the ClientRequest entries of the SDK's request config. The config is the XML embedded in
 * RequestConfigDefaultClass, the class RequestConfigFileGenerator writes into this package by
 * default; its CRList is read the same way as the agent config's.
 */
public class RequestConfigParser extends CBTAgentConfigParser {

	private static String LOG_TAG = RequestConfigParser.class.getSimpleName();

	private static final String DEFAULT_GENERATOR = "RequestConfigDefaultClass";

	private static RequestConfigParser mInstance = null;

	/**
	 * Synchronized, so parseConfig runs exactly once even when several threads race on the first
	 * call.
	 */
	public static synchronized RequestConfigParser getInstance() {
		if (mInstance == null) {
			mInstance = new RequestConfigParser();
			mInstance.parseConfig();
		}
		return mInstance;
	}

	/**
	 * Without the generated class, or with a broken config, no request is configured and
	 * getRequestCofig returns null for every id.
	 */
	private void parseConfig() {
		InputStream input;
		try {
			// A missing class, a missing no-arg constructor, a class of the wrong type or a
			// failing constructor all end in the catch below.
			input = ((RequestConfigGenerator) Class.forName(
					RequestConfigParser.class.getPackage().getName() + "." + DEFAULT_GENERATOR)
					.getDeclaredConstructor().newInstance()).getXMLStream();
		} catch (Exception e) {
			LogEx.w(LOG_TAG, "No request config: " + e);
			return;
		}
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(input, "UTF-8");
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				// The tag is matched ignoring case; every other event is stepped over by next.
				if (XmlPullParser.START_TAG == eventType && "CRList".equalsIgnoreCase(parser.getName())) {
					parseCRList(parser);
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			LogEx.w(LOG_TAG, "requestconfig.xml maybe has syntax error! " + e.getMessage());
		} catch (IOException e) {
			LogEx.w(LOG_TAG, "Parse abnormal!" + e.getMessage());
		}
	}
}
