/*
 * Handles a click on a category grid cell by reading the cell's holder from the view tag and
 * looking up the category at the holder's position in the adapter.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.component.CategoryShoppingActivity;
import com.oppo.ulike.shopping.model.ShoppingCategory;

final class CategoryClickListener implements View.OnClickListener
{
    final CategoryGridAdapter adapter;
    
    CategoryClickListener(CategoryGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        // Relies on the adapter having stored the holder as the clicked view's tag; getItem gives
        // null for an out-of-range position, and the null check absorbs that.
        CategoryGridAdapter.CategoryViewHolder holder = (CategoryGridAdapter.CategoryViewHolder)v.getTag();
        
        ShoppingCategory category = (ShoppingCategory)this.adapter.getItem(holder.position);
        
        if(category != null)
        {
            // 一级分类item跳转二级分类列表页
            if(category.getType() == 1 && category.getId() != 0)
            {
                // Type 1 with a nonzero id: record a click event with the category name, then open
                // the subcategory screen with the id and name as extras; CLEAR_TOP brings back an
                // existing instance and closes what sits above it.
                StatisticsUtil.sendKvEvent(this.adapter.context, "click_category_first_level", category.getName());
                Intent intent = new Intent();
                intent.setClass(this.adapter.context, CategoryShoppingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("shopping_category_id", category.getId());
                intent.putExtra("shopping_category_name", category.getName());
                this.adapter.context.startActivity(intent);
            }
            else if(category.getType() == 3)
            {
                // Type 3 goes to the adapter's static openCategory. Any other type, and type 1
                // with id 0, does nothing.
                CategoryGridAdapter.openCategory(this.adapter, category);
            }
        }
    }
}
