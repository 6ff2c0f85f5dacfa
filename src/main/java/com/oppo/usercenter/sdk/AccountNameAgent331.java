/*
 * Looks up one account by name in the account table that AccountAgentV320 also reads, and turns
 * its bind and rename flags and its name columns into an AccountResult. queryFromDB is the public
 * entry point; it delegates to queryAccountResult, which binds the name as the only selection
 * argument.
 */
package com.oppo.usercenter.sdk;

import android.content.Context;
import android.database.Cursor;

/**
 * 功能：帐户名代理类
 */
class AccountNameAgent331 {
	private static final String NEED_2_BIND = "isNeed2Bind";
	private static final String ACCOUNT_NAME = "accountName";
	private static final String NAME_MODIFIED = "isNameModified";
	private static final String OLD_ACCOUNT = "showUserName";
	private static final String[] ACCOUNTNAME_PROJECTION = new String[] { NEED_2_BIND, NAME_MODIFIED, OLD_ACCOUNT, ACCOUNT_NAME };
	/**
	 * 功能：封装字段值
	 * 
	 * @param intValue
	 * @return
	 */
	private static boolean toBoolean(int intValue) {
		// Only 1 maps to true; 0 and any other value, such as 2, map to false.
		return intValue == 1 ? true : false;
	}
	/**
	 * 功能：查询数据库中的帐号信息
	 * @param context 安卓上下文
	 * @param accountName 帐号名
	 * @return 帐号
	 */
	private static AccountResult queryAccountResult(Context context, String accountName) {
		Cursor cursor = null;
		// Created up front so that a query with no matching row returns an empty AccountResult
		// rather than null; only an exception yields null.
		AccountResult entity = new AccountResult();
		try {
			cursor = context.getContentResolver().query(AccountAgentV320.accountUri,
					ACCOUNTNAME_PROJECTION, getCondition(ACCOUNT_NAME , accountName),
					new String[] { String.valueOf(accountName) }, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Values are read by the column names in ACCOUNTNAME_PROJECTION, so reordering
				// that array changes which setter gets which column: index 2 (showUserName) feeds
				// setAccountName and index 3 (accountName) feeds setOldUserName.
				entity.setNeedBind(toBoolean(cursor.getInt(cursor.getColumnIndex(ACCOUNTNAME_PROJECTION[0]))));
				entity.setNameModified(toBoolean(cursor.getInt(cursor.getColumnIndex(ACCOUNTNAME_PROJECTION[1]))));
				entity.setAccountName(cursor.getString(cursor.getColumnIndex(ACCOUNTNAME_PROJECTION[2])));
				entity.setOldUserName(cursor.getString(cursor.getColumnIndex(ACCOUNTNAME_PROJECTION[3])));
				entity.setCanJump2Bind(true);
				entity.setResultCode(30001001);
				entity.setResultMsg("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		} finally {
			if(cursor != null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
		}
		return entity;
	}
	/**
	 * 功能：获取查询字段
	 * @param column
	 * @param value
	 * @return
	 */
	private static String getCondition(String column, String value){
		String conditionTemplate = "(%s=?)";
		// The value is not inlined; queryAccountResult passes it separately as a selection
		// argument, giving e.g. "(accountName=?)".
		return String.format(conditionTemplate, column);
	}
	/**
	 * 功能：从数据库中获取帐号信息
	 * @param context 安卓上下文
	 * @param accountName 帐号名
	 * @return 帐号
	 */
	public static AccountResult queryFromDB(Context context, String accountName) {
		return queryAccountResult(context , accountName);
	}
}
