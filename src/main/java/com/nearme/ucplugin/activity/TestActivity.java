/*
 * A test screen whose cart-count view shows the stored user name as "user:" plus the name each
 * time the activity resumes, and opens LoginActivity when tapped, so a login finished there shows
 * on return.
 */
package com.nearme.ucplugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nearme.ucplugin.util.PrefUtil;
import com.oppo.ubeauty.R;

public class TestActivity extends Activity{
	
	TextView tvAccountDetail;
	Context ctx ;
	
	void initViews(){
		tvAccountDetail = (TextView)findViewById(R.id.cartCount);
		
		tvAccountDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent login = new Intent(ctx,LoginActivity.class);
				startActivity(login);
			}
		});
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.actionbar_custom_view_cart);
		
		ctx = this;
		
		initViews();
	}
	
	@Override
	protected void onResume() {
		String userName = PrefUtil.getUserName(this);  
		// With no stored name the text keeps whatever it showed before.
		if(!TextUtils.isEmpty(userName)){
			tvAccountDetail.setText("user:"+userName);
		}
		
		super.onResume();
	}


}
