/*
 * Holds the message-bar click listener that created it and acts as that listener's dialog action
 * callback.
 */
package com.oppo.ubeauty.usercenter.view.product;

import com.oppo.ubeauty.usercenter.view.CommentActionDialog;

final class MessageBarCallback implements CommentActionDialog.CommentActionListener {
    final MessageBarClickListener owner;

    MessageBarCallback(MessageBarClickListener owner) {
        this.owner = owner;
    }
}
