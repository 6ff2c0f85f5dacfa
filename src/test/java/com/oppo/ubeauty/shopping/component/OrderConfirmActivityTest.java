/*
 * Order tests that run through signed-in screens against the test server, using signIn from the
 * base class and next from TestServer to reach each activity the previous one starts. The first
 * test sets up an address and a cart item through the service clients. It checks out from the
 * cart, confirms the order, and follows the new order number through the order list, the detail
 * screen and express tracking. The second test places an order directly on the server, waits in
 * real time for it to be delivered, deletes it from the list and checks that the server no longer
 * lists it.
 */
package com.oppo.ubeauty.shopping.component;

import static com.oppo.ubeauty.TestServer.waitFor;
import static com.oppo.ubeauty.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.cart.ShoppingCartListActivity;
import com.oppo.ubeauty.shopping.component.express.ExpressItem;
import com.oppo.ubeauty.shopping.component.express.OrderExpressActivity;
import com.oppo.ubeauty.shopping.component.myorder.MyOrderDetailActivity;
import com.oppo.ubeauty.shopping.component.myorder.MyOrderListActivity;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;
import com.oppo.ulike.ulikeBeautyTools.service.impl.AddressServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest extends SignedInTestBase {

    /**
     * Both overloads read a TextView's text, one under any view root and one in an activity; a
     * view of another type makes the cast throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartCheckoutIsSubmittedListedDetailedAndTracked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn("order-user");
        // The address and the cart item are created on the server before any screen opens, so the
        // cart and confirm screens load them.
        new AddressServiceImpl(NetworkUtils.createHttpClient(context))
                .addOrEditRecvAddrExec(0, "Ann", "13800000000", "Guangdong", "Shenzhen", "Nanshan", "1 Road", "518000", 1);
        CartProductItem item = new CartProductItem();
        item.setPid(105);
        item.setSkuId("105-L");
        item.setCount(2);
        new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)).addToCart(Collections.singletonList(item));

        ShoppingCartListActivity cart = Robolectric.buildActivity(ShoppingCartListActivity.class).setup().get();
        ListView cartList = (ListView) cart.findViewById(R.id.listMmb);
        // The cart list is expected to reach two rows for the one item added.
        waitFor(() -> cartList.getAdapter().getCount() == 2);
        cart.findViewById(R.id.sumBtn).performClick();

        OrderConfirmActivity confirm = next(cart, OrderConfirmActivity.class);
        waitFor(() -> confirm.realAddressLayout.getVisibility() == View.VISIBLE);
        assertEquals("Ann", text(confirm, R.id.tv_real_name));
        // The address line is province, city, district and street joined with no separator.
        assertEquals("GuangdongShenzhenNanshan1 Road", text(confirm, R.id.tv_real_address));
        // 2 x 129 is over the free-shipping line
        assertEquals("¥0.0", text(confirm, R.id.order_product_freight));
        // The payable amount is 2 × 129 = 258 plus the zero freight.
        assertEquals("¥258.0", text(confirm, R.id.order_actual_payment));
        confirm.findViewById(R.id.buy_confirm).performClick();

        OrderSubmitSucceededActivity succeeded = next(confirm, OrderSubmitSucceededActivity.class);
        // The order number comes from the result the confirm screen passed on, and it is later
        // matched against the detail screen.
        String orderNo = ((OrderDetailActionJson) succeeded.getIntent().getSerializableExtra("extra_order_submit_success")).getOrderNo();
        assertTrue(orderNo.startsWith("LS"));
        assertEquals("¥258.0", text(succeeded, R.id.order_actual_payment));

        Intent listIntent = new Intent(context, MyOrderListActivity.class).putExtra("title", "All").putExtra("user_id", "order-user");
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class, listIntent).setup().get();
        ListView orderList = (ListView) orders.findViewById(R.id.order_listview_content);
        // The wait needs the first row to be inflated as well as present before its text is read.
        waitFor(() -> orderList.getChildCount() > 0 && orderList.getChildAt(0).findViewById(R.id.product_introduction) != null);
        assertEquals("Oxford shirt", text(orderList.getChildAt(0), R.id.product_introduction));
        orderList.performItemClick(orderList.getChildAt(0), 0, 0);

        MyOrderDetailActivity detail = next(orders, MyOrderDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.ll_whole_content).getVisibility() == View.VISIBLE);
        assertEquals(orderNo, text(detail, R.id.tv_order_id));
        assertEquals("Awaiting shipment", text(detail, R.id.order_shipping_status));
        assertEquals("Seller: Local Mall", text(detail, R.id.tv_order_seller));
        detail.findViewById(R.id.btn_check_order_express).performClick();

        OrderExpressActivity express = next(detail, OrderExpressActivity.class);
        ListView rows = (ListView) express.findViewById(R.id.order_express_listview_content);
        // The wait also needs row 2's traces, so the assertion below never reads a null list.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3
                && ((ExpressItem) rows.getAdapter().getItem(2)).getTraces() != null);
        assertEquals("Order received", ((ExpressItem) rows.getAdapter().getItem(2)).getTraces().get(0).getExpressInfo());
    }

    @Test
    public void aDeliveredOrderCanBeDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn("delivered-user");
        // The order for product 108 is placed directly on the server, without going through the
        // cart screens.
        TestServer.placeOrder("delivered-user", 108, "108-38");
        // the five delivery steps come 20 s apart
        Thread.sleep(81000);

        Intent listIntent = new Intent(context, MyOrderListActivity.class).putExtra("title", "All").putExtra("user_id", "delivered-user");
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class, listIntent).setup().get();
        ListView orderList = (ListView) orders.findViewById(R.id.order_listview_content);
        waitFor(() -> orderList.getChildCount() > 0 && orderList.getChildAt(0).findViewById(R.id.my_order_list_delete_order) != null);
        View delete = orderList.getChildAt(0).findViewById(R.id.my_order_list_delete_order);
        // The delete control is expected to be visible on this delivered order.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The back-to-main-page view appears once the list has no orders left.
        waitFor(() -> orders.findViewById(R.id.order_back_to_mainpage_view).getVisibility() == View.VISIBLE);
        // The server is asked for this user's orders to confirm the deletion reached it, not just
        // the screen.
        assertEquals(0, new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context))
                .getOrderDetail("delivered-user", "", "delivered-user", 1, 10).getOrderDetails().size());
    }
}
