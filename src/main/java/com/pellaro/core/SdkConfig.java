package com.pellaro.core;

/**
 * Session state that SdkApi sends with its requests; null until the game app stores here what its
 * login returned.
 */
public class SdkConfig {
	public static String sessionId;
	public static String token;
}
