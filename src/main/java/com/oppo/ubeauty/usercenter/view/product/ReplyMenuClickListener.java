/*
 * Builds a comment action dialog for a row's model when its reply menu is tapped, attaching a
 * ReplyMenuCallback and setting action type 2.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.view.View;

import com.oppo.ubeauty.usercenter.view.CommentActionDialog;
import com.oppo.ulike.v2.model.PublishTimeModel;

import java.util.Map;

final class ReplyMenuClickListener implements View.OnClickListener {
    final CommentListAdapter outer;
    final PublishTimeModel model;
    final int position;

    ReplyMenuClickListener(CommentListAdapter outer, PublishTimeModel model, int position) {
        this.outer = outer;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.outer.context;
        PublishTimeModel publishModel = this.model;
        Map teamContents = this.outer.teamContents;
        Map users = this.outer.users;
        Map taobaoItems = this.outer.taobaoItems;
        // Only the context and model reach the dialog; the position stays on this listener, where
        // the callback can reach it through its owner reference.
        CommentActionDialog dialog = new CommentActionDialog(context, publishModel);
        dialog.setActionListener(new ReplyMenuCallback(this));
        dialog.setActionType(2);
    }
}
