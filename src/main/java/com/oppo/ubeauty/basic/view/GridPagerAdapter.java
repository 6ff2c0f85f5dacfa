/*
 * Adapter whose items are prebuilt GridView pages. getView returns the stored page for the
 * position and ignores convertView, so each page view is reused as it is. The list is kept by
 * reference, so changes to the caller's list change the count.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

public final class GridPagerAdapter extends BaseAdapter {
	
	private List<GridView> pages;
	
	public GridPagerAdapter(List<GridView> pages){
		this.pages = pages;
	}
	
	/**
	 *页数
	* @Description: 
	* @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return pages.size();
	}

	/**
	 *当前页显示
	* @Description: 
	* @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return (GridView) pages.get(position);
	}

	/**
	 * 位置id
	* @Description: 
	* @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 界面显示
	* @Description: 
	* @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return pages.get(position);
	}
}
