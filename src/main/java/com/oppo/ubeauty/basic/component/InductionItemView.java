/*
 * Builds the last induction page. It inflates the item layout into itself, wires the experience
 * button to InductionItemClickListener and shows the given image, cropped from the start on
 * screens 1080 pixels wide and from the centre on other widths.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;

public final class InductionItemView extends RelativeLayout {
  private Button experienceButton;
  private DrawableImageView image;
  private int position;
  
  private View.OnClickListener clickListener = new InductionItemClickListener(this);
  /**
   * Package-visible so InductionItemClickListener can read it and cast it to InductionActivity.
   */
  Context context;
  
  /**
   * position is the page position. imageResId is the image resource.
   */
  public InductionItemView(Context context, int position, int imageResId)
  {
    super(context);
    this.position = position;
    this.context = context;
    
    // Passing this as the root attaches the inflated layout to this view, so view is this view and
    // the lookups below search its new children.
    View view = LayoutInflater.from(context).inflate(R.layout.basic_induction_item_layout, this);
    this.image = ((DrawableImageView)view.findViewById(R.id.iv_induction));
    this.experienceButton = ((Button)view.findViewById(R.id.btn_experience));
    this.experienceButton.setOnClickListener(this.clickListener);
    this.experienceButton.setBackgroundResource(R.drawable.basic_induction_experience_button_selector);
    this.experienceButton.setTextColor(this.context.getResources().getColor(R.drawable.basic_induction_experience_btn_textcolor));
    this.experienceButton.setVisibility(View.VISIBLE);
    if (DisplayUtils.getScreenWidth(this.context) == 1080) {
      this.image.setImgScaleType(DrawableImageView.ScaleMode.START_CROP);
    } else {
      this.image.setImgScaleType(DrawableImageView.ScaleMode.CENTER_CROP);
    }
    this.image.setImageResource(imageResId);
  }
}
