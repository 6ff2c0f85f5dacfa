/*
 * Feeds a decoded QR link into the scan result view inside the capture activity and checks that it
 * shows the link. Pressing the action button should then start the in-app browser with the link
 * and a "zxing" source extra, and hide the view.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.result.ResultParser;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultViewTest {

    @Test
    public void scannedLinkIsShownAndOpensInTheBrowser() {
        Activity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ResultView view = new ResultView(capture);
        capture.setContentView(view);
        // The raw bytes and result points are null; only the text and the QR format are given.
        Result raw = new Result("http://shop.example/item/3.html", null, null, BarcodeFormat.QR_CODE);
        // The empty anonymous body creates the handler directly from the parsed link result; the
        // third argument is passed as null.
        view.handleDecodeResult(raw, new ResultHandler(capture, ResultParser.parseResult(raw)) {
        }, null);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(((TextView) view.findViewById(R.id.content_result)).getText().toString()
                .contains("http://shop.example/item/3.html"));
        // A single click both starts the browser and hides the view, so visibility is checked only
        // after reading the started intent.
        view.findViewById(R.id.oper_btn).performClick();
        // Takes the started intent off the shadow's queue; it is null if nothing was started, and
        // reading its component would then throw.
        Intent started = shadowOf(capture).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://shop.example/item/3.html", started.getStringExtra("url"));
        assertEquals("zxing", started.getStringExtra("source"));
        assertEquals(View.GONE, view.getVisibility());
    }
}
