package com.oppo.ulike.ulikeBeautyTools.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.oppo.ubeauty.TestServer;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.shopping.model.HeaderParams;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;
import com.oppo.ulike.shopping.model.OrderDetailJson;
import com.oppo.ulike.shopping.model.OrderDetailProduct;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BeautyShoppingServiceImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * A client as NetworkUtils.createHttpClient makes it (release servers, the device headers), for a
     * user whose stored token StatisticsUtil.buildHeaderParams puts in the token header.
     */
    static UlikeDefaultHttpClient client(String token) {
        HeaderParams header = new HeaderParams();
        header.setImei("000000000000000");
        header.setToken(token);
        return new UlikeDefaultHttpClient(ServerConst.SERVER_ROOT_ADD.RELEASE, new ThreadSafeClientConnManager(), new BasicHttpParams(), false,
                header, "", "");
    }

    @Test
    public void popularHotPagesUntilNoMore() {
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(client(null));
        ResponseObject<List<ShoppingProduct>> first = service.getProductsPopularHot(0);
        ResponseObject<List<ShoppingProduct>> last = service.getProductsPopularHot(first.getObject().size());
        assertEquals("ok", first.getStatus());
        assertEquals("noMore", last.getStatus());
        Set<Integer> pids = new HashSet<Integer>();
        for (ShoppingProduct product : first.getObject()) {
            pids.add(product.getPid());
        }
        for (ShoppingProduct product : last.getObject()) {
            pids.add(product.getPid());
        }
        assertEquals(first.getObject().size() + last.getObject().size(), pids.size());
    }

    @Test
    public void cartAddChangeAndDelete() {
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(client("cart-user"));
        List<CartProductItem> items = new ArrayList<CartProductItem>();
        CartProductItem item = new CartProductItem();
        item.setPid(101);
        item.setSkuId("101-S");
        item.setCount(2);
        items.add(item);
        assertEquals(2, service.addToCart(items).getObject().getProductNum());

        // more than the 5 in stock is refused and leaves the cart as it was
        item.setCount(9);
        ResponseObject<CartJsons> refused = service.changeCartList(items);
        assertEquals("error", refused.getStatus());
        assertEquals(2, refused.getObject().getProductNum());

        item.setCount(3);
        assertEquals("ok", service.changeCartList(items).getStatus());
        CartJsons cart = service.getCartList().getObject();
        assertEquals("mmb", cart.getCoopers().get(0).getCoopId());
        assertEquals(3, cart.getCoopers().get(0).getSpus().get(0).getCount());

        service.deleteCartList(items);
        assertEquals(0, service.queryCartNum().getObject().getProductNum());
    }

    @Test
    public void orderRepliesAreReadWithTheUsersToken() {
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(client("order-user"));
        OrderDetailProduct spu = new OrderDetailProduct();
        spu.setPid(102);
        spu.setSkuId("102-M");
        spu.setCount(2);
        List<OrderDetailProduct> spus = new ArrayList<OrderDetailProduct>();
        spus.add(spu);
        OrderDetail order = new OrderDetail();
        order.setAction("submit");
        order.setSpus(spus);

        OrderDetailActionJson placed = service.orderDetailAction("order-user", false, order, null);
        assertEquals("ok", placed.getStatus());
        assertNotNull(placed.getOrderNo());
        OrderDetailJson detail = service.getOrderDetail("order-user", placed.getOrderNo(), "", 0, 0);
        assertEquals("ok", detail.getStatus());
        assertEquals(518f, detail.getOrderDetails().get(0).getTotalProductPrice(), 0.01f);
        // another key cannot read the reply
        assertEquals("error", service.getOrderDetail("someone-else", placed.getOrderNo(), "", 0, 0).getStatus());

        // 6 of the 8 are left
        spu.setCount(7);
        assertEquals("outOfStock", service.orderDetailAction("order-user", false, order, null).getStatus());
    }
}
