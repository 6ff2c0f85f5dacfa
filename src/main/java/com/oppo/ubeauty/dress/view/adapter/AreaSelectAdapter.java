/*
 * Supplies the single-line rows of the area-selection dialog, one TextView per string. The
 * constructor copies the given strings into the adapter's own list, so later changes to the
 * caller's list are not seen. A null or empty list gives an adapter with zero rows.
 */
package com.oppo.ubeauty.dress.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oppo.ubeauty.R;

import java.util.ArrayList;
import java.util.List;

public final class AreaSelectAdapter extends BaseAdapter {
    private Context context;
    private List<String> items = new ArrayList<String>();

    public AreaSelectAdapter(Context context, List<String> items) {
        this.context = context;
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing, so getView would set null text
        // for them.
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // The row's TextView is kept as the view tag, so a recycled row skips findViewById. For
        // example, when the first row scrolls off and is reused for position 7, only setText runs.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_area_select_dialog_item, null);
            textView = (TextView) convertView.findViewById(R.id.textview_area);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText((String) getItem(position));
        return convertView;
    }
}
