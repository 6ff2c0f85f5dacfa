/*
 * Walks the user center plug-in's registration and login screens against the local server. Helper
 * methods find views by resource name, build SMS PDUs and broadcast them as received texts, so the
 * verify-code screen can fill the code itself. Registration goes from login to code request, code
 * entry and password screens in that order through TestServer.next, then checks that the stored
 * token resolves to the new account. Login first tries a wrong password, expecting a toast and an
 * open screen, then the right one, expecting the screen to finish.
 */
package com.nearme.ucplugin.activity;

import static com.oppo.ubeauty.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nearme.ucplugin.util.GetResource;
import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.usercenter.address.LoginHelper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The plug-in's registration and login screens against the local server replacement; the token they
 * get signs the app in (loginByToken.action).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLoginTest {
	/**
	 * The server is started once for both tests.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/**
	 * Plug-in views are found by id name through GetResource rather than through generated R
	 * constants.
	 */
	static void click(Activity activity, String id) {
		activity.findViewById(GetResource.getIdResource(activity, id)).performClick();
	}

	static EditText field(Activity activity, String id) {
		return (EditText) activity.findViewById(GetResource.getIdResource(activity, id));
	}

	static byte[] smsPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(4);
		// The length byte is the count of digits before padding.
		pdu.write(from.length());
		pdu.write(0x81);
		// An odd number of digits is padded with F so the digits pair up.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Each digit pair is written with its two digits swapped, for example "10086" becomes
			// "10086F" and then the bytes 0x01, 0x80 and 0xF6.
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0);
		pdu.write(8);
		pdu.writeBytes(new byte[] {0x51, 0x20, 0x10, 0x21, 0x43, 0, 0});
		// The body is UTF-16BE, and its byte count is written as one byte, so only texts up to 127
		// characters get a correct length.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}

	static void receiveSms(String from, String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {smsPdu(from, text)});
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
		// Runs the main looper so the broadcast reaches its receivers before the caller checks the
		// field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registersThroughTheScreensWithTheCodeFromTheSms() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, "btn_register");
		RegGetVerifyCodeActivity getCode = next(login, RegGetVerifyCodeActivity.class);
		field(getCode, "phone_number").setText("13800138000");
		click(getCode, "btn_getCode");

		RegSendVerifyCodeActivity sendCode = next(getCode, RegSendVerifyCodeActivity.class);
		// the server's reply names the code its SMS carries
		String code = sendCode.checkResult.getSmsCode();
		// A text from another sender with another code must leave the field empty.
		receiveSms("10086", "Your code is 7777");
		assertEquals("", field(sendCode, "verify_code").getText().toString());
		receiveSms("1065750001", "Your verification code is " + code + ", valid for 2 minutes.");
		assertEquals(code, field(sendCode, "verify_code").getText().toString());
		click(sendCode, "btn_submit");
		// Stops both of the screen's timers so they do not keep running into the following steps.
		sendCode.timer.cancel();
		sendCode.outTimer.cancel();

		RegSendPasswordActivity setPassword = next(sendCode, RegSendPasswordActivity.class);
		field(setPassword, "password").setText("secret_1");
		click(setPassword, "btn_submit");
		// The password screen finishes once registration and sign-in complete.
		TestServer.waitFor(setPassword::isFinishing);
		assertEquals("13800138000", UcPlugin.getUserName(setPassword));
		// The stored token must resolve to a user whose nickname is the phone number just
		// registered.
		assertEquals("13800138000", LoginHelper.getUserByToken(setPassword, UcPlugin.getUserToken(setPassword)).getNickname());
	}

	@Test
	public void loginRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
		// data.json's account
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		field(login, "account").setText("13900139000");
		field(login, "pwd").setText("wrong_pw");
		click(login, "btn_login");
		// The wrong password must give this toast text while the screen stays open.
		TestServer.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		field(login, "pwd").setText("demo_pass1");
		click(login, "btn_login");
		// With the right password the screen finishes, and the stored token then resolves to the
		// account.
		TestServer.waitFor(login::isFinishing);
		assertEquals("13900139000", LoginHelper.getUserByToken(login, UcPlugin.getUserToken(login)).getNickname());
	}
}
