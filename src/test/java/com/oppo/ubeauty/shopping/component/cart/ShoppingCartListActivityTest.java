/*
 * Drives the cart screen's quantity buttons against the local server. The test puts one piece of
 * product 104 into the signed-in user's cart through the shopping service, then opens the cart and
 * raises the quantity to 2. It lowers the quantity back to 1, and on one more decrease confirms
 * the dialog, after which the cart model is empty and the no-product layout shows.
 */
package com.oppo.ubeauty.shopping.component.cart;

import static com.oppo.ubeauty.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.SignedInTestBase;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartListActivityTest extends SignedInTestBase {

    @Test
    public void quantityChangesAndLastPieceIsDeletedAfterConfirming() throws Exception {
        signIn("cart-user");
        CartProductItem item = new CartProductItem();
        item.setPid(104);
        item.setSkuId("104-37");
        item.setCount(1);
        // The item goes in through the service rather than through the product screens, so the
        // cart already has an entry when it opens.
        new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(RuntimeEnvironment.getApplication()))
                .addToCart(Collections.singletonList(item));

        ShoppingCartListActivity cart = Robolectric.buildActivity(ShoppingCartListActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.listMmb);
        // Child 0 is a header row, so the product's row is child 1.
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        row.findViewById(R.id.tv_quantity_increase).performClick();
        // The model's count is checked first; the row is then looked up again with getChildAt(1)
        // rather than through the old row reference, since the list can rebuild its row views
        // after an update.
        waitFor(() -> cart.cartModel.getItems().get(0).getProduct().getCount() == 2);
        waitFor(() -> "2".equals(((TextView) list.getChildAt(1).findViewById(R.id.et_quantity_middle)).getText().toString()));
        // The checkout label counts pieces, so it follows the quantity, not the number of entries.
        assertEquals("Check out(2)", ((TextView) cart.findViewById(R.id.sumBtn)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_quantity_decrease).performClick();
        waitFor(() -> cart.cartModel.getItems().get(0).getProduct().getCount() == 1);
        // At a count of 1 a decrease does not go to 0 directly; it opens an AlertDialog, whose
        // positive button confirms the delete.
        list.getChildAt(1).findViewById(R.id.tv_quantity_decrease).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cart.noProductLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, cart.cartModel.getItems().size());
    }
}
