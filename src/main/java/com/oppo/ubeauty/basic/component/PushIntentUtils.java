/*
 * Reports whether an intent carries a true intent.from.xinge boolean extra; a null intent or an
 * absent extra gives false.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Intent;

public final class PushIntentUtils {

    public static boolean isFromXinge(Intent intent) {
        return intent != null && intent.getBooleanExtra("intent.from.xinge", false);
    }
}
