/*
 * Exposes a container view. prepareNetCheck reads the preference_net_checked flag, defaulting to
 * false, and exits the whole app through the activity stack when the flag is not set.
 */
package com.oppo.ubeauty.basic.component;

import android.view.ViewGroup;

import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.util.ActivityStack;

public final class InductionController {
    private InductionActivity activity;

    private ViewGroup container;

    /**
     * @return ViewGroup used as the container.
     */
    public final ViewGroup getContainer() {
        return this.container;
    }

    public final void prepareNetCheck() {
        if (!DefaultPrefs.getBoolean(this.activity, "preference_net_checked", false)) {
            ActivityStack.getInstance().exitApp();
        }
    }
}
