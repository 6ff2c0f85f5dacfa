/*
 * Back-to-top button whose visibility follows a back handler. While the handler reports it can
 * handle back, the button is made invisible; otherwise it is shown at once or faded in.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

public class BackToTopView extends ImageView implements Animation.AnimationListener {
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	MainShoppingActivity.BackHandler showCallback;

	public BackToTopView(Context context) {
		super(context);
	}

	public BackToTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackToTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void updateVisibility(boolean shouldShow){
		if(showCallback==null || !showCallback.canHandleBack()){
			if(shouldShow){
				clearAnimation();
				setVisibility(VISIBLE);
			}else if(getVisibility()!=VISIBLE){
				clearAnimation();
				// The 200 ms fade-in is built on first use and then reused, with this view as its
				// listener.
				if(fadeInAnimation==null){
					fadeInAnimation=new AlphaAnimation(0.0f,1.0f);
					fadeInAnimation.setAnimationListener(this);
					fadeInAnimation.setDuration(200);
				}
				this.startAnimation(fadeInAnimation);
			}
		}else{
			if(getVisibility()==VISIBLE){
				clearAnimation();
				setVisibility(INVISIBLE);
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(animation==fadeInAnimation){
			// The handler is checked again when the fade ends, since its answer may have changed
			// during the 200 ms.
			if(showCallback==null || !showCallback.canHandleBack()){
				this.setVisibility(View.VISIBLE);
			}else{
				this.setVisibility(View.INVISIBLE);
			}
		}else if(animation==fadeOutAnimation){
			this.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	public void setShowCallback(MainShoppingActivity.BackHandler callback){
		// The click listener is installed only here, together with the handler.
		showCallback=callback;
		setOnClickListener(new BackToTopClickListener(this));
	}
}
