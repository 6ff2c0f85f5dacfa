package com.oppo.ubeauty.usercenter.view.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.shopping.list.ProductFavoriteToggler;
import com.oppo.ubeauty.usercenter.component.OwnUserInfoMyLikeActivity;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.v2.model.UlikeUser;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LikelyGoodsContentViewTest {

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

    @Test
    public void aLikedProductIsShownInMyLikes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShoppingProduct product = new ShoppingProduct();
        product.setPid(103);
        AtomicBoolean liked = new AtomicBoolean();
        new ProductFavoriteToggler(context, 0).toggleFavorite(product, new ProductFavoriteToggler.ProductFavoriteListener() {
            public void onResult(boolean ok, int productId, int favorite) {
                liked.set(ok);
            }

            public void onStart() {
            }
        }, ShoppingJson.FAV_ONE_PRODUCT_FROM.PRODUCT_DETAIL);
        waitFor(liked::get);

        UlikeUser user = new UlikeUser();
        user.setId("9001");
        Intent intent = new Intent(context, OwnUserInfoMyLikeActivity.class)
                .putExtra("OwnUserInfoMyLikeActivity.index", 0).putExtra("OwnUserInfoMyLikeActivity.user", user);
        OwnUserInfoMyLikeActivity activity = Robolectric.buildActivity(OwnUserInfoMyLikeActivity.class, intent).setup().get();
        LikelyGoodsContentView goods = (LikelyGoodsContentView) activity.findViewById(R.id.likely_goods);
        waitFor(goods::hasGoods);
        assertEquals(1, goods.goodsAdapter.getProducts().size());
        assertEquals(103, goods.goodsAdapter.getProducts().get(0).getPid());
        assertEquals("Canvas sneakers", goods.goodsAdapter.getProducts().get(0).getName());
    }
}
