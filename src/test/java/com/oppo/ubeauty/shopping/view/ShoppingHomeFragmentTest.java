/*
 * Tests for the home tab of the main shopping screen against the local server. openHome builds the
 * main activity, advances the main looper, and returns the ShoppingHomeFragment it finds among the
 * fragments. loadedHome also waits for brands and modules to arrive. module finds the first header
 * child of a given view class, and names and titles read brand names and entry-page tab titles in
 * order. The tests cover module order and paging through every brand page, the screen each module
 * tap opens, the deals tab's product list, and the retry after a load against a closed port.
 */
package com.oppo.ubeauty.shopping.view;

import static com.oppo.ubeauty.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;
import com.oppo.ubeauty.shopping.component.BaseActEntryActivity;
import com.oppo.ubeauty.shopping.component.CategoryShoppingActivity;
import com.oppo.ubeauty.shopping.component.CatProductDetailActivity;
import com.oppo.ubeauty.shopping.component.GatherDiscountActivity;
import com.oppo.ubeauty.shopping.component.HotSaleActivity;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.ShoppingTabFragment;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ulike.shopping.model.Brand;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingHomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    static ShoppingHomeFragment openHome() throws InterruptedException {
        MainShoppingActivity activity = Robolectric.buildActivity(MainShoppingActivity.class).setup().get();
        // the home tab starts loading its modules and brands 200 and 400 ms after its view is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingHomeFragment) {
                return (ShoppingHomeFragment) f;
            }
        }
        // Reached only if no fragment of the activity is a ShoppingHomeFragment.
        throw new AssertionError("no home tab");
    }

    static ShoppingHomeFragment loadedHome() throws InterruptedException {
        ShoppingHomeFragment home = openHome();
        // Brands and modules are checked together; waiting on only one of them could return before
        // the other has arrived.
        waitFor(() -> home.adapter.getCount() > 0 && home.headerLayout.hasModules());
        return home;
    }

    static <T extends View> T module(ShoppingHomeFragment home, Class<T> kind) {
        for (int i = 0; i < home.headerLayout.getChildCount(); i++) {
            // Children are searched in header order and the first match wins; the second function
            // row is reached later through indexOfChild plus one.
            if (kind.isInstance(home.headerLayout.getChildAt(i))) {
                return kind.cast(home.headerLayout.getChildAt(i));
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    static List<String> names(ShoppingHomeFragment home) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < home.adapter.getCount(); i++) {
            names.add(((Brand) home.adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void homeShowsModulesAndBrandPagesFromServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> expected = new ArrayList<String>();
        ResponseObject<List<Brand>> page;
        // The expected names come straight from the service, using the number of names collected
        // so far as the next offset: after a first page of, say, 4 brands with status "ok", the
        // next call asks from offset 4. The body also runs for the first page whose status is not
        // "ok", so that page's objects are added too, and getObject must not be null there.
        do {
            page = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)).getBrands(expected.size());
            for (Brand brand : page.getObject()) {
                expected.add(brand.getName());
            }
        } while ("ok".equals(page.getStatus()));

        ShoppingHomeFragment home = loadedHome();
        // every module of the page style shows, in the server's order
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (int i = 0; i < home.headerLayout.getChildCount(); i++) {
            // Only ModuleItem children are counted, so other header views such as the brand team
            // header are left out of the order check.
            if (home.headerLayout.getChildAt(i) instanceof HomeHeaderLayout.ModuleItem) {
                kinds.add(home.headerLayout.getChildAt(i).getClass());
                assertEquals(View.VISIBLE, home.headerLayout.getChildAt(i).getVisibility());
            }
        }
        // Seven modules in order: a banner, two function rows, the deals grid, an expand module,
        // the hot markets and the super buy module.
        assertEquals(Arrays.asList(HomeBannerLayout.class, HomeHorizontalModuleView.class, HomeHorizontalModuleView.class,
                HomeDiscountModuleGridView.class, HomeExpandModuleView.class, HomeHotMarketModuleView.class, HomeSuperBuyModuleView.class), kinds);
        assertEquals(View.VISIBLE, home.brandTeamHeader.getVisibility());

        // each scroll to the end asks for the next page until the server has no more
        ListView list = home.listView;
        while (home.adapter.getCount() < expected.size()) {
            // The count is captured on each pass, so each wait requires this pass's scroll to add
            // brands.
            int shown = home.adapter.getCount();
            // The last position is selected and the looper idled so the list lays out at its end;
            // the scroll listener is then called by hand with SCROLL_STATE_IDLE, the state a list
            // reports when scrolling stops.
            list.setSelection(list.getCount() - 1);
            ShadowLooper.idleMainLooper();
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> home.adapter.getCount() > shown);
        }
        // Equality with the service's list checks the same names in the same order, with nothing
        // repeated or left out.
        assertEquals(expected, names(home));
    }

    static List<String> titles(Intent entryPage) {
        List<String> titles = new ArrayList<String>();
        // Element 0 of the extra is the list of tab params, the same shape openCategoryModule
        // builds.
        for (Object param : (List<?>) entryPage.getParcelableArrayListExtra(BaseActEntryActivity.PARAMS_LIST).get(0)) {
            titles.add(((HomeToDetailParam) param).getTitle());
        }
        return titles;
    }

    @Test
    public void moduleTapsOpenTheirScreens() throws Exception {
        ShoppingHomeFragment home = loadedHome();
        MainShoppingActivity main = (MainShoppingActivity) home.getActivity();

        // a function entry opens its own screen
        module(home, HomeHorizontalModuleView.class).findViewById(R.id.top_item_layout_1).performClick();
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(HotSaleActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("Hot sale", hot.getStringExtra("HotSaleActivity.title"));

        // a deals entry opens the entry page on its own tab; an advert marked for the deals tabs is one more tab
        module(home, HomeDiscountModuleGridView.class).findViewById(R.id.item_rl_2).performClick();
        // The deals page is started for a result, so it is read with
        // getNextStartedActivityForResult; the other taps use getNextStartedActivity.
        Intent deals = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BaseActEntryActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals(Arrays.asList("Daily deals", "Dresses", "Brands", "Summer sale"), titles(deals));
        // item_rl_2 is the second deals entry, so the selected tab index is 1, "Dresses" in the
        // list above.
        assertEquals(1, deals.getIntExtra(BaseActEntryActivity.CLICK_ENTRY_KEY, -1));

        module(home, HomeExpandModuleView.class).findViewById(R.id.adver_left_img).performClick();
        Intent advert = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseActEntryActivity.class.getName(), advert.getComponent().getClassName());
        // The advert opens the same entry page with tab index 3 selected.
        assertEquals(3, advert.getIntExtra(BaseActEntryActivity.CLICK_ENTRY_KEY, -1));

        // a market opens its category with the category's own sub-categories
        GridView markets = (GridView) module(home, HomeHotMarketModuleView.class).findViewById(R.id.important_market_grid);
        waitFor(() -> markets.getChildCount() > 0);
        markets.getChildAt(0).performClick();
        // next builds the started CategoryShoppingActivity so its sub-category grid can be
        // checked.
        CategoryShoppingActivity women = TestServer.next(main, CategoryShoppingActivity.class);
        GridView sub = (GridView) women.findViewById(R.id.gridview_cat);
        // The market's category shows its two sub-categories once loaded.
        waitFor(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 2);

        // a custom entry goes by its action: a super buy opens its product
        module(home, HomeSuperBuyModuleView.class).findViewById(R.id.item_rl_1).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(102, product.getIntExtra("key_product_id", 0));

        // the second function row's custom entry opens the group deals page
        View func = module(home, HomeHorizontalModuleView.class);
        // The header child right after the first function row is the second one, matching the two
        // adjacent HomeHorizontalModuleView entries in the expected order.
        home.headerLayout.getChildAt(home.headerLayout.indexOfChild(func) + 1).findViewById(R.id.top_item_layout_3).performClick();
        GatherDiscountActivity group = Robolectric.buildActivity(GatherDiscountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The group deals screen loads a page whose url contains the groupDiscount path.
        assertTrue(shadowOf((WebView) group.findViewById(R.id.content_webview)).getLastLoadedUrl().contains("/groupDiscount.html?"));
    }

    @Test
    public void dealsCategoryTabListsItsProductsAndATapOpensTheCategoryDetail() throws Exception {
        ShoppingHomeFragment home = loadedHome();
        // The same deals tap as in the previous test; the entry page is then built from that
        // intent.
        module(home, HomeDiscountModuleGridView.class).findViewById(R.id.item_rl_2).performClick();
        Intent deals = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        BaseActEntryActivity entry = Robolectric.buildActivity(BaseActEntryActivity.class, deals).setup().get();
        ShoppingTabFragment tab = null;
        for (Fragment f : entry.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last ShoppingTabFragment found among the fragments.
            tab = f instanceof ShoppingTabFragment ? (ShoppingTabFragment) f : tab;
        }
        MultiColumnListView list = (MultiColumnListView) tab.getView().findViewById(R.id.listview_content);
        waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(CatProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product detail receives the category id 11; tab 1 of this page is "Dresses", the id
        // that CategoryFragmentTest passes as 11.
        assertEquals(11, detail.getIntExtra("key_cat_id", 0));
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        // The configured server address is saved so it can be restored later.
        String server = System.getProperty("ubeauty.server");
        int closed;
        // Binding port 0 takes a free port; once the socket is closed, nothing listens on that
        // port, so the home tab's requests fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("ubeauty.server", "http://127.0.0.1:" + closed);
        ShoppingHomeFragment home;
        View retry;
        try {
            home = openHome();
            View error = home.headerLayout.findViewById(R.id.empty_and_error_layout);
            waitFor(() -> error.isShown());
            assertEquals(0, home.adapter.getCount());
            retry = error;
        } finally {
            // Restored in finally, so later tests reach the real server even if an assertion above
            // fails.
            System.setProperty("ubeauty.server", server);
        }
        // The click comes after the restore, so the retry reaches the working server and loads
        // brands and modules.
        retry.performClick();
        waitFor(() -> home.adapter.getCount() > 0 && home.headerLayout.hasModules());
        // The error layout may be removed or only hidden after the retry; either outcome passes.
        assertTrue(home.headerLayout.findViewById(R.id.empty_and_error_layout) == null
                || !home.headerLayout.findViewById(R.id.empty_and_error_layout).isShown());
    }
}
