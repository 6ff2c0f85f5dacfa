package com.oppo.ubeauty.shopping.view;

import android.view.View;

final class CommentBarClickListener implements View.OnClickListener {
    final ProductCommentEditBar bar;

    CommentBarClickListener(ProductCommentEditBar owner) {
        this.bar = owner;
    }

    @Override
    public final void onClick(View v) {
        // Every click is forwarded to the bar's access$3500, whichever view was clicked.
        ProductCommentEditBar.access$3500(this.bar);
    }
}
