/*
 * Keeps one process-wide stack of activities that callers push onto and remove from. It tears the
 * app down by finishing every stacked activity, cancelling the alarm, stopping the bitmap
 * downloader and killing its own process.
 */
package com.oppo.ubeauty.basic.util;

import android.app.Activity;

import com.oppo.ubeauty.basic.component.InductionActivity;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.cache.BitmapDownloader;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.usercenter.component.MensesNotifySetService;

import java.util.Stack;

/**
 * activity 堆栈管理
 */
public final class ActivityStack {

	private static ActivityStack instance = new ActivityStack();

	private Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public void pushActivity(final Activity activity) {
		activities.push(activity);
	}

	public void removeActivity(final Activity activity) {
		activities.remove(activity);
	}

	public void exitApp() {
		if(activities != null){
			while (!activities.empty()) {
				// Pops until the stack is empty, so every activity still on it is finished, newest
				// first.
				final Activity activity = activities.pop();
				if (activity != null) {
					activity.finish();
				}
			}
			NotifyCountManager.getInstance().getAlarmScheduler().cancelAlarm();
			BitmapDownloader.shutdown();
			// Killing the process ends the app at once, so the cleanup calls above must run before
			// it.
			android.os.Process.killProcess(android.os.Process.myPid());
			
		}
	}

    public static void finishAllIfIdle() {
    	// Exits only when none of the three static flags reports a visible or running part.
    	if (!MainShoppingActivity.visible && !MensesNotifySetService.running && !InductionActivity.launched) {
    		ActivityStack.getInstance().exitApp();
    	}
    }

}
