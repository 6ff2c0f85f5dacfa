// Stand-in for the barcode scanner app's com.google.zxing.client.android.result.ResultHandler: what
// a decoded result shows, read from zxing core's ParsedResult.
package com.google.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public abstract class ResultHandler {

    private final ParsedResult result;

    protected ResultHandler(Activity activity, ParsedResult result) {
        this.result = result;
    }

    public CharSequence getDisplayContents() {
        return result.getDisplayResult();
    }

    public ParsedResultType getType() {
        return result.getType();
    }
}
