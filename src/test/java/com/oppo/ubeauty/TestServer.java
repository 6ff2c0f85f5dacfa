package com.oppo.ubeauty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.nearme.ucplugin.activity.LoginActivity;
import com.nearme.ucplugin.util.GetResource;

import localserver.LocalServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests that reach the local server share: its start, waiting for the app's threads, signing in. */
public final class TestServer {

    private TestServer() {
    }

    /** Starts the local server replacement and points the app's server setting at it. */
    public static void start() throws Exception {
        System.setProperty("ubeauty.server", LocalServer.start());
    }

    /** Runs the main looper, its clock keeping pace, until done holds while the app's threads work; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs data.json's account in through the plug-in's login screen. */
    public static void signIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(GetResource.getIdResource(login, "account"))).setText("13900139000");
        ((EditText) login.findViewById(GetResource.getIdResource(login, "pwd"))).setText("demo_pass1");
        login.findViewById(GetResource.getIdResource(login, "btn_login")).performClick();
        waitFor(login::isFinishing);
    }
}
