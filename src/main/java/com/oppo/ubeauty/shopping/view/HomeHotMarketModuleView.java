/*
 * Shows one home-header module that splits a group's entries into important and normal markets and
 * lays them out in two grids under a title, with a divider between them. setGroupBean stores the
 * group and refresh() rebuilds the view from it, so refresh only sees data set before it runs;
 * onFinishInflate must already have created the grids and adapters that refresh writes to. Each
 * grid is fed by the inner adapter, which picks the item view class from the entry key and binds
 * it with this view and the group key. applyScrollOffset passes the view's top plus the scroll
 * offset to DrawableViewHelper.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热门市场模块的容器视图
 * 
 */
public class HomeHotMarketModuleView extends LinearLayout implements HomeHeaderLayout.ModuleItem {
    public static String TAG = HomeHotMarketModuleView.class.getSimpleName();
    
    /**
     * Set only through setGroupBean; read by refresh and getGroupKey, and a null bean makes
     * refresh hide the module and getGroupKey return null.
     */
    private PageModuleGroup.ModuleGroupBean groupBean; //模块分组数据对象
    
    private TextView titleView;
    private View divider;
    
    private CategoryGridView importantGrid; //重点类目网格
    /**
     * Rebuilt from scratch on every refresh; still null at inflate time unless set earlier.
     */
    private List<ModuleEntryBean> importantItems; //重点类目
    private ModuleEntryAdapter importantAdapter;
    
    private CategoryGridView normalGrid; //普通类目网格
    private List<ModuleEntryBean> normalItems; //普通类目
    private ModuleEntryAdapter normalAdapter;
    
	public HomeHotMarketModuleView(Context context) {
        super(context);
	}
	
    public HomeHotMarketModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.hot_market_module_title);
        divider = findViewById(R.id.divider_2);
        
        importantGrid = (CategoryGridView) findViewById(R.id.important_market_grid);
        // At inflate the item lists are normally null, so each adapter starts with an empty list
        // and receives data later through setItems in refresh.
        importantAdapter = new ModuleEntryAdapter(importantItems);
        importantGrid.setAdapter(importantAdapter);
        
        normalGrid = (CategoryGridView) findViewById(R.id.normal_market_grid);
        normalAdapter = new ModuleEntryAdapter(normalItems);
        normalGrid.setAdapter(normalAdapter);
    }
	
	@Override
    public final void refresh() {
	    List<ModuleEntryBean> items = null;
        if (groupBean != null) {
	        items = groupBean.getItems();
        }
        // A missing bean, a null list or an empty list all hide the whole module and leave the
        // title and grids as they were.
        if (ListUtils.isEmpty(items)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            {
                final String groupTile = groupBean.getTitle();
                // A null or zero-length title falls back to the string resource; otherwise it is
                // trimmed, so "  Hot  " shows as "Hot".
                final String title = TextUtils.isEmpty(groupTile) ? getResources().getString(R.string.shop_hot_market_module_title)
                                                                  : groupTile.trim();
                titleView.setText(title);
            }
            // Cleared so entries from an earlier refresh cannot mix with this one.
            importantItems = null;
            normalItems = null;
            
            DrawableViewHelper.remove(this);
            for (ModuleEntryBean entry : items) {
                if (entry != null) {
                    final String entryKey = entry.getItemKey();
                    // The key is compared ignoring case; null entries are skipped, and any other
                    // key, including a null key, goes to the normal list.
                    if ("importantMarket".equalsIgnoreCase(entryKey)) {
                        if (importantItems == null) {
                            importantItems = new ArrayList<ModuleEntryBean>();
                        }
                        importantItems.add(entry);
                    } else {
                        if (normalItems == null) {
                            normalItems = new ArrayList<ModuleEntryBean>();
                        }
                        normalItems.add(entry);
                    }
                }
            }
            
            final boolean hasImportantMarket;
            // At least two important entries are needed and only the first two are kept: three
            // entries show the first two, while a single entry hides this grid and is shown
            // nowhere.
            if (!ListUtils.isEmpty(importantItems) && importantItems.size() >= 2) {
                //重点类目
                hasImportantMarket = true;
                importantItems = importantItems.subList(0, 2);
                importantGrid.setVisibility(VISIBLE);
            } else {
                hasImportantMarket = false;
                importantGrid.setVisibility(GONE);
            }
            
            final boolean hasNormalMarket;
            if (!ListUtils.isEmpty(normalItems)) {
                //普通类目
                hasNormalMarket = true;
                // The divider appears only when both grids are shown.
                divider.setVisibility(hasImportantMarket ? VISIBLE : GONE);
                normalGrid.setVisibility(VISIBLE);
            } else {
                hasNormalMarket = false;
                divider.setVisibility(GONE);
                normalGrid.setVisibility(GONE);
            }
            
            // Reached when every entry was null, or when there is a single important entry and no
            // normal one, so the module is hidden.
            if (!hasImportantMarket && !hasNormalMarket) {
                setVisibility(GONE);
            }
            
            if (hasImportantMarket) {
                setVisibility(VISIBLE);
                if (importantGrid != null) {
                    importantAdapter.setItems(importantItems);
                }
            }
            
            // Normal entries are passed in full, with no cap on their number.
            if (hasNormalMarket) {
                setVisibility(VISIBLE);
                if (normalGrid != null) {
                    normalAdapter.setItems(normalItems);
                }
            }
        }
	}

    @Override
    public final void applyScrollOffset(int offset) {
        DrawableViewHelper.refresh(getContext(), this, getTop() + offset);
    }

    @Override
    public final boolean isSameGroup(HomeHeaderLayout.ModuleItem module) {
        String key = null;
        if (module != null) {
            key = module.getGroupKey();
        }
        // True only when both keys are non-null and equal, so two modules that both lack a key
        // never count as the same group.
        return key != null && key.equals(getGroupKey());
    }
	
    @Override
    public void setGroupBean(PageModuleGroup.ModuleGroupBean groupBean) {
        this.groupBean = groupBean;
    }

    @Override
    public int getLayoutParamsHeight() {
        return LayoutParams.WRAP_CONTENT;
    }
    
    @Override
    public String getGroupKey() {
        return groupBean != null ? groupBean.getGroupKey() : null;
    }
    
    /**
     * 模块数据配置适配器
     */
    final class ModuleEntryAdapter extends BaseAdapter {
        /**
         * Starts as a private copy of the constructor list; setItems replaces it with the caller's
         * list itself, so later changes to that list show up here.
         */
        private List<ModuleEntryBean> items = new ArrayList<ModuleEntryBean>();
        
        public ModuleEntryAdapter(List<ModuleEntryBean> items) {
            super();
            if (items != null) {
                this.items.addAll(items);
            }
        }
        
        public final void setItems(List<ModuleEntryBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            // A null list counts as zero rows.
            return ListUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            final int count = getCount();
            // Positions outside 0..count-1 return null instead of throwing.
            return position >= 0 && position < count ? items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final ModuleEntryBean bean = (ModuleEntryBean) getItem(position);
            // The row position is stored on the bean before it is bound.
            bean.setPosition(position);
            HomeHotMarketModuleItemView itemView;
            // Any recycled item view is reused; a new view is chosen by the same case-insensitive
            // key rule that refresh uses to split the entries.
            if (convertView instanceof HomeHotMarketModuleItemView) {
                itemView = (HomeHotMarketModuleItemView) convertView;
            } else {
                if ("importantMarket".equalsIgnoreCase(bean.getItemKey())) {
                    itemView = new HomeHotMarketModuleImportantItemView(getContext());
                } else {
                    itemView = new HomeHotMarketModuleNormalItemView(getContext());
                }
            }
            
            // Each row is bound with this container and the current group key, which is null when
            // no bean is set.
            itemView.bind(HomeHotMarketModuleView.this, bean, HomeHotMarketModuleView.this.getGroupKey());
            return itemView;
        }
        
    }
}
