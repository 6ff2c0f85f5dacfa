package com.oppo.ubeauty.shopping.component;

final class CategoryRefreshRunnable implements Runnable {

    final CategoryShoppingActivity activity;

    CategoryRefreshRunnable(CategoryShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Offline at load time: the net error toast, then the retry view.
        CategoryShoppingActivity.showNetError(activity);
        activity.showLoadFailure();
    }
}
