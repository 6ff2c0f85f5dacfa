package com.oppo.ubeauty.usercenter.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nearme.ucplugin.activity.LoginActivity;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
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
        TestServer.signIn();

        main.pause().resume();
        TestServer.waitFor(() -> nickName.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.str_oppo_account_name, "13900139000"), nickName.getText().toString());
        assertEquals(View.GONE, loginPanel.getVisibility());
        TextView score = (TextView) activity.findViewById(R.id.score_num);
        TestServer.waitFor(() -> activity.getString(R.string.str_oppo_score_num, 10).equals(score.getText().toString()));

        activity.findViewById(R.id.crown_head_view).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ok).performClick();
        TestServer.waitFor(() -> loginPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nickName.getVisibility());
    }
}
