/*
 * Binds ShoppingCategory entries to grid cells that show a name, a note and a cached image, and
 * opens a category's link in a browser screen. The constructor copies the given list into the
 * adapter's own list, so later changes to the caller's list do not reach the grid. getView
 * recycles cells through a CategoryViewHolder stored as the view tag and sets one shared click
 * listener on every cell. openCategory is the static entry that picks the browser screen from the
 * category's redirect type.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.text.TextUtils;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ShoppingCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类grid的适配器
 *
 */
public final class CategoryGridAdapter extends BaseAdapter {

    /**
     * 所有的分类信息
     */
    private final List<ShoppingCategory> categories = new ArrayList<ShoppingCategory>();

    /**
     * 上下文
     */
    Context context;

    /**
     * 分类grid的适配器
     * @param context 上下文
     * @param allCats 所有分类信息
     */
    public CategoryGridAdapter(Context context, List<ShoppingCategory> allCats) {
        this.context = context;
        // A null list leaves the adapter empty, with a count of 0.
        if (allCats != null) {
            this.categories.addAll(allCats);
        }
    }

    /**
     * 打开分类链接，按跳转类型选择浏览器页面
     * @param adapter 适配器
     * @param category 被点击的分类
     */
    static void openCategory(CategoryGridAdapter adapter, ShoppingCategory category) {
        String link = category.getLink();
        // An empty or null link does nothing, not even the statistics event.
        if (!TextUtils.isEmpty(link)) {
            StatisticsUtil.sendEvent(adapter.context, "shop_click_virtual_cate");
            // Redirect type 3 opens a link built by ModuleEntryController in BrowserForActivity. Any
            // other type opens the raw link in BrowserActivity.
            if (category.getRedirect() == 3) {
                String url = ModuleEntryController.appendUserParams(adapter.context, link, "category");
                Intent intent = new Intent(adapter.context, BrowserForActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", category.getName());
                intent.putExtra("source", "category");
                adapter.context.startActivity(intent);
            } else {
                Intent intent = new Intent(adapter.context, BrowserActivity.class);
                intent.putExtra("url", link);
                intent.putExtra("title", category.getName());
                intent.putExtra("source", "category");
                adapter.context.startActivity(intent);
            }
        }
    }

    /**
     * 获取项目中个数
     * @return 项目总数
     */
    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * 根据位置Id获取指定item
     * @param i 位置id
     * @return 指定item
     */
    @Override
    public Object getItem(int i) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (i >= 0 && i < getCount()) {
            return categories.get(i);
        }
        return null;
    }

    /**
     * getItemId
     * @param i 位置
     * @return 位置本身
     */
    @Override
    public long getItemId(int i) {
        // Ids follow the position, not the category.
        return i;
    }

    /**
     * ViewHoder
     */
    static final class CategoryViewHolder {
        TextView titleView;
        TextView descView;
        DrawableImageView imageView;
        // 条目位置
        int position;
    }


    /**
     * 获取图片等的view对象
     * @param i 图片的位置
     * @param convertView view对象
     * @param viewGroup viewgroup
     * @return view对象
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh holder is built on every call but is kept only when a new cell is inflated; a
        // recycled cell swaps it for the holder already in its tag.
        CategoryViewHolder holder = new CategoryViewHolder();
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the cell the grid's
            // layout params without adding it to the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.category_gridview_hot_item, viewGroup, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_cat_title);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_cat_desc);
            holder.imageView = (DrawableImageView) convertView.findViewById(R.id.hot_cat_img);
            holder.imageView.setImgScaleType(DrawableImageView.ScaleMode.FIX_XY);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        if (this.categories != null) {
            ShoppingCategory category = categories.get(i);
            if (category != null) {
                holder.titleView.setText(category.getName());
                holder.descView.setText(category.getNote());
                String imageUrl = UrlUtils.resolveUrl(category.getImgUrl());
                if (!TextUtils.isEmpty(imageUrl)) {
                    holder.imageView.load(imageUrl, ShoppingHelper.getCachePath(imageUrl,
                            "/ColorOS/ShoppingCenter/Category/"));
                } else {
                    // Loading null clears whatever image a recycled cell last showed, so a
                    // category without an image URL does not show another category's picture.
                    holder.imageView.load(null, null);
                }
                // The bound position is saved on the holder, and the same itemClickListener
                // instance is set on every cell.
                holder.position = i;
                convertView.setOnClickListener(itemClickListener);
            }

        }
        return convertView;
    }

    /**
     * 点击事件监听器
     */
    private View.OnClickListener itemClickListener = new CategoryClickListener(this);

}
