/*
 * Receives publish events from the product bar and the combination comment bar. It supplies the
 * logged-in user, and after a publish it refreshes the visible detail page, clears the current bar
 * and hides the bars through the owning controller, whose package fields it reads.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.view.PublishEditBar;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeUser;

final class CommentPublishCallback implements PublishEditBar.PublishListener {

    final ProductCommentBarController  owner;

    CommentPublishCallback(final ProductCommentBarController parent) {

        this.owner = parent;
    }

    @Override
    public final UlikeUser getCurrentUser() {

        // Reads the first stored user. When there is none, it starts login and still returns null,
        // so the caller gets no user on this call.
        final UserDao userDao = new UserDao(owner.activity);
        final UlikeUser user = userDao.getFirstUser();
        if (user == null) {
            owner.userHelper.login();
        }
        return user;
    }

    @Override
    public final void onPublish(final Object result) {

        // Only a UlikeComment result runs a page hook, and the hook is chosen by the concrete type
        // of the page shown now.
        AbsDetailFragment fragment = owner.activity.getCurrentPageView();
        if (fragment instanceof DressWardrobeDetailFragment) {
            if (result instanceof UlikeComment) {
                DressWardrobeDetailFragment.reset();
            }
        } else if (fragment instanceof DressDetailFragment) {
            if (result instanceof UlikeComment) {
                DressDetailFragment.onCommentPosted();
            }
        }
        if (owner.currentBar != null) {
            owner.currentBar.setInputContent("");
            owner.currentBar.showDefaultHint();
        }
        owner.hideBars();
    }
}
