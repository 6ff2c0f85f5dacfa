package com.nearme.ucplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nearme.ucplugin.util.GetResource;
import com.nearme.ucplugin.util.UcPlugin;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The plug-in's registration and login screens against a minimal login server in the wire format
 * Constants describes.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLoginTest {
	static HttpServer server;
	static KeyPair keys;
	static final Map<String, String> users = new HashMap<String, String>();

	@BeforeClass
	public static void startServer() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", PluginLoginTest::serve);
		server.start();
		System.setProperty("ubeauty.server", "http://127.0.0.1:" + server.getAddress().getPort());
		System.setProperty("ubeauty.server.key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	static void serve(HttpExchange ex) {
		try {
			byte[] in = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			JSONObject reply = new JSONObject();
			if (path.equals("/sso/loging")) {
				JSONObject req = new JSONObject(new String(in, StandardCharsets.UTF_8));
				String md5 = users.get(req.getString("loginName"));
				reply.put("resultCode", md5 == null ? 3031 : !md5.equals(req.getString("passWord")) ? 3008 : 1001);
				reply.put("userName", req.getString("loginName")).put("token", "tok" + req.getString("loginName"));
			} else {
				JSONObject req = new JSONObject(rsaDecrypt(in));
				String mobile = req.getString("mobile");
				JSONObject inner = new JSONObject().put("result", "1001").put("resultMsg", "ok");
				if (path.equals("/usercenter/NearMeRegReqCode")) {
					inner.put("authCode", "4821").put("verifyCode", "v" + mobile).put("deadline", 120);
				} else if (req.getString("verifyCode").equals("v" + mobile)) {
					Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
					aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(mobile.getBytes()), "AES"));
					users.put(mobile, hex(md5(aes.doFinal(Base64.getDecoder().decode(req.getString("password"))))));
				} else {
					inner.put("result", "3014");
				}
				String response = Base64.getEncoder().encodeToString(inner.toString().getBytes(StandardCharsets.UTF_8));
				Signature sign = Signature.getInstance("SHA1WithRSA");
				sign.initSign(keys.getPrivate());
				sign.update(response.getBytes(StandardCharsets.UTF_8));
				reply.put("response", response).put("sign", Base64.getEncoder().encodeToString(sign.sign()));
			}
			byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	static String rsaDecrypt(byte[] body) throws Exception {
		byte[] raw = Base64.getMimeDecoder().decode(body);
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		for (int i = 0; i < raw.length; i += 128) {
			plain.write(rsa.doFinal(raw, i, 128));
		}
		return plain.toString("UTF-8");
	}

	static byte[] md5(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		boolean ok = done.getAsBoolean();
		for (int i = 0; i < 500 && !ok; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	static void click(Activity activity, String id) {
		activity.findViewById(GetResource.getIdResource(activity, id)).performClick();
	}

	static EditText field(Activity activity, String id) {
		return (EditText) activity.findViewById(GetResource.getIdResource(activity, id));
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		final Activity current = from;
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(current).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	static byte[] smsPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(4);
		pdu.write(from.length());
		pdu.write(0x81);
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0);
		pdu.write(8);
		pdu.writeBytes(new byte[] {0x51, 0x20, 0x10, 0x21, 0x43, 0, 0});
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}

	static void receiveSms(String from, String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {smsPdu(from, text)});
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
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
		receiveSms("10086", "Your code is 7777");
		assertEquals("", field(sendCode, "verify_code").getText().toString());
		receiveSms("1065750001", "Your verification code is 4821, valid for 2 minutes.");
		assertEquals("4821", field(sendCode, "verify_code").getText().toString());
		click(sendCode, "btn_submit");
		sendCode.timer.cancel();
		sendCode.outTimer.cancel();

		RegSendPasswordActivity setPassword = next(sendCode, RegSendPasswordActivity.class);
		field(setPassword, "password").setText("secret_1");
		click(setPassword, "btn_submit");
		waitFor(setPassword::isFinishing);
		assertEquals("13800138000", UcPlugin.getUserName(setPassword));
		assertEquals("tok13800138000", UcPlugin.getUserToken(setPassword));
	}

	@Test
	public void loginRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
		users.put("13900139000", hex(md5("right_pw".getBytes())));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		field(login, "account").setText("13900139000");
		field(login, "pwd").setText("wrong_pw");
		click(login, "btn_login");
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		field(login, "pwd").setText("right_pw");
		click(login, "btn_login");
		waitFor(login::isFinishing);
		assertEquals("tok13900139000", UcPlugin.getUserToken(login));
	}
}
