/*
 * Reacts to a tap on a row's user area by reading the user id from a comment or team content
 * model, then calling the adapter's static switchUserView.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.view.View;

import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;

final class UserClickListener implements View.OnClickListener {
    final CommentListAdapter outer;
    final PublishTimeModel model;

    UserClickListener(CommentListAdapter outer, PublishTimeModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        if ((this.model instanceof UlikeComment))
            ((UlikeComment) this.model).getUserId();
        else if ((this.model instanceof UlikeTeamContent))
            ((UlikeTeamContent) this.model).getUserId();
        // This call runs for every model type, including models that are neither comments nor team
        // contents.
        CommentListAdapter.switchUserView();
    }
}
