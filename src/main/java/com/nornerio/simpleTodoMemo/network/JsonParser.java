/*
 * Holds one JSON text set by setJson and reads values from it. getResultCode reads the top-level
 * RESULT_CODE. getByPath walks a dot-separated path such as "a.b" by parsing the current string
 * again at each step. Calling either method before setJson fails on null.
 */
package com.nornerio.simpleTodoMemo.network;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	private JSONObject json = null;
	private String rawJson = null;

	public String getResultCode() throws JSONException {

		return json.getString("RESULT_CODE");
	}

	public String getByPath(String path) {

		String[] keys = path.split("[.]");
		String data = rawJson;

		for (int i = 0; i< keys.length; i++) {

			data = findValue(data, keys[i], false);

		}

		return data;
	}

	private String findValue(String data, String key, boolean likeMode) {

		try {

			JSONObject jo = new JSONObject(data);
			Iterator iter = jo.keys();

			while (iter.hasNext()) {

				Object keyObj = iter.next();

				// This only rejects a key whose value is an array. The value still comes from
				// getString, which throws JSONException if the key is missing.
				if (!likeMode) {
					if (key.equals(keyObj.toString())) {

						Object value = jo.get(keyObj.toString());

						if (value.getClass().equals(new JSONArray().getClass())) {

							throw new Exception("cannot getData, because key data has array.");
						}
					}
				}
			}

			return jo.getString(key);

		} catch (Exception e) {

			// Rethrows the original checked exception without wrapping it, so getByPath needs no
			// throws clause.
			throw sneakyThrow(e);
		}

	}

	// 예외를 감싸지 않고 그대로 던짐
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}


	public void setJson(String json) throws JSONException {
		this.json = new JSONObject(json);
		this.rawJson = json;
	}
}
