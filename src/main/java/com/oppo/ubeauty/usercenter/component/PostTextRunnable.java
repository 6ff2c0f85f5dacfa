/*
 * Defers a call to the SignInThread holder's showLoading, with a fixed text, until this Runnable
 * is run wherever it is posted.
 */
package com.oppo.ubeauty.usercenter.component;

final class PostTextRunnable implements Runnable {
    final UserInfoBoardHolder.SignInThread callback;
    final String text;
    
    PostTextRunnable(UserInfoBoardHolder.SignInThread signInThread, String str) {
        this.callback = signInThread;
        this.text = str;
    }
    
    @Override
    public final void run() {
        this.callback.holder.showLoading(this.text);
    }
}
