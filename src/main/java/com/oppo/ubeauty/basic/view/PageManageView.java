/*
 * Shows a row of page indicator buttons, one per page, and marks the selected one by swapping each
 * button's background between a normal and a selected drawable. setPageCount must run first, since
 * it rebuilds the button list that setCurPage indexes and selects the first page.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页指示器控件
 */
public class PageManageView extends LinearLayout {
	
	private int curPage;//当前page
	private int pageCount;//总page数
	private List<Button> pageButtons;//存储page的数组
	private Context context;
	private Drawable normalDrawable;//未选中的图标
	private Drawable selectedDrawable;//选中的图标

	public PageManageView(Context context,AttributeSet attrs) {
		super(context,attrs);			
		this.context=context;
	}
	
	/**
	 * 获取当前page
	 */
	public int getCurPage() {
		// Returns the zero-based button index, one less than the page number passed to setCurPage.
		return curPage;
	}
	
	/**
	 * 设置指定page选中
	 */
	public void setCurPage(int curPage) {
		
		// Takes a one-based page number, so 3 selects button index 2; numbers outside 1..pageCount
		// are ignored.
		int pageIndex=curPage-1;
		if(pageIndex<0||pageIndex>pageCount-1)
			return;
		
		//如果当前页没有超过总页数，将要切换的页颜色清除
		if(this.curPage<pageCount){
			// Clears the previous highlight so only one button shows the selected drawable.
			pageButtons.get(this.curPage).setBackgroundDrawable(normalDrawable);
		}
		this.curPage=pageIndex;
		pageButtons.get(this.curPage).setBackgroundDrawable(selectedDrawable);
		this.invalidate();
		
	}

	/**
	 * 设置页数
	 */
	public void setPageCount(int pageCount) {
		
		this.removeAllViews();
		
		if(pageButtons!=null)
			pageButtons.clear();
		
		this.pageCount=pageCount;		
		pageButtons=new ArrayList<Button>();		
		for (int i = 0; i < pageCount; i++) {
			
			Button button = new Button(context);			
			//初始化显示
			button.setBackgroundDrawable(normalDrawable);
			
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(14,15);
			param.rightMargin=5;
			param.leftMargin=6;
			
			pageButtons.add(button);			
			addView(button,param);
		}
		
		//设置第一页默认选中
		curPage=0;
		if(pageCount>0)
			pageButtons.get(curPage).setBackgroundDrawable(selectedDrawable);
    }
}
