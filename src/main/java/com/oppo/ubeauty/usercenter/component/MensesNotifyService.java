/*
 * Service with no behavior; onBind returns null, so clients cannot bind to it.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MensesNotifyService extends Service{

    @Override
    public IBinder onBind( Intent arg0 ) {
        return null;
    }
}
