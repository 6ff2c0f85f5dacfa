/*
 * Static entry points for the feedback feature. Each openFeedback overload calls
 * NotificationHelper.hideNotification and then starts FeedbackActivity, copying any user entries
 * from a FeedBackBundle onto the intent. netDiag starts NetLogService with the given address.
 */
package com.nearme.feedback;

import android.content.Context;
import android.content.Intent;

import com.nearme.feedback.activity.FeedbackActivity;
import com.nearme.feedback.service.NetLogService;
import com.nearme.feedback.util.NewReplyUtil;
import com.nearme.feedback.util.NotificationHelper;

public class FeedbackHelper {

	/**
	 * 启用通知栏的反馈
	 * 
	 * @param context
	 */
	public static void enableNotify(Context context) {
		new NotificationHelper(context).enableNotify();
	}

	/**
	 * 新回复数量的获取
	 * 
	 * @param context
	 * @return
	 */
	public static int getNewReplyCount(Context context) {
		return NewReplyUtil.getCount(context);
	}

	/**
	 * 网络测试
	 * 
	 * @param context
	 * @param address
	 */
	public static void netDiag(Context context, String address) {
		Intent intent = new Intent(context,
				NetLogService.class);
		// The address is passed on unchanged under the "address" extra; the service receives it
		// even if it is null.
		intent.putExtra("address", address);
		context.startService(intent);
	}

	/**
	 * 打开反馈,此接口默认入参为null
	 * 
	 * @param context
	 */
	public static void openFeedback(Context context) {
		// Delegates to the FeedBackBundle overload, so the activity gets no user data and no
		// bright or isOpen extras.
		openFeedback(context, (FeedBackBundle) null);
	}

	/**
	 * 打开反馈
	 * 
	 * @param context
	 * @param brightness
	 *            屏幕的亮度
	 * @param hasTitleBar
	 *            是否要带标题栏
	 */
	public static void openFeedback(Context context, int brightness, boolean hasTitleBar) {
		// Only the bright and isOpen extras are set, because no user bundle is passed on.
		openFeedback(context, brightness, hasTitleBar, null);
	}

	/**
	 * 打开反馈
	 * 
	 * @param context
	 * @param brightness
	 *            屏幕的亮度
	 * @param hasTitleBar
	 *            是否要带标题栏
	 * @param bundle
	 *            传入的User信息bundle,可以获取到UserID,UserName
	 */
	public static void openFeedback(Context context, final int brightness, final boolean hasTitleBar,FeedBackBundle bundle){
		new NotificationHelper(context).hideNotification();
		 Intent intent = new Intent(context, FeedbackActivity.class);
		 intent.putExtra("bright", brightness);
		 intent.putExtra("isOpen", hasTitleBar);
		 // putExtras copies every entry of the user bundle. A key named bright or isOpen in it
		 // would overwrite the values set just above.
		 if((bundle != null) && (bundle.getBundle() != null)) {
		     intent.putExtras(bundle.getBundle());
		 }
		 context.startActivity(intent);
		 
	}
	
	/**
     * 打开反馈
     * 
     * @param context
     * @param bundle
     *            传入的User信息bundle,可以获取到UserID,UserName
     */
    public static void openFeedback(Context context,final FeedBackBundle bundle) {
        new NotificationHelper(context).hideNotification();
        Intent intent = new Intent(context, FeedbackActivity.class);
        // Unlike the brightness overload, this sets no bright or isOpen extras, so the activity
        // sees only the user entries, if any.
        if (bundle != null && bundle.getBundle() != null) {
            intent.putExtras(bundle.getBundle());
        }
        context.startActivity(intent);
    }
}
