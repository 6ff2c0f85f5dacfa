/*
 * Supplies one detail page fragment per product to a ViewPager. products and fragments are
 * parallel lists of the same length: adding products appends null slots, and getItem fills a slot
 * the first time its page is requested, then returns that same fragment afterwards. Each new
 * fragment receives as arguments the entry type, its product, its position and the user read at
 * construction. Listeners must be set before pages are created, since they are passed only at
 * creation.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import color.support.v4.app.Fragment;
import color.support.v4.app.FragmentActivity;
import color.support.v4.app.FragmentStatePagerAdapter;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * all products
     */
    private final List<ShoppingProduct> products;

    /**
     * Same length as products. A null slot means that page has not been created yet.
     */
    private final List<AbsDetailFragment> fragments;

    /**
     * current page index for view panel
     */
    private int currentPosition;

    /**
     * entrance type, passed to each page
     */
    private final int fromType;

    private UlikeUser loginUser;

    private AbsDetailFragment.DetailCallback pageListener;

    private AbsDetailFragment.DetailTouchListener secondListener;

    private final boolean saveStateEnabled = false;

    public ProductDetailPagerAdapter(final Context pContext, final List<ShoppingProduct> pProducts, final int pType, final int pCurrentPosition) {

        // The context must be a FragmentActivity, or this cast fails.
        super(((FragmentActivity) pContext).getSupportFragmentManager());

        UserDao userDao = new UserDao(pContext);
        loginUser = userDao.getFirstUser();
        this.fromType = pType;
        this.products = new ArrayList<ShoppingProduct>();
        this.fragments = new ArrayList<AbsDetailFragment>();
        this.currentPosition = pCurrentPosition;
        this.addProducts(pProducts);
    }

    @Override
    public final Fragment getItem(final int position) {

        AbsDetailFragment fragment = null;
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position < getCount()) {
            fragment = fragments.get(position);
            if (fragment == null) {
                final ShoppingProduct product = products.get(position);
                // Only the page at the position given to the constructor is created as visible,
                // since currentPosition is set only there.
                final boolean callerVisible = currentPosition == position;
                fragment = AbsDetailFragment.create(product, pageListener, secondListener, callerVisible);
                if (position >= 0 && position < fragments.size()) {
                    fragments.set(position, fragment);
                }
                final Bundle bundle = new Bundle();
                bundle.putInt("key_type_from", fromType);
                bundle.putSerializable("key_shopping_product", product);
                bundle.putInt("dress_position", position);
                bundle.putSerializable("key_login_user", loginUser);
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    @Override
    public final int getCount() {

        return products.size();
    }

    @Override
    public final int getItemPosition(final Object object) {

        // Returning POSITION_NONE makes the pager treat every page as changed on each
        // notifyDataSetChanged, so it requests each page again.
        return POSITION_NONE; // can make viewpager refresh
    }

    @Override
    public final Parcelable saveState() {

        // saveStateEnabled is always false, so no page state is saved.
        return saveStateEnabled ? super.saveState() : null;
    }

    public final void setListeners(final AbsDetailFragment.DetailCallback pageListener, final AbsDetailFragment.DetailTouchListener secondListener) {

        this.pageListener = pageListener;
        this.secondListener = secondListener;
    }

    private boolean addProducts(final List<ShoppingProduct> prods) {

        boolean added = false;
        // A null or empty list adds nothing and returns false, which appendProducts uses to skip
        // the refresh.
        if (prods != null && prods.size() > 0) {
            final int size = prods.size();
            for (int i = 0; i < size; i++) {
                products.add(prods.get(i));
                fragments.add(null);
            }
            added = true;
        }
        return added;
    }

    public final void setProducts(final List<ShoppingProduct> pProducts) {

        // Clearing both lists drops every created fragment, so all pages are made anew. The pager
        // is notified even when the new list is empty.
        products.clear();
        fragments.clear();
        addProducts(pProducts);
        notifyDataSetChanged();
    }

    public final List<ShoppingProduct> getProducts() {

        return products;
    }

    public final AbsDetailFragment getFragment(final int index) {

        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }

    public final ShoppingProduct getProduct(final int index) {

        return index >= 0 && index < products.size() ? products.get(index) : null;
    }

    public final void appendProducts(final List<ShoppingProduct> pProducts) {

        if (addProducts(pProducts)) {
            notifyDataSetChanged();
        }
    }

    public final ShoppingProduct getLastProduct() {

        // Returns null when there are no products.
        final int lastPosition = products.size() - 1;
        return lastPosition >= 0 ? products.get(lastPosition) : null;
    }

    public static void onReset() {

    }
}
