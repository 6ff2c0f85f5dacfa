/*
 * Runs the first-user database lookup off the calling thread and hands the result, with the
 * receiver given at construction, to PushMsgReceiver.loadNotifyCount.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;

import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ubeauty.basic.db.dao.UserDao;

/**
 * Loads the first stored user, then downloads notify counts. A failed lookup still calls
 * loadNotifyCount, passing null.
 */
final class UserNotifyCountThread extends Thread {
	
	final Context context;
	final PushMsgReceiver receiver;
	
	UserNotifyCountThread(PushMsgReceiver pushMsgReceiver, Context context) {
		this.receiver = pushMsgReceiver;
		this.context = context;
	}
	
	@Override
	public final  void run () {
        UlikeUser ulikeUser = null;
		UserDao userDao = new UserDao(this.context);
        // A lookup exception is printed and leaves ulikeUser null; a null returned by getFirstUser
        // is passed on the same way.
        try {
            ulikeUser = userDao.getFirstUser();
        } catch (Exception e) {       	
        	new StringBuilder("user in startDownloadMyNotifyCount = ")
                    .append(ulikeUser).toString();
            e.printStackTrace();
        }
        PushMsgReceiver.loadNotifyCount(this.receiver, ulikeUser);
	}
}
