/*
 * Forwards a banner click to HomeBannerLayout.handleBannerClick, with the ModuleEntryBean and
 * position read from the clicked view's tags; a view with no bean tag is ignored.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ulike.shopping.model.ModuleEntryBean;

/**
 * BannerItemClickListener
 */
final class BannerItemClickListener implements View.OnClickListener {
    private final HomeBannerLayout bannerLayout;

    BannerItemClickListener(HomeBannerLayout layout) {
        bannerLayout = layout;
    }

    @Override
    public final void onClick(View v) {
        ModuleEntryBean bean = (ModuleEntryBean) v.getTag(R.id.tag_object_bean);
        if (bean != null) {
            // The index tag is unboxed here, so any view tagged with a bean must also carry an
            // Integer index tag.
            int positon = (Integer) v.getTag(R.id.tag_object_index);
            HomeBannerLayout.handleBannerClick(bannerLayout, bean, positon);
        }
    }
}
