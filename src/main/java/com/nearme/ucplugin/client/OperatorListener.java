/*
 * Callback pair that gets the parsed JSON on success or an integer code on failure.
 */
package com.nearme.ucplugin.client;

import org.json.JSONObject;

public interface OperatorListener {
	public void onSuccess(JSONObject jo);
	public void onFailed(int code);
}
