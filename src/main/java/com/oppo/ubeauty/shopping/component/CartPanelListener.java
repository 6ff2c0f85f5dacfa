/*
 * Keeps the main shopping screen in step with login changes: resetLoginUser runs on a save and
 * clearLoginUser on a delete.
 */
package com.oppo.ubeauty.shopping.component;

final class CartPanelListener implements LoginStateReceiverManager.LoginStateCallback {
    final MainShoppingActivity activity;

    CartPanelListener(MainShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserSaved() {
        activity.resetLoginUser();
        // The Me tab red point is redrawn after the user field changes, so it reads the updated
        // loginUser. It is skipped while no tab indicator helper exists.
        if (activity.tabIndicatorHelper != null) {
            activity.tabIndicatorHelper.updateMeTabRedPoint(activity.loginUser);
        }
    }

    @Override
    public final void onUserDeleted() {
        activity.clearLoginUser();
        if (activity.tabIndicatorHelper != null) {
            activity.tabIndicatorHelper.updateMeTabRedPoint(null);
        }
    }
}
