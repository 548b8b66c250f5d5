package com.pellaro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device fields that SdkApi sends; each is null where the device gives nothing or a permission
 * is missing.
 */
public class DeviceInfo {
	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getUdid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getImei() {
		try {
			return telephony().getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getImsi() {
		try {
			return telephony().getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getMobile() {
		try {
			return telephony().getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getScreen() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public String getSerial() {
		return Build.SERIAL;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getSystemInfo() {
		return Build.FINGERPRINT;
	}

	public String getPackageVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getMac() {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (SecurityException e) {
			return null;
		}
	}
}
