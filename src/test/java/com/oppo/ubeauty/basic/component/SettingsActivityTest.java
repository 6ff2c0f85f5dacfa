/*
 * Drives SettingsActivity through Robolectric to check that its settings persist and its cache
 * tools report correctly. The remind switch must survive destroying and rebuilding the screen. A
 * text size picked in the dialog must be written to default shared preferences and also returned
 * as the activity result. Clearing the cache must delete a cached image file and update both the
 * size label and the toast. Results that arrive asynchronously are awaited with
 * TestServer.waitFor, and the server is started once for the class.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.common.ShoppingHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void aSwitchKeepsItsStateWhenTheScreenIsOpenedAgain() {
        // setup() takes the activity through create, start and resume, so the switch already shows
        // its loaded state, which starts out checked.
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        Switch remind = (Switch) first.get().findViewById(R.id.receive_message_switch);
        assertTrue(remind.isChecked());
        remind.performClick();
        // The first instance is destroyed before the second is built, so the unchecked state must
        // come back from storage and not from a live object.
        first.pause().stop().destroy();

        SettingsActivity second = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) second.findViewById(R.id.receive_message_switch)).isChecked());
        assertFalse(SettingsActivity.isRemindEnabled(second));
    }

    @Test
    public void aPickedTextSizeIsKeptAndHandedBack() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.text_size_layout).performClick();
        ListView sizes = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.list);
        // Row 2 of the size list is expected to be the big size, stored as its label string and
        // returned as 25 in the result intent.
        shadowOf(sizes).performItemClick(2);
        // The result may be set after the click returns, so the test waits for result code 1
        // before reading the intent.
        TestServer.waitFor(() -> shadowOf(activity).getResultCode() == 1);
        assertEquals(activity.getString(R.string.str_dialog_text_size_big),
                PreferenceManager.getDefaultSharedPreferences(activity).getString("msg_text_size", ""));
        assertEquals(25, shadowOf(activity).getResultIntent().getIntExtra("msg_text_size", 0));
    }

    @Test
    public void clearCacheEmptiesTheImageCache() throws Exception {
        File image = new File(ShoppingHelper.getCachePath("http://127.0.0.1/pic/1.png", "/ColorOS/ShoppingCenter/CacheV3/"));
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes 64 KiB of zeros. The expected 0.06M matches 65536 / (1024 × 1024) = 0.0625,
            // cut to two places.
            out.write(new byte[64 * 1024]);
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.cache_size);
        // The cache size fills in after the screen opens, so the label is polled until it reflects
        // the written file.
        TestServer.waitFor(() -> "0.06M".equals(size.getText().toString()));

        activity.findViewById(R.id.tv_setting_clear_data).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button confirms the clear. The label should then change to the empty text
        // and the file should be gone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> activity.getString(R.string.str_setting_clear_cache_empty).equals(size.getText().toString()));
        assertFalse(image.exists());
        // The toast carries a custom view, so its message is read from that view's tv_msg_toast
        // text.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg_toast);
        assertEquals(activity.getString(R.string.str_clear_cache_ok), toast.getText().toString());
    }

    @Test
    public void anEmptyCacheIsLabelledEmptyInACommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma, so this checks that an empty cache is
        // still labelled empty when sizes format that way.
        Locale.setDefault(Locale.GERMANY);
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            TextView size = (TextView) activity.findViewById(R.id.cache_size);
            TestServer.waitFor(() -> activity.getString(R.string.str_setting_clear_cache_empty).equals(size.getText().toString()));
        } finally {
            // Restored in finally, so a failed wait cannot leave the German default for later
            // tests in the same JVM.
            Locale.setDefault(locale);
        }
    }
}
