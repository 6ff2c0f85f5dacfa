/*
 * List adapter for a grid of hot categories. It copies the given list, inflates an item with a
 * title and an image, and binds each category's name and image. Image URLs pass through
 * UrlUtils.resolveUrl and are cached under a path from ShoppingHelper.getCachePath. Each bind
 * stores the row position in the holder and sets one shared CategoryHotClickListener on the item;
 * that listener reads the holder back from the tag to find the clicked category.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.ShoppingCategory;

import java.util.ArrayList;
import java.util.List;

public final class CategoryHotAdapter extends BaseAdapter
{
    /**
     * Holds its own copy, so later changes to the caller's list don't show here; a null input
     * leaves it empty.
     */
    private final List<ShoppingCategory> categories = new ArrayList<ShoppingCategory>();
    /**
     * One listener serves every item and tells them apart by the position in the holder.
     */
    private View.OnClickListener clickListener = new CategoryHotClickListener(this);
    Context context;

    public CategoryHotAdapter(Context context, List<ShoppingCategory> categories)
    {
        this.context = context;
        if(categories != null)
        {
            this.categories.addAll(categories);
        }
    }

    @Override
    public final int getCount()
    {
        return this.categories.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Out-of-range positions give null instead of throwing, and the click listener checks for
        // that null.
        return (position >= 0 && position < getCount()) ? this.categories.get(position) : null;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh holder is built on each call but is dropped when a recycled view brings its own
        // from the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.category_gridview_hot_item2, parent, false);
            holder.title = (TextView)convertView.findViewById(R.id.tv_cat_title);
            holder.image = (DrawableImageView)convertView.findViewById(R.id.hot_cat_img);
            holder.image.setImgScaleType(DrawableImageView.ScaleMode.FIX_XY);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        if(this.categories != null)
        {
            ShoppingCategory category = this.categories.get(position);
            if(category != null)
            {
                holder.title.setText(category.getName());
                
                String imgUrl = UrlUtils.resolveUrl(category.getImgUrl());
                
                if(!TextUtils.isEmpty(imgUrl))
                {
                    String path = ShoppingHelper.getCachePath(imgUrl, "/ColorOS/ShoppingCenter/Category/");
                    holder.image.load(imgUrl, path);
                }
                else
                {
                    // A blank resolved URL passes null for both the URL and the cache path.
                    holder.image.load(null, null);
                }
                
                // Set on every bind, so a recycled view points at its new row before it can be
                // clicked.
                holder.position = position;
                convertView.setOnClickListener(this.clickListener);
            }
        }
        return convertView;
    }
    
    static final class ViewHolder
    {
        TextView title = null;
        DrawableImageView image = null;
        int position    = 0;
    }
}
