/*
 * Runs the app from its launcher activity as a person would on first start and saves a numbered
 * PNG of each screen it reaches. After the guide pages and the consent dialog, if present, it
 * follows up to five activities started one from another, waiting for each start. The shots
 * counter numbers the files in the order they are taken. The run method alternates short real
 * sleeps with main looper time so the app's own threads can make progress.
 */
package com.oppo.ubeauty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import color.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app: the local server replacement, the launcher activity of the manifest, the guide,
 * the network-use consent (accepted as on a first start), the splash and every activity started from
 * there. A PNG of each screen goes to target/screens/. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * The path is relative to the working directory in which the tests run.
     */
    private final File screens = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        TestServer.start();
        screens.mkdirs();
        // Files left from an earlier run are removed so only this run's screens remain.
        for (File old : screens.listFiles()) {
            old.delete();
        }
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so no activity class is named here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);

        // The guide is recognised by any ViewPager in the window; without one the guide steps are
        // skipped.
        ViewPager guide = find(activity.getWindow().getDecorView(), ViewPager.class);
        if (guide != null) {
            shot(activity, "guide");
            // Starts at page 1 because page 0 is already shown; a guide of 3 pages visits 1 and 2.
            for (int page = 1; page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page, false);
                run(200);
            }
            shot(activity, "guide-last");
            activity.findViewById(R.id.btn_experience).performClick();
            run(200);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog is taken as the consent prompt and accepted with its positive
        // button.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            shot(activity, dialog, "consent");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(200);
        }
        shot(activity, "splash");

        for (int i = 0; i < 5; i++) {
            Intent next = null;
            // Polls every 100 ms for up to 5000 ms, that is at most 50 polls, for the next started
            // activity.
            for (int waited = 0; next == null && waited < 5000; waited += 100) {
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    run(100);
                }
            }
            // No new start within the wait ends the walk early.
            if (next == null) {
                break;
            }
            activity = launch(next);
            // Gives the new screen 3 s of looper time to load its data before the shot.
            run(3000);
            shot(activity, activity.getClass().getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        // The cast is unchecked; a component that is not an Activity fails later, in
        // buildActivity.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(300);
        return activity;
    }

    /** Lets the main looper and the app's own threads (network, database) run for about ms. */
    private static void run(long ms) throws InterruptedException {
        // Each round sleeps 10 ms of real time and advances the looper 50 ms, so run(200) makes 4
        // rounds: about 40 ms real and 200 ms of looper time.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Searches depth-first in child order and returns the first match, or null when none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void shot(Activity activity, String name) throws Exception {
        shot(activity, null, name);
    }

    /** Draws the activity's decor view, with the dialog's centred on top, into a PNG. */
    private void shot(Activity activity, Dialog dialog, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view not yet laid out has zero size, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Dims the screen with half-transparent black (alpha 0x80 of 0xFF) behind the dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog window, for example a 600-px-wide window on the 720-px-wide decor
            // of 360dp at xhdpi is shifted 60 px right.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Numbers files in shot order; with guide and consent both shown, the splash becomes
        // "04-splash.png".
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
