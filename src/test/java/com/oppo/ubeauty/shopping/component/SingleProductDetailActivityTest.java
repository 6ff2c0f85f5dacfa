/*
 * Tests for the single product detail screen and the option picker reached from it, run against
 * the local server. openDetail starts the detail with a product id, an enter-from code and a
 * source string, then waits for the current page to have a view. chooseOption builds on
 * openDetail: it taps add-to-cart, takes the picker that tap started, and clicks the grid option
 * whose value matches. Tests that post a comment or fill the cart first sign in under a token of
 * their own, which SignedInTestBase clears after each test.
 */
package com.oppo.ubeauty.shopping.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.oppo.ubeauty.TestServer.lastToast;
import static com.oppo.ubeauty.TestServer.next;
import static com.oppo.ubeauty.TestServer.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.shopping.component.cart.CartEntry;
import com.oppo.ubeauty.shopping.component.cart.ShoppingCartListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleProductDetailActivityTest extends SignedInTestBase {

    static SingleProductDetailActivity openDetail(int pid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleProductDetailActivity.class)
                .putExtra("key_product_id", pid).putExtra("key_enter_from", 26).putExtra("key_product_src", "mmb");
        SingleProductDetailActivity activity = Robolectric.buildActivity(SingleProductDetailActivity.class, intent).setup().get();
        // getCurrentPageView is null until the pager builds its first page, and that page's view
        // comes later still, so both are checked before any page view is read.
        waitFor(() -> activity.getCurrentPageView() != null && activity.getCurrentPageView().getView() != null);
        return activity;
    }

    /** Opens the product's detail, taps "add to cart" and picks the option with the given value. */
    static ProductSpecificationSelectActivity chooseOption(int pid, String value) throws InterruptedException {
        SingleProductDetailActivity detail = openDetail(pid);
        detail.findViewById(R.id.add_to_cart).performClick();
        // next turns the activity started by the add-to-cart tap into a picker instance the test
        // can drive.
        ProductSpecificationSelectActivity spec = next(detail, ProductSpecificationSelectActivity.class);
        GridView grid = (GridView) spec.findViewById(R.id.property_grid);
        // Grid children exist only after layout; waiting until the child count equals the adapter
        // count makes getChildAt(i) valid for every position in the loop.
        waitFor(() -> grid.getChildCount() == grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // There is no break, so every option with an equal value is clicked; if none matches,
            // nothing is clicked and the picker is returned unchanged.
            if (value.equals(((ProductSpecificationSelectActivity.PropertyOption) grid.getAdapter().getItem(i)).value)) {
                // The item id passed is the position itself.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return spec;
    }

    @Test
    public void detailShowsTheServersProduct() throws Exception {
        SingleProductDetailActivity activity = openDetail(102);
        TextView name = (TextView) activity.getCurrentPageView().getView().findViewById(R.id.name);
        // contains is used rather than equals, so the name view may show more text around the
        // product name.
        assertTrue(name.getText().toString().contains("Floral midi dress"));
        // a product with more pictures shows them instead of the "no detail" text
        assertEquals(View.INVISIBLE, activity.getCurrentPageView().getView().findViewById(R.id.image_detail_none).getVisibility());
        assertEquals("Buy now", ((TextView) activity.findViewById(R.id.buy_bottom)).getText().toString());
    }

    @Test
    public void theProductCommentBarShowsAndSendsAComment() throws Exception {
        signIn("comment-user");
        SingleProductDetailActivity activity = openDetail(102);
        // The count is read before posting, so the check at the end can expect exactly one more.
        int before = activity.pagerAdapter.getProduct(0).getCommentNum();
        View bar = activity.findViewById(R.id.publish_product_editbar);
        // For a product the product edit bar shows and the dress edit bar does not.
        assertTrue(bar.isShown());
        assertFalse(activity.findViewById(R.id.publish_dress_editbar).isShown());
        ((EditText) bar.findViewById(R.id.edittext_content)).setText("Fits well");
        bar.findViewById(R.id.btn_submit).performClick();
        // The null check on the latest toast comes first, so the text comparison only runs once a
        // toast exists.
        waitFor(() -> ShadowToast.getLatestToast() != null && activity.getString(R.string.comment_product_success).equals(lastToast()));
        assertFalse(bar.isShown());
        // A newly opened detail reloads product 102 from the server, so the +1 shows the server
        // stored the comment, not just a counter on screen.
        assertEquals(before + 1, openDetail(102).pagerAdapter.getProduct(0).getCommentNum());
    }

    @Test
    public void chosenSkuGoesIntoTheCart() throws Exception {
        signIn("sku-user");
        ProductSpecificationSelectActivity spec = chooseOption(101, "M");
        // Option M of product 101 reports two in stock.
        assertEquals("2 in stock", ((TextView) spec.findViewById(R.id.tv_stock)).getText().toString());
        spec.findViewById(R.id.confirm_tv).performClick();
        // Confirming adds the chosen SKU to the cart; the cart is opened only after the progress
        // bar goes away.
        waitFor(() -> !spec.loadingBar.isProgressShowing());

        ShoppingCartListActivity cart = Robolectric.buildActivity(ShoppingCartListActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.listMmb);
        // Two rows are expected: a header row at index 0 and the single cart entry at index 1,
        // which is read through the HeaderViewListAdapter.
        waitFor(() -> list.getAdapter().getCount() == 2);
        CartEntry entry = (CartEntry) ((HeaderViewListAdapter) list.getAdapter()).getItem(1);
        assertEquals("Linen summer dress", entry.getProduct().getProductName());
        // The SKU id joins the pid and the chosen value, here 101 and M, and one piece is added.
        assertEquals("101-M", entry.getProduct().getSkuId());
        assertEquals(1, entry.getProduct().getCount());
    }

    @Test
    public void soldOutSkuCannotBeChosen() throws Exception {
        signIn("sold-out-user");
        ProductSpecificationSelectActivity spec = chooseOption(103, "39");
        spec.findViewById(R.id.confirm_tv).performClick();
        // Option 39 of product 103 does not count as a choice, so confirming shows the "select
        // all" prompt and the loading bar never shows.
        assertEquals(spec.getString(R.string.specification_without_select_all), lastToast());
        assertFalse(spec.loadingBar.isProgressShowing());
    }
}
