/*
 * Tests for the category tab of the main shopping screen and the category screens it opens, using
 * the local server's data. The first test switches to the second tab and finds its
 * CategoryFragment. It checks that both grids list the server's categories and themes, then
 * follows a category into CategoryShoppingActivity, and a sub-category and a theme into browser
 * screens, whose pages are fetched back with TestServer.page. The second test opens a category
 * with nothing under it and expects the retry view. names reads category names in adapter order.
 */
package com.oppo.ubeauty.shopping.view;

import static com.oppo.ubeauty.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TabHost;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.shopping.component.CategoryShoppingActivity;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ulike.shopping.model.ShoppingCategory;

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
public class CategoryFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item must be a ShoppingCategory, or the cast throws
            // ClassCastException.
            names.add(((ShoppingCategory) adapter.getItem(i)).getName());
        }
        return names;
    }

    /** The page a browser screen was started with. */
    static String page(Intent browser) throws Exception {
        // The target is checked first, so a wrong screen fails here with a clear message rather
        // than later with a missing url.
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        return TestServer.page(browser.getStringExtra("url"));
    }

    @Test
    public void categoryTabListsTheServersCategoriesAndOpensOne() throws Exception {
        MainShoppingActivity main = Robolectric.buildActivity(MainShoppingActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        CategoryFragment tab = null;
        // The loop keeps the last CategoryFragment it finds; if there is none, tab stays null and
        // the following wait fails with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                tab = (CategoryFragment) f;
            }
        }
        // tab is reassigned in the loop, so it cannot be captured by the lambdas; this effectively
        // final copy can be.
        CategoryFragment categories = tab;
        waitFor(() -> categories.catGridView.getAdapter() != null && categories.themeGridView.getAdapter() != null);
        assertEquals(Arrays.asList("Women", "Men"), names(categories.catGridView.getAdapter()));
        assertEquals(Arrays.asList("New in", "Sale"), names(categories.themeGridView.getAdapter()));

        // Grid children exist only after layout, so the click on child 0 waits for both cells.
        waitFor(() -> categories.catGridView.getChildCount() == 2);
        categories.catGridView.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryShoppingActivity.class.getName(), started.getComponent().getClassName());
        // The category name travels as an extra, and the category screen is then built from that
        // same intent.
        assertEquals("Women", started.getStringExtra("shopping_category_name"));
        CategoryShoppingActivity women = Robolectric.buildActivity(CategoryShoppingActivity.class, started).setup().get();
        GridView sub = (GridView) women.findViewById(R.id.gridview_cat);
        waitFor(() -> sub.getAdapter() != null);
        assertEquals(Arrays.asList("Dresses", "Shoes"), names(sub.getAdapter()));

        // a sub-category and a recommendation open a page of their products
        waitFor(() -> sub.getChildCount() == 2);
        sub.getChildAt(0).performClick();
        String dresses = page(shadowOf(women).getNextStartedActivity());
        // The Dresses page lists the linen dress and not the sneakers, which shows the page is
        // limited to the sub-category.
        assertTrue(dresses.contains("Linen summer dress") && !dresses.contains("Canvas sneakers"));
        waitFor(() -> categories.themeGridView.getChildCount() == 2);
        // The click goes to the image inside the first theme cell, not to the cell itself.
        categories.themeGridView.getChildAt(0).findViewById(R.id.category_item_img).performClick();
        assertTrue(page(shadowOf(main).getNextStartedActivity()).contains("Knit loafers"));
    }

    @Test
    public void aCategoryWithNothingUnderItShowsRetry() throws Exception {
        // as a "gotoCategory" link opens it; data.json has no categories under Dresses
        CategoryShoppingActivity dresses = Robolectric.buildActivity(CategoryShoppingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryShoppingActivity.class)
                        .putExtra("shopping_category_id", 11).putExtra("shopping_category_name", "Dresses")).setup().get();
        ClickLoadingView retry = (ClickLoadingView) dresses.findViewById(R.id.warn_view);
        // The wait lasts until the view stops loading, so isShown reflects the result of the load
        // rather than the loading state.
        waitFor(() -> !retry.isLoading());
        assertTrue(retry.isShown());
    }
}
