/*
 * Opens a hot category's link in an in-app browser when its item is clicked. Only type 2
 * categories with a non-empty link act. Redirect mode 3 first has user parameters appended by
 * ModuleEntryController and opens BrowserForActivity; any other mode opens BrowserActivity with
 * the link unchanged. Both pass the url, the category name as the title and the source value
 * category.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ShoppingCategory;

final class CategoryHotClickListener implements View.OnClickListener
{
    final CategoryHotAdapter adapter;
    
    CategoryHotClickListener(CategoryHotAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        // The holder comes from the item view's tag, which the adapter set when it inflated the
        // row.
        CategoryHotAdapter.ViewHolder holder = (CategoryHotAdapter.ViewHolder)v.getTag();
        // getItem gives null for an out-of-range position, and the click then ends with no action.
        ShoppingCategory category = (ShoppingCategory)this.adapter.getItem(holder.position);
        
        if(category != null)
        {
            if(category.getType() == 2)
            {
                String href = category.getLink();
                if(!TextUtils.isEmpty(href))
                {
                    Intent intent = null;
                    if(category.getRedirect() == 3)
                    {
                        href = ModuleEntryController.appendUserParams(adapter.context, href, "category");
                        intent = new Intent(this.adapter.context, BrowserForActivity.class);
                        intent.putExtra("url", href);
                        intent.putExtra("title", category.getName());
                        intent.putExtra("source", "category");
                        this.adapter.context.startActivity(intent);
                    }
                    else
                    {
                        intent = new Intent(this.adapter.context, BrowserActivity.class);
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
