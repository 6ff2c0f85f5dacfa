/*
 * Adapter for a grid of recommended categories shown as images only. It copies the given list,
 * resolves each image URL, caches the image under a path from ShoppingHelper.getCachePath, and
 * stores the row position in a holder. The click listener sits on the image, not on the row, so
 * the holder is tagged on both: the row tag serves recycling and the image tag serves the
 * listener.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.ShoppingCategory;

import java.util.ArrayList;
import java.util.List;

public final class CategoryRecommendAdapter extends BaseAdapter
{
    /**
     * Copied from the constructor argument; a null argument leaves it empty.
     */
    private final List<ShoppingCategory> categories = new ArrayList<ShoppingCategory>();
    private View.OnClickListener clickListener = new CategoryRecommendClickListener(this);
    Context context;

    public CategoryRecommendAdapter(Context context, List<ShoppingCategory> categories)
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
        // Null for any position outside the list, so a stale position leads to no click action.
        return (position >= 0 && position < getCount())
                ? this.categories.get(position)
                : null;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Replaced by the tagged holder when a recycled view is passed in.
        ViewHolder holder = new ViewHolder();
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.category_gridview_recommend_item, parent, false);
            holder.image = (DrawableImageView)convertView.findViewById(R.id.category_item_img);
            holder.image.setImgScaleType(DrawableImageView.ScaleMode.FIX_XY);
            // The click listener sits on the image and reads the holder from its tag.
            holder.image.setTag(holder);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        if(this.categories != null)
        {
            ShoppingCategory category = (ShoppingCategory) this.categories.get(position);
            if(category != null)
            {
                String imgUrl = UrlUtils.resolveUrl(category.getImgUrl());
                
                if(!TextUtils.isEmpty(imgUrl))
                {
                    String path = ShoppingHelper.getCachePath(imgUrl, "/ColorOS/ShoppingCenter/Category/");
                    holder.image.load(imgUrl, path);
                }
                else
                {
                    holder.image.load(null, null);
                }
                
                // Set on every bind because a recycled view keeps its old holder; the listener
                // reads this value through the image tag.
                holder.position = position;
                // The same listener object serves every cell.
                holder.image.setOnClickListener(this.clickListener);
            }
        }
        return convertView;
    }
    
    static final class ViewHolder
    {
        DrawableImageView image = null;
        int position    = 0;
    }
}
