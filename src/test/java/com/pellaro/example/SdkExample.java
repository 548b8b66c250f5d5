package com.pellaro.example;

import android.content.Context;

import com.pellaro.core.SdkConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.sdk.SdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: plays a game app that starts the SDK, logs in and orders a payment. Run it as the
 * README says; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
	@Test
	public void gameApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ApiRequestListener printer = new ApiRequestListener() {
			public void onSuccess(String response) {
				System.out.println("onSuccess: " + response);
			}

			public void onError(String error) {
				System.out.println("onError: " + error);
			}
		};
		SdkApi sdk = SdkApi.getInstance();
		sdk.sdkInit(context, 1001, "example-app-key", "1.0", printer).join();
		sdk.login(context, 1001, "example-app-key", "1.0", "player1", "secret", printer).join();
		// A real game stores here the session and token that its login returned.
		SdkConfig.sessionId = "session-from-login";
		SdkConfig.token = "token-from-login";
		sdk.centerToPay(context, 1001, "example-app-key", "1.0", "player1", "6.00", "alipay", "",
				"", "order-42", "", "60 gems", "s1", "0", "Hero", "12", "role-7", printer).join();
	}
}
