// Stand-in for the vendor support library's com.calvofen.support.sau.SauCheckUpdateHelper. There is
// no system update service here, so it is never supported and the app uses its own upgrade check.
package com.calvofen.support.sau;

import android.content.Context;

public class SauCheckUpdateHelper {

    public SauCheckUpdateHelper(Context context) {
    }

    public boolean SupportSauUpdate() {
        return false;
    }

    public void SauCheckUpdate() {
    }
}
