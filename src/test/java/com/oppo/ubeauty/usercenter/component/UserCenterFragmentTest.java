package com.oppo.ubeauty.usercenter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nearme.ucplugin.activity.LoginActivity;
import com.nearme.ucplugin.util.GetResource;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class UserCenterFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("ubeauty.server", LocalServer.start());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void setText(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(GetResource.getIdResource(activity, id))).setText(text);
    }

    /** Signs in with data.json's account through the plug-in's screen, then logs out. */
    @Test
    public void theMeTabShowsTheSignedInUserUntilLogout() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainShoppingActivity.class)
                .putExtra("MainShoppingActivity.reshow.tab", 2);
        ActivityController<MainShoppingActivity> main = Robolectric.buildActivity(MainShoppingActivity.class, intent).setup();
        MainShoppingActivity activity = main.get();
        View loginPanel = activity.findViewById(R.id.userinfoBoardLoginLinear);
        TextView nickName = (TextView) activity.findViewById(R.id.nickName);
        assertEquals(View.VISIBLE, loginPanel.getVisibility());

        activity.findViewById(R.id.btn_login).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        setText(login, "account", "13900139000");
        setText(login, "pwd", "demo_pass1");
        login.findViewById(GetResource.getIdResource(login, "btn_login")).performClick();
        waitFor(login::isFinishing);

        main.pause().resume();
        waitFor(() -> nickName.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.str_oppo_account_name, "13900139000"), nickName.getText().toString());
        assertEquals(View.GONE, loginPanel.getVisibility());
        TextView score = (TextView) activity.findViewById(R.id.score_num);
        waitFor(() -> activity.getString(R.string.str_oppo_score_num, 10).equals(score.getText().toString()));

        activity.findViewById(R.id.crown_head_view).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ok).performClick();
        waitFor(() -> loginPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nickName.getVisibility());
    }
}
