package com.pellaro.http;

/**
 * Implemented by the game app; called on the request's own thread.
 */
public interface ApiRequestListener {
	/** The server's reply body. */
	void onSuccess(String response);

	void onError(String error);
}
