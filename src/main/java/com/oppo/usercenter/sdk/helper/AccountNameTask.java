/*
 * Fetches account details off the main thread. execute posts params[0] to the release or test
 * endpoint chosen by isRelease, decodes the response body as UTF-8 JSON into an AccountResult, and
 * sets whether it may jump to binding from the service version passed in. The callback gets
 * onReqStart on the UI thread before the work, onReqLoading from the worker thread, and
 * onReqFinish with the result, possibly null, whether the task completes or is cancelled.
 */
package com.oppo.usercenter.sdk.helper;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.oppo.usercenter.sdk.AccountResult;

import java.io.IOException;

public class AccountNameTask extends AsyncTask<String, Void, AccountResult> {
    /**
     * Account service version code supplied by the caller; it only gates the jump-to-bind flag.
     */
    private final int mUCVersion;
    private final onReqAccountCallback mCallback;
    private final boolean mIsRelease;
    private final String TEST_URL = "http://uc1.usercenter-test.example:12345/userinfo/showAccount";
    private final String RELEASE_URL = "http://i.auth.usercenter.example/userinfo/showAccount";

    public interface onReqAccountCallback{

        public void onReqStart();

        public void onReqLoading();

        public void onReqFinish(AccountResult result);
    }

    public AccountNameTask(onReqAccountCallback callback,int ucVersion,boolean isRelease){
        mCallback = callback;
        mUCVersion = ucVersion;
        mIsRelease = isRelease;
    }

    /**
     * Expects params[0] as the request body and params[1] as the previous user name. It returns
     * null when the request throws, the body is empty, or fromJson yields null.
     */
    @Override
    protected AccountResult doInBackground(String... params) {
        if(mCallback!=null){
            // Runs on the worker thread, so the callback must not touch views directly here.
            mCallback.onReqLoading();
        }
        AccountResult result = null;
        try {
            byte[] reslut = HttpHelper.postExcute(mIsRelease ? RELEASE_URL : TEST_URL, params[0]);
            if(reslut!=null&& reslut.length>=0){
                String json = new String(reslut,"UTF-8");
                Log.e("json","json = " + json);
                if(!TextUtils.isEmpty(json)){
                    result = AccountResult.fromJson(json);
                }
                if(result!=null){
                    result.setOldUserName(params[1]);
                    // && binds tighter than ||, so jumping is allowed above 330 or from 249 to
                    // 299: 250 and 331 give true, while 300 and 330 give false.
                    boolean couldJump = mUCVersion>330 ||
                            mUCVersion>248 && mUCVersion < 300;
                    result.setCanJump2Bind(couldJump);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cancellation also reports finish, so onReqFinish runs on whichever of the two end paths
     * AsyncTask takes.
     */
    @Override
    protected void onCancelled(AccountResult result) {
        super.onCancelled(result);
        if (mCallback != null) {
            mCallback.onReqFinish(result);
        }
    }

    @Override
    protected void onPostExecute(AccountResult result) {
        super.onPostExecute(result);
        if (mCallback != null) {
            mCallback.onReqFinish(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null) {
            mCallback.onReqStart();
        }
    }
}
