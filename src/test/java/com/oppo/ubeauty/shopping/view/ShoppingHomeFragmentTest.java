package com.oppo.ubeauty.shopping.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.usercenter.component.RealTabHost;
import com.oppo.ulike.shopping.model.Brand;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ShoppingHomeFragmentTest {

    static String server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = LocalServer.start();
    }

    @Before
    public void useServer() {
        System.setProperty("ubeauty.server", server);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    static ShoppingHomeFragment openHome() {
        MainShoppingActivity activity = Robolectric.buildActivity(MainShoppingActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingHomeFragment) {
                return (ShoppingHomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    static List<String> names(ShoppingHomeFragment home) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < home.adapter.getCount(); i++) {
            names.add(((Brand) home.adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void homeShowsModulesAndBrandPagesFromServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> expected = new ArrayList<String>();
        ResponseObject<List<Brand>> page;
        do {
            page = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)).getBrands(expected.size());
            for (Brand brand : page.getObject()) {
                expected.add(brand.getName());
            }
        } while ("ok".equals(page.getStatus()));

        ShoppingHomeFragment home = openHome();
        waitFor(() -> home.adapter.getCount() > 0 && home.headerLayout.hasModules());
        assertTrue(home.headerLayout.getChildAt(0) instanceof HomeBannerLayout);
        assertEquals(View.VISIBLE, home.brandTeamHeader.getVisibility());

        // each scroll to the end asks for the next page until the server has no more
        ListView list = home.listView;
        while (home.adapter.getCount() < expected.size()) {
            int shown = home.adapter.getCount();
            list.setSelection(list.getCount() - 1);
            ShadowLooper.idleMainLooper();
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> home.adapter.getCount() > shown);
        }
        assertEquals(expected, names(home));
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("ubeauty.server", "http://127.0.0.1:" + closed);
        ShoppingHomeFragment home = openHome();
        View retry = home.headerLayout.findViewById(R.id.empty_and_error_layout);
        waitFor(() -> retry.isShown());
        assertEquals(0, home.adapter.getCount());

        System.setProperty("ubeauty.server", server);
        retry.performClick();
        waitFor(() -> home.adapter.getCount() > 0 && home.headerLayout.hasModules());
        assertTrue(home.headerLayout.findViewById(R.id.empty_and_error_layout) == null
                || !home.headerLayout.findViewById(R.id.empty_and_error_layout).isShown());
    }
}
