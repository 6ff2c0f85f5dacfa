package com.oppo.ubeauty.shopping.view;

/**
 * Passes the header layout's top offset to its module items.
 */
final class HeaderRefreshRunnable implements Runnable {

    final HomeHeaderLayout headerLayout;

    HeaderRefreshRunnable(HomeHeaderLayout layout) {
        headerLayout = layout;
    }

    /**
     * Reads the header's top when it runs, so the offset reflects the latest layout. Null items
     * are skipped.
     */
    @Override
    public final void run() {
        for (HomeHeaderLayout.ModuleItem item : headerLayout.modules) {
            if (item != null) {
                item.applyScrollOffset(headerLayout.getTop());
            }
        }
    }
}
