/*
 * Turns name/value pairs into a URL-encoded form and sends it as the body of a POST. It then reads
 * the whole reply and parses it as one JSON object. The connection is disconnected whether this
 * succeeds or fails.
 */
package com.briviVik.OnetDeluxeAnimal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one request to the score server and returns the reply's JSON object.
 */
public class JSONParser {

	/**
	 * fields holds form names and values in turn: "userid", id, "score", "10".
	 */
	public static JSONObject makeHttpRequest(String url, String method, String... fields)
			throws IOException, JSONException {
		String form = "";
		// Fields must come in pairs, since an odd count makes fields[i + 1] run past the end. For
		// ("userid", "7", "score", "10") the form is "userid=7&score=10", and only the values are
		// encoded.
		for (int i = 0; i < fields.length; i += 2) {
			form += (i == 0 ? "" : "&") + fields[i] + "=" + URLEncoder.encode(fields[i + 1], "UTF-8");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			// The comparison is case-sensitive, so only exactly "POST" writes a body.
			if (method.equals("POST")) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// For an error status, HttpURLConnection throws IOException here, before any JSON is
			// read.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(reply.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
