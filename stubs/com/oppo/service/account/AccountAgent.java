// Stand-in for the account app's client library com.oppo.service.account.AccountAgent. The account
// app is absent here, as on a phone without it: nobody is logged in, and every request is answered
// at once with a failure, so the caller's flow ends.
package com.oppo.service.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nearme.aidl.UserEntity;

public class AccountAgent {

    public static boolean isLogin(Context context) {
        return false;
    }

    public static boolean isLogin(Context context, String pkgName) {
        return false;
    }

    public static int getUCServiceVersionCode(Context context) {
        return -1;
    }

    public static String getKekeNameByUserName(Context context, String pkgName) {
        return "";
    }

    public static String getNameByProvider(Context context, String pkgName) {
        return "";
    }

    public static String getTokenByProvider(Context context, String pkgName) {
        return "";
    }

    public static void initAgent() {
    }

    public static void jumpToFuc(Context context, String pkgName) {
    }

    public static void reqReSignin(Context context, Handler handler, String pkgName) {
        sendAbsent(handler);
    }

    public static void reqSwitchAccount(Context context, Handler handler, String pkgName) {
        sendAbsent(handler);
    }

    public static void reqToken(Context context, Handler handler, String pkgName) {
        sendAbsent(handler);
    }

    private static void sendAbsent(Handler handler) {
        final Message msg = Message.obtain();
        msg.obj = new UserEntity(30003043, "usercenter is not exist!", "", "");
        handler.sendMessage(msg);
    }
}
