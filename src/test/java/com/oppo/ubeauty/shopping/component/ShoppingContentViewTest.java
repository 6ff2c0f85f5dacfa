/*
 * Robolectric tests for the product list inside an entry page that is opened as a category module,
 * run against the local TestServer. openCategoryModule builds the intent the entry activity reads
 * and runs the activity through setup. content then takes the first tab fragment from the view
 * pager's adapter and uses that fragment's root view as the ShoppingContentView. ids reduces
 * products to their pids, so list equality checks both which products are present and their order.
 * The server's data for categories "0" and "31" fixes the expected pids, page sizes and header
 * texts.
 */
package com.oppo.ubeauty.shopping.component;

import static com.oppo.ubeauty.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingContentViewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started in @BeforeClass, so one server serves every test in the class.
        TestServer.start();
    }

    /** Opens the entry page of a custom module whose action is gotoCategory, as a home module tap does. */
    static BaseActEntryActivity openCategoryModule(String categoryId) {
        HomeToDetailParam param = new HomeToDetailParam();
        param.setKey("ziDingYi");
        // The action and its param carry the category id; the tests pass "0" for a category with
        // products and "31" for one without.
        param.setHitAction("gotoCategory");
        param.setParam(categoryId);
        param.setTitle("Category");
        ArrayList<Object> wrapped = new ArrayList<Object>();
        // The extra is a list whose single element is itself a list of params; titles() in
        // ShoppingHomeFragmentTest reads element 0 in the same shape.
        wrapped.add(new ArrayList<HomeToDetailParam>(Arrays.asList(param)));
        Bundle extras = new Bundle();
        // The raw cast is needed because putParcelableArrayList takes an ArrayList of Parcelable,
        // while wrapped is an ArrayList<Object>; the raw type compiles with only an unchecked
        // warning.
        extras.putParcelableArrayList(BaseActEntryActivity.PARAMS_LIST, (ArrayList) wrapped);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActEntryActivity.class).putExtras(extras);
        return Robolectric.buildActivity(BaseActEntryActivity.class, intent).setup().get();
    }

    static ShoppingContentView content(BaseActEntryActivity activity) throws InterruptedException {
        // fragmentList is read directly, and index 0 is the only tab, since a single param was
        // passed.
        ProductPagerAdapter pages = (ProductPagerAdapter) ((color.support.v4.view.ViewPager) activity
                .findViewById(R.id.shopping_base_act_entry_viewpager_content)).getAdapter();
        ShoppingTabFragment tab = (ShoppingTabFragment) pages.fragmentList.get(0);
        // The fragment's view can still be null right after setup, so the wait has to come before
        // the cast on the next line.
        waitFor(() -> tab.getView() != null);
        return (ShoppingContentView) tab.getView();
    }

    static List<Integer> ids(List<ShoppingProduct> products) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ShoppingProduct product : products) {
            ids.add(product.getPid());
        }
        return ids;
    }

    @Test
    public void productsPageToTheEndAndATapOpensTheCategoryDetail() throws Exception {
        BaseActEntryActivity activity = openCategoryModule("0");
        ShoppingContentView content = content(activity);
        // The adapter stays null until the first page of products arrives; the second test shows
        // it stays null for a category with no products.
        waitFor(() -> content.adapter != null);
        assertEquals(View.VISIBLE, content.refreshLayout.getVisibility());
        assertEquals(Arrays.asList(101, 102, 103, 104), ids(content.adapter.getProductsCopy()));

        // scrolling to the end asks for the next page; the server's last page turns paging off
        ModuleEntryControllerTest.scrollToEnd(content.listView);
        // Each request adds four products here: the first scroll takes the count from 4 to 8.
        waitFor(() -> content.adapter.getCount() == 8);
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108), ids(content.adapter.getProductsCopy()));
        ModuleEntryControllerTest.scrollToEnd(content.listView);
        // The third page adds only two products, going from 8 to 10.
        waitFor(() -> content.adapter.getCount() == 10);
        ModuleEntryControllerTest.scrollToEnd(content.listView);
        // A fourth scroll must add nothing: once the loader stops loading, the count is still 10.
        waitFor(() -> !content.loader.isLoadingMore());
        assertEquals(10, content.adapter.getCount());

        // Position 2 is the third product (pid 103); the click starts the detail screen for a
        // result, so the intent is read with getNextStartedActivityForResult.
        content.adapter.getView(2, null, content.listView).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CatProductDetailActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 in getIntExtra makes a missing extra fail this check rather than pass
        // it.
        assertEquals(2, started.getIntExtra("key_product_from", 0));
        CatProductDetailActivity detail = Robolectric.buildActivity(CatProductDetailActivity.class, started).setup().get();
        // A fresh detail activity is built from the started intent alone, which shows that the
        // intent carries enough for the detail to load its page.
        waitFor(() -> detail.getCurrentPageView() != null && detail.getCurrentPageView().getView() != null);
    }

    @Test
    public void categoryWithoutProductsShowsItsHeaderAndNoList() throws Exception {
        ShoppingContentView content = content(openCategoryModule("31"));
        waitFor(() -> content.categoryHeader != null);
        assertEquals("New in", content.categoryHeader.title.getText().toString());
        assertEquals("This week", content.categoryHeader.content.getText().toString());
        assertNull(content.adapter);
        // With no products the list stays INVISIBLE while the loading view stays VISIBLE, and only
        // the category header is filled.
        assertEquals(View.INVISIBLE, content.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, content.loadingView.getVisibility());
    }
}
