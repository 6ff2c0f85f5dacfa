/*
 * Static facade that routes account requests by the version code from
 * AccountHelper.getUserCenterVersionCode, cached in mUCVersion on first use. Below 300 it
 * delegates to com.oppo.service.account.AccountAgent (the multi-user path). At 300 and above it
 * reads state through AccountPrefUtils, or through AccountAgentV320 from 320 on. Results go back
 * as Messages on the caller's Handler. When a request launches an activity, the handler is kept in
 * a static field and sendSingleReqMessage later delivers the answer to it, so only the most
 * recently stored handler receives that answer.
 */
package com.oppo.usercenter.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.oppo.usercenter.sdk.helper.AccountHelper;
import com.oppo.usercenter.sdk.helper.AccountNameTask;
import com.oppo.usercenter.sdk.helper.AccountPrefUtils;

public class AccountAgent {
	/**
	 * Set each time a request opens an activity and never cleared, so a later request replaces it
	 * and sendSingleReqMessage always targets the latest one.
	 */
	private static Handler mSingleAccountReqHandler;


	/**
	 * -1 means not yet read. Several methods load it lazily, and once set it is kept for the life
	 * of the process.
	 */
	private static int mUCVersion = -1;

	/**
	 * force switchAccount
	 */
	@Deprecated
	public static void forcReqSwitchAccount(Context context, Handler handler,
											String pkgName) {
		reqSwitchAccount(context, handler, pkgName);
	}

	/**
	 * re req signin account
	 */
	@Deprecated
	public static void forceReqReSignin(Context context, Handler handler,
										String pkgName) {
		reqReSignin(context, handler, pkgName);
	}

	@Deprecated
	public static void forceReqToken(Context context, Handler handler,
									 String pkgName) {
		reqToken(context, handler, pkgName);
	}

	/**
	 * 获取当前用户名下所有usercenter的账号
	 */
	public static AccountResult getAccountResult(Context context, String pkgName) {
		if (mUCVersion < 0) {
			mUCVersion = getUserCenterVersionCode(context);
		}

		AccountResult result = null;
		// Returns null when not logged in.
		if (isLogin(context, pkgName)) {
			String accountName = getUserName(context, pkgName);
			// Version 331 and up reads from the database and 249–299 reads from shared
			// preferences. Every other version, including 300–330, gets a result marked with code
			// 30003045 that disables the bind jump.
			if (mUCVersion >= 331) {
				result = AccountNameAgent331.queryFromDB(context, accountName);
			} else if (mUCVersion > 248 && mUCVersion < 300) {
				// 查询对应包名是否绑定
				result = AccountNameAgent249.getAccountFromSP(context, accountName);
			} else {
				result = new AccountResult();
				result.setCanJump2Bind(false);
				result.setOldUserName(accountName);
				result.setResultCode(30003045);
				result.setResultMsg("usercenter low version");
			}
		}

		return result;
	}

	/**
	 * 通过包名映射出keke账号
	 */
	public static String getKekeNameByUserName(Context context, String pkgName) {
		String keke = "";
		// Single-user versions read the name from AccountPrefUtils regardless of pkgName.
		if (isSingleUserVersion(context)) {
			keke = AccountPrefUtils.getNameByProvider(context);
		} else {
			keke = com.oppo.service.account.AccountAgent.getKekeNameByUserName(context, pkgName);
		}
		return keke;
	}

	@Deprecated
	public static String getNameByProvider(Context context, String pkgName) {
		String localName = "";
		if (isSingleUserVersion(context)) {
			if (isVersionUpV320(context)) {
				localName = AccountAgentV320.getUserName(context, pkgName);
			} else {
				localName = AccountPrefUtils.getNameByProvider(context);
			}
		} else {
			localName = com.oppo.service.account.AccountAgent.getNameByProvider(context, pkgName);
		}
		return localName;
	}

	public static String getToken(Context context, String pkgName) {
		return getTokenByProvider(context, pkgName);
	}

	@Deprecated
	public static String getTokenByProvider(Context context, String pkgName) {
		String localToken = "";
		// Same three-way split as getNameByProvider: multi-user delegate, pre-320 preferences, or
		// AccountAgentV320.
		if (isSingleUserVersion(context)) {
			if (isVersionUpV320(context)) {
				localToken = AccountAgentV320.getToken(context);
			} else {
				localToken = AccountPrefUtils.getTokenByProvider(context);
			}
		} else {
			localToken = com.oppo.service.account.AccountAgent.getTokenByProvider(context, pkgName);
		}
		return localToken;
	}

	/**
	 * 获取服务Service的版本号
	 */
	@Deprecated
	public static int getUCServiceVersionCode(Context context) {
		int versionCode = 0;
		// Returns 0 when the service package is absent.
		if (AccountHelper.hasServicePackage(context)) {
			versionCode = AccountHelper.getUCServiceVersionCode(context);
		}
		return versionCode;
	}

	/**
	 * 获取UserCenter的版本号
	 */
	public static int getUserCenterVersionCode(Context context) {
		return AccountHelper.getUserCenterVersionCode(context);
	}

	@Deprecated
	public static String getUserName(Context context, String pkgName) {
		return getNameByProvider(context, pkgName);
	}

	@Deprecated
	public static boolean hasServiceAPK(Context context) {
		boolean hasServiceApk = false;
		if (isSingleUserVersion(context)) {
			// The single-user branch reports true without checking any package.
			hasServiceApk = true;// 单用户登入版就认为有usercenter了，保证后续操作能进行下去
		} else {
			hasServiceApk = AccountHelper.hasServicePackage(context);
		}

		return hasServiceApk;
	}

	@Deprecated
	public static void initAgent(Context context) {
		if (!isSingleUserVersion(context)) {
			com.oppo.service.account.AccountAgent.initAgent();
		}
	}

	public static boolean isLogin(Context context, String packName) {
		boolean result = false;
		// 两个版本处理方式不一样
		// 单用户版，只要能读取出setting的usercenter数据进行处理
		if (isSingleUserVersion(context)) {
			// 单用户登入
			if (isVersionUpV320(context)) {
				result = AccountAgentV320.isLogin(context);
			} else {
				UserEntity ue = AccountPrefUtils.getUserEntity(context, null);
				// A pre-320 login needs a stored entity with a non-empty token and username and a
				// result code equal to 30001001.
				result = ue != null && !TextUtils.isEmpty(ue.getAuthToken())
						&& !TextUtils.isEmpty(ue.getUsername()) && ue.getResult() == 30001001;
			}
		} else {
			// 多用户登入
			result = com.oppo.service.account.AccountAgent.isLogin(context, packName);
		}
		return result;
	}

    /**
     * 判断是否支持多账号
     */
    public static boolean isMultiAccountVersion(Context context) {
        // Reads mUCVersion without loading it, so it stays -1 and this returns false until another
        // method has initialized the cache.
        if (!isSingleUserVersion(context) && AccountHelper.hasServicePackage(context) && mUCVersion >= 230) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any version from 300 up is single-user; the lazy load here is shared with isSupportAutoLogin
     * and isVersionUpV320.
     */
    public static boolean isSingleUserVersion(Context context){
		if (mUCVersion < 0) {
			mUCVersion = getUserCenterVersionCode(context);
		}
		return  mUCVersion >= 300;
    }

    /**
     * 判断支持自动免登录
     */
    private static boolean isSupportAutoLogin(Context context) {
		if (mUCVersion < 0) {
			mUCVersion = getUserCenterVersionCode(context);
		}
        // Strictly greater than 300, so version 300 itself is single-user but cannot auto-login.
        return  mUCVersion > 300;
    }

    private static boolean isVersionUpV320(Context context) {
		if (mUCVersion < 0) {
			mUCVersion = getUserCenterVersionCode(context);
		}
        return  mUCVersion >= 320;
    }

	/**
	 * jump2 bind accoutn view
	 */
	public static void jump2BindAccount(Context context, Handler handler, String pkgName) {
		// Both checks run before any other work; a wrong or null handler throws instead of getting
		// a message.
		if (handler == null) {
			throw new IllegalArgumentException("handler must not be null ,must init it！");
		}

		if (!(handler instanceof UCReqHandler)) {
			throw new IllegalArgumentException("handler must be a UCReqHandler type！");
		}

		if (mUCVersion < 0) {
			mUCVersion = getUserCenterVersionCode(context);
		}

		// Both supported ranges open the same bind page; versions 300–330 and 248 or below get
		// only an error message.
		if (mUCVersion >= 331) {
			try {
				AccountHelper.startBindInfoPage(context, handler, pkgName);
			} catch (ActivityNotFoundException e) {
				sendExceptionMessage(handler, "usercenter not exist");
			}
		} else if (mUCVersion > 248 && mUCVersion < 300) {
			try {
				AccountHelper.startBindInfoPage(context, handler, pkgName);
			} catch (ActivityNotFoundException e) {
				sendExceptionMessage(handler, "usercenter not exist");
			}
		} else {
			sendExceptionMessage(handler, "usercenter version low");
		}
	}

	public static void jumpToFuc(Context context, String packName) {
		if (isSingleUserVersion(context)) {
			jumpToUserCenter(context, packName);
		} else {
			com.oppo.service.account.AccountAgent.jumpToFuc(context, packName);
		}
	}

	/**
	 * 编辑个人信息
	 */
	public static void jumpToUserCenter(Context context, String pkgName) {
		Intent intent = new Intent("oppo.usecenter.intent.action.firstin");
		// 手动初始化一个Appinfo
		AppInfo info = AccountHelper.getAppInfo(context, pkgName);
		// The app info is passed as JSON under this key for the launched page to read.
		intent.putExtra("extra_action_appinfo_key",
				AppInfo.toJson(info));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * req getaccount item from usercenter
	 */
	public static void reqAccountResultTask(Context context, boolean isRescan, String pkgName, String name, AccountNameTask.onReqAccountCallback callback) {
		if (mUCVersion < 0) {
			mUCVersion = getUserCenterVersionCode(context);
		}

		// The name argument is handed to getUserName as its package name, and the resolved user
		// name is what the task receives.
		new AccountNameTask(callback, mUCVersion, isRescan).execute(pkgName, getUserName(context, name));
	}

    /**
     * 自动免登录
     *
     * @param context
     * @param handler 结果回调,如果成功,UserEntiy取出AuthToken信息, 如果失败,则取出result
     */
    public static void reqAutoLogin(Context context, Handler handler, String pkgName) {
        // Auto-login needs a version above 300. A logged-in user gets an immediate message, and
        // otherwise a service (320+) or the token activity is started.
        if (isSupportAutoLogin(context)) {
            //支持自动免登录
            if (isLogin(context, pkgName)) {
                //已登录
                if (isVersionUpV320(context)) {
                    AccountAgentV320.sendLoginMessage(context, handler);
                } else {
                    sendLoginSuccessMessage(handler, context);
                }
            } else {
                //未登录
                if (isVersionUpV320(context)) {
                    reqAutoLoginService(context, handler, pkgName);
                } else {
                    try {
                        mSingleAccountReqHandler = handler;
                        // The third argument here is true, whereas reqToken passes false for the
                        // same activity.
                        AccountHelper.startReqTokenActivity(context, pkgName, true);
                    } catch (ActivityNotFoundException e) {
                        sendUserMessage(handler, new UserEntity(30003043, "usercenter is not exist!", "", ""));
                    }
                }
            }

        } else {
            //版本太老
            sendUserMessage(handler, new UserEntity(30003041, "usercenter version is lowest!", "", ""));
        }
    }

	public static void reqAutoLoginService(Context context, Handler handler, String pkgName) {
        if (isVersionUpV320(context)) {
            try {
                // Any exception from starting the service, not only ActivityNotFoundException, is
                // reported as code 30003043.
                AccountHelper.startReqAutoLoginService(context, pkgName);
            } catch (Exception e) {
                sendUserMessage(handler, new UserEntity(30003043, "usercenter is not exist!", "", ""));
            }
        } else {
            //版本太老
            sendUserMessage(handler, new UserEntity(30003043, "usercenter is not exist!", "", ""));
        }
    }

	public static void reqReSignin(Context context, Handler handler, String pkgName) {
		if (isSingleUserVersion(context)) {
			// 这里直接调起登录界面，然后把handler传过去，等usercenter登录界面登录后再回调
			// 单用户登入
			try {
				// The handler is stored before launching so the sign-in result can reach it
				// through sendSingleReqMessage.
				mSingleAccountReqHandler = handler;
				AccountHelper.startReqSignInActivity(context, pkgName);
			} catch (ActivityNotFoundException e) {
				sendUserMessage(
						handler,
						new UserEntity(30003043,
								"usercenter is not exist!", "", ""));
			}
		} else {
			// 多用户登入
			com.oppo.service.account.AccountAgent.reqReSignin(context, handler,
					pkgName);
		}
	}

	@Deprecated
	public static void reqSwitchAccount(Context context, Handler handler,
			String pkgName) {
		// Single-user versions answer immediately with code 30003044.
		if (isSingleUserVersion(context)) {
			// 单用户版本不支持切换账号，直接返回不支持这个操作
			sendNoSupportVersion(handler);

		} else {
			// 多用户
			com.oppo.service.account.AccountAgent.reqSwitchAccount(context,
					handler, pkgName);
		}
	}

	public static void reqToken(Context context, Handler handler, String pkgName) {
		if (isSingleUserVersion(context)) {
			// 判断是否已经登录,登录的话，直接返回，否则，调起登录界面，开发者新启动一个结果handler
			// 等usercenter登录界面登录后再回调
			if ( isLogin(context, pkgName )) {
				// 已登录
				if (isVersionUpV320(context)){
					AccountAgentV320.sendLoginMessage(context, handler);
				} else {
					sendLoginSuccessMessage(handler, context);
				}

			} else {
				// 未登录,启动usercenter
				try {
					mSingleAccountReqHandler = handler;
					AccountHelper.startReqTokenActivity(context, pkgName, false);
				} catch (ActivityNotFoundException e) {
					sendUserMessage(
							handler,
							new UserEntity(30003043,
									"usercenter is not exist!", "", ""));
				}
			}
		} else {
			// 多用户登入
			com.oppo.service.account.AccountAgent.reqToken(context, handler,
					pkgName);
		}
	}

	private static void sendExceptionMessage(Handler target,
			String exceptionInfo) {
		// Wraps the error text in an AccountResult with code 30001006. The target is not
		// null-checked here, which jump2BindAccount guarantees before calling.
		AccountResult result = new AccountResult(
				30001006, exceptionInfo,
				"", "", true, false, false);

		// The result travels as JSON in the bundle under the bind-info key with what = 40001000,
		// unlike the other senders, which put a UserEntity in obj with what left at 0.
		Message message = Message.obtain(null,
				40001000);
		Bundle data = new Bundle();
		data.putString("com.oppo.usercenter.bind_info",
				AccountResult.toJson(result));
		message.setData(data);
		target.sendMessage(message);
	}


	private static void sendLoginSuccessMessage(Handler handler, Context context) {
		if (handler != null) {
			if (isVersionUpV320(context)){
				AccountAgentV320.sendLoginMessage(context, handler);
			} else {
				Message msg = new Message();
				// Sends the stored entity as read, which may be null.
				msg.obj = AccountPrefUtils.getUserEntity(context, null);
				handler.sendMessage(msg);
			}
		}
	}

	private static void sendNoSupportVersion(Handler handler) {
		if (handler != null) {
			Message msg = new Message();
			msg.obj = new UserEntity(
					30003044,
					"no support account switch!", "", "");
			handler.sendMessage(msg);
		}
	}

	public static void sendSingleReqMessage(UserEntity info) {
		// The stored handler is kept after sending, so repeated calls all go to the same handler.
		if (mSingleAccountReqHandler != null) {
			sendUserMessage(mSingleAccountReqHandler, info);
		}
	}

	private static void sendUserMessage(Handler handler, UserEntity userInfo) {
		// A null handler silently drops the message.
		if (handler != null) {
			Message msg = new Message();
			msg.obj = userInfo;
			handler.sendMessage(msg);
		}
	}
}
