/*
 * Opens the sign-in page in BrowserForActivity from the user info board. The url and title come
 * from getNotifySignInUrlAndTitle, and when that returns null the click does nothing. Otherwise
 * the click is recorded and the page opens with source "ownInfo" and the sign_in flag set.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.shopping.view.HomeHorizontalItemView;

final class BrowserLinkClickListener implements View.OnClickListener {
    final UserInfoBoardHolder userCenter;
    
    BrowserLinkClickListener(UserInfoBoardHolder userCenter) {
        this.userCenter = userCenter;
    }
    
    @Override
    public final void onClick(View v) {
        UserInfoBoardHolder userInfoBoardHolder = this.userCenter;
        String[] titleUrl = UserInfoBoardHolder.getNotifySignInUrlAndTitle(this.userCenter.context);
        if (titleUrl != null) {
            HomeHorizontalItemView.recordSignInClick(this.userCenter.context);
            Intent intent = new Intent(this.userCenter.context, BrowserForActivity.class);
            // Index 0 of the array holds the url and index 1 holds the title.
            intent.putExtra("url", titleUrl[0]);
            intent.putExtra("source", "ownInfo");
            intent.putExtra("title", titleUrl[1]);
            intent.putExtra("sign_in", true);
            this.userCenter.context.startActivity(intent);
        }
    }
}
