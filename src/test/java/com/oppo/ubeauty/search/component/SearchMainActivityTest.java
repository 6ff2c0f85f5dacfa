/*
 * Tests the search screen against the test server. The share config is loaded first because the
 * search page URL comes from it. The test then types a word, compares the suggestion grid with the
 * server's label list, and taps a suggestion. It checks that the browser is started with the
 * percent-encoded URL, that the choice reaches the server's ranking, and that history is shown,
 * cleared and stays cleared after a resume. It ends by checking how a typed keyword with special
 * characters is encoded.
 */
package com.oppo.ubeauty.search.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.search.util.ActivityHelper;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautySearchServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Reads every adapter entry as a String, in position order; an entry of any other type makes
     * the cast throw.
     */
    static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void typedWordShowsTheServersSuggestionsAndAChosenOneIsSearchedRecordedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BeautyShareConfigManager.getInstance().loadConfig(context);
        // The config loads in the background; waiting keeps getSEARCH_URL from being read before
        // it exists.
        TestServer.waitFor(() -> BeautyShareConfigManager.getInstance().getConfig() != null);
        ActivityController<SearchMainActivity> controller = Robolectric.buildActivity(SearchMainActivity.class,
                new Intent(context, SearchMainActivity.class).putExtra("from_where", "home")).setup();
        SearchMainActivity activity = controller.get();
        // With no saved history, the history block starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());

        BeautySearchServiceImpl service = new BeautySearchServiceImpl(NetworkUtils.createHttpClient(context));
        List<String> words = service.getLabelList("shirt", 0).getObject();
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("shirt");
        GridView suggestions = (GridView) activity.findViewById(R.id.association_search_tags);
        TestServer.waitFor(() -> suggestions.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_association_container).getVisibility());
        assertEquals(words, items(suggestions.getAdapter()));

        // a tapped suggestion opens the search page, is uploaded and kept in the history
        assertTrue(words.indexOf("Striped linen shirt") > 0);
        // getView builds a fresh cell, and performClick runs the listener the adapter put on that
        // cell.
        suggestions.getAdapter().getView(words.indexOf("Striped linen shirt"), null, suggestions).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        String searchUrl = BeautyShareConfigManager.getInstance().getConfig().getConfigs().getSEARCH_URL();
        // Spaces must be encoded as %20, not as +.
        assertEquals(searchUrl + "Striped%20linen%20shirt", started.getStringExtra("url"));
        assertEquals("search", started.getStringExtra("source"));
        // The choice is uploaded in the background, so the test polls until the server lists the
        // chosen word first.
        TestServer.waitFor(() -> "Striped linen shirt".equals(service.getLabelList("shirt", 5).getObject().get(0)));

        // Pausing and resuming makes the screen read its history again.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_layout).getVisibility());
        ListView history = (ListView) activity.findViewById(R.id.history_search_list);
        assertEquals(Arrays.asList("Striped linen shirt"), items(history.getAdapter()));

        activity.findViewById(R.id.tv_search_clean_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());
        assertEquals(0, history.getAdapter().getCount());
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());
        // Clearing must remove the stored history entirely: loadHistory gives null, not an empty
        // list.
        assertNull(ActivityHelper.loadHistory(activity));

        // a typed keyword reaches the search page whole
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("Tee & tank #2");
        activity.findViewById(R.id.search_icon).performClick();
        // & becomes %26 and # becomes %23, so neither splits the query nor starts a fragment.
        assertEquals(searchUrl + "Tee%20%26%20tank%20%232", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
