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
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.view.adapter.BrandListAdapter;
import com.oppo.ulike.shopping.model.Brand;
import com.oppo.ulike.shopping.model.BrandProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BrandTeamProductsWaterFallActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        System.setProperty("ubeauty.server", LocalServer.start());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static ListAdapter rows(ListView list) {
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void brandListAndABrandsProducts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BrandTeamActivity team = Robolectric.buildActivity(BrandTeamActivity.class,
                new Intent(context, BrandTeamActivity.class).putExtra("BrandTeamActivity.title", "Brands")).setup().get();
        ListView brandList = (ListView) team.findViewById(R.id.listview_content);
        waitFor(() -> rows(brandList) != null);
        assertEquals("Sunday", ((Brand) ((BrandListAdapter) rows(brandList)).getItem(0)).getName());

        List<BrandProduct> expected = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context))
                .getBrandProducts(1, 0).getObject();
        Intent intent = new Intent(context, BrandTeamProductsWaterFallActivity.class)
                .putExtra("brand_product_id", 1).putExtra("brand_activity_title", "Sunday");
        BrandTeamProductsWaterFallActivity activity = Robolectric.buildActivity(BrandTeamProductsWaterFallActivity.class, intent)
                .setup().get();
        assertEquals("Sunday", activity.getActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.brand_team_main_listview);
        waitFor(() -> rows(list) != null);
        // two products a row
        List<Integer> shown = new ArrayList<Integer>();
        BrandTeamProductsEveryItemView first = null;
        for (int row = 0; row < rows(list).getCount(); row++) {
            View view = rows(list).getView(row, null, list);
            for (int id : new int[] {R.id.brand_team_second_level_item_left, R.id.brand_team_second_level_item_right}) {
                BrandTeamProductsEveryItemView item = (BrandTeamProductsEveryItemView) view.findViewById(id);
                if (item.getVisibility() == View.VISIBLE) {
                    shown.add(item.getBrandProduct().getProductId());
                    first = first == null ? item : first;
                }
            }
        }
        List<Integer> ids = new ArrayList<Integer>();
        for (BrandProduct product : expected) {
            ids.add(product.getProductId());
        }
        assertEquals(ids, shown);

        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(expected.get(0).getUrl(), started.getStringExtra("url"));
    }
}
