/*
 * Robolectric tests that drive the dress screens against the test server started once for the
 * class: a category's paged list of combinations, the outfit categories in the dress home screen's
 * header, and the combination detail screen with its products, wardrobe positions and comment bar.
 * Each test builds an activity with the intent extras its launcher would send. It then polls with
 * TestServer.waitFor until background loads reach the views, and compares what is shown with what
 * a service client fetches from the same server. combination builds a detail controller and
 * openCombination sets it up, so detail tests call them in that order.
 */
package com.oppo.ubeauty.dress.component;

import static com.oppo.ubeauty.TestServer.lastToast;
import static com.oppo.ubeauty.TestServer.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.ucplugin.activity.LoginActivity;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.view.DressCommentEditBar;
import com.oppo.ubeauty.dress.view.adapter.DressCombineWaterFallAdapter;
import com.oppo.ulike.shopping.model.DressProductItem;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeDressServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DressCategoryActivityTest {

    /**
     * Runs once before any test of the class, so the activities and the service clients built
     * below have a server to load from.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Returns an empty list until the list has its header-wrapped adapter, which lets waitFor
     * conditions treat "empty" as "not loaded yet". The cast expects the wrapped adapter to be a
     * DressCombineWaterFallAdapter, and names come back in the adapter's order.
     */
    static List<String> shown(ListView list) {
        List<String> names = new ArrayList<String>();
        if (list.getAdapter() instanceof HeaderViewListAdapter) {
            DressCombineWaterFallAdapter adapter = (DressCombineWaterFallAdapter)
                    ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (ShoppingProduct comb : adapter.getProducts()) {
                names.add(comb.getName());
            }
        }
        return names;
    }

    /**
     * Reads the whole category through the service first, then checks that the screen shows
     * exactly the first page and grows to the full list, one page per scroll.
     */
    @Test
    public void categoryShowsItsCombinationsPageByPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // what the server holds for the category, one page after the other
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
        List<String> all = new ArrayList<String>();
        ResponseObject<List<ShoppingProduct>> page;
        // The body runs before the status check, so the last page, whose status is not "ok", is
        // still added. Each request starts at the number of names gathered so far: with pages of
        // 10, 10 and 3 the offsets are 0, 10 and 20, giving 23 names.
        do {
            page = service.getCombsByCat(all.size(), 0, "street");
            for (ShoppingProduct comb : page.getObject()) {
                all.add(comb.getName());
            }
        } while ("ok".equals(page.getStatus()));
        // The first page is fetched again at offset 0 to learn how many names the screen should
        // show before any scroll.
        int firstPageSize = service.getCombsByCat(0, 0, "street").getObject().size();

        Intent intent = new Intent(context, DressCategoryActivity.class)
                .putExtra("DressCategoryActivity.category", "street").putExtra("DressCategoryActivity.title", "Street");
        // setup() takes the activity through create, start and resume, so its first load has
        // already been started when the list is looked up.
        DressCategoryActivity activity = Robolectric.buildActivity(DressCategoryActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.dress_listview_content);
        TestServer.waitFor(() -> !shown(list).isEmpty());
        assertEquals(all.subList(0, firstPageSize), shown(list));
        // Without more than one page the scroll loop below would check nothing.
        assertTrue(firstPageSize < all.size());
        // coming to rest at the end of the list asks for the next page
        while (shown(list).size() < all.size()) {
            // before is taken anew each round, so the wait ends only after this scroll has
            // appended at least one row.
            int before = shown(list).size();
            scrollToEnd(list);
            TestServer.waitFor(() -> shown(list).size() > before);
        }
        assertEquals(all, shown(list));
    }

    /**
     * The header cards are looked up by the plain view ids 1 and 3, which the test expects to be
     * the Street and Office cards.
     */
    @Test
    public void outfitHeaderShowsAndOpensItsCategories() throws Exception {
        // as the home page's "Outfits" entry starts it; the header's cards are the outfit categories
        DressActivity activity = Robolectric.buildActivity(DressActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DressActivity.class).putExtra("DressActivity.title", "Outfits")).setup().get();
        View street = activity.findViewById(1);
        DrawableImageView picture = (DrawableImageView) street.findViewById(R.id.meida_top_type_image);
        // Both the label and the drawable must be set before the checks below read them.
        TestServer.waitFor(() -> "Street".equals(((TextView) street.findViewById(R.id.meida_top_type_text)).getText().toString())
                && picture.getDrawable() != null);
        // the server's picture, a 16 px square, rather than the category's path read as a local file
        assertEquals(16, picture.getDrawable().getIntrinsicWidth());
        assertEquals("Office", ((TextView) activity.findViewById(3).findViewById(R.id.meida_top_type_text)).getText().toString());
        // The started intent must carry the lowercase category key "street", not the displayed
        // title.
        street.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DressCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("street", intent.getStringExtra("DressCategoryActivity.category"));
    }

    /**
     * Returns only once pagerAdapter exists and its first product is loaded, so callers can read
     * getProduct(0) at once.
     */
    static SingleDressChoiceDetailActivity openCombination(ActivityController<SingleDressChoiceDetailActivity> controller)
            throws InterruptedException {
        SingleDressChoiceDetailActivity activity = controller.setup().get();
        // the screen starts loading 300 ms after its creation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestServer.waitFor(() -> activity.pagerAdapter != null && activity.pagerAdapter.getProduct(0) != null);
        return activity;
    }

    /**
     * combId goes under the cid extra, and the screen loads that combination.
     */
    static ActivityController<SingleDressChoiceDetailActivity> combination(int combId) {
        // as a "gotoDetailDress" push or link opens it
        return Robolectric.buildActivity(SingleDressChoiceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleDressChoiceDetailActivity.class)
                        .putExtra("key_enter_from", 25).putExtra("SingleDressChoiceDetailActivity.key.cid", combId));
    }

    /** Waits for a picture loaded as sent to reach its cache file: the server's picture, a 16 px square, rather than a path read as a local file. */
    static void assertServerPictureCached(String url) throws InterruptedException {
        // The cache path is computed from the URL and the cache folder, the place the picture
        // loader is expected to write.
        String cache = ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/CacheV3/");
        TestServer.waitFor(() -> new File(cache).length() > 0);
        // decodeFile returns null for a file that is not a readable image, so a wrong file fails
        // here rather than passing the length check alone.
        assertEquals(16, BitmapFactory.decodeFile(cache).getWidth());
    }

    @Test
    public void combinationDetailShowsItsProducts() throws Exception {
        SingleDressChoiceDetailActivity activity = openCombination(combination(202));
        ShoppingProduct comb = activity.pagerAdapter.getProduct(0);
        assertEquals(202, comb.getCombID());
        List<String> products = new ArrayList<String>();
        for (DressProductItem item : comb.getProducts()) {
            products.add(item.getName());
        }
        assertEquals(Arrays.asList("Floral midi dress", "Canvas sneakers"), products);
        // the date the outfit was published (data.json's publishTime)
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(1700300000000L),
                ((TextView) activity.getCurrentPageView().getView().findViewById(R.id.upload_time)).getText().toString());
        // an item's row loads its picture as sent
        assertServerPictureCached(comb.getProducts().get(0).getIconUrl());
    }

    /**
     * Combination 203 has two positions. Each has its own page inside star_webview_layout, and
     * only the selected page is visible.
     */
    @Test
    public void wardrobeOutfitShowsItsPositionsAndATapOpensThatProductsPage() throws Exception {
        SingleDressChoiceDetailActivity activity = openCombination(combination(203));
        View page = activity.getCurrentPageView().getView();
        ViewGroup positions = (ViewGroup) page.findViewById(R.id.list_content_image);
        ViewGroup pages = (ViewGroup) page.findViewById(R.id.star_webview_layout);
        assertEquals(2, positions.getChildCount());
        WebView first = (WebView) pages.getChildAt(0).findViewById(R.id.dress_webview);
        // The first page is expected to load product 105's buy page from the server named by the
        // ubeauty.server system property.
        TestServer.waitFor(() -> shadowOf(first).getLastLoadedUrl() != null);
        assertEquals(System.getProperty("ubeauty.server") + "/buy.html?pid=105", shadowOf(first).getLastLoadedUrl());
        // the positions load their pictures as sent
        assertServerPictureCached(activity.pagerAdapter.getProduct(0).getPosProducts().get(1).getImgUrl());

        // Tapping position 1 must hide page 0 and show page 1, whose web view has loaded product
        // 103's page.
        positions.getChildAt(1).performClick();
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
        assertEquals(System.getProperty("ubeauty.server") + "/buy.html?pid=103",
                shadowOf((WebView) pages.getChildAt(1).findViewById(R.id.dress_webview)).getLastLoadedUrl());
    }

    /**
     * The controller is kept so the activity can be paused and resumed after signing in.
     */
    @Test
    public void aCommentWithAForbiddenWordIsRefusedAndAnotherIsPublishedOnceSignedIn() throws Exception {
        ActivityController<SingleDressChoiceDetailActivity> controller = combination(201);
        SingleDressChoiceDetailActivity activity = openCombination(controller);
        DressCommentEditBar bar = (DressCommentEditBar) activity.findViewById(R.id.publish_dress_editbar);
        assertEquals(201, bar.getUnderMessageId());
        assertTrue(bar.isShown());
        View faces = bar.findViewById(R.id.face_selector);
        assertFalse(faces.isShown());
        bar.findViewById(R.id.img_face).performClick();
        // The face panel opens after a delay, and idleFor moves the main looper's clock 200 ms so
        // that it has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(faces.isShown());
        bar.setInputContent("what a spam outfit");
        bar.findViewById(R.id.btn_submit).performClick();
        String quotes = activity.getString(R.string.quotes);
        // The refusal toast quotes the matched word. Because no activity was started, the refused
        // comment did not lead to the sign-in screen.
        assertEquals(activity.getString(R.string.interdictory_words_warning, quotes + "spam" + quotes), lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // signed out: the sign-in screen opens; data.json's account signs in there
        bar.setInputContent("Lovely outfit");
        // The same submit button, with acceptable text and no user, now sends the user to
        // LoginActivity instead.
        bar.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.warning_of_not_login), lastToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestServer.signIn();
        // Pausing and resuming lets the activity notice the sign-in; the wait checks that the user
        // row was written to the local database.
        controller.pause().resume();
        TestServer.waitFor(() -> new UserDao(activity).getFirstUser() != null);

        // The bar still holds "Lovely outfit", so the same text is sent again, now signed in.
        bar.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor(() -> activity.getString(R.string.publish_success).equals(lastToast()));
        UlikeDressServiceImpl service = new UlikeDressServiceImpl(NetworkUtils.createHttpClient(activity));
        // A count of 1 shows that only the accepted comment was stored on the server.
        assertEquals(1, service.getCombByID(201, ShoppingJson.COMBIN_DETAIL_FROM.PUSH).getObject().getCommentCount());
    }
}
