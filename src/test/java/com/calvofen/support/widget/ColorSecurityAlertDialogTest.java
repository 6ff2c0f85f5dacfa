/*
 * Builds the security alert dialog with a checkbox, two buttons and a selection listener, then
 * ticks the box and presses the positive button. The listener's reports are kept as
 * "position:checked" strings in order, so the check covers both how many calls arrive and what
 * they carry.
 */
package com.calvofen.support.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import color.support.v7.appcompat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorSecurityAlertDialogTest {

    @Test
    public void listenerGetsCheckboxStateWithEachChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> reports = new ArrayList<String>();
        ColorSecurityAlertDialog dialog = new ColorSecurityAlertDialog.Builder(activity)
                .setTitle("Permission")
                .setMessage("Allow the app to read your contacts?")
                .setCheckBoxString("Don't ask again")
                .setPositiveString("Allow")
                .setNegativeString("Deny")
                .setOnSelectedListener(new ColorSecurityAlertDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(int itemPosition, boolean isChecked) {
                        // Records each call in arrival order, which lets the assertions tell the
                        // checkbox report from the button report.
                        reports.add(itemPosition + ":" + isChecked);
                    }
                })
                .create();
        dialog.show();

        ((CheckBox) dialog.mAlertDialog.findViewById(R.id.color_security_alertdailog_checkbox)).performClick();
        dialog.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the clicks posted to the main looper before the reports are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, reports.size());
        assertEquals("0:true", reports.get(0));
        // DialogInterface.BUTTON_POSITIVE is -1, so the expected second report reads "-1:true",
        // with the box still ticked from the first click.
        assertEquals(DialogInterface.BUTTON_POSITIVE + ":true", reports.get(1));
    }
}
