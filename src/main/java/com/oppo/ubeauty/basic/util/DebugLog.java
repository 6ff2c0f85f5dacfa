/*
 * Formats a message as type~message, for example 2~msg, only off RELEASE; NetworkUtils.serverRoot
 * is fixed at RELEASE, so messages come back unchanged.
 */
package com.oppo.ubeauty.basic.util;

import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;

public final class DebugLog {

	private static boolean debugMode = NetworkUtils.serverRoot != ServerConst.SERVER_ROOT_ADD.RELEASE;

	public static String formatMessage(String message, int type) {
		return debugMode ? (type + "~" + message) : message;
	}

}
