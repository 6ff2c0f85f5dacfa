package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;

/**
 * Last guide page: an image plus an experience button. The button calls back into the hosting
 * activity.
 */
public final class InductionItemView extends RelativeLayout {
  private Button experienceButton;
  private DrawableImageView image;
  private int position;
  
  private View.OnClickListener clickListener = new InductionItemClickListener(this);
  Context context;
  
  /**
   * paramInt1 is the page position. paramInt2 is the image resource.
   */
  public InductionItemView(Context context, int paramInt1, int paramInt2)
  {
    super(context);
    this.position = paramInt1;
    // The click listener casts this context to InductionActivity, so the view must be created with
    // one.
    this.context = context;
    
    View localView = LayoutInflater.from(context).inflate(R.layout.basic_induction_item_layout, this);
    this.image = ((DrawableImageView)localView.findViewById(R.id.iv_induction));
    this.experienceButton = ((Button)localView.findViewById(R.id.btn_experience));
    this.experienceButton.setOnClickListener(this.clickListener);
    this.experienceButton.setBackgroundResource(R.drawable.basic_induction_experience_button_selector);
    this.experienceButton.setTextColor(this.context.getResources().getColor(R.drawable.basic_induction_experience_btn_textcolor));
    // 0 is View.VISIBLE.
    this.experienceButton.setVisibility(0);
    // Same rule as the other pages: only 1080 px width uses START_CROP.
    if (DisplayUtils.getScreenWidth(this.context) == 1080) {
      this.image.setImgScaleType(DrawableImageView.ScaleMode.START_CROP);
    } else {
      this.image.setImgScaleType(DrawableImageView.ScaleMode.CENTER_CROP);
    }
    this.image.setImageResource(paramInt2);
  }
}
