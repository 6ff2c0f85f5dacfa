/*
 * Keeps one TabInfo per tab with its tag, fragment class, arguments and, once known, its fragment.
 * setup must run before addTab, because addTab uses the context and fragment manager it stores.
 * When the view attaches, fragments are found again by tag, and switchTab builds a single
 * transaction that detaches the old fragment and attaches or creates the new one. While detached,
 * a tab change only reaches the outside listener, and the next attach puts the matching fragment
 * in place.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import color.support.v4.app.Fragment;
import color.support.v4.app.FragmentManager;
import color.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Tab host whose tabs show fragments. The fragment of the current tab is attached in the container
 * given to setup, the others are detached and kept. Every tap on a tab, also on the current one,
 * goes to the TabSelectionListener; tab changes go to the OnTabChangeListener once the new
 * fragment is attached. The current tab survives a saved instance state.
 */
public class FragmentTabHoster extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabHost.OnTabChangeListener tabChangeListener;
    private TabSelectionListener tabSelectionListener;
    private TabInfo lastTab;
    private boolean attached;

    public FragmentTabHoster(Context context) {
        super(context, null);
    }

    public FragmentTabHoster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout must hold a TabWidget with id android:id/tabs and a FrameLayout with id
     * android:id/tabcontent.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost.setup looks up the tab widget and content frame, and it must come before any
        // addTab.
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registered through super because the override below only stores the outside listener, so
        // the host always handles a change first.
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        // TabHost will not add a spec without content, so each tab gets the empty view factory.
        tabSpec.setContent(new EmptyTabFactory(context));
        TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
        // When not attached, onAttachedToWindow does this lookup for every tab later.
        if (attached) {
            // A fragment restored by the fragment manager stays hidden until its tab is chosen.
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                fragmentManager.beginTransaction().detach(info.fragment).commit();
            }
        }
        tabs.add(info);
        // The entry is in tabs before the spec reaches TabHost, so any tab change raised during
        // super.addTab can already find it by tag in switchTab.
        addTab(tabSpec);
    }

    public Fragment getCurrentFragment() {
        // Null until an attach or tab change picks a tab, or when the current tag has no entry.
        return lastTab != null ? lastTab.fragment : null;
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        // Overridden so outside code cannot replace the host's own listener; the listener stored
        // here is called from onTabChanged after the fragment switch.
        this.tabChangeListener = listener;
    }

    public void setTabSelectionListener(TabSelectionListener listener) {
        this.tabSelectionListener = listener;
    }

    @Override
    public void setCurrentTab(int index) {
        // Compared before super changes the index, so a tap on the showing tab, such as index 2
        // while tab 2 is current, gives reselected true.
        boolean reselected = index == getCurrentTab();
        super.setCurrentTab(index);
        if (tabSelectionListener != null) {
            // Called after super, so when attached the fragment switch from onTabChanged is
            // already done.
            tabSelectionListener.onTabSelected(index, reselected);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        // Fragments the fragment manager restored are found again by their tab tags.
        for (TabInfo tab : tabs) {
            // A tag with no fragment leaves null, and switchTab creates the fragment when that tab
            // is chosen.
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTag)) {
                    // The current tab's live fragment stays attached and becomes lastTab, so
                    // switchTab sees no change for that tab and adds nothing.
                    lastTab = tab;
                } else {
                    // The transaction is opened only when needed and is passed to switchTab, so
                    // all detaches and the attach commit together.
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        // From here on, onTabChanged switches the fragments itself.
        attached = true;
        ft = switchTab(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // The transaction runs now rather than later, so the fragment is in place when this
            // returns; the same holds in onTabChanged.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tab changes made from now on only move the index until the next attach.
        attached = false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        // The tag is saved, not the index, and restore selects the tab by that tag.
        ss.currentTab = getCurrentTabTag();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this class did not write goes to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentTabByTag(ss.currentTab);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attach, the fragments are not yet looked up by tag, so the switch waits for
        // onAttachedToWindow.
        if (attached) {
            FragmentTransaction ft = switchTab(tabId, null);
            if (ft != null) {
                ft.commit();
                fragmentManager.executePendingTransactions();
            }
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Detaches the last tab's fragment and attaches, or first creates, the one of tabId.
     */
    private FragmentTransaction switchTab(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        // The loop does not stop at a match, so with duplicate tags the last one wins; an unknown
        // tabId leaves null, and the old fragment is only detached.
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Choosing the same tab again opens no transaction and returns ft unchanged, which may be
        // null.
        if (lastTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (lastTab != null && lastTab.fragment != null) {
                ft.detach(lastTab.fragment);
            }
            if (newTab != null) {
                // On the first visit the fragment is built from its class and args and added under
                // the tab tag, which is how later lookups by tag find it.
                if (newTab.fragment == null) {
                    newTab.fragment = (Fragment) Fragment.instantiate(context, newTab.fragmentClass.getName(),
                            newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            lastTab = newTab;
        }
        return ft;
    }

    static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /**
     * The tab content is the fragment, so the tab itself shows an empty view.
     */
    static final class EmptyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        EmptyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new TabHosterSavedStateCreator();

        String currentTab;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The byte parameter only sets this constructor apart; it reads the super state and then
         * the tag, in the order writeToParcel writes them.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            currentTab = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentTab);
        }
    }

    public interface TabSelectionListener {
        void onTabSelected(int index, boolean reselected);
    }
}
