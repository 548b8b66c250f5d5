package com.pellaro.core;

import android.content.Context;

import com.pellaro.http.ApiRequest;
import com.pellaro.http.ApiRequestListener;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs SdkApi's parameters with the app key and starts the request that posts them.
 */
public class RequestHelper {
	private static final String HOST = "https://api.sdk.example";

	/**
	 * Adds "sign", the lowercase hex MD5 of k1=v1&k2=v2... in key order followed by the app key,
	 * which is never sent. A null value goes out empty. When the system property sdk.server is
	 * set, it stands in for the host of the URL.
	 */
	public static ApiRequest request(Context context, String url, ApiRequestListener listener,
			HashMap<String, String> params, String appkey) {
		TreeMap<String, String> sorted = new TreeMap<String, String>(params);
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (e.getValue() == null) {
				e.setValue("");
			}
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(e.getKey()).append('=').append(e.getValue());
		}
		sorted.put("sign", md5(text.append(appkey).toString()));
		String server = System.getProperty("sdk.server");
		if (server != null) {
			url = url.replace(HOST, server);
		}
		ApiRequest request = new ApiRequest(url, sorted, listener);
		request.start();
		return request;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
