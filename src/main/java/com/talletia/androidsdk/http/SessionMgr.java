/*
 * A single eager instance wraps a HashMap, and both calls lock it so pool threads can share
 * sessions. A put replaces any earlier ID under that key.
 */
package com.talletia.androidsdk.http;

import java.util.HashMap;
import java.util.Map;

/**
 * JSESSIONID values kept per key (host[:port][/first path segment], or a caller's own name), so
 * later requests to that server carry the session.
 */
public class SessionMgr {
	private static final SessionMgr mInstance = new SessionMgr();

	/**
	 * A key with no put yet gives null.
	 */
	private final Map<String, String> mSessionMap = new HashMap<String, String>();

	public static SessionMgr getInstance() {
		return mInstance;
	}

	public String getSessionID(String key) {
		synchronized (mSessionMap) {
			return mSessionMap.get(key);
		}
	}

	public void putSessionID(String key, String sessionID) {
		synchronized (mSessionMap) {
			mSessionMap.put(key, sessionID);
		}
	}
}
