package com.oppo.ubeauty.basic.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.oppo.ubeauty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest
{
    @Test
    public void showTextInflatesToastLayoutAndReplacesText()
    {
        ToastHelper helper = new ToastHelper(RuntimeEnvironment.getApplication());
        helper.showText("first");
        helper.showText("second");
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg_toast);
        assertEquals("second", message.getText().toString());
    }
}
