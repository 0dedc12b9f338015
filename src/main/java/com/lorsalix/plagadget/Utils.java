package com.lorsalix.plagadget;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

/**
 * Fetching from the PLA servers.
 */
public class Utils {

	/**
	 * Returns the body at url as a string, with the busy bar shown meanwhile. On any failure the
	 * message goes to the status line and the result is "".
	 */
	static String fetchJSON(final GUI_2 parent, final String url) {
		parent.setBusy(true);
		try {
			final URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (final Exception e) {
			parent.setMessage("Could not fetch " + url + ": " + e);
			return "";
		} finally {
			parent.setBusy(false);
		}
	}

	/**
	 * The JSON list in json. A reply that is not JSON, or not a list, gives an empty list and a
	 * message on the status line.
	 */
	static JSONArray parseList(final GUI_2 parent, final String json) {
		final Object parsed = JSONValue.parse(json);
		if (parsed instanceof JSONArray) {
			return (JSONArray) parsed;
		}
		parent.setMessage("Parsing response failed: not a list");
		return new JSONArray();
	}
}
