/*
 * A two-tab title bar that inflates its layout into itself and starts with the left tab selected.
 * The selected title is drawn white on a highlight background, and the other title uses the normal
 * color with no background. Clicks on the left or right container switch the selection through
 * selectTab, but only after a listener has been set with setOnTitleClkLsn. The listener interface
 * declares no methods, so it is never called back.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

public class MultipleTypeTitleView extends RelativeLayout implements View.OnClickListener {
    
    private LayoutInflater inflater;
    
    /**
     * Read once from resources in the constructor and used for whichever title is not selected.
     */
    private int normalColor;
    
    private OnTitleClickListener titleClickListener;
    
    private TextView leftNotify;
    
    private TextView rightNotify;
    
    private TextView leftTitle;
    
    private TextView rightTitle;
    
    /**
     * This is the only declared constructor, so code that builds the view must pass an
     * AttributeSet.
     */
    public MultipleTypeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.basic_multiple_type_title_view, this);
        Resources resources = getResources();
        normalColor = resources.getColor(R.color.multiple_type_title_normal_color);

        leftNotify = (TextView)findViewById(R.id.tv_left_notify);
        rightNotify = (TextView)findViewById(R.id.tv_right_notify);
        leftTitle = (TextView)findViewById(R.id.tv_left_title);
        rightTitle = (TextView)findViewById(R.id.tv_right_title);
        View leftLayout = findViewById(R.id.layout_left_title);
        leftLayout.setOnClickListener(this);
        View rightLayout = findViewById(R.id.layout_right_title);
        rightLayout.setOnClickListener(this);
        // Sets the starting state so the left tab shows as selected before any click.
        selectTab(0);
    }


    /**
     * Any index other than 0 or 1 changes nothing. Each branch highlights one title and clears the
     * other title's background, so both are never highlighted at once.
     */
    private void selectTab(int index) {
        if (0 == index) {
            leftTitle.setTextColor(Color.WHITE);
            rightTitle.setTextColor(normalColor);
            leftTitle.setBackgroundResource(R.drawable.shop_multiple_title_select_bg);
            rightTitle.setBackgroundDrawable(null);
        } else if (1 == index) {
            leftTitle.setTextColor(normalColor);
            rightTitle.setTextColor(Color.WHITE);
            leftTitle.setBackgroundDrawable(null);
            rightTitle.setBackgroundResource(R.drawable.shop_multiple_title_select_bg);
        }
    }
    

    
    @Override
    public void onClick(View v) {
        // Switches on the clicked container's id; with no listener set, a click leaves the current
        // selection unchanged.
        switch (v.getId()) {
            case R.id.layout_left_title:
                if (null != titleClickListener) {
                    selectTab(0);
                }
                break;
            case R.id.layout_right_title:
                if (null != titleClickListener) {
                    selectTab(1);
                }
                break;
            default:
                break;
        }
    }
    
    public interface OnTitleClickListener {
    }
    
    public void setOnTitleClkLsn(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }
    
}
