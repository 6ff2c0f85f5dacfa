/*
 * Wraps a title text and a notify image in one entry title. A parent group can recolor the text,
 * show or hide the image, and read where the text sits horizontally in the parent's coordinates.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

public class ActEntryTitleComponentLayout extends RelativeLayout
{
    private ImageView notifyImage;
    
    private TextView titleText;
    
    public ActEntryTitleComponentLayout(Context context)
    {
        super(context);
        initView(context);
    }
    
    public ActEntryTitleComponentLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    public ActEntryTitleComponentLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.shopping_act_entry_title_component_layout, this);
        titleText = (TextView) findViewById(R.id.entry_title_tv);
        notifyImage = (ImageView) findViewById(R.id.notify_image_iv);
    }
    
    public final boolean isNotifyImageVisible()
    {
        return notifyImage.getVisibility() == View.VISIBLE;
    }
    
    public IndexPair getShapHolder()
    {
        // Pairs the text's left and right edges in the parent's coordinates. View edges are zero
        // before a layout pass, so call this only after layout.
        return new IndexPair(getTitleTextLeft(), getTitleTextRight());
    }
    
    public int getTitleTextLeft()
    {
        // The text's left is relative to this layout, so adding this layout's left gives its place
        // in the parent: text at 12 inside a layout at 200 gives 212.
        return titleText.getLeft() + getLeft();
    }
    
    public int getTitleTextRight()
    {
        return titleText.getRight() + getLeft();
    }
    
    public int getTitleTextWidth()
    {
        return titleText.getMeasuredWidth();
    }
    
    public void setImageViewVisibility(int vs)
    {
        notifyImage.setVisibility(vs);
    }

    public void setText(String text)
    {
        titleText.setText(text);
    }
    
    public void setTextColor(int color)
    {
        titleText.setTextColor(color);
    }
}
