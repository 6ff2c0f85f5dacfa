/*
 * Backs a grid of search tags. Each row shows one keyword, and a shared TagItemClickListener
 * handles taps on it. SearchMainActivity uses two instances: one for hot tags read from config or
 * resources, and one for association suggestions returned by LabelTask. Each instance has its own
 * statistics event id. The package-private fields are read and written by the listener. Unlike
 * HistoryAdapter there is no clear method, so contents change only through setItems.
 */
package com.oppo.ubeauty.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.search.util.SearchKeywordTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签Adapter.
 */
public final class TagAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Filled by copying the constructor's entries; setItems swaps in the caller's list itself.
     */
    private List<String> items = new ArrayList<String>();

    /**
     * A single listener for all rows; it resolves the entry from the holder's stored position.
     */
    private View.OnClickListener clickListener = new TagItemClickListener(this);
    Context context;
    String fromWhere;
    String eventId;
    /**
     * Upload started by the most recent tag tap; the next tap cancels it if it is still running.
     */
    SearchKeywordTask searchTask;

    public TagAdapter(Context context, List<String> items, String fromWhere, String eventId) {
        this.context = context;
        if (this.items != null) {
            this.items.addAll(items);
        }
        inflater = LayoutInflater.from(context);
        this.fromWhere = fromWhere;
        this.eventId = eventId;
    }

    /**
     * Used by LabelTask to show each new suggestion reply without rebinding the adapter to its
     * grid.
     */
    public final void setItems(List<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Positions outside the list yield null, which callers treat as an empty tag.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    static final class ViewHolder {
        TextView textView;
        int position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated and tagged only when nothing is recycled; a recycled row brings
        // its holder in its tag.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.search_tag_item, parent, false);
            holder.textView = (TextView) view.findViewById(R.id.search_recommond_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String str = (String) getItem(position);
        // An empty entry keeps whatever a recycled row already showed. Otherwise the text,
        // position and listener are set together so a tap resolves to this entry.
        if (!TextUtils.isEmpty(str)) {
            holder.textView.setText(str);
            holder.position = position;
            holder.textView.setOnClickListener(clickListener);
        }
        return view;
    }

}
