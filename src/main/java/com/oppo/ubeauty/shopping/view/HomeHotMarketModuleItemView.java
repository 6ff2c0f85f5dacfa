/*
 * Base cell for hot-market modules. Subclasses inflate their own layout and then call initViews,
 * which finds the image, title and description views and makes the cell clickable. bind shows an
 * entry's image and text, and onClick forwards the stored entry and group key to
 * ModuleEntryController. The base constructors inflate nothing, so the fields stay null until a
 * subclass calls initViews.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ModuleEntryBean;

public class HomeHotMarketModuleItemView extends RelativeLayout implements View.OnClickListener {
    public DrawableImageView imageView;
    private String groupKey;
    private ModuleEntryBean entry;
    public TextView descView;
    public TextView titleView;

    public HomeHotMarketModuleItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeHotMarketModuleItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public HomeHotMarketModuleItemView(Context context) {
        super(context);
    }

    /**
     * Must run after the layout is inflated into this view, because findViewById searches its
     * children.
     */
    protected final void initViews() {
        this.imageView = (DrawableImageView) findViewById(R.id.hot_market_item_img);
        this.titleView = (TextView) findViewById(R.id.hot_market_item_title);
        this.descView = (TextView) findViewById(R.id.hot_market_item_desc);
        setOnClickListener(this);
    }

    /**
     * A null entry hides the cell and keeps the previous entry; a non-null entry does not change
     * visibility. An empty URL clears any load. Otherwise the image is force-loaded from its cache
     * path and registered with the owning module through DrawableViewHelper. Title and description
     * are set in both cases.
     */
    public final void bind(HomeHeaderLayout.ModuleItem header, ModuleEntryBean entry, String groupKey) {
        if (entry == null) {
            setVisibility(GONE);
            return;
        }
        this.entry = entry;
        this.groupKey = groupKey;
        String imgUrl = this.entry.getImgUrl();
        if (imgUrl != null) {
            imgUrl = imgUrl.trim();
        }
        if (imgUrl != null) {
            imgUrl = UrlUtils.resolveUrl(imgUrl);
        }
        if (TextUtils.isEmpty(imgUrl)) {
            this.imageView.load(null, null);
        } else {
            String path = ShoppingHelper.getCachePath(imgUrl, "/ColorOS/ShoppingCenter/CacheV3/");
            this.imageView.loadForced(imgUrl, path);
            DrawableViewHelper.register(header, this.imageView);
        }
        String title = this.entry.getTitle();
        this.titleView.setText(title);
        String desc = this.entry.getDesc();
        this.descView.setText(desc);
    }

    @Override
    public void onClick(View v) {
        Object[] itemLog = new Object[1];
        itemLog[0] = "************\n Item: " + v.getClass();
        // Forwards the click only after a bind stored both a non-empty group key and an entry. The
        // position comes from the entry itself, not from the cell's index.
        if (!TextUtils.isEmpty(this.groupKey) && this.entry != null) {
            Object[] clickLog = new Object[]{"************\n HomeHotMarketModuleItemView: " + this.entry.getHitAction()};
            ModuleEntryController.onModuleClick(getContext(), this.groupKey, this.entry, this.entry.getPosition(), "HomeActEntry");
        }
    }
}
