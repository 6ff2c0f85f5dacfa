/*
 * Builds the two-entry index bar for goods and posts by inflating a layout. The constructor
 * captures the icons' original backgrounds, the goods label's text colours and the orange app
 * colour for later use. The goods and posts entry containers are exposed through getters so other
 * code can reach them.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

public class UserInfoIndexView extends LinearLayout {

	private View goodsContent;// 猜你喜欢
	private View themesContent;// 帖子

	private ImageView goodsIcon;
	private ImageView themesIcon;
	
	private TextView goodsName;
	private TextView themesName;
	
	private ColorStateList textColors;
	
	private Drawable goodsIconNormal;
	private Drawable themesIconNormal;
	
	private int activeColor;
	
	public UserInfoIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.usercenter_user_info_indexs_layout, this);
		
		goodsContent = findViewById(R.id.goods_content);
		themesContent = findViewById(R.id.themes_content);
		
		goodsIcon = (ImageView)findViewById(R.id.icon_goods);
		themesIcon = (ImageView)findViewById(R.id.icon_themes);
		
		goodsName = (TextView)findViewById(R.id.name_goods);
		themesName = (TextView)findViewById(R.id.name_themes);
		
		// The original backgrounds are saved before any change, so they can be restored later.
		goodsIconNormal = goodsIcon.getBackground();
		themesIconNormal = themesIcon.getBackground();
		
		textColors = goodsName.getTextColors();
		
		activeColor = getResources().getColor(R.color.basic_app_color_orange);
	}

	public View getIndexGoods() {
		return goodsContent;
	}

	public View getIndexThemes() {
		return themesContent;
	}

}
