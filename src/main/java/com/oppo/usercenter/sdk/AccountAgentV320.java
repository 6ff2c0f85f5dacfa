/*
 * Reads the signed-in account from another package's content provider and hands it to callers,
 * either as plain strings or as a message posted to a Handler. A login counts only when the login
 * table has a row whose loginPackageName equals the calling app's package name. getToken and
 * getUserName check that first, while sendLoginMessage goes straight to the account query. The
 * account query takes the first row whose name and token are both non-null. Every provider error
 * is swallowed, so failures show up as false, null or a fail message rather than an exception.
 */
package com.oppo.usercenter.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.nearme.aidl.UserEntity;

/**
 * 功能：帐号状态代理类V320
 */
class AccountAgentV320 {
    private static final String URI_PROVIDER = "content://com.oppo.usercenter.provider.open";
    /**
     * Public so that AccountNameAgent331 can query the same account table.
     */
    public static final Uri accountUri = Uri
            .parse("content://com.oppo.usercenter.provider.open/DBAccountEntity");
    private static final Uri loginUri = Uri
            .parse("content://com.oppo.usercenter.provider.open/DBLoginEntity");
    private static final String ACCOUNT_NAME = "accountName";
    private static final String AUTH_TOKEN = "authToken";
    private static final String LOGIN_APPLICATION = "loginPackageName";
    private static final String APP_CODE = "loginAppCode";
	/**
	 * Column order matters: AccountEntity and queryAccountCondition read index 0 as the name and
	 * index 1 as the token.
	 */
	private static final String[] ACCOUNT_PROJECTION = new String[] { ACCOUNT_NAME,  
		AUTH_TOKEN }; 
	/**
	 * Index 1 (loginPackageName) is the column that hasRecordForPkgName filters on.
	 */
	private static final String[] LOGIN_PROJECTION = new String[] { ACCOUNT_NAME,  
		LOGIN_APPLICATION, APP_CODE}; 

	/**
	 * 功能:获取条件语句
	 * @param columnName 数据库字段名
	 * @param columnValue 字段值
	 * @return
	 */
	private static String getCondition(String columnName, String columnValue) {
		String conditionTemplate = "(%s=?)";
		// Builds only the placeholder form, e.g. "(loginPackageName=?)"; the value itself is bound
		// through the caller's selection arguments.
		String condition = String.format(conditionTemplate, columnName);
		return condition;
	}
	
    /**
     * 功能：获取端上保存Token
     * 
     * @param context
     *            上下文对象
     * @return Token值或者空
     */
    public static String getToken(Context context) {
        // Not logged in yields "", while logged in with no usable account row yields null.
        if (!isLogin(context)) {
            return "";
        }
		AccountEntity entity = queryAccount(context);
    	return entity == null ? null : entity.authToken;
    }

    /**
     * 功能：获取端上保存用户昵称
     * 
     * @param context
     *            上下文对象
     * @param packageName
     *            包名
     * @return 用户昵称或者空
     */
    public static String getUserName(Context context, String packageName) {
        if (!isLogin(context)) {
            return "";
        }
		AccountEntity entity = queryAccount(context);
    	return entity == null ? null : entity.accountName;
    }

	/**
	 * 功能：判断登陆sdk数据库中是否存在本应用的登陆sdk登陆成功的帐号
	 * 
	 * @param context
	 *            上下文对象
	 * 
	 * @return true：登陆sdk数据库中存在本应用的登陆sdk登陆成功的帐号，false：不存在
	 */
	private static boolean hasRecordForPkgName(Context context){
		boolean result = false;
		Cursor cursor = null;
		if(context == null){
			return result;
		}
		try {
	        	String condition = getCondition(LOGIN_PROJECTION[1] , context.getPackageName());
	        	cursor = context.getContentResolver().query(loginUri, LOGIN_PROJECTION, condition,
	        			new String[] { String.valueOf(context.getPackageName()) }, null);
	        	// Any matching row counts; a null cursor, no rows or an exception from the query
	        	// all leave result false.
	        	if(cursor != null && cursor.getCount() > 0){
	        		result = true;
	        	}
			} catch (Exception e) {
			} finally {
				if(cursor != null){
					try {
						cursor.close();
					} catch (Exception e2) {
					}
				}
			}
		return result;
	}
    /**
     * 功能：判断当前应用是否有帐号(手机中帐号以及登录的帐号)
     * 
     * @return true：有，false：没有
     */
    public static boolean isLogin(Context context) {
    	return hasRecordForPkgName(context);
    }
    
    /**
     * 功能：查询数据库中登录帐号的帐号
     * @param context
     * @return
     */
    private static AccountEntity queryAccount(Context context){
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(accountUri, ACCOUNT_PROJECTION, queryAccountCondition(), null, null);
            // The entity is built before the finally block closes the cursor, so its fields are
            // already copied out.
            return AccountEntity.constructByCursor(cursor);
        } catch (Exception e) {
        } finally {
			if(cursor != null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
		}
        return null;
    }

    private static String queryAccountCondition(){
		String accountName = ACCOUNT_PROJECTION[0];
		String accountNameConditionItem = String.format("(%s is not null)", accountName);

		String authTokenName = ACCOUNT_PROJECTION[1];
		String authTokenItem = String.format("(%s is not null)", authTokenName);
		// Produces "(accountName is not null) AND (authToken is not null)", so rows missing either
		// value are skipped.
		String condition = String.format("%s AND %s",
				accountNameConditionItem,authTokenItem);
		return condition;
	}
    
    
    /**
     * 功能:返回帐号信息
     * @param context 上下文
     * @param handler 返回信息给目标窗体的handler
     */
	public static void sendLoginMessage(Context context, Handler handler) {
		if (context == null || handler == null) {
			return;
		}
		// Unlike getToken, no isLogin check is made here, so any account row with both values is
		// reported.
		AccountEntity entity = queryAccount(context);
		if (entity != null) {
			// 成功
			Message msg = new Message();
			// The receiver gets the UserEntity in msg.obj; code 30001001 is paired with "success"
			// and 30001002 with "fail" and empty strings.
			msg.obj = new UserEntity(30001001, "success", entity.accountName,
					entity.authToken);
			handler.sendMessage(msg);
		} else {
			// 失败
			Message msg = new Message();
			msg.obj = new UserEntity(30001002, "fail", "", "");
			handler.sendMessage(msg);
		}
	}
    
    private static final class AccountEntity{
    	String accountName;
    	String authToken;
		public static AccountEntity constructByCursor(Cursor cursor){
			AccountEntity entity = null;
			// Only the first row is read; a null or empty cursor returns null, which callers treat
			// as no account.
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				entity = new AccountEntity();
				int accountIndex = cursor.getColumnIndex(ACCOUNT_PROJECTION[0]);
				entity.accountName = cursor.getString(accountIndex);
				int authIndex = cursor.getColumnIndex(ACCOUNT_PROJECTION[1]);
				entity.authToken = cursor.getString(authIndex);
			}
			return entity;
		}
    }
}
