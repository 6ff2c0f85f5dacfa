/*
 * Handles a tap on a row's message bar. It logs which kind of row was tapped, then opens a comment
 * action dialog for the row's model with a MessageBarCallback attached. One listener is created
 * per row, holding the adapter, the model and the list position.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.usercenter.view.CommentActionDialog;
import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;

import java.util.Map;

final class MessageBarClickListener implements View.OnClickListener {
    final CommentListAdapter outer;
    final PublishTimeModel model;
    final int position;

    MessageBarClickListener(CommentListAdapter outer,
                            PublishTimeModel model, int position) {
        this.outer = outer;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Comments and team contents log different labels; any other model type logs nothing but
        // still opens the dialog.
        if ((this.model instanceof UlikeComment))
            StatisticsUtil.sendKvEvent(this.outer.context, "click_dynamic_on_other_user_center", "Liren_message");
        else if ((this.model instanceof UlikeTeamContent))
            StatisticsUtil.sendKvEvent(this.outer.context, "click_dynamic_on_other_user_center", "Liren_bar");
        Context context = this.outer.context;
        PublishTimeModel publishModel = this.model;
        Map teamContents = this.outer.teamContents;
        Map users = this.outer.users;
        Map taobaoItems = this.outer.taobaoItems;
        // The dialog gets only the context and model; the position stays on this listener, where
        // the callback can reach it through its owner reference.
        CommentActionDialog dialog = new CommentActionDialog(context, publishModel);
        dialog.setActionListener(new MessageBarCallback(this));
        dialog.show();
    }
}
