/*
 * A shop tab that hosts one ShoppingContentView for a category. createContentView builds the view,
 * tryLoadData starts its first load, and result, resume and destroy events are passed on to it.
 * setCategoryId must be called before createContentView, because the view reads the id only when
 * it is constructed.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;

public final class ShoppingTabFragment extends BaseShopFragment {
    private int categoryId;
    private boolean loaded = false;
    private ShoppingContentView content;
    private boolean resumed = false;

    public final void setCategoryId(int id) {
        categoryId = id;
    }

	@Override
	public final boolean tryLoadData() {
        // Loads at most once. While the view is missing it returns false, so a later call can
        // still load.
        boolean ret = false;
        if (!loaded && content != null) {
            loaded = true;
            ret = true;
            content.reload();
            StatisticsTracker.trackPageByCode(getActivity(), categoryId);
        }
        
        return ret;
	}

	@Override
	public final void refreshData() {
        if (content != null) {
            content.scrollToTop();
            StatisticsTracker.trackPageByCode(getActivity(), categoryId);
        }
	}

	@Override
    public final View createContentView(LayoutInflater inflater, ViewGroup contentContainer) {
        content = new ShoppingContentView(this, inflater, categoryId);
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 517 is the request code ItemClickListener uses. The result applies only when the detail
        // screen set home_water_fall_result_key.
        if (requestCode == 517 && data != null
                && content != null && data.getBooleanExtra(
                        "home_water_fall_result_key", false)) {
            content.onDetailResult(data);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (content != null) {
            content.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume is skipped. Later resumes repeat the scrollToTop call and the tracking,
        // but only when registerWithEntry returns true.
        if (resumed && content != null) {
            if (this.registerWithEntry()) {
                content.scrollToTop();
                StatisticsTracker.trackPageByCode(getActivity(), categoryId);
            }
        }
        resumed = true;
    }
}
