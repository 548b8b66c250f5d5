package com.pellaro.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs the parameters as a form to the URL on its own thread and hands the reply body to the
 * listener; the caller may join() it.
 */
public class ApiRequest extends Thread {
	private final String url;
	private final Map<String, String> params;
	private final ApiRequestListener listener;

	public ApiRequest(String url, Map<String, String> params, ApiRequestListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		String body;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				listener.onError("HTTP " + status);
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1;) {
				buf.write(chunk, 0, n);
			}
			in.close();
			body = buf.toString("UTF-8");
		} catch (Exception e) {
			listener.onError(e.toString());
			return;
		}
		listener.onSuccess(body);
	}
}
