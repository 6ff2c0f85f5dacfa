/*
 * Hosts the dress list as a BaseShopFragment page. It inflates the content layout, adds the
 * category header above the list, and hands the views to a DressContentHolder that does the
 * loading. The first tryLoadData starts the first page. Later refreshData calls, and returns for
 * which registerWithEntry reports true, record the page view and call scrollToTop. Activity
 * results and destruction are passed on to the holder.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;

public final class DressFragment extends BaseShopFragment {

    private DressContentHolder contentHolder;

    /**
     * Makes sure tryLoadData requests the first page only once for this fragment instance.
     */
    private boolean loaded = false;

    /**
     * Stays false until the first onResume completes, so the first resume never takes the refresh
     * path.
     */
    private boolean resumed = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated into a RelativeLayout created in code, which gets match-parent
        // params before it is returned.
        RelativeLayout contentView = new RelativeLayout(getActivity());
        inflater.inflate(R.layout.dress_content_layout, contentView);

        PullToRefreshLayout layout = (PullToRefreshLayout) contentView.findViewById(R.id.layout_pull_to_refresh);
        ListView lv = (ListView) contentView.findViewById(R.id.dress_listview_content);
        // The header is inflated with the list view as parent only for its layout params, without
        // being attached. It is then added as a header before the holder ever sets an adapter.
        DressHeaderLayout headerLayout = (DressHeaderLayout) inflater.inflate(R.layout.dress_content_header_layout, lv, false);
        headerLayout.createItems();
        lv.addHeaderView(headerLayout);

        ClickLoadingView loadingView = (ClickLoadingView) contentView.findViewById(R.id.click_loading_view);
        TextView remindMessage = (TextView) contentView.findViewById(R.id.remind_message);
        ImageView backToTopView = (ImageView) contentView.findViewById(R.id.img_back_to_top);
        contentHolder = new DressContentHolder(this, layout, lv, headerLayout, loadingView, remindMessage, backToTopView);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * Returns true only on the call that actually starts loading. Later calls, and calls made
     * before createContentView has built the holder, return false.
     */
    @Override
    public boolean tryLoadData() {
        boolean result = false;
        if (loaded == false && contentHolder != null) {
            loaded = true;
            result = true;

            contentHolder.loadFirstPage();
            StatisticsTracker.trackPage(getActivity(), "B012");
        }
        return result;
    }

    @Override
    public void refreshData() {
        if (contentHolder != null) {
            StatisticsTracker.trackPage(getActivity(), "B012");
            contentHolder.scrollToTop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentHolder != null) {
            contentHolder.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentHolder != null) {
            contentHolder.release();
        }
    }

    /**
     * registerWithEntry comes from BaseShopFragment. The page is tracked and scrollToTop called
     * only when it returns true, and never on the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed && contentHolder != null) {
            boolean refresh = registerWithEntry();
            if (refresh) {
                StatisticsTracker.trackPage(getActivity(), "B012");
                contentHolder.scrollToTop();
            }
        }
        resumed = true;
    }

}
