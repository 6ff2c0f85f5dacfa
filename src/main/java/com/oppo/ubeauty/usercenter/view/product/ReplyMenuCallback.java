/*
 * Keeps a reference to the reply menu listener that built it and acts as that listener's dialog
 * action callback.
 */
package com.oppo.ubeauty.usercenter.view.product;

import com.oppo.ubeauty.usercenter.view.CommentActionDialog;

final class ReplyMenuCallback implements CommentActionDialog.CommentActionListener {
    final ReplyMenuClickListener owner;

    ReplyMenuCallback(ReplyMenuClickListener owner) {
        this.owner = owner;
    }
}
