/*
 * Exposes the stored user name and token, and a logout that clears both, all delegating to
 * PrefUtil and its package-name-prefixed keys.
 */
package com.nearme.ucplugin.util;

import android.content.Context;

/**
 * UC插件工具类
 */
public class UcPlugin 
{
	/**
	 * 得到用户名
	 */
	public static String getUserName(Context context) 
	{
		return PrefUtil.getUserName(context);
	}

	/**
	 * 得到用户身份标识
	 */
	public static String getUserToken(Context context) 
	{	
		return PrefUtil.getUserToken(context);	
	}
	
	/**
	 * 注销
	 */
	public static void logout(Context context)
	{
	    PrefUtil.removeUserToken(context);
	    PrefUtil.removeUserName(context);
	}
}
