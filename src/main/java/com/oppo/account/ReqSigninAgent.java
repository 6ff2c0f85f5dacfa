/*
 * Requests a sign-in result from a separate account service over AIDL and posts the returned
 * UserEntity to a caller's Handler as Message.obj. The public reqToken picks the app-code
 * interface when the service version allows it, and otherwise uses the older interface. Each path
 * binds the service and starts a worker thread. The worker waits on the isLocked monitor until the
 * connection callback stores the binder, then hashes the password, signs the request, calls the
 * service, unbinds and posts the result. A non-null mTokenHandler marks a request in flight, and
 * the binders are static, so all instances share them.
 */
package com.oppo.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.nearme.aidl.IAskSignin;
import com.nearme.aidl.IAskSigninByAppCode;
import com.nearme.aidl.UserEntity;
import com.nearme.ucplugin.util.HmacHelper;
import com.oppo.service.account.AccountAgent;
import com.oppo.usercenter.sdk.helper.AccountHelper;

public class ReqSigninAgent {
	private Context mContext = null;
    /**
     * Binder for the plain sign-in interface, set by myConnection and cleared on disconnect or
     * unbind; ReqThread waits until it is non-null.
     */
    static IAskSignin askSignin = null;
    static IAskSigninByAppCode askSigninByAppCode = null;
    /**
     * Handler of the request in flight; null means idle, and reqToken only accepts a new request
     * then. The worker threads and the exception and cancel senders reset it to null.
     */
    private Handler mTokenHandler;
    private ReqThread reqThread;
    private MyReqThread myReqThread;

    public ReqSigninAgent(Context context) {
        mContext = context;
        // mTokenHandler is still null here, so initHandler posts nothing and only leaves the agent
        // idle.
        initHandler();
    }

    /**
     * If bindService returns false, sendExceptionStatus posts the failure and clears
     * mTokenHandler, which stops reqToken from starting the worker. A thrown exception leads to an
     * unbind and one retry, and a second exception reports the failure the same way.
     */
    private void bindNearMeService() {
        try {
            if (!mContext.bindService(new Intent("com.nearme.server.nearmeservice"), myConnection,
                    Context.BIND_AUTO_CREATE)) {
                sendExceptionStatus();
            }
        } catch (Exception e) {
            try {
                unbindNearMeService();
                if (!mContext.bindService(new Intent("com.nearme.server.nearmeservice"), myConnection,
                        Context.BIND_AUTO_CREATE)) {
                    sendExceptionStatus();
                }
            } catch (Exception ee) {
                unbindNearMeService();
                sendExceptionStatus();
            }
        }
    }

    /**
     * Same bind, retry and report steps as bindNearMeService, but for the app-code service and
     * myNewConnection.
     */
    private void myBindNearMeService() {
        try {
            if (!mContext.bindService(new Intent("com.nearme.server.nearmeservicebyappcode"), myNewConnection,
                    Context.BIND_AUTO_CREATE)) {
                sendExceptionStatus();
            }
        } catch (Exception e) {
            try {
                myUnbindNearMeService();
                if (!mContext.bindService(new Intent("com.nearme.server.nearmeservicebyappcode"), myNewConnection,
                        Context.BIND_AUTO_CREATE)) {
                    sendExceptionStatus();
                }
            } catch (Exception ee) {
                myUnbindNearMeService();
                sendExceptionStatus();
            }
        }
    }

    /**
     * Returns true only if the package manager finds the account service package; any exception
     * counts as absent.
     */
    private boolean hasServicePackage(Context context) {
        boolean bRet = false;

        try {
            context.getPackageManager().getApplicationInfo("com.oppo.service.account",
                    0);
            bRet = true;
        } catch (PackageManager.NameNotFoundException e) {

        } catch (Exception e) {

        }

        return bRet;
    }

    private void reqToken(Handler tokenHandler, String userName, String password, String appKey,
            String appSecret) {
        // Checks run in order: already logged in, then service package missing, then a request
        // already in flight; only the last branch binds. The logged-in case replies with the same
        // result code sendExceptionStatus uses and does not claim mTokenHandler.
        if (AccountAgent.isLogin(mContext)) {
            UserEntity userEntity = new UserEntity();
            userEntity.setResult(30001006);
            Message msg = new Message();
            msg.obj = userEntity;
            tokenHandler.sendMessage(msg);
        } else if (!hasServicePackage(mContext)) {
            sendNoAPKStatus(tokenHandler);
        } else {
            if(mTokenHandler == null) {
                this.mTokenHandler = tokenHandler;
                bindNearMeService();

                // A failed bind has already cleared mTokenHandler through sendExceptionStatus, so
                // no worker is started in that case.
                if (mTokenHandler != null) {
                    reqThread = new ReqThread(userName, password, appKey, appSecret);
                    reqThread.start();
                }
            } else {
                sendOccupyStatus(tokenHandler);
            }
        }
    }

    /**
     * Monitor shared by both connections and both worker threads. A worker checks its binder and
     * waits while holding this lock, and the callback stores the binder and notifies under the
     * same lock. The notify therefore cannot fall between the check and the wait.
     */
    Integer isLocked = 99999;

    /**
     * Runs when the service binds; it stores the binder and wakes a ReqThread blocked in
     * isLocked.wait().
     */
    private ServiceConnection myConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            synchronized (isLocked) {
                askSignin = IAskSignin.Stub.asInterface(service);
                isLocked.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            askSignin = null;
        }
    };

    private ServiceConnection myNewConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            synchronized (isLocked) {
                askSigninByAppCode = IAskSigninByAppCode.Stub.asInterface(service);
                isLocked.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            askSigninByAppCode = null;
        }
    };

    /**
     * On a remote or null-binder exception, posts the exception status, which clears
     * mTokenHandler, and returns null. The caller then skips its own post, so only one message
     * reaches the handler.
     */
    protected UserEntity callReqSignin(String userName, String password, String appKey,
            String sign) {
        UserEntity userEntity = null;

        try {
            userEntity = askSignin.reqSignin(AccountHelper.getPackageName(mContext), userName,
                    password, appKey, sign);
        } catch (Exception e) {
            sendExceptionStatus();
        }

        return userEntity;
    }

    protected UserEntity callReqSignin(String userName, String password, String appKey,
            String sign, String appCode) {
        UserEntity userEntity = null;

        try {
            userEntity = askSigninByAppCode.reqSignin(AccountHelper.getPackageName(mContext),
                    userName, password, appKey, sign, appCode);
        } catch (Exception e) {
            sendExceptionStatus();
        }

        return userEntity;
    }

    /**
     * Worker for the app-code path; it holds the caller's credentials until the binder arrives.
     */
    protected class MyReqThread extends Thread {
        String userName;
        String appKey;
        String appSecret;
        String password;
        String appCode;

        MyReqThread(String u, String p, String k, String s, String c) {
            userName = u;
            password = p;
            appKey = k;
            appSecret = s;
            appCode = c;
        }

        @Override
        public void run() {
            // Wait until the service connection has delivered the binder
            synchronized (isLocked) {
                if (askSigninByAppCode == null) {
                    try {
                        isLocked.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The password is replaced by its lowercase hex MD5 before signing and sending. The
            // sign covers appKey, userName and that hash joined in that order, so "k", "u" and
            // hash h give the input "kuh", keyed by appSecret.
            password = Utilities.getMD5(Utilities.getUTF8Bytes(password));
            String sign = HmacHelper.signMD5(appKey + userName + password, appSecret);
            UserEntity userEntity = callReqSignin(userName, password, appKey, sign, appCode);
            // Unbinding also interrupts this thread through myReqThread and drops that reference;
            // any exception there is ignored.
            myUnbindNearMeService();

            if (userEntity != null && (mTokenHandler != null)) {
                Message msg = new Message();
                msg.obj = userEntity;
                mTokenHandler.sendMessage(msg);
            }
            // Frees the agent so the next reqToken is accepted.
            mTokenHandler = null;
        }
    }

    /**
     * Same steps as MyReqThread, using the older interface with no app code and unbinding through
     * unbindNearMeService.
     */
    protected class ReqThread extends Thread {
        String userName;
        String appKey;
        String appSecret;
        String password;

        ReqThread(String u, String p, String k, String s) {
            userName = u;
            password = p;
            appKey = k;
            appSecret = s;
        }

        @Override
        public void run() {
            // Wait until the service connection has delivered the binder
            synchronized (isLocked) {
                if (askSignin == null) {
                    try {
                        isLocked.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            password = Utilities.getMD5(Utilities.getUTF8Bytes(password));
            String sign = HmacHelper.signMD5(appKey + userName + password, appSecret);
            UserEntity userEntity = callReqSignin(userName, password, appKey, sign);
            unbindNearMeService();

            if (userEntity != null && (mTokenHandler != null)) {
                Message msg = new Message();
                msg.obj = userEntity;
                mTokenHandler.sendMessage(msg);
            }
            mTokenHandler = null;
        }
    }

    /**
     * Posts the cancel status to the pending handler, if any, and then marks the agent idle.
     */
    private void sendCancelStatus() {
        Message msg = new Message();
        UserEntity userEntity = new UserEntity(30001005, "Already canceled!", "",
                "");
        msg.obj = userEntity;

        if ((mTokenHandler != null)) {
            mTokenHandler.sendMessage(msg);
        }
        mTokenHandler = null;
    }

    /**
     * Reports a failure to the handler in flight and clears it, so later steps that check
     * mTokenHandler post nothing more.
     */
    private void sendExceptionStatus() {
        Message msg = new Message();
        UserEntity userEntity = new UserEntity(30001006, "Exception error!", "",
                "");
        msg.obj = userEntity;

        if ((mTokenHandler != null)) {
            mTokenHandler.sendMessage(msg);
        }
        mTokenHandler = null;
    }

    /**
     * Replies only to the given handler and leaves mTokenHandler unchanged, because this request
     * never claimed it.
     */
    private void sendNoAPKStatus(Handler noApkHandler) {
        Message msg = new Message();
        UserEntity userEntity = new UserEntity(30001007, "No service APK!", "",
                "");
        msg.obj = userEntity;

        if ((noApkHandler != null)) {
            noApkHandler.sendMessage(msg);
        }
    }

    /**
     * Sent to the rejected caller's handler only, so the request already in flight keeps its
     * handler.
     */
    private void sendOccupyStatus(Handler occupyHandler) {
        Message msg = new Message();
        UserEntity userEntity = new UserEntity(30001005, "Occupied error!", "",
                "");
        msg.obj = userEntity;

        if ((occupyHandler != null)) {
            occupyHandler.sendMessage(msg);
        }
    }

    /**
     * Calling this during a request posts the cancel status to the pending handler and frees the
     * agent for a new reqToken.
     */
    public void initHandler() {
        sendCancelStatus();
        mTokenHandler = null;
    }

    /**
     * Acts only while the binder is set. It unbinds, clears the binder, then interrupts and drops
     * the worker; any exception from these steps is ignored.
     */
    protected void unbindNearMeService() {
        if (askSignin != null) {
            try {
                mContext.unbindService(myConnection);
                askSignin = null;

                reqThread.interrupt();
                reqThread = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * App-code counterpart of unbindNearMeService, acting on askSigninByAppCode, myNewConnection
     * and myReqThread.
     */
    protected void myUnbindNearMeService() {
        if (askSigninByAppCode != null) {
            try {
                mContext.unbindService(myNewConnection);
                askSigninByAppCode = null;

                myReqThread.interrupt();
                myReqThread = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unlike the older path, this path does not check AccountAgent.isLogin before binding. Older
     * services fall through to the five-argument reqToken and the app code is dropped.
     */
    public void reqToken(Handler tokenHandler, String userName, String password, String appKey,
            String appSecret, String appCode) {
        // Service versions from 230 on support sign-in by app code
        if (AccountAgent.getUCServiceVersionCode(mContext) >= 230) {
            if (!hasServicePackage(mContext)) {
                sendNoAPKStatus(tokenHandler);
            } else {
                if(mTokenHandler == null) {
                    this.mTokenHandler = tokenHandler;
                    myBindNearMeService();

                    if (mTokenHandler != null) {
                        myReqThread = new MyReqThread(userName, password, appKey, appSecret, appCode);
                        myReqThread.start();
                    }
                } else {
                    sendOccupyStatus(tokenHandler);
                }
            }
        } else {
            reqToken(tokenHandler, userName, password, appKey, appSecret);
        }
    }
}
