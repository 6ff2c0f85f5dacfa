// Stand-in for the statistics SDK's com.oppo.statistics.open.MobileClickAgent. There is no
// statistics service here; the extension fields it would supply are empty.
package com.oppo.statistics.open;

import android.content.Context;

public class MobileClickAgent {

    public static String getExtSystem(Context context) {
        return "";
    }

    public static String getExtUser(Context context) {
        return "";
    }
}
