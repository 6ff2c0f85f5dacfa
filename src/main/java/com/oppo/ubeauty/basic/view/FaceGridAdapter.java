/*
 * Adapter for one page of an emoji grid with a fixed 24 cells. Cells before the last show drawable
 * ids from the faces array, and cells past the end of the array show a transparent image. The last
 * cell always shows the delete button.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oppo.ubeauty.R;

/**
 * @Description:  网格表情显示适配
 */
public final class FaceGridAdapter extends BaseAdapter {

	Context	context      =  null ;	
	Integer[] 	faces    = null;
	int mCount = 0;
	LayoutInflater mInflater;
	
	/**
	 * 
	* @Description:  构造函数
	* @param context
	* @param faces
	 */
	public FaceGridAdapter(Context context, Integer[] faces){
		this.context   = context;
		this.faces    = faces;
		// The cell count is fixed whatever the array length: 23 face slots plus the delete cell.
		mCount = 24;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * 表情数目
	* @Description: 
	* @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		
		return mCount;
	}

	/**
	 * 表情
	* @Description: 
	* @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return faces[position];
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
	 * 界面显示地区
	* @Description: 
	* @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.team_comment_face_grid_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.comment_face_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The last cell (index 23) is checked first, so it shows delete even if faces has 24 or
		// more entries.
		if(position == (mCount-1)){//footer
			holder.image.setImageResource(R.drawable.basic_btn_comment_face_delete);
			return convertView;
		}
			
		// With 20 faces, positions 20 to 22 fall into the else branch and show as blank padding
		// cells.
		if(position<faces.length)
	    {
			holder.image.setImageResource(faces[position]);
	    }
		else
		{//其他地方透明（空格）
			holder.image.setImageResource(android.R.color.transparent);
		}
		
		return convertView;
	}
	
	private static final class ViewHolder{
		ImageView image;
	}
}
