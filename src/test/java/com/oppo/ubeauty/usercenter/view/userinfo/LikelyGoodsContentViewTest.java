/*
 * Checks that liking a product on its detail screen puts it among the user's likes. The detail
 * screen is opened for product 109 with source "taobao". It must show the like button and hide
 * add-to-cart, and a tap must leave the like button selected. OwnUserInfoMyLikeActivity is then
 * opened for a UlikeUser with the same id that signed in, and its goods view must list exactly
 * that one product.
 */
package com.oppo.ubeauty.usercenter.view.userinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.shopping.component.SignedInTestBase;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ubeauty.usercenter.component.OwnUserInfoMyLikeActivity;
import com.oppo.ulike.v2.model.UlikeUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LikelyGoodsContentViewTest extends SignedInTestBase {

    @Test
    public void aProductLikedOnItsDetailIsShownInMyLikes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn("like-user");
        // a web shop's product offers the like button; it buys on the shop's page
        Intent detailIntent = new Intent(context, SingleProductDetailActivity.class)
                .putExtra("key_product_id", 109).putExtra("key_enter_from", 26).putExtra("key_product_src", "taobao");
        SingleProductDetailActivity detail = Robolectric.buildActivity(SingleProductDetailActivity.class, detailIntent).setup().get();
        // The detail screen is ready once its current page view and that page's view both exist.
        TestServer.waitFor(() -> detail.getCurrentPageView() != null && detail.getCurrentPageView().getView() != null);
        TextView like = (TextView) detail.findViewById(R.id.shop_fav_img);
        assertEquals(View.VISIBLE, like.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.add_to_cart).getVisibility());
        like.performClick();
        // The like button's selected state is the sign that the like went through.
        TestServer.waitFor(like::isSelected);

        UlikeUser user = new UlikeUser();
        // The id matches the name passed to signIn, so the likes screen reads this user's likes.
        user.setId("like-user");
        Intent intent = new Intent(context, OwnUserInfoMyLikeActivity.class)
                .putExtra("OwnUserInfoMyLikeActivity.index", 0).putExtra("OwnUserInfoMyLikeActivity.user", user);
        OwnUserInfoMyLikeActivity activity = Robolectric.buildActivity(OwnUserInfoMyLikeActivity.class, intent).setup().get();
        LikelyGoodsContentView goods = (LikelyGoodsContentView) activity.findViewById(R.id.likely_goods);
        TestServer.waitFor(goods::hasGoods);
        // Exactly one product is liked, and its name must be "Silk scarf".
        assertEquals(1, goods.goodsAdapter.getProducts().size());
        assertEquals("Silk scarf", goods.goodsAdapter.getProducts().get(0).getName());
    }
}
