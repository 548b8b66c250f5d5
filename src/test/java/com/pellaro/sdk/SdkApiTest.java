package com.pellaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;

import com.pellaro.core.SdkConfig;
import com.pellaro.http.ApiRequest;
import com.pellaro.http.ApiRequestListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {
	private static final String KEY = "k3y";
	private static HttpServer server;
	private static volatile String path;
	private static volatile String body;
	private static volatile int status;

	private final SdkApi api = SdkApi.getInstance();
	private final Context context = RuntimeEnvironment.getApplication();
	private String success;
	private String error;
	private final ApiRequestListener listener = new ApiRequestListener() {
		public void onSuccess(String response) {
			success = response;
		}

		public void onError(String message) {
			error = message;
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			byte[] reply = ("reply to " + path).getBytes("UTF-8");
			exchange.sendResponseHeaders(status, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void reset() {
		System.setProperty("sdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
		status = 200;
		SdkConfig.sessionId = "sess1";
		SdkConfig.token = "tok1";
	}

	/** Joins the request, checks that it reached onSuccess at the path, and returns the fields. */
	private Map<String, String> sent(ApiRequest request, String expectedPath) throws Exception {
		request.join();
		assertNull(error);
		assertEquals(expectedPath, path);
		assertEquals("reply to " + expectedPath, success);
		Map<String, String> fields = new TreeMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return fields;
	}

	private static void assertFields(Map<String, String> fields, String... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2) {
			assertEquals(keysAndValues[i], keysAndValues[i + 1], fields.get(keysAndValues[i]));
		}
	}

	@Test
	public void sdkInitSendsDeviceFields() throws Exception {
		Map<String, String> f = sent(api.sdkInit(context, 7, KEY, "1.0", listener),
				"/Api/Common/SdkInit");
		assertFields(f, "appid", "7", "ver", "1.0", "device", "1", "sdkversion", "2.2",
				"model", Build.MODEL, "sysversion", Build.VERSION.RELEASE,
				"systeminfo", Build.FINGERPRINT, "iscrack", "1", "idfa", "");
		assertNotNull(f.get("screen"));
	}

	@Test
	public void getPay() throws Exception {
		assertFields(sent(api.getPay(context, 7, KEY, "1.0", "android", listener),
				"/Api/Member/GetPay"), "appid", "7", "platform", "android", "sessid", "sess1",
				"token", "tok1");
	}

	@Test
	public void requestSms() throws Exception {
		assertFields(sent(api.requestSms(context, 7, KEY, "1.0", "13800000000", "reg", listener),
				"/Api/Common/RequestSMS"), "mobile", "13800000000", "type", "reg", "token", "tok1");
	}

	@Test
	public void register() throws Exception {
		assertFields(sent(api.register(context, 7, KEY, "1.0", "ann", "pw", "1234", "0", listener),
				"/Api/Common/Register"), "uname", "ann", "password", "pw", "verifycode", "1234",
				"visitor", "0");
	}

	@Test
	public void login() throws Exception {
		assertFields(sent(api.login(context, 7, KEY, "1.0", "ann", "pw", listener),
				"/Api/Common/Login"), "appid", "7", "uname", "ann", "password", "pw");
	}

	@Test
	public void isRealNameVerified() throws Exception {
		assertFields(sent(api.isRealNameVerified(context, 7, KEY, listener),
				"/Api/Member/Isshiming"), "appid", "7", "sessid", "sess1", "token", "tok1");
	}

	@Test
	public void sdkUpdate() throws Exception {
		assertFields(sent(api.sdkUpdate(context, 7, KEY, "1.3", listener),
				"/Api/Common/SdkUpdate"), "ver", "1.3", "sessid", "sess1", "token", "tok1");
	}

	@Test
	public void submitRoleInfo() throws Exception {
		assertFields(sent(api.submitRoleInfo(context, 7, KEY, "1.0", "u1", "s1", "North", "r1",
				"Hero", "12", listener), "/Api/Rolemember/Roleinfo"), "uid", "u1", "serverid", "s1",
				"servername", "North", "roleid", "r1", "rolename", "Hero", "rolelevel", "12");
	}

	@Test
	public void payOrderV1AndV2SendTheSameFields() throws Exception {
		Map<String, String> v1 = sent(api.centerToPay(context, 7, KEY, "1.0", "u1", "6.00", "t",
				"c", "p", "bill9", "x", "Gems", "s1", "0", "Hero", "12", "r1", listener),
				"/Api/Member/CenterToPay");
		assertFields(v1, "uid", "u1", "amount", "6.00", "billno", "bill9", "subject", "Gems",
				"roleid", "r1");
		Map<String, String> v2 = sent(api.centerToPayV2(context, 7, KEY, "1.0", "u1", "6.00", "t",
				"c", "p", "bill9", "x", "Gems", "s1", "0", "Hero", "12", "r1", listener),
				"/Api/Member/CenterToPay");
		for (Map<String, String> f : java.util.Arrays.asList(v1, v2)) {
			f.remove("requestid");
			f.remove("sign");
		}
		assertEquals(v1, v2);
	}

	@Test
	public void logout() throws Exception {
		assertFields(sent(api.logout(context, 7, KEY, "1.0", listener), "/Api/Member/Loginout"),
				"appid", "7", "sessid", "sess1", "token", "tok1");
	}

	@Test
	public void signIsMd5OfSortedFieldsWithKeyAndKeyIsNotSent() throws Exception {
		Map<String, String> f = sent(api.login(context, 7, KEY, "1.0", "a&b=c", "密码", listener),
				"/Api/Common/Login");
		String sign = f.remove("sign");
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : f.entrySet()) {
			text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=')
					.append(e.getValue());
		}
		byte[] md5 = MessageDigest.getInstance("MD5").digest((text + KEY).getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
		assertFalse(body.contains(KEY));
	}

	@Test
	public void nullTokenIsEmptyInSdkUpdateAndTextNullElsewhere() throws Exception {
		SdkConfig.token = null;
		assertFields(sent(api.sdkUpdate(context, 7, KEY, "1.0", listener),
				"/Api/Common/SdkUpdate"), "token", "");
		assertFields(sent(api.logout(context, 7, KEY, "1.0", listener), "/Api/Member/Loginout"),
				"token", "null");
	}

	@Test
	public void errorsReachOnErrorNotOnSuccess() throws Exception {
		status = 500;
		api.logout(context, 7, KEY, "1.0", listener).join();
		assertEquals("HTTP 500", error);
		assertNull(success);
		error = null;
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("sdk.server", "http://127.0.0.1:" + closed.getLocalPort());
		api.logout(context, 7, KEY, "1.0", listener).join();
		assertNotNull(error);
		assertNull(success);
	}
}
