package com.oppo.ubeauty.shopping.view;

import android.view.View;

final class CommentBarClickListener implements View.OnClickListener {
    final ProductCommentEditBar bar;

    CommentBarClickListener(ProductCommentEditBar owner) {
        this.bar = owner;
    }

    @Override
    public final void onClick(View v) {
        // Every click is forwarded to the bar's publishComment, whichever view was clicked.
        this.bar.publishComment();
    }
}
