/*
 * Builds a search title bar by inflating title_bar_with_search into itself and sending taps on the
 * search area to a SearchEntryClickListener built with this bar; callers can set the search hint
 * text and the sweep icon's click listener.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

public class TitleBarWithSearch extends RelativeLayout {

	private ImageView sweepImage;

	private TextView searchTextView;

	private RelativeLayout searchLayout;

	/**
	 * Keeps the last hint passed in, including empty ones; it is null until setConfigHintText
	 * runs.
	 */
	String configHintText = null;

	public TitleBarWithSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public TitleBarWithSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TitleBarWithSearch(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.title_bar_with_search, this);
		sweepImage = (ImageView) layout.findViewById(R.id.sweepImg);
		searchTextView = (TextView) layout.findViewById(R.id.title_search_text);
		searchLayout = (RelativeLayout) layout.findViewById(R.id.title_search_layout);
		// Only the search area gets a listener here; the sweep icon has none until
		// setSweepListener is called.
		searchLayout.setOnClickListener(new SearchEntryClickListener(this));
	}

	public void setConfigHintText(String hintText) {
		configHintText = hintText;
		// A null or empty hint is stored but leaves the shown text as it was.
		if(!TextUtils.isEmpty(configHintText)){
			searchTextView.setText(configHintText);
		}
	}

	public void setShoppingHomeNameClickLis(OnClickListener listener){
	}
	
	public void setSweepListener(OnClickListener l) {
		sweepImage.setOnClickListener(l);
	}
}
