package com.oppo.ubeauty.shopping.component;

final class CategoryRefreshRunnable implements Runnable {

    final CategoryShoppingActivity activity;

    CategoryRefreshRunnable(CategoryShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // showLoadFailure is called after the reload call whatever the reload's outcome.
        activity.loadCategories();
        activity.showLoadFailure();
    }
}
