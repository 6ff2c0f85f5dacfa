package com.calvofen.support.actionbar.app;

public class ColorActionBarUtil {

    /**
     * Receives the movement of the pager that the action bar tabs follow.
     */
    public interface ScrollTabCallback {
        void updateTabScrollPosition(int position, float positionOffset, int positionOffsetPixels);

        void updateTabScrollState(int state);
    }
}
