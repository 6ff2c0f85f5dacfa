/*
 * Fetches one user's profile off the main thread and hands it to the registered callback.
 * loadUserInfo keeps at most one UserInfoTask running. A request for the same id while a task runs
 * is dropped, and a different id cancels the running task first. The task checks its cancelled
 * flag before each step and skips the callback once that flag is set, so a replaced request never
 * reports.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;
import android.os.AsyncTask;

import com.google.common.base.Objects;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShareService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShareServiceImpl;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ubeauty.basic.util.NetworkUtils;

public final class UserInfoLoader {

    private Context context;
    
    private final String lastUserId = null;
    
    private UserInfoCallback callback;
    
    private UserInfoTask task;
    
    public UserInfoLoader(Context context) {
	this.context = context;
    }
    
    public final void setCallback(UserInfoCallback callback) {
	this.callback = callback;
    }
    
    public final void loadUserInfo(String userId) {
	if (task != null && task.running) {
	    // Objects.equal counts two null ids as equal, so repeated null requests are also dropped
	    // while a task runs.
	    if (Objects.equal(userId, task.userId)) {
		return;
	    }
	    task.cancelTask();
	}
	task = new UserInfoTask(userId);
	task.execute();
    }
    
    final class UserInfoTask extends AsyncTask<Void, Void, UlikeUser> {

	private String userId;
	private boolean cancelled;
	private boolean running;
	
	public UserInfoTask(String userId) {
	    this.userId = userId;
	    this.running = true;
	}
	
	/**
	 * After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so running has to
	 * be cleared here or it would stay true.
	 */
	public final void cancelTask() {
	    this.cancelled = true;
	    this.cancel(true);
	    this.running = false;
	}
	
	@Override
	protected final UlikeUser doInBackground(Void... params) {
	    BeautyShareService shareService = null;
	    if (!cancelled) {
		shareService = new BeautyShareServiceImpl(NetworkUtils.createHttpClient(context));
	    }
	    ResponseObject<UlikeUser> responseObject = null;
	    if (!cancelled && shareService != null) {
		responseObject = shareService.getUserInfo(userId);
	    }
	    UlikeUser user = null;
	    if (!cancelled && responseObject != null) {
		user = responseObject.getObject();
	    }
	    return user;
	}

	@Override
	protected final void onPostExecute(UlikeUser result) {
	    super.onPostExecute(result);
	    if (!cancelled && callback != null) {
		callback.onUserInfoLoaded(result);
	    }
	    // Cleared after the callback so that the next loadUserInfo starts a fresh task for any id.
	    running = false;
	}
	
    }
    
    public static interface UserInfoCallback {
	
	public void onUserInfoLoaded(UlikeUser user);
	
    }
    
}
