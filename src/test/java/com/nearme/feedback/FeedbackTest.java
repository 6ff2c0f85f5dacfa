package com.nearme.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nearme.feedback.activity.FeedbackActivity;
import com.nearme.feedback.log.FbLogUpdater;
import com.nearme.feedback.service.NetLogService;
import com.nearme.feedback.util.HeaderInterface;
import com.nearme.feedback.util.NewReplyUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback log upload and new-reply query against a minimal feedback server in the wire format
 * QueryTask describes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	static HttpServer server;
	static volatile String upload;

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", FeedbackTest::serve);
		server.start();
		System.setProperty("ubeauty.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	static void serve(HttpExchange ex) throws java.io.IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String query = ex.getRequestURI().getQuery();
		String reply = "ok";
		if ("q=index/newreply".equals(query)) {
			reply = "{\"status\":\"suc\",\"info\":\"2\"}";
		} else if ("q=index/uploadlog".equals(query)) {
			// multipart body: the fid field, then the gzip file part up to the closing boundary
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String boundary = "--" + ex.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
			int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
			byte[] gz = text.substring(start, text.lastIndexOf("\r\n" + boundary)).getBytes(StandardCharsets.ISO_8859_1);
			String fid = text.substring(text.indexOf("name=\"fid\"\r\n\r\n") + 14, text.indexOf("\r\n" + boundary, text.indexOf("name=\"fid\"")));
			upload = fid + "|" + new String(new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes(), StandardCharsets.UTF_8);
			reply = "{\"status\":\"suc\",\"info\":\"ok\"}";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	/** Whether the log files hold text; the log directory is process-wide, the first one set stays. */
	static boolean logContains(String text) {
		try {
			Field path = FbLogUpdater.class.getDeclaredField("path");
			path.setAccessible(true);
			File[] files = path.get(FbLogUpdater.getInstance()) == null ? null
					: new File((String) path.get(FbLogUpdater.getInstance())).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8).contains(text)) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@Test
	public void networkDiagnosisLogIsWrittenAndUploadedFromThePage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FeedbackHelper.netDiag(app, "http://feedback.example/");
		Intent diag = shadowOf(app).getNextStartedService();
		assertEquals(NetLogService.class.getName(), diag.getComponent().getClassName());
		Robolectric.buildService(NetLogService.class, diag).create().startCommand(0, 1);
		waitFor(() -> logContains("netdiag http"));

		Activity settings = Robolectric.setupActivity(Activity.class);
		FeedbackHelper.openFeedback(settings);
		Intent open = shadowOf(settings).getNextStartedActivity();
		FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		HeaderInterface bridge = (HeaderInterface) shadowOf(web).getJavascriptInterface("HeaderInterface");
		bridge.sendLog("{\"fid\":\"42\"}");
		waitFor(() -> upload != null);

		assertTrue(upload.startsWith("42|"));
		assertTrue(upload.contains("NetLogService,netdiag http http://127.0.0.1:"));
		assertTrue(upload.contains("code=200"));
	}

	@Test
	public void newReplyRaisesNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FeedbackHelper.enableNotify(app);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).size() == 1);

		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(2, notification.number);
		assertEquals(app.getString(com.oppo.ubeauty.R.string.feedback_new_reply, app.getApplicationInfo().loadLabel(app.getPackageManager()), "2"),
				shadowOf(notification).getContentText().toString());
		assertEquals(2, NewReplyUtil.getCount(app));
	}
}
