/*
 * Tests the shopping screens that function modules lead to, against the test server: the hot sale
 * page's paging and card sizing, the entry page that keeps one pager tab per module, and the
 * discount entry's web page. scrollToEnd plays a drag to the list's end as raw touch events. tap
 * builds a bare activity and calls ModuleEntryController.onModuleClick to capture the intent that
 * a module tap starts. shown and products unwrap the waterfall list's adapter; shown returns null
 * until the adapter is set, so waitFor can poll it.
 */
package com.oppo.ubeauty.shopping.component;

import static com.oppo.ubeauty.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.WrapperListAdapter;

import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.waterfall.MultiColumnListView;
import com.oppo.ubeauty.basic.view.waterfall.WaterFallListLayout2;
import com.oppo.ubeauty.shopping.view.BaseShopFragment;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleEntryControllerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    static List<Integer> ids(List<ShoppingProduct> products) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ShoppingProduct product : products) {
            ids.add(product.getPid());
        }
        return ids;
    }

    /**
     * Throws if the list has no adapter yet; shown checks for null before calling it.
     */
    static ProductWaterfallAdapter products(MultiColumnListView list) {
        return (ProductWaterfallAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The user drags the list far towards its end and lets go at rest there. */
    static void scrollToEnd(MultiColumnListView list) {
        // A down at y 1000 and a small move to 900 start a drag. A jump to -100000 carries the
        // list far past its end.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        // The repeated move, 980 ms later at the same place, leaves no recent motion, so the
        // release happens at rest rather than as a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, -100000, 0));
        // Advancing the main looper 100 ms runs the callbacks that the scroll posted, among them
        // the next page's request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The screen a tap on a function module entry with this key and title starts. */
    static Intent tap(String key, String title) {
        // A plain set-up Activity is enough as the context, and its shadow records what
        // onModuleClick starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleEntryBean bean = new ModuleEntryBean();
        bean.setItemKey(key);
        bean.setTitle(title);
        // The last argument, HomeActEntry, is what the discount test expects to find as the src
        // parameter of the page URL.
        ModuleEntryController.onModuleClick(home, "funcModule", bean, 0, "HomeActEntry");
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void hotSaleShowsItsProductsPageByPage() throws Exception {
        // as the home page's hot sale entry starts it (ShoppingHomeFragmentTest taps that entry)
        Intent started = new Intent(RuntimeEnvironment.getApplication(), HotSaleActivity.class).putExtra("HotSaleActivity.title", "Hot");

        List<ShoppingProduct> expected = new ArrayList<ShoppingProduct>();
        ResponseObject<List<ShoppingProduct>> page;
        do {
            // Asks from the number of products gathered so far, and keeps the final page whose
            // status is not "ok".
            page = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(RuntimeEnvironment.getApplication())).getProductsPopularHot(expected.size());
            expected.addAll(page.getObject());
        } while ("ok".equals(page.getStatus()));

        HotSaleActivity activity = Robolectric.buildActivity(HotSaleActivity.class, started).setup().get();
        WaterFallListLayout2 layout = (WaterFallListLayout2) activity.findViewById(R.id.waterfall_content);
        MultiColumnListView list = layout.getContentListView();
        // Polls the whole decor view until the waterfall has an adapter.
        waitFor(() -> shown(activity.getWindow().getDecorView()) != null);
        ProductWaterfallAdapter adapter = products(list);
        // a card's image is sized to its card inside the card's padding, so its height keeps the
        // picture's ratio
        View card = adapter.getView(0, null, list);
        // The card is measured at exactly its layout width with no height limit, as a column would
        // lay it out. The image's width must then be the content width less both paddings: 300
        // wide with 10 on each side gives 280.
        card.measure(View.MeasureSpec.makeMeasureSpec(card.getLayoutParams().width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        View content = card.findViewById(R.id.item_layout_content_view);
        assertEquals(content.getMeasuredWidth() - content.getPaddingLeft() - content.getPaddingRight(), card.findViewById(R.id.imageView).getLayoutParams().width);
        // the end of the list asks for the next page until the server has no more
        while (adapter.getCount() < expected.size()) {
            // shown is taken anew each round, so each wait needs this scroll to have added
            // products.
            int shown = adapter.getCount();
            scrollToEnd(list);
            waitFor(() -> adapter.getCount() > shown);
        }
        // Ids are compared in order, so a page that was skipped, repeated or reordered fails.
        assertEquals(ids(expected), ids(adapter.getProducts()));
    }

    static HomeToDetailParam param(String key, String title) {
        HomeToDetailParam param = new HomeToDetailParam();
        param.setKey(key);
        param.setTitle(title);
        return param;
    }

    /**
     * Two modules are passed and CLICK_ENTRY_KEY 1 selects the second one, so the pager opens on
     * the Hot tab. Each module key gets its own fragment type.
     */
    @Test
    public void entryPageShowsOneTabPerModule() throws Exception {
        ArrayList<HomeToDetailParam> params = new ArrayList<HomeToDetailParam>();
        params.add(param("dailyPick", "Picks"));
        params.add(param("hotSale", "Hot"));
        ArrayList<Object> wrapped = new ArrayList<Object>();
        // The module list is wrapped in an outer list, and that outer list is what goes under
        // PARAMS_LIST.
        wrapped.add(params);
        Bundle extras = new Bundle();
        extras.putInt(BaseActEntryActivity.CLICK_ENTRY_KEY, 1);
        // The raw ArrayList cast lets the list of lists pass putParcelableArrayList's element type
        // at compile time.
        extras.putParcelableArrayList(BaseActEntryActivity.PARAMS_LIST, (ArrayList) wrapped);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActEntryActivity.class).putExtras(extras);
        BaseActEntryActivity activity = Robolectric.buildActivity(BaseActEntryActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.shopping_base_act_entry_viewpager_content);
        ProductPagerAdapter pages = (ProductPagerAdapter) pager.getAdapter();
        assertEquals(1, pager.getCurrentItem());
        BaseShopFragment hotTab = (BaseShopFragment) pages.fragmentList.get(1);
        assertTrue(hotTab instanceof ShoppingListFragment);
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(activity));
        waitFor(() -> shown(hotTab.getView()) != null);
        assertEquals(ids(service.getProductsPopularHot(0).getObject()), ids(shown(hotTab.getView()).getProducts()));

        // entry_title_1 leads to page 0: the title ids count from 1 while pager pages count from
        // 0.
        activity.findViewById(R.id.entry_title_1).performClick();
        assertEquals(0, pager.getCurrentItem());
        BaseShopFragment picksTab = (BaseShopFragment) pages.fragmentList.get(0);
        assertTrue(picksTab instanceof WaterFallFragment);
        waitFor(() -> shown(picksTab.getView()) != null);
        assertEquals(ids(service.getProductsDailyPicks(0, 0).getObject()), ids(shown(picksTab.getView()).getProducts()));
    }

    static ProductWaterfallAdapter shown(View page) {
        MultiColumnListView list = ((WaterFallListLayout2) page.findViewById(R.id.waterfall_content)).getContentListView();
        return list.getAdapter() == null ? null : products(list);
    }

    @Test
    public void discountModuleOpensTheDailyDiscountPage() throws Exception {
        Intent started = tap("discount", "Deals");
        assertEquals(DailyDiscountActivity.class.getName(), started.getComponent().getClassName());

        DailyDiscountActivity activity = Robolectric.buildActivity(DailyDiscountActivity.class, started).setup().get();
        assertEquals("Deals", activity.getTitle());
        WebView web = (WebView) activity.findViewById(R.id.content_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the server prefix, the page name and the src suffix are checked, so other query
        // parameters may vary. The URL itself is the failure message.
        assertTrue(url, url.startsWith(System.getProperty("ubeauty.server") + "/") && url.contains("dailyDiscount.html?") && url.endsWith("&src=HomeActEntry"));
    }
}
