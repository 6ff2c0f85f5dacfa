/*
 * Delete-button handler for product-comment rows. It keeps the adapter, the row's model and the
 * row's position. On click it builds a CommentActionDialog for that model, with a callback wired
 * back to this listener.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.view.View;

import com.oppo.ubeauty.usercenter.view.CommentActionDialog;
import com.oppo.ulike.v2.model.PublishTimeModel;

import java.util.Map;

final class ReplyClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;

    final PublishTimeModel model;

    final int position;

    ReplyClickListener(final CommentListAdapter adapter, final PublishTimeModel model,
                              final int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }


    /**
     * Reads the adapter's package-private context and maps. The dialog gets its action listener
     * before setMode(2) is called.
     */
    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        PublishTimeModel model = this.model;
        Map teamContents = adapter.teamContents;
        Map users = adapter.users;
        Map taobaoItems = adapter.taobaoItems;
        CommentActionDialog commentActionDialog = new CommentActionDialog(context, model);
        commentActionDialog.setActionListener(new ReplyActionCallback(this));
        commentActionDialog.setMode(2);
    }
}
