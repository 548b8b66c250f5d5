/*
 * Builds the request parameters for every call a client makes to a remote game SDK service and
 * hands each set to RequestHelper.request. The calls cover startup, payment settings, SMS codes,
 * registration, login, the real-name check, updates, role reporting, payment orders and logout.
 * Callers reach the methods through the single instance from getInstance. Every method first makes
 * sure the shared DeviceInfo exists, then fills a fresh HashMap and passes it on with a fixed
 * endpoint URL, the caller's listener and the app key. Session id and token are read from the
 * static SdkConfig fields each time a map is built, so the code that sets them must run before the
 * calls that send them.
 */
package com.pellaro.sdk;

import android.content.Context;

import com.pellaro.core.SdkConfig;
import com.pellaro.http.ApiRequestListener;

import java.util.HashMap;

public class SdkApi {
	/**
	 * Private so that code outside this class can only get an instance through getInstance.
	 */
	private SdkApi() {
	}

	public static String TAG = "SDK";
	/**
	 * Created by whichever API method runs first and then kept for the life of the instance, so
	 * device details always come from the Context passed to that first call; Contexts passed later
	 * are not used for device data.
	 */
	com.pellaro.utils.DeviceInfo deviceInfo;
	/**
	 * Holds the one shared instance, so deviceInfo also lives only once.
	 */
	private static SdkApi instance = null;
	/**
	 * Nothing in this class changes it, so every method sends the device parameter as the text 1.
	 */
	private static int deviceType = 1;

	/**
	 * Creates the instance on the first call, and each later call returns that same object.
	 */
	public static SdkApi getInstance() {
		if (instance == null) {
			instance = new SdkApi();
		}
		return instance;
	}

	// 初始化SDK
	public com.pellaro.http.ApiRequest sdkInit(Context context, int appId, String appkey,
			String ver, ApiRequestListener listener) {

		// Each method repeats this check because any of them may be the first one called.
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		// Sends the fullest device profile of all the methods: identifiers, screen, model, system
		// and network details.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		// String.valueOf turns a null getter result into the four-letter text null instead of
		// leaving the entry empty, and the same holds for every valueOf call in this class.
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("imei", String.valueOf(deviceInfo.getImei()));
		params.put("screen", String.valueOf(deviceInfo.getScreen()));
		params.put("serial", String.valueOf(deviceInfo.getSerial()));
		params.put("mobile", String.valueOf(deviceInfo.getMobile()));
		params.put("systeminfo", String.valueOf(deviceInfo.getSystemInfo()));
		// The current time in milliseconds serves as the request id, so 12345 ms becomes "12345",
		// and two requests built within the same millisecond carry the same id.
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		params.put("sysversion", String.valueOf(deviceInfo.getSysVersion()));
		// Most methods hard-code this same literal, and submitRoleInfo omits it, so changing the
		// value means editing each method.
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("model", String.valueOf(deviceInfo.getModel()));
		params.put("imsi", String.valueOf(deviceInfo.getImsi()));
		params.put("mac", String.valueOf(deviceInfo.getMac()));
		// These keys are always sent with the fixed values written here, whatever the device
		// reports.
		params.put("idfa", "");
		params.put("idfv", "");
		params.put("iscrack", "1");
		params.put("ua", "");
		// Returns whatever ApiRequest RequestHelper.request gives back for this endpoint,
		// listener, parameters and app key.
		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Common/SdkInit",
						listener, params, appkey);

	}

	/**
	 * Sends the common header plus the caller's platform value and the current session fields.
	 */
	public com.pellaro.http.ApiRequest getPay(Context context, int appId,
			String appkey, String ver,String platform, ApiRequestListener listener) {
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		params.put("platform", String.valueOf(platform));
		
		// sessionId and token are copied into the map now, so a change to SdkConfig after this
		// point does not reach a request that is already built.
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));

		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Member/GetPay",
						listener, params, appkey);

	}

	// 获取短信验证码
	public com.pellaro.http.ApiRequest requestSms(Context context, int appId,
			String appkey, String ver,String mobile,String type, ApiRequestListener listener) {
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		// Sends the common header and session fields, plus the phone number and the type value
		// exactly as the caller passes them.
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));
		params.put("mobile", String.valueOf(mobile));
		params.put("type", String.valueOf(type));

		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Common/RequestSMS",
						listener, params, appkey);

	}
	

	// 注册
	public com.pellaro.http.ApiRequest register(Context context, int appId,
			String appkey, String ver,String uname,String password,String verifycode,String visitor, ApiRequestListener listener) {
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		// Registration sends the user name, password, verification code and visitor value as
		// given, along with the session fields already stored in SdkConfig.
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));
		params.put("uname", String.valueOf(uname));
		params.put("password", String.valueOf(password));
		params.put("verifycode", String.valueOf(verifycode));
		params.put("visitor", String.valueOf(visitor));

		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Common/Register",
						listener, params, appkey);

	}
	
	

	public com.pellaro.http.ApiRequest login(Context context, int appId,
			String appkey, String ver,String uname,String password, ApiRequestListener listener) {
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		// Login sends the session id and token currently held in SdkConfig along with the user
		// name and password.
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));
		params.put("uname", String.valueOf(uname));
		params.put("password", String.valueOf(password));

		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Common/Login",
						listener, params, appkey);

	}
	
	// 获取是否需要实名身份验证
	public com.pellaro.http.ApiRequest isRealNameVerified(Context context, int appId,
			String appkey,ApiRequestListener listener) {
		// Unlike most methods here, this one takes no version argument and sends no udid, so only
		// the package version and session fields identify the client.
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("device", String.valueOf(deviceType));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));
		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Member/Isshiming",
						listener, params, appkey);
	}
	// SDK自动更新
	public com.pellaro.http.ApiRequest sdkUpdate(Context context, int appId,
			String appkey, String ver, ApiRequestListener listener) {
		
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		// Sends no udid, and builds the same header as the other methods apart from that.
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		// The token is put in without String.valueOf, so a null token stays null in the map rather
		// than becoming the text null as it does in the other methods.
		params.put("token", SdkConfig.token);

		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Common/SdkUpdate",
						listener, params, appkey);
	}
	
	// 角色相关提交
	public com.pellaro.http.ApiRequest submitRoleInfo(Context context, int appId,
			String appkey, String ver, String uid, String serverid,
			String servername, String roleid, String rolename,
			String rolelevel, ApiRequestListener listener) {
		
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		
		// Role reports carry a smaller common header, with no sdkversion, pkversion, requestid or
		// token; instead the session id is sent together with the uid and server and role details.
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("serverid", String.valueOf(serverid));
		params.put("servername", String.valueOf(servername));
		params.put("roleid", String.valueOf(roleid));
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("uid", String.valueOf(uid));
		// Sent with a fixed empty value here as in sdkInit.
		params.put("idfa", "");
		params.put("rolename", String.valueOf(rolename));
		params.put("rolelevel", String.valueOf(rolelevel));

		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Rolemember/Roleinfo",
						listener, params, appkey);
	}
	// 会员中心充值、订单固化
	public com.pellaro.http.ApiRequest centerToPay(Context context, int appId,
			String appkey, String ver, String uid,String amount,String paytarget,String paychar,String pwd,String billno,String extrainfo,String subject,String serverid,String istest,String rolename, String rolelevel,String roleid,ApiRequestListener listener) {
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		// The payment order starts with the full common header and session fields; after them come
		// the caller's order fields, each turned into text with String.valueOf.
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));
		params.put("uid", String.valueOf(uid));
		params.put("amount", String.valueOf(amount));
		params.put("paytarget", String.valueOf(paytarget));
		params.put("paychar", String.valueOf(paychar));
		params.put("pwd", String.valueOf(pwd));
		params.put("billno", String.valueOf(billno));//游戏订单编号
		params.put("extrainfo", String.valueOf(extrainfo));//额外信息
		params.put("subject", String.valueOf(subject));//支付项目
		params.put("serverid", String.valueOf(serverid));
		// The test flag is sent as text in the same form the caller passes it.
		params.put("istest", String.valueOf(istest));
		params.put("rolename", String.valueOf(rolename));
		params.put("rolelevel", String.valueOf(rolelevel));
		params.put("roleid", String.valueOf(roleid));

		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Member/CenterToPay",
						listener, params, appkey);
	}
	// 注销账户
	public com.pellaro.http.ApiRequest logout(Context context, int appId,
			String appkey, String ver, ApiRequestListener listener) {
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		// Logout sends only the common header and the current session fields; this method does not
		// change SdkConfig.
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));
		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Member/Loginout",
						listener, params, appkey);
	}
	
	/**
	 * Builds the same keys as centerToPay and posts to the same CenterToPay URL, so both methods
	 * send the same request for the same arguments.
	 */
	public com.pellaro.http.ApiRequest centerToPayV2(Context context, int appId,
			String appkey, String ver, String uid,String amount,String paytarget,String paychar,String pwd,String billno,String extrainfo,String subject,String serverid,String istest,String rolename, String rolelevel,String roleid,ApiRequestListener listener) {
		if (deviceInfo == null) {
			deviceInfo = new com.pellaro.utils.DeviceInfo(context);
		}
		HashMap<String, String> params = new HashMap<String, String>();	
		params.put("appid", String.valueOf(appId));
		params.put("ver", String.valueOf(ver));
		params.put("device", String.valueOf(deviceType));
		params.put("udid", String.valueOf(deviceInfo.getUdid()));
		params.put("sdkversion", "2.2");
		params.put("pkversion", String.valueOf(deviceInfo.getPackageVersion()));
		params.put("requestid", String.valueOf(System.currentTimeMillis()));
		
		// Session fields are read at call time here too, as in the other methods.
		params.put("sessid", String.valueOf(SdkConfig.sessionId));
		params.put("token", String.valueOf(SdkConfig.token));
		
		
		params.put("uid", String.valueOf(uid));
		params.put("amount", String.valueOf(amount));
		params.put("paytarget", String.valueOf(paytarget));
		params.put("paychar", String.valueOf(paychar));
		params.put("pwd", String.valueOf(pwd));
	
		params.put("billno", String.valueOf(billno));//游戏订单编号
		params.put("extrainfo", String.valueOf(extrainfo));//额外信息
		params.put("subject", String.valueOf(subject));//支付项目
		params.put("serverid", String.valueOf(serverid));
		params.put("istest", String.valueOf(istest));
		params.put("rolename", String.valueOf(rolename));//角色名
		params.put("rolelevel", String.valueOf(rolelevel)); //等级信息
		params.put("roleid", String.valueOf(roleid));//角色id

		// Hands the finished order map to RequestHelper.request and returns what that call gives
		// back.
		return com.pellaro.core.RequestHelper
				.request(context, "https://api.sdk.example/Api/Member/CenterToPay",
						listener, params, appkey);
	}
}
