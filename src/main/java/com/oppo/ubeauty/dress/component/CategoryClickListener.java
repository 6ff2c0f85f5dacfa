/*
 * Handles a tap on a dress category header item. It first sends a statistics event picked by which
 * marker the category parameter contains, then opens DressCategoryActivity with the category name
 * as its title and the parameter as its category.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class CategoryClickListener implements View.OnClickListener {

    final DressHeaderItemLayout headerItem;

    final String param;

    final String catName;

    CategoryClickListener(DressHeaderItemLayout headerItem, String param, String catName) {
        this.headerItem = headerItem;
        this.param = param;
        this.catName = catName;
    }

    @Override
    public void onClick(View v) {
        // An empty or null param skips the event but still opens the screen. The markers are
        // tested in order, so a param containing both "rhcl" and "mxtk" sends only the rhcl event,
        // and a param with none of them sends no event.
        if (!TextUtils.isEmpty(param)) {
            if (param.contains("rhcl")) {
                String tag = headerItem.TAG;
                String message = "setCategoryImage onClick() catName : " + catName + " , param : " + param;
                StatisticsUtil.sendEvent(headerItem.context, "dress_top_type_rhcl");
            } else if (param.contains("mxtk")) {
                String tag = headerItem.TAG;
                String message = "setCategoryImage onClick() catName : " + catName + " , param : " + param;
                StatisticsUtil.sendEvent(headerItem.context, "dress_top_type_mxtk");
            } else if (param.contains("omfs")) {
                String tag = headerItem.TAG;
                String message = "setCategoryImage onClick() catName : " + catName + " , param : " + param;
                StatisticsUtil.sendEvent(headerItem.context, "dress_top_type_omfs");
            }
        }
        // The screen is started from the header item's context, so the tap works the same
        // whichever host owns the header.
        Intent intent = new Intent(headerItem.context, DressCategoryActivity.class);
        intent.putExtra("DressCategoryActivity.title", catName);
        intent.putExtra("DressCategoryActivity.category", param);
        headerItem.context.startActivity(intent);
    }

}
