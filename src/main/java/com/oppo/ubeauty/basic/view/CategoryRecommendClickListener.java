/*
 * Handles taps on a recommended category image. It looks up the category at the holder position
 * and, for type 4 with a non-empty link, logs a click event keyed by that position and opens the
 * link in an in-app browser. Redirect mode 3 appends user parameters through ModuleEntryController
 * and opens BrowserForActivity; other modes open BrowserActivity with the raw link. Both pass the
 * url, the category name as the title and the source value category.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ShoppingCategory;

final class CategoryRecommendClickListener implements View.OnClickListener
{
    final CategoryRecommendAdapter adapter;
    
    CategoryRecommendClickListener(CategoryRecommendAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        // The clicked view is the image, whose tag the adapter set to the row's holder.
        CategoryRecommendAdapter.ViewHolder holder = (CategoryRecommendAdapter.ViewHolder)v.getTag();
        int pos = holder.position;
        
        ShoppingCategory category = (ShoppingCategory)this.adapter.getItem(pos);
        
        if(category != null)
        {
            if(category.getType() == 4)
            {
                String href = category.getLink();
                if(!TextUtils.isEmpty(href))
                {
                    // The event value is the grid position as text; for example, the third cell
                    // sends "2".
                    StatisticsUtil.sendKvEvent(adapter.context, "click_category_ad_with_position", String.valueOf(pos));
                    
                    if(category.getRedirect() == 3)
                    {
                        href = ModuleEntryController.appendUserParams(adapter.context, href, "category");
                        Intent intent = new Intent(adapter.context, BrowserForActivity.class);
                        intent.putExtra("url", href);
                        intent.putExtra("title", category.getName());
                        intent.putExtra("source", "category");
                        this.adapter.context.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(adapter.context, BrowserActivity.class);
                        intent.putExtra("url", href);
                        intent.putExtra("title", category.getName());
                        intent.putExtra("source", "category");
                        this.adapter.context.startActivity(intent);
                    }
                }
            }
        }
    }
}
