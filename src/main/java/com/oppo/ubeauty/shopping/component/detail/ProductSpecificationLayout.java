/*
 * Shows one product specification property as a title plus a grid of option cells, and records
 * which option is selected. bindData must run first, because it creates the adapter that
 * setSelectedIndexes and the rendering depend on. The adapter's getView colours each cell from
 * three pieces of shared state: the option's enabled flag, selectedIndexes (the SKU ids still
 * allowed by other properties) and selectedItem. While rendering, it also reports options to the
 * SelectionListener. autoSelectSingle and getValidSkuIndex expose the selection, through
 * selectedItem's ids, to the screen that owns this layout.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.shopping.component.ProductSpecificationSelectActivity.PropertyOption;
import com.oppo.ubeauty.shopping.component.ProductSpecificationSelectActivity.SelectionListener;
import com.oppo.ubeauty.shopping.view.CategoryGridView;
import com.oppo.ulike.shopping.model.SkuRestMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格属性选择布局
 * */
public class ProductSpecificationLayout extends RelativeLayout {

    /**
     * Replaced by each successful bindData; it stays null until then, which is why
     * autoSelectSingle checks it.
     */
    PropertyAdapter adapter;
    private LayoutInflater inflater;
    private CategoryGridView gridView;
    private TextView titleView;
    private String propertyName;

    List<SkuRestMsg> skus;

    SelectionListener listener;

    /**
     * SKU ids still reachable through the other properties; when this is null or empty, every
     * enabled option counts as valid.
     */
    private List<Integer> selectedIndexes;
    /**
     * Chosen option; getValidSkuIndex returns its ids, and a case-insensitive match on its value
     * decides which cell is highlighted.
     */
    PropertyOption selectedItem;

    public ProductSpecificationLayout(Context context) {
        super(context);
        this.initView(context);
    }

    public ProductSpecificationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public ProductSpecificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * The layout is inflated with this view as its root, so property_grid and tv_property must
     * exist in that layout file for the casts to succeed.
     */
    private void initView(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(R.layout.shopping_product_spacifications_seleclt_layout, this);
        this.gridView = (CategoryGridView) this
                .findViewById(R.id.property_grid);
        this.titleView = (TextView) this.findViewById(R.id.tv_property);
    }

    /**
     * Each bindData gets a new listener bound to this layout.
     */
    private AdapterView.OnItemClickListener getItemClkLsn() {
        AdapterView.OnItemClickListener listener = new SpecItemClickListener(this);
        return listener;
    }

    /**
     * 绑定SKU数据
     * */
    public final void bindData(
            String property,
            List<PropertyOption> options,
            SelectionListener listener, List<SkuRestMsg> skuss) {
        // An empty property name or option list returns early, so the title, adapter and listener
        // all keep their earlier values, or stay null on a first call.
        if (TextUtils.isEmpty(property) || ListUtils.isEmpty(options)) {
            return;
        }

        this.titleView.setText(this.getResources().getString(R.string.specification_property_select,
                property));

        this.propertyName = property;
        this.skus = skuss;

        // The adapter copies the list but shares the option objects, so the checked flags it
        // writes also change the caller's options.
        this.adapter = new PropertyAdapter(options);
        this.gridView.setOnItemClickListener(this.getItemClkLsn());
        this.gridView.setAdapter(this.adapter);
        this.listener = listener;
    }

    /**
     * Requires an earlier successful bindData, because the adapter is used without a null check;
     * the notify call makes getView run again and recolour every cell.
     */
    public final void setSelectedIndexes(List<Integer> indexes) {
        this.selectedIndexes = indexes;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Selects only when the grid has exactly one option and that option is enabled, for example a
     * single enabled size; two options return false. No redraw is requested here.
     */
    public final boolean autoSelectSingle() {
        if (this.adapter == null) {
            return false;
        }

        if (this.adapter.getCount() == 1) {
            PropertyOption option = (PropertyOption) this.adapter.getItem(0);
            if (option != null && option.enabled) {
                this.selectedItem = option;
                return true;
            }
        }

        return false;
    }

    public String getLayoutPropertyName() {
        return this.propertyName;
    }

    /**
     * Returns null while no option is selected.
     */
    public List<Integer> getValidSkuIndex() {
        return this.selectedItem != null ? this.selectedItem.ids : null;
    }

    final class PropertyAdapter extends BaseAdapter {
        private List<PropertyOption> items = new ArrayList<PropertyOption>();

        public PropertyAdapter(List<PropertyOption> list) {
            if (list != null) {
                this.items.addAll(list);
            }
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            // An out-of-range position yields null instead of throwing.
            return position >= 0 && position < this.getCount() ? this.items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            PropertyViewHolder holder = null;

            // The item layout's root is the TextView itself, so the holder stores the inflated
            // view and recycled views reuse it through the tag.
            if (convertView == null) {
                view = ProductSpecificationLayout
                        .this
                        .inflater
                        .inflate(
                                R.layout.shopping_product_specification_property_item, parent,
                                false);
                holder = new PropertyViewHolder();
                holder.textView = (TextView) view;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (PropertyViewHolder) view.getTag();
            }

            PropertyOption option = (PropertyOption) this.getItem(position);
            if (option != null) {
                holder.textView.setText(option.value);
            }

            // While nothing is selected, each getView call reports this option to the listener
            // with the flag true, so scrolling or a notify can repeat these callbacks.
            if (ProductSpecificationLayout.this.selectedItem == null) {
                if (ProductSpecificationLayout.this.listener != null) {
                    ProductSpecificationLayout.this.listener.onPropertyChanged(option.name,
                            option.value, true);
                }

            }

            // An enabled option is valid when no SKU ids are set, or when it shares at least one
            // id with them; for example, with selectedIndexes [3, 7], ids [1, 7] are valid and ids
            // [2] are not.
            if (option.enabled) {
                /* 检查新属性项的合法性 */
                boolean valid = false;
                if (ListUtils.isEmpty(ProductSpecificationLayout.this.selectedIndexes)) {
                    valid = true;
                } else if (!ListUtils.isEmpty(option.ids)) {
                    for (Integer i : option.ids) {
                        if (ProductSpecificationLayout.this.selectedIndexes.contains(i)) {
                            valid = true;
                            break;
                        }
                    }
                }

                if (valid) {
                    option.checked = true;
                    // 当前点击的属性项是否高亮
                    if (ProductSpecificationLayout.this.selectedItem != null
                            && !TextUtils.isEmpty(ProductSpecificationLayout.this.selectedItem.value)
                            && ProductSpecificationLayout.this.selectedItem.value
                            .equalsIgnoreCase(option.value)) {
                        // This branch is reached only for the option whose value matches
                        // selectedItem's; it gets red text and the selected background, and the
                        // listener is told with the flag false each time that cell is drawn.
                        if (holder.textView != null) {
                            holder.textView.setTextColor(ProductSpecificationLayout.this
                                    .getContext().getResources()
                                    .getColor(R.color.basic_color_text_red));
                            holder.textView
                            .setBackgroundResource(R.drawable.product_specification_property_selected_bg);
                        }
                        ProductSpecificationLayout.this.listener.onPropertyChanged(option.name,
                                option.value, false);
                    } else {
                        // A valid but unselected option gets black text and the normal background.
                        if (holder.textView != null) {
                            holder.textView.setTextColor(ProductSpecificationLayout.this
                                    .getContext().getResources()
                                    .getColor(R.color.basic_color_text_black));
                            holder.textView
                            .setBackgroundResource(R.drawable.product_specification_property_normal_bg);
                        }
                    }
                    return view;
                }
            }

            // Disabled or invalid options end here: they are unchecked and drawn with grey text,
            // RGB 210 in each channel.
            option.checked = false;
            if (holder.textView != null) {
                holder.textView.setTextColor(Color.rgb(210, 210, 210));
                holder.textView.setBackgroundResource(R.drawable.product_specification_property_normal_bg);
            }
            return view;
        }
    }

    static final class PropertyViewHolder {
        public TextView textView;
    }
}
