/*
 * Turns ReplyLoader results into the themes list on an OtherUserThemesContentView. A
 * pull-to-refresh result is bound whole. Every other load type appends result.items and their
 * lookup maps to the adapter. Failures show a tip over existing themes or a full notice when there
 * are none, and a failed page resets the footer to reload.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.usercenter.address.ReplyLoader;

/**
 * ReplyListener
 * 
 */
final class ThemesDataListener implements ReplyLoader.ReplyListener {

    ThemesDataListener(final OtherUserThemesContentView contentView) {
        owner = contentView;
    }

    @Override
    public final void onLoadFailed(final LoadType loadType) {
        // Failed pages never show a tip, only the reload label on the footer.
        if (loadType == LoadType.LOAD_MORE) {
            owner.loadMoreController
                    .onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        } else {
            // Existing themes stay on screen with a tip and the spinner is stopped. With none, a
            // full-screen notice replaces them.
            if (owner.hasThemes()) {
                owner.showTip(R.string.basic_network_fail);
                owner.refreshLayout.onRefreshComplete();
            } else {
                owner.showNotice(R.string.basic_network_fail);
            }
        }
    }

    @Override
    public final void onLoaded(final LoadType loadType,
            final ReplyLoader.ReplyResult result, final boolean shouldStop) {
        if (loadType == LoadType.PULL_TO_REFRESH) {
            if (owner.bindThemes(result, shouldStop)) {
                owner.showContent();
            } else {
                // A null result is a failed load. A non-null result that does not bind is treated
                // as "nothing new": existing themes get the failure tip, and an empty screen gets
                // the no-published-themes notice.
                if (result == null) {
                    onLoadFailed(loadType);
                } else {
                    if (owner.hasThemes()) {
                        owner.showTip(R.string.basic_network_fail);
                        owner.refreshLayout.onRefreshComplete();
                    } else {
                        owner.showNotice(R.string.no_publish_themes);
                    }
                }
            }
        } else {
            // Every type other than PULL_TO_REFRESH takes this append path. A null result or a
            // missing adapter is handled as a failure of that type.
            if (result != null && owner.themesAdapter != null) {

                // An empty page means the end of the list, so the footer is turned off.
                if (ListUtils.isEmpty(result.items)) {
                    owner.loadMoreController.setLoadMoreEnabled(false);
                } else {
                    owner.themesAdapter.appendData(result.items,
                            result.commentMap, result.teamContentMap,
                            result.taobaoCommentMap, result.messageMap,
                            result.taobaoItemMap, result.userMap,
                            result.combCommentMap, result.combMap);

                    owner.loadMoreController.setLoadMoreEnabled(shouldStop);
                }
            } else {
                onLoadFailed(loadType);
            }
        }
    }

    private final OtherUserThemesContentView owner;
}
