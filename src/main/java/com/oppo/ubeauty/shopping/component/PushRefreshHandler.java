/*
 * Timer handler for the push entry activity: a message with what 0 calls loadData(true); any other
 * code is ignored.
 */
package com.oppo.ubeauty.shopping.component;

import android.os.Handler;
import android.os.Message;

/** 定时刷新消息处理handler */
final class PushRefreshHandler extends Handler{
	final BaseActEntryActivityPush pushActivity;
	PushRefreshHandler(BaseActEntryActivityPush pushActivity){
		
		super();
		this.pushActivity = pushActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 0){
			pushActivity.loadData(true);
			
		}
	}
	
}
