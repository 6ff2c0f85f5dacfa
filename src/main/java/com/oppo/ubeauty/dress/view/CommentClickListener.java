/*
 * Click listener that forwards a tap to the comment bar's onPublishClick; the bar sets it on its
 * submit button.
 */
package com.oppo.ubeauty.dress.view;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
    final DressCommentEditBar bar;

    CommentClickListener(DressCommentEditBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        bar.onPublishClick();
    }
}
