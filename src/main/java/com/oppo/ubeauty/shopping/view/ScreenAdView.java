/*
 * Shows a full-screen advertisement board that fades in and slides down from above, and fades out
 * and slides up when it is hidden. onFinishInflate finds the content layout, image and delete
 * button, and wires the button to ScreenAdCloseListener. setBitmapClickLsn then loads the advert
 * image from a disk-cache path and wires its click to ScreenAdClickListener. The visible flag
 * records the state set by show, hide and close, and isAdShowing reports it.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ulike.shopping.model.AppAdver;

public class ScreenAdView extends RelativeLayout {
	/**
	 * Each constructor creates it with this view.
	 */
	Handler handler;
	
	private RelativeLayout adContentLayout;
	
	private DrawableImageView adImage;
	
	private ImageView deleteButton;
	
	/**
	 * Reports the last state requested, not whether an animation is still running.
	 */
	private boolean visible = false;
	
	private final int maxAdCount;	
	
	public ScreenAdView(Context context) {
		super(context);
        maxAdCount = 9;
        handler = new ScreenAdHandler(this);
	}

	public ScreenAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
        maxAdCount = 9;
        handler = new ScreenAdHandler(this);
	}

	public ScreenAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        maxAdCount = 9;
        handler = new ScreenAdHandler(this);
	}		
	
	/**
	 * Needs onFinishInflate to have run first, because deleteButton is used here without a null
	 * check.
	 */
	public final void show(){
		StatisticsUtil.sendEvent(getContext(),
                "main_shopping_show_board_ad");
		setVisibility(View.VISIBLE);	       
		deleteButton.setVisibility(View.VISIBLE);
		AlphaAnimation anim = null;									
        // Fades the whole view in over 1200 ms.
        anim = new AlphaAnimation(0.0f, 1);  
        anim.setDuration(1200);  
        anim.setInterpolator(new LinearInterpolator());
		startAnimation(anim);
		
		// The content starts one full height of its own above its place and slides down to it over
		// the same 1200 ms. It is skipped when the layout has no content view.
		TranslateAnimation translateAnimation =new TranslateAnimation(
	        	 Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0 ,
	 	         Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF,0); 	       
		translateAnimation.setDuration(1200);
		translateAnimation.setInterpolator(new LinearInterpolator());
		if(adContentLayout != null)
			adContentLayout.startAnimation(translateAnimation);
		visible = true;
	}
	
	/**
	 * Runs the reverse of show over 800 ms: fades out and slides the content up by its own height.
	 */
	public final void hide(){		
		AlphaAnimation anim = null;									
        anim = new AlphaAnimation(1, 0.0f);  
        anim.setDuration(800);  
        anim.setInterpolator(new LinearInterpolator());
		startAnimation(anim);

		TranslateAnimation translateAnimation =new TranslateAnimation(
	        	 Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0 ,
	 	         Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF,-1.0f); 	       
		translateAnimation.setDuration(800);
		translateAnimation.setInterpolator(new LinearInterpolator());
		if(adContentLayout != null)
			adContentLayout.startAnimation(translateAnimation);
		visible = false;
		setVisibility(View.GONE);		
	}
	
	/**
	 * Hides the view with no animation. The view must be hosted in MainShoppingActivity, because
	 * getContext() is cast to it so its back-to-top control can be refreshed.
	 */
	public final void close(){
		visible = false;
		setVisibility(View.GONE);
		((MainShoppingActivity)getContext()).refreshBackToTop();
	}
	
	public final boolean isAdShowing(){
		return visible;
	}
	
    /**
     * All three child IDs must exist in the inflated layout. A missing delete button would throw
     * here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
		adContentLayout = (RelativeLayout) findViewById(R.id.ad_content_name_layout);
        adImage = (DrawableImageView) findViewById(R.id.ad_image_name);
        deleteButton = (ImageView) findViewById(R.id.ad_delete_img);
        deleteButton.setOnClickListener(new ScreenAdCloseListener(this));
    }
    
    /**
     * 设置公告图片的点击事件
     * 
     * @param adver AppAdver
     */
    public void setBitmapClickLsn(final AppAdver adver) {
        // Does nothing before inflation, when adImage is still null. adver must not be null.
        String md5;
        if (adImage != null) {
        	String imageUrl = adver.getImgUrl();
        	imageUrl = UrlUtils.resolveUrl(imageUrl);
            // The resolved URL is mapped to a file path under the shopping cover-image cache
            // folder, and load receives both the URL and that path.
            md5 = ShoppingHelper.getCachePath(imageUrl,
                    "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
          
            adImage.load(imageUrl, md5);
            adImage.setOnClickListener(new ScreenAdClickListener(this,adver));
        }
    }
}
