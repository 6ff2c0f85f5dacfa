/*
 * Follows a brand from the brand list to its product page against the test server. The test finds
 * the brand with id 1 in the list and taps its banner, then checks which activity the tap starts.
 * It reads every page of that brand's products through the service and starts the products screen
 * with the captured intent. It compares the product ids shown, two per row, with the server's
 * order before and after one scroll to the end. Finally it checks that tapping the first product
 * opens the browser at that product's URL.
 */
package com.oppo.ubeauty.shopping.brandteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.view.adapter.BrandListAdapter;
import com.oppo.ulike.shopping.model.Brand;
import com.oppo.ulike.shopping.model.BrandProduct;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandTeamProductsWaterFallActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Returns null until the list has an adapter, so waitFor conditions can poll it; otherwise the
     * header wrapper is unwrapped.
     */
    static ListAdapter rows(ListView list) {
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The product views the list shows, two a row. */
    static List<BrandTeamProductsEveryItemView> shown(ListView list) {
        List<BrandTeamProductsEveryItemView> shown = new ArrayList<BrandTeamProductsEveryItemView>();
        // Each row view is built afresh through getView, and only visible slots are counted. A
        // last row whose right slot is hidden therefore adds one product: five products give three
        // rows and five entries.
        for (int row = 0; rows(list) != null && row < rows(list).getCount(); row++) {
            View view = rows(list).getView(row, null, list);
            for (int id : new int[] {R.id.brand_team_second_level_item_left, R.id.brand_team_second_level_item_right}) {
                BrandTeamProductsEveryItemView item = (BrandTeamProductsEveryItemView) view.findViewById(id);
                if (item.getVisibility() == View.VISIBLE) {
                    shown.add(item);
                }
            }
        }
        return shown;
    }

    static List<Integer> ids(List<BrandTeamProductsEveryItemView> items) {
        List<Integer> ids = new ArrayList<Integer>();
        for (BrandTeamProductsEveryItemView item : items) {
            ids.add(item.getBrandProduct().getProductId());
        }
        return ids;
    }

    @Test
    public void aBrandTapOpensItsProductsPageByPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BrandTeamActivity team = Robolectric.buildActivity(BrandTeamActivity.class,
                new Intent(context, BrandTeamActivity.class).putExtra("BrandTeamActivity.title", "Brands")).setup().get();
        ListView brandList = (ListView) team.findViewById(R.id.listview_content);
        TestServer.waitFor(() -> rows(brandList) != null);
        BrandListAdapter brands = (BrandListAdapter) rows(brandList);
        int sunday = 0;
        // Walks the brands in order until id 1; the brand must be in the list, or getItem is asked
        // past its end.
        while (((Brand) brands.getItem(sunday)).getId() != 1) {
            sunday++;
        }
        brands.getView(sunday, null, brandList).findViewById(R.id.brand_banner_layout).performClick();
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals(BrandTeamProductsWaterFallActivity.class.getName(), intent.getComponent().getClassName());

        // what the server holds for the brand, one page after the other
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
        List<BrandProduct> all = new ArrayList<BrandProduct>();
        ResponseObject<List<BrandProduct>> page;
        do {
            // Each request starts at the number of products gathered so far. The last page, whose
            // status is not "ok", is still added because the check follows the body.
            page = service.getBrandProducts(1, all.size());
            all.addAll(page.getObject());
        } while ("ok".equals(page.getStatus()));
        List<Integer> expected = new ArrayList<Integer>();
        for (BrandProduct product : all) {
            expected.add(product.getProductId());
        }
        int firstPageSize = service.getBrandProducts(1, 0).getObject().size();
        // Without more than one page, the scroll below would prove nothing about paging.
        assertTrue(firstPageSize < all.size());

        // The captured intent is reused, so the products screen gets exactly the extras the brand
        // tap put in it.
        BrandTeamProductsWaterFallActivity activity = Robolectric.buildActivity(BrandTeamProductsWaterFallActivity.class, intent)
                .setup().get();
        assertEquals("Sunday", activity.getActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.brand_team_main_listview);
        TestServer.waitFor(() -> !shown(list).isEmpty());
        assertEquals(expected.subList(0, firstPageSize), ids(shown(list)));
        // A single scroll is expected to bring in all the remaining products; the wait compares
        // the count with the full total.
        TestServer.scrollToEnd(list);
        TestServer.waitFor(() -> shown(list).size() == all.size());
        assertEquals(expected, ids(shown(list)));

        shown(list).get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The first shown product is expected to be the server's first product, opened at its own
        // URL.
        assertEquals(all.get(0).getUrl(), started.getStringExtra("url"));
    }
}
