/*
 * Turns a player's JSON reply into a flat map from key to text, keeping only the keys the caller
 * asks for.
 */
package com.talletia.iptvclient.android.androidsdk.player;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerJsonTool {
	private static final String TAG = "PlayerJsonTool";

	/**
	 * Reads the given keys of a JSON object reply as text. A key the reply lacks is left out of
	 * the map, and a reply that is not a JSON object gives an empty map.
	 */
	public static Map<String, String> ParserJson(List<String> keys, String json) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			// Input that is not a JSON object throws JSONException here. The catch below turns
			// that into the empty map.
			JSONObject obj = new JSONObject(json);
			for (String key : keys) {
				// The has check means getString never hits a missing key. A key listed twice is
				// simply stored twice with the same value.
				if (obj.has(key)) {
					// getString gives numbers and booleans back as their text, so 5 becomes "5".
					// The map is a HashMap, so its keys come out in no fixed order.
					result.put(key, obj.getString(key));
				}
			}
		} catch (JSONException e) {
			LogEx.w(TAG, "reply is not json: " + json);
		}
		return result;
	}
}
