/*
 * Lays out up to four entry titles in a row, colors the selected one red and moves an indicator
 * beneath them. Each title has a red notify dot that stays until the user opens that title.
 * setContentDetail fills the titles and keys from a list of params and decides which dots to show.
 * A click maps to an index, which is reported to the listener and then selected. updateIndicator
 * passes cached title edges to the indicator. Seen state is saved in preferences by title
 * position, and a shared red point list can turn a seen dot back on.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.shopping.component.detail.TitleGroupIndicator;
import com.oppo.ulike.shopping.model.HomeToDetailParam;

import java.util.ArrayList;
import java.util.List;

public class ActEntryTitleGroupView extends FrameLayout implements View.OnClickListener
{
    
    public interface OnTitleClickListener
    {
        public void onTitleClick(int index);
    }
    
    /**
     * Four slots matching the four title ids in the inflated layout; array positions are the
     * indexes every other method uses.
     */
    private ActEntryTitleComponentLayout[] titleLayouts=new ActEntryTitleComponentLayout[4];
    
    private TitleGroupIndicator indicator;
    
    private OnTitleClickListener titleClickListener;
    
    /**
     * Left and right edges of the visible titles, built on the first updateIndicator call and
     * dropped whenever new content is set.
     */
    private ArrayList<IndexPair> titleBounds;
    
    /**
     * Kept by reference from the caller; selectTitle removes keys from it, so the caller's list
     * changes too.
     */
    private ArrayList<String> redPointRecord;
    
    /**
     * -1 means nothing is selected yet, so the first call with any non-negative index goes ahead.
     */
    private int selectedIndex=-1;
    
    private String[] titleKeys=new String[4];
    
    public ActEntryTitleGroupView(Context context)
    {
        super(context);
        initView(context);
    }
    
    public ActEntryTitleGroupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    public ActEntryTitleGroupView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.shopping_entry_title_group_view, this);
        titleLayouts[0] = (ActEntryTitleComponentLayout) findViewById(R.id.entry_title_1);
        titleLayouts[1] = (ActEntryTitleComponentLayout) findViewById(R.id.entry_title_2);
        titleLayouts[2] = (ActEntryTitleComponentLayout) findViewById(R.id.entry_title_3);
        titleLayouts[3] = (ActEntryTitleComponentLayout) findViewById(R.id.entry_title_4);
        indicator = (TitleGroupIndicator) findViewById(R.id.title_group_indicator);
        indicator.setVisibility(View.VISIBLE);
    }
    
    public final void selectTitle(int index)
    {
        // Reselecting the current title or passing a negative index does nothing. An index of four
        // or more matches no slot, so it only recolors every title to the normal color.
        if (selectedIndex != index && index >= 0)
        {
            selectedIndex = index;
            int length = titleLayouts.length;
            for (int i = 0; i < length; i++)
            {
                if(i == index){
                    if (titleLayouts[index].isNotifyImageVisible())
                    {
                        titleLayouts[index].setImageViewVisibility(View.INVISIBLE);
                        // Saved per position, so the dot stays off after a restart unless
                        // setContentDetail finds the key in the red point record.
                        ConstantPrefs.putBoolean(getContext(), "preference_act_entry_title_has_scaned"
                            + index, true);
                        String title = titleKeys[index];
                        
                        if (this.redPointRecord != null && !TextUtils.isEmpty(title)){
                            this.redPointRecord.remove(title);
                            
                            String statisticConstant = null;
                            // Only these two keys send a statistics event; for any other key the
                            // dot is cleared without an event.
                            if ("brands".equals(title))
                            {
                                statisticConstant = "inner_discount_module_enter_brand_team_with_red_point";
                            }
                            else if ("discount".equals(title))
                            {
                                statisticConstant = "inner_discount_module_enter_discount_with_red_point";
                            }
                            if (!TextUtils.isEmpty(statisticConstant))
                            {
                                StatisticsUtil.sendEvent(getContext(), statisticConstant);
                            }
                        }
                    }
    
                    titleLayouts[index].setTextColor(getResources().getColor(R.color.basic_app_color_red));
                }else{
                    titleLayouts[i].setTextColor(getResources().getColor(R.color.act_entry_title_group_view_text_normal_color));
                }
            }
        }
    }
    
    
    
    
    public final void updateIndicator(int index, float positionOffset)
    {
        if (titleBounds == null)
        {
            titleBounds = new ArrayList<IndexPair>();
            
            for (ActEntryTitleComponentLayout layout: titleLayouts)
            {
                // Hidden titles are skipped, so list positions count only visible titles: with
                // slot 1 gone the list holds slots 0, 2 and 3, and index 1 in it means slot 2.
                if (layout != null && layout.getVisibility() == View.VISIBLE)
                {
                    titleBounds.add(layout.getShapHolder());
                }
            }
        }
        indicator.updateSelection(titleBounds, index, positionOffset);
    }
    
    
    
    @Override
    public void onClick(View view)
    {
        // Clicks are ignored until a listener is set. setOnTitleClickListener is also what
        // registers this view on the titles.
        if (this.titleClickListener != null)
        {
            int index=-1;
            switch (view.getId())
            {
                case R.id.entry_title_1:
                    index = 0;
                    break;
                case R.id.entry_title_2:
                    index = 1;
                    break;
                case R.id.entry_title_3:
                    index = 2;
                    break;
                case R.id.entry_title_4:
                    index = 3;
                    break;
                default:
                    break;
            }
            if (index != -1)
            {
                // The listener is told first. Selecting comes after, and it may clear the dot and
                // send the statistics event.
                this.titleClickListener.onTitleClick(index);
                selectTitle(index);
            }
        }
    }

    public void setContentDetail(List<HomeToDetailParam> infos)
    {
        if (!ListUtils.isEmpty(infos))
        {
            int infoCount = infos.size();
            // Params beyond four are ignored. Six params fill all four slots; two params fill
            // slots 0 and 1, and the loop below hides slots 2 and 3.
            int length = Math.min(titleLayouts.length, infoCount);
            
            // Titles may change visibility here, so the cached edges are dropped; the next
            // updateIndicator call rebuilds them.
            titleBounds = null;
            // update texts and visibility
            for (int i = 0; i < length; i++)
            {
                HomeToDetailParam param = infos.get(i);
                
                String title=null;
                String key=null;
                if(param==null){
                    titleLayouts[i].setVisibility(View.GONE);
                }else{
                    title = param.getTitle();
                    if(TextUtils.isEmpty(title)){
                        titleLayouts[i].setVisibility(View.GONE);
                    }else{
                        titleLayouts[i].setVisibility(View.VISIBLE);
                        titleLayouts[i].setText(title);
                        key=param.getKey();
                        if(!TextUtils.isEmpty(key)){
                            titleKeys[i]=key;
                            
                            boolean hasPinged = ConstantPrefs.getBoolean(getContext(),"preference_act_entry_title_has_scaned"+i, false);
                            // A dot seen before stays off unless the red point record still lists
                            // this key. An unseen title gets its dot whenever it has a key.
                            if(hasPinged){
                                //if this notify do not show red point
                                if(!(redPointRecord!=null && redPointRecord.contains(titleKeys[i]))){
                                    continue;
                                }
                            }
                            titleLayouts[i].setImageViewVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // hide the useless title layout
            for (int i = length; i < titleLayouts.length; i++)
            {
                titleLayouts[i].setVisibility(View.GONE);
                // An empty key makes selectTitle skip the record removal and the statistics event
                // for this slot.
                titleKeys[i]="";
            }
        }
        else
        {
            // When the list is empty, all four titles are hidden but the keys and cached edges are
            // left as they were.
            for (int i = 0; i < titleLayouts.length; i++)
            {
                titleLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener titleClickListener)
    {
        this.titleClickListener = titleClickListener;
        for (ActEntryTitleComponentLayout layout: titleLayouts)
        {
            layout.setOnClickListener(this);
        }
    }

    public void setRedPointRecord(ArrayList<String> redPointRecord)
    {
        this.redPointRecord = redPointRecord;
    }
    
    
}
