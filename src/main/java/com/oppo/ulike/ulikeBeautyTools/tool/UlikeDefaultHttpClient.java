/*
 * Extends Apache DefaultHttpClient to carry per-client settings: server environment, log flag,
 * request header and agent strings fixed at construction, plus intercept fields that
 * setInterceptParam fills in later.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import com.oppo.ulike.shopping.model.HeaderParams;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class UlikeDefaultHttpClient extends DefaultHttpClient {

	public final ServerConst.SERVER_ROOT_ADD serverEnv;
	public final boolean logStatus;
	public final HeaderParams requestHeader;
	public final String userAgent;
	public final String systemAgent;

	public boolean i_open = false;
	public String i_userId;
	public String i_serNo;

	public UlikeDefaultHttpClient(ServerConst.SERVER_ROOT_ADD serverEnv, ClientConnectionManager conman, HttpParams params, boolean logStatus,
			HeaderParams requestHeader, String userAgent, String systemAgent) {
		super(conman, params);

		this.serverEnv = serverEnv;
		this.logStatus = logStatus;
		this.userAgent = userAgent;
		this.systemAgent = systemAgent;
		this.requestHeader = requestHeader;
	}

	public NetLogger getNetLogger(Class<?> tag) {
		// Each logger gets this client's logStatus, so the flag set at construction governs
		// logging for every tag.
		return NetLogger.getLogger(tag, logStatus);
	}

	public void setInterceptParam(String userId, String serNo) {
		// Sets i_open to true along with the ids; no method in this class sets it back to false,
		// though the public fields can be written directly.
		this.i_open = true;
		this.i_userId = userId;
		this.i_serNo = serNo;
	}
}
