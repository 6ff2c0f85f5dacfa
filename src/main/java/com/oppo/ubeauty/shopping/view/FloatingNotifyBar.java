/*
 * Shows a one-line marquee notice that slides down from above and leaves after a time based on its
 * text length; the countdown can be paused and resumed. loadNotifyInfo reads the notice and its
 * date range from the shared config. setNotifyInfo stores it with a handler and works out the
 * duration, and show and pause post or cancel the hide runnable on that handler. On hide, the
 * content and end time are saved to preferences, so loadNotifyInfo does not return the same notice
 * again.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.DateUtil;
import com.oppo.ubeauty.basic.view.AlwaysMarqueeTextView;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;

public class FloatingNotifyBar extends RelativeLayout {
	public final static class NotifyInfo {
	    public long startTime;
        public long endTime;
        public String content;
	}
	
	private NotifyInfo notifyInfo;
	private boolean isShowing = false;

	private AlwaysMarqueeTextView contentText;
	private Handler handler;
	/**
	 * Wall-clock start of the countdown, backdated on resume. Zero means not started, and then
	 * pause does nothing.
	 */
	private long showStartTime;
	/**
	 * Milliseconds already shown at the last pause; show uses it to post only the time that
	 * remains.
	 */
	private long pausedElapsed;
	private String shownKey = null;
	private final int minDisplayTime=30000;
	private int displayDuration=30000;

	private Runnable hideRunnable = new NotifyBarHideRunnable(this);

	public FloatingNotifyBar(Context context) {
		super(context);
	}

	public FloatingNotifyBar(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public FloatingNotifyBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	
	public static NotifyInfo loadNotifyInfo(Context context){
	    NotifyInfo result=null;
	    String content = null;
	    String dateLine=null;
        long start=0l;
        long end=0l;
        long now = System.currentTimeMillis();
	    BeautyShareConfig config = BeautyShareConfigManager.getInstance().getConfig();
        Configs configs = config != null ? config.getConfigs() : null;
	    if(configs!=null){
	        content = configs.getFLOATING_NOTIFY_CONTENT();
	        dateLine=configs.getFLOATING_NOTIFY_DATELINE();
	        // The dateline must hold two dates separated by "||". split takes a regex, so the bars
	        // are escaped.
	        if(!TextUtils.isEmpty(content) && dateLine!=null && dateLine.contains("||")){
	            String[] times = dateLine.split("\\|\\|");
	            if(times!=null && times.length==2){
	                start = DateUtil.parseDate(times[0]);
                    end = DateUtil.parseDate(times[1]);
                    
                    // A zero from either parse rejects the notice, and so does an end time already
                    // passed. The start time is never compared with now.
                    if(start!=0 && end!=0 && now<end){
                        // Same key format that setNotifyInfo builds and hide saves, so a notice
                        // already dismissed matches here and is skipped.
                        String preferenceKey=content+"_"+end;
                        String old = ConstantPrefs.getString(context, "key_system_config_floating_notify",null);
                        if(!preferenceKey.equals(old)){
                            result=new NotifyInfo();
                            result.startTime=start;
                            result.endTime=end;
                            result.content=content;
                        }
                    }
	            }
	        }
	    }
	    return result;
    }
	
	public final void hide(){
		contentText.setAutoMarquee(false);
		Animation anim = AnimationUtils.loadAnimation(this.getContext(),
				R.anim.main_shopping_floating_notify_bar_hide_anim);
		anim.setAnimationListener(new NotifyBarAnimationListener(this));
		this.startAnimation(anim);
		if(this.shownKey!=null){
			ConstantPrefs.putString(this.getContext(),"key_system_config_floating_notify",shownKey);
		}
		// Without a handler, later show and pause calls neither post nor cancel the hide runnable.
		this.handler=null;
		this.showStartTime=0;
		this.pausedElapsed=0;
	}
	
	public final void setNotifyInfo(NotifyInfo info, Handler handler){
		this.handler=handler;
		this.notifyInfo=info;
		if(this.notifyInfo!=null){
			this.shownKey = this.notifyInfo.content + "_"+info.endTime;
			float len = this.notifyInfo.content!=null?notifyInfo.content.length():0.0f;
			// The duration is 1500 ms per character with a 30000 ms floor: 10 characters give
			// 30000 ms, and 40 characters give 60000 ms.
			this.displayDuration=Math.max(minDisplayTime, (int)(len*minDisplayTime/20.0f));
		}
	}

	public final void show() {
		if (notifyInfo != null) {
			if (!isShowing) {
				isShowing = true;
				this.setVisibility(View.VISIBLE);
				// Animation
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				// The bar starts one full height above its place and slides down over 1.2 seconds.
				anim.setDuration(1200);
				anim.setInterpolator(new LinearInterpolator());
				this.startAnimation(anim);
				contentText.setAutoMarquee(true);
				contentText.setText(notifyInfo.content);
				showStartTime = System.currentTimeMillis();
				if (handler != null) {
					handler.postDelayed(hideRunnable, this.displayDuration);
				}
			}else if(handler!=null){
				handler.removeCallbacks(hideRunnable);
				// Resuming posts only the remaining time: a 30000 ms bar paused after 12000 ms
				// hides 18000 ms later.
				long delay = Math.max(0L, displayDuration - pausedElapsed);
				// Backdating the start lets a second pause measure the total time shown, not just
				// the time since resume.
				showStartTime = System.currentTimeMillis() - pausedElapsed;
				handler.postDelayed(hideRunnable, delay);
			}
		}
	}

	public final void pause(){
		if(handler!=null && showStartTime>0){
			handler.removeCallbacks(hideRunnable);
			long now = System.currentTimeMillis();
			pausedElapsed=now-showStartTime;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content text and delete image must be among the inflated children, because show and
		// hide use contentText directly.
		contentText=(AlwaysMarqueeTextView) findViewById(R.id.notify_content);
		contentText.setOnClickListener(null);
		View deleteImage=findViewById(R.id.delete_image);
		NotifyBarClickListener buttonClickListener=new NotifyBarClickListener(this);
		deleteImage.setOnClickListener(buttonClickListener);
	}
	

}
