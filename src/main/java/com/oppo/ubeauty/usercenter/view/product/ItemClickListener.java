/*
 * Avatar click handler for product-comment rows. It keeps the adapter and the row's model, and on
 * click takes the author id from either a UlikeComment or a UlikeTeamContent model.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.view.View;

import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;

final class ItemClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;

    final PublishTimeModel model;

    ItemClickListener(final CommentListAdapter adapter, final PublishTimeModel model) {
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        // Any other model type leaves the id null.
        String userId = null;

        if (model instanceof UlikeComment) {

            UlikeComment comment = (UlikeComment) model;
            userId = comment.getUserId();

        } else if (model instanceof UlikeTeamContent) {
            UlikeTeamContent comment = (UlikeTeamContent) model;
            userId = comment.getUserId();
        }
    }
}
