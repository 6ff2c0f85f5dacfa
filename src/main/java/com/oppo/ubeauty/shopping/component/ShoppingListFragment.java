/*
 * Hosts the shopping waterfall list and forwards its lifecycle to a ShoppingListPresenter built in
 * createContentView. Data is loaded once, on the first tryLoadData after the view exists.
 * refreshData and onResume only send the presenter an idle scroll notice. Activity results are
 * forwarded so the detail page's cached list can be applied, and destruction is forwarded so a
 * pending banner hide is dropped.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;

/**
 * Shopping list Fragment
 * 
 */
public final class ShoppingListFragment extends BaseShopFragment
{
    /**
     * List controller
     */
    private ShoppingListPresenter listController;

    /**
     * Loaded state flag
     */
    private boolean loaded = false;

    /**
     * Create the content view
     * 
     * @param inflater the layout inflater
     * @param container the parent view group
     * @return the content view
     */
    @Override
    public final View createContentView(final LayoutInflater inflater, final ViewGroup container)
    {
        // Inflate the content view
        final View contentView = inflater.inflate(R.layout.basic_normal_waterfall_fragment_content, container, false);
        final TextView remindView = (TextView) contentView.findViewById(R.id.txv_remind_message);
        final WaterFallListLayout2 listLayout = (WaterFallListLayout2) contentView.findViewById(R.id.waterfall_content);
        // The presenter starts the loading indicator and creates the loader right away, but
        // fetches nothing until loadData.
        listController = new ShoppingListPresenter(this, remindView, listLayout);

        return contentView;
    }

    /**
     * Load the normal image waterfall list
     */
    @Override
    public final boolean tryLoadData()
    {
        boolean result = false;

        // Returns false when data is already loaded or the view does not exist yet; a call made
        // before createContentView leaves loaded false, so a later call can still load.
        if ((!loaded) && (listController != null))
        {
            listController.loadData();
            loaded = true;
            result = true;
        }

        return result;
    }

    /**
     * Notify the list that its content is idle
     */
    @Override
    public final void refreshData()
    {
        if (listController != null)
        {
            // scrollToTop does nothing until the first data has created the scroll handler.
            listController.scrollToTop();
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (listController != null)
        {
            // The presenter acts only on request code 516 with a non-null intent.
            listController.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (listController != null)
        {
            // The hide task is removed only while the banner is visible.
            listController.cancelHideRemind();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // When the base class's registerWithEntry returns true, the list gets the same idle notice
        // that refreshData sends.
        if (registerWithEntry() && listController != null)
        {
            listController.scrollToTop();
        }
    }
}
