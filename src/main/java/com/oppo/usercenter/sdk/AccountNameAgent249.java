/*
 * Looks up a cached account for a given name in another package's shared preferences and returns
 * it as an AccountResult marked with the success code. It returns null when that package cannot be
 * found or nothing is stored under the name.
 */
package com.oppo.usercenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 功能：从sp中查询的账户类
 */
class AccountNameAgent249 {
	private static final String SHARE_XML_NAME = "ACCOUNT_RESULT_ENTITY";
	private static final String SHARE_KEY = "ACCOUNT_RESULT_";
	private static final String OPEN_PN_ACCOUNT = "con.oppo.usercenter";
	public static AccountResult getAccountFromSP(Context context, String accountName) {
    	Context accountContext = null;
    	AccountResult accountResult = null;
    	try {
    		accountContext = context.createPackageContext(OPEN_PN_ACCOUNT, Context.CONTEXT_IGNORE_SECURITY);
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
			return accountResult;
    	}
    	// 读取帐号信息
    	if(accountContext != null){
    		SharedPreferences sp = accountContext.getSharedPreferences(SHARE_XML_NAME, Context.MODE_MULTI_PROCESS);
    		// The key is the prefix plus the name, e.g. "ACCOUNT_RESULT_alice"; a missing key
    		// gives "" and so a null result.
    		String json = sp.getString(SHARE_KEY + accountName, "");
    		if(!TextUtils.isEmpty(json)){
    			// 成功
    			accountResult = AccountResult.fromJson(json);
    			accountResult.setCanJump2Bind(true);
    			accountResult.setOldUserName(accountName);
    			accountResult.setResultCode(30001001);
    			accountResult.setResultMsg("success");
    		}
    	}
    	return accountResult;
    }
}
