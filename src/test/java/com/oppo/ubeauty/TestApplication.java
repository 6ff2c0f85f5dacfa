package com.oppo.ubeauty;

import android.app.Application;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The application of every test (robolectric.properties). A mounted card keeps the app's files in
 * Robolectric's own temporary directory, so no test writes to the host and no state crosses runs.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
