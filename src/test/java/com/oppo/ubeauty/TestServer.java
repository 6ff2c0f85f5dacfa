package com.oppo.ubeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.ucplugin.activity.LoginActivity;
import com.nearme.ucplugin.util.GetResource;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the local server's start, waiting for the app's threads, signing in, following
 * a screen to the next, placing an order, reading a page, the last toast and scrolling a list to its end.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Starts the local server replacement and points the app's server setting at it. */
    public static void start() throws Exception {
        System.setProperty("ubeauty.server", LocalServer.start());
    }

    /** Runs the main looper, its clock keeping pace, until done holds while the app's threads work; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs data.json's account in through the plug-in's login screen. */
    public static void signIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(GetResource.getIdResource(login, "account"))).setText("13900139000");
        ((EditText) login.findViewById(GetResource.getIdResource(login, "pwd"))).setText("demo_pass1");
        login.findViewById(GetResource.getIdResource(login, "btn_login")).performClick();
        waitFor(login::isFinishing);
    }

    /** Starts the activity the given screen started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Places an order of one product for the signed-in token, as the order screen submits it; returns its number. */
    public static String placeOrder(String token, int pid, String skuId) {
        OrderDetailProduct spu = new OrderDetailProduct();
        spu.setPid(pid);
        spu.setSkuId(skuId);
        spu.setCount(1);
        OrderDetail order = new OrderDetail();
        order.setAction("submit");
        order.setSpus(List.of(spu));
        return new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(RuntimeEnvironment.getApplication()))
                .orderDetailAction(token, false, order, null).getOrderNo();
    }

    /** The text of a page of the local server, as a browser screen would load it. */
    public static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg_toast)).getText().toString();
    }

    /** Scrolls to the last row and lets the list come to rest there, as a fling to the end does. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
