// Stand-in for the barcode scanner app's com.google.zxing.client.android.CaptureActivity. There is
// no camera scanning here: the screen opens empty.
package com.google.zxing.client.android;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
