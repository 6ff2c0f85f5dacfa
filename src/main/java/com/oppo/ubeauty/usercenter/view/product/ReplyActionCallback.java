/*
 * Comment-dialog action listener that keeps the ReplyClickListener that created it.
 */
package com.oppo.ubeauty.usercenter.view.product;

import com.oppo.ubeauty.usercenter.view.CommentActionDialog;

final class ReplyActionCallback implements CommentActionDialog.CommentActionListener {
    final ReplyClickListener listener;

    ReplyActionCallback(final ReplyClickListener listener) {
        this.listener = listener;
    }
}
