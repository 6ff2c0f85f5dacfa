/*
 * Full-screen page showing the goods or themes of the user passed in the intent. The index extra
 * picks the content: 0 shows goods and tracks page C036, and 1 sets the theme title, shows themes
 * and tracks C038. Any other value leaves the content view with only its basic data and user set.
 * Activity results go to the content view, and each resume after the first reports the goods as
 * shown again.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.util.DeviceUtils;
import com.oppo.ubeauty.usercenter.view.userinfo.UserInfoIndexContentView;
import com.oppo.ulike.v2.model.UlikeUser;

public class OwnUserInfoMyLikeActivity extends BaseActivity {

    private UserInfoIndexContentView contentView;
    /**
     * False on the first resume so the initial display is not reported; true from then on.
     */
    private boolean wasResumed = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DeviceUtils.applyFullscreenFlag(this);
        setContentView(R.layout.usercenter_user_info_my_like_activity);

        //get data from intent
        Intent intent = getIntent();
        int index = intent.getIntExtra("OwnUserInfoMyLikeActivity.index", 0);
        // Cast from the serializable extra and passed to setUser as is.
        UlikeUser user = (UlikeUser) intent.getSerializableExtra("OwnUserInfoMyLikeActivity.user");

        contentView = (UserInfoIndexContentView) findViewById(R.id.oper_indexs_content);
        contentView.setBasicData(this);
        contentView.setUser(user);
        switch(index) {
        case 0:
            contentView.showGoods();
            StatisticsTracker.trackPage(this, "C036");
            break;
        case 1:
            getSupportActionBar().setTitle(R.string.str_my_theme);
            contentView.showThemes();
            StatisticsTracker.trackPage(this, "C038");
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        
        if (contentView != null && contentView.handleActivityResult(request, data)) {
            
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(wasResumed) {
            contentView.reportGoodsShow();
        }
        wasResumed = true;
    }
    
 
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
