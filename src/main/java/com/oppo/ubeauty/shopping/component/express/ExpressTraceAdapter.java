/*
 * Shows logistics trace entries as a vertical timeline in a list, keeping its own copy of the
 * entries. Each row's connector line and icon drawables are switched by level according to the
 * row's position, so the first row, the middle rows and the last row look different. A row whose
 * add time is "no_data_tag" shows only its text. Times arrive as millisecond timestamps in string
 * form and are formatted for display. The scroll callbacks only report that the idle scroll state
 * is handled.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ulike.shopping.model.ExpressInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpressTraceAdapter extends BaseAdapter implements ScrollStateRefreshListener.ChildScrollCallback {

    private static final String TAG = ExpressTraceAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Initialised here and never reassigned; incoming lists are copied in with addAll rather than
     * kept.
     */
    private List<ExpressInfo> expressList = new ArrayList<ExpressInfo>();

    public ExpressTraceAdapter(Context context, List<ExpressInfo> expressList) {
    	this.inflater = LayoutInflater.from(context);
    	if (expressList != null) {
    		this.expressList.addAll(expressList);
    	}
    }

    /**
     * Appends a further page of entries; a null argument is ignored and triggers no refresh.
     */
    public final void addExpressList(List<ExpressInfo> expressList) {
        if (this.expressList != null && expressList != null) {
        	this.expressList.addAll(expressList);
			this.notifyDataSetChanged();
		}
	}
    
    /**
     * Replaces all rows; a null argument leaves the current rows in place rather than clearing
     * them.
     */
    public final void setExpressList(List<ExpressInfo> expressList) {
        if (expressList != null) {
        	this.expressList.clear();
        	this.expressList.addAll(expressList);
        	this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.expressList != null ? this.expressList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // get throws for a position outside 0 to getCount()-1.
        return this.expressList == null ? null : this.expressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are added or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ExpressTraceViewHolder viewHolder = null;
    	// Views are looked up once per inflated row and cached in its tag, and recycled rows reuse
    	// the cached holder.
    	if (convertView == null) {
    		viewHolder = new ExpressTraceViewHolder();
    		convertView = inflater.inflate(R.layout.order_express_trace_list_item, parent, false);
    		viewHolder.lineView = convertView.findViewById(R.id.order_express_trace_item_line);
    		viewHolder.iconView = (ImageView) convertView.findViewById(R.id.order_express_trace_item_image);
    		viewHolder.addressView = (TextView) convertView.findViewById(R.id.order_express_trace_item_address);
    		viewHolder.timeView = (TextView) convertView.findViewById(R.id.order_express_trace_item_time);
    		viewHolder.underlineView = convertView.findViewById(R.id.order_express_trace_item_underline);
    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (ExpressTraceViewHolder) convertView.getTag();
    	}
    	
    	ExpressInfo expressInfo = (ExpressInfo) getItem(position);
    	if (expressInfo != null && viewHolder != null) {
    	    // The marker row hides the line, icon, time and underline, and keeps only the address
    	    // text.
    	    if ("no_data_tag".equals(expressInfo.getAddTime())) {

    	        viewHolder.lineView.setVisibility(View.GONE);
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.underlineView.setVisibility(View.GONE);
                // The time text is cleared so a recycled row shows no stale time.
                viewHolder.timeView.setText("");
                
    	    } else {
    	        // All four views are made visible again because a recycled row may come from the
    	        // marker row or from an end row that hid its underline.
    	        viewHolder.underlineView.setVisibility(View.VISIBLE);
    	        viewHolder.lineView.setVisibility(View.VISIBLE);
    	        viewHolder.iconView.setVisibility(View.VISIBLE);
    	        viewHolder.timeView.setVisibility(View.VISIBLE);
    	        
        	    // Drawable levels pick the look: the icon uses level 1 only on the first row, and
        	    // the line uses 3 for a single row, 1 for the first of several, 2 for the last and
        	    // 0 otherwise. With 3 rows, row 0 gets line level 1, row 1 gets 0, and row 2 gets
        	    // 2 with its underline hidden.
        	    if (position == 0) {
                    viewHolder.iconView.getDrawable().setLevel(1);
                    if (getCount() == 1) {
                        viewHolder.lineView.getBackground().setLevel(3);
                        viewHolder.underlineView.setVisibility(View.GONE);
                    } else {
                        viewHolder.lineView.getBackground().setLevel(1);
                    }
                    
                } else {
                    viewHolder.iconView.getDrawable().setLevel(0);
                    if (position == getCount()-1) {
                        viewHolder.lineView.getBackground().setLevel(2);
                        viewHolder.underlineView.setVisibility(View.GONE);
                    } else {
                        viewHolder.lineView.getBackground().setLevel(0);
                    }
                }
        	    viewHolder.timeView.setText(formatTime(expressInfo.getAddTime()));
    	    }
    		
    		// Address text is set for every row, including the marker row.
    		viewHolder.addressView.setText(expressInfo.getExpressInfo());
    	}
        return convertView;
    }

    private static String formatTime(String time) {
        String realTime = "";
        // A null or empty time yields an empty string; non-numeric text is caught and also yields
        // an empty string.
        if (!TextUtils.isEmpty(time)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
			try {
				long timesamp = Long.valueOf(time);
				realTime = dateFormat.format(new Date(timesamp));
			} catch (NumberFormatException e) {
				realTime = "";
			}
		}
		return realTime;
    }
    
    @Override
	public final boolean onChildScrolled(ViewGroup parent, int position, View convertView,
			int stateHadled) {
    	// Always reports the child scroll as handled without doing any work.
    	return true;
	}

	@Override
	public final void onScrolled() {
		
	}

	@Override
	public final boolean isScrollStateHandled(int state) {
		// Only the idle scroll state counts as handled.
		return state == OnScrollListener.SCROLL_STATE_IDLE;
	}
	
	private final class ExpressTraceViewHolder {
		View lineView;
		ImageView iconView;
		TextView addressView;
		TextView timeView;
		View underlineView;
	}
}
