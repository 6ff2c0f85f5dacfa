/*
 * After a token login succeeds, sends the save-user broadcast action using the stored context.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Context;

import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.usercenter.component.TokenLoginHelper;

final class SaveUserRequestListener implements TokenLoginHelper.LoginSuccessCallback {
    final MainShoppingActivity activity;
    final Context context;

    SaveUserRequestListener(MainShoppingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onLoginSuccess() {
        BroadcastUtils.sendBroadcastAction(context, "com.oppo.login.intent.saveuser");
    }
}
