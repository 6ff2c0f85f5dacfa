package com.oppo.ubeauty.shopping.component;

import android.view.View;

/** 「点击刷新」按钮点击监听 */
final class PushClickListener implements View.OnClickListener {
	final BaseActEntryActivityPush pushActivity;
	PushClickListener(BaseActEntryActivityPush pushActivity){
		this.pushActivity = pushActivity;
	}
	@Override
	public final void onClick(View arg0) {
		// A click starts loadData(false) only when no loader exists or isRunning() is false, so
		// clicks do not stack loads.
		if(pushActivity.dataLoader == null || !pushActivity.dataLoader.isRunning()){
			pushActivity.loadData(false);
		}
	}
}
