/*
 * Redirects Activity.showDialog(int, Bundle) and removeDialog(int) from the shadow straight into
 * the real Activity code, so managed dialogs are created through onCreateDialog(int, Bundle) as on
 * a device.
 */
package com.oppo.ubeauty.basic.common.upgrade;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets Activity run its own managed dialogs: Robolectric's ShadowActivity.showDialog calls only
 * onCreateDialog(int), while the platform (and UpgradeActivity) builds them in onCreateDialog(int, Bundle).
 */
@Implements(Activity.class)
public class RealManagedDialogs extends ShadowActivity {
    /**
     * The shadowed Activity instance; the reflector needs it to invoke the real methods on that
     * same object.
     */
    @RealObject
    Activity activity;

    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        return reflector(ManagedDialogs.class, activity).showDialog(id, args);
    }

    @Implementation
    protected void removeDialog(int id) {
        reflector(ManagedDialogs.class, activity).removeDialog(id);
    }

    @ForType(Activity.class)
    interface ManagedDialogs {
        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void removeDialog(int id);
    }
}
