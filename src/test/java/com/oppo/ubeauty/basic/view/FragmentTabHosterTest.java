/*
 * Builds a small FragmentActivity that hosts a FragmentTabHoster with three fragment tabs, then
 * checks tab switching, reselection callbacks and restore after recreation. TabActivity assembles
 * its view tree in code with the standard tabhost, tabcontent and tabs ids, plus a separate
 * container whose id is handed to setup() for the fragments. The test switches to the third tab
 * twice and checks which fragments are attached or detached and what both listeners saw. It then
 * recreates the activity and checks that the same tab and fragment come back attached.
 */
package com.oppo.ubeauty.basic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import color.support.v4.app.Fragment;
import color.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabHosterTest {

    /**
     * Public, static and with an implicit no-argument constructor, so the fragment manager can
     * rebuild it after recreate(). It shows its title argument as text.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView v = new TextView(getActivity());
            v.setText(getArguments().getString("title"));
            return v;
        }
    }

    public static class TabActivity extends FragmentActivity {
        FragmentTabHoster tabHost;
        /**
         * Records each TabSelectionListener call as the index, with " again" appended for a
         * reselect.
         */
        final List<String> selections = new ArrayList<String>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            tabHost = new FragmentTabHoster(this);
            tabHost.setId(android.R.id.tabhost);
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            FrameLayout pages = new FrameLayout(this);
            // TabHost's setup looks up the standard tabcontent and tabs ids inside the host.
            pages.setId(android.R.id.tabcontent);
            FrameLayout container = new FrameLayout(this);
            // Fragments are placed in this container, because its id is the one passed to setup()
            // below.
            container.setId(0x7f0f0001);
            TabWidget tabs = new TabWidget(this);
            tabs.setId(android.R.id.tabs);
            column.addView(pages);
            column.addView(container);
            column.addView(tabs);
            tabHost.addView(column);
            setContentView(tabHost);
            // Called after the view tree is attached and before any addTab, since TabHost needs
            // its tabs and content views found before tabs can be added.
            tabHost.setup(this, getSupportFragmentManager(), 0x7f0f0001);
            for (String tag : new String[] {"shopping", "category", "me"}) {
                Bundle args = new Bundle();
                args.putString("title", tag);
                // Each tag serves as tab tag, title and, as the asserts show, fragment tag, which
                // is how the test identifies fragments.
                tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag), PageFragment.class, args);
            }
            tabHost.setTabSelectionListener(new FragmentTabHoster.TabSelectionListener() {
                @Override
                public void onTabSelected(int index, boolean reselected) {
                    selections.add(index + (reselected ? " again" : ""));
                }
            });
        }
    }

    @Test
    public void switchesTabsAndRestoresCurrentTab() {
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity activity = controller.get();
        // After setup, the first added tab is current and its fragment is already added.
        Fragment first = activity.tabHost.getCurrentFragment();
        assertEquals("shopping", first.getTag());
        assertTrue(first.isAdded());

        final List<String> changes = new ArrayList<String>();
        // Each entry pairs the tab id with the current fragment's tag at callback time, showing
        // whether the fragment had already switched when the listener ran.
        activity.tabHost.setOnTabChangedListener(tabId -> changes.add(tabId + ":" + activity.tabHost.getCurrentFragment().getTag()));
        // What a tap on a tab indicator calls (Robolectric's TabHost shows no indicators); the
        // second is a reselect.
        activity.tabHost.setCurrentTab(2);
        activity.tabHost.setCurrentTab(2);
        Fragment me = activity.tabHost.getCurrentFragment();
        assertEquals("me", me.getTag());
        assertTrue(me.isAdded());
        // Leaving a tab detaches its fragment rather than removing it.
        assertTrue(first.isDetached());
        assertEquals("me", ((TextView) me.getView()).getText().toString());
        // changes.get(0) is the switch to tab 2, while selections records both the switch and the
        // reselect.
        assertEquals("me:me", changes.get(0));
        assertEquals("[2, 2 again]", activity.selections.toString());

        // recreate() destroys the activity and rebuilds it from saved state, so the current tab
        // and its fragment must come from that state.
        controller.recreate();
        TabActivity recreated = controller.get();
        assertEquals(2, recreated.tabHost.getCurrentTab());
        Fragment restored = recreated.tabHost.getCurrentFragment();
        assertEquals("me", restored.getTag());
        assertTrue(restored.isAdded());
        assertFalse(restored.isDetached());
    }
}
