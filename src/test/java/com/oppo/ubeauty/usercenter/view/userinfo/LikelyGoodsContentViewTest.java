package com.oppo.ubeauty.usercenter.view.userinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.shopping.list.ProductFavoriteToggler;
import com.oppo.ubeauty.usercenter.component.OwnUserInfoMyLikeActivity;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.v2.model.UlikeUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LikelyGoodsContentViewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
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
        TestServer.waitFor(liked::get);

        UlikeUser user = new UlikeUser();
        user.setId("9001");
        Intent intent = new Intent(context, OwnUserInfoMyLikeActivity.class)
                .putExtra("OwnUserInfoMyLikeActivity.index", 0).putExtra("OwnUserInfoMyLikeActivity.user", user);
        OwnUserInfoMyLikeActivity activity = Robolectric.buildActivity(OwnUserInfoMyLikeActivity.class, intent).setup().get();
        LikelyGoodsContentView goods = (LikelyGoodsContentView) activity.findViewById(R.id.likely_goods);
        TestServer.waitFor(goods::hasGoods);
        assertEquals(1, goods.goodsAdapter.getProducts().size());
        assertEquals(103, goods.goodsAdapter.getProducts().get(0).getPid());
        assertEquals("Canvas sneakers", goods.goodsAdapter.getProducts().get(0).getName());
    }
}
