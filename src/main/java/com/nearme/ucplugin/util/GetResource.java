/*
 * Forwards resource lookups by name to FindRes, with one method per resource kind: ids, layouts
 * and strings.
 */
package com.nearme.ucplugin.util;

import android.content.Context;

import com.nearme.feedback.util.FindRes;

public class GetResource {
	public static int getIdResource(Context context, String name) {
		return FindRes.getIdRes(context, name);
	}

	public static int getLayoutResource(Context context, String name) {
		return FindRes.getLayoutRes(context, name);
	}

	public static int getStringResource(Context context, String name) {
		return FindRes.getStringRes(context, name);
	}
}
