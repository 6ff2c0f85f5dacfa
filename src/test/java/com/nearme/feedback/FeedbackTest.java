/*
 * Drives the feedback component against the local server started before each test. Helper methods
 * reach the feedback server with the device headers, post feedback through the page's form, read
 * the page text and search the process-wide log directory. One test runs network diagnosis through
 * NetLogService, files feedback and uploads the log through the page's JavaScript bridge, then
 * finds the log under that feedback's thread. The other files two feedbacks, turns on
 * notifications and expects one notification counting two replies.
 */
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
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nearme.feedback.activity.FeedbackActivity;
import com.nearme.feedback.log.FbLogUpdater;
import com.nearme.feedback.provider.UrlProvider;
import com.nearme.feedback.service.NetLogService;
import com.nearme.feedback.util.HeaderInfoHelper;
import com.nearme.feedback.util.HeaderInterface;
import com.nearme.feedback.util.NewReplyUtil;
import com.oppo.ubeauty.TestServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback log upload and new-reply query against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * Runs before each test, unlike the once-per-class start in the other tests.
	 */
	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	/** The feedback server as its page reaches it: the device fields as headers, and a form body when given. */
	static String feedbackServer(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Entries with null values are skipped, so only fields the helper filled are sent as
		// headers.
		for (Map.Entry<String, String> header : HeaderInfoHelper.getHeader(RuntimeEnvironment.getApplication()).entrySet()) {
			if (header.getValue() != null) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		// Writing a body makes HttpURLConnection send a POST; with a null form the request stays a
		// GET.
		if (form != null) {
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws IOException here for error statuses, so a failing request never
		// returns a body.
		return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Feedback as the page's form sends it; returns its fid. */
	static String sendFeedback(String text) throws Exception {
		// The form text must already be form-encoded, so "Pages+load+slowly" is shown on the page
		// as "Pages load slowly"; the fid is read from the reply JSON's "info" field.
		return new JSONObject(feedbackServer(UrlProvider.getServer() + "index.php?q=index/add", "content=" + text)).getString("info");
	}

	/**
	 * An unreachable page gives an empty string, so a waitFor condition on it stays false instead
	 * of throwing.
	 */
	static String feedbackPage() {
		try {
			return feedbackServer(UrlProvider.getFeedbackUrl(), null);
		} catch (IOException e) {
			return "";
		}
	}

	/** Whether the log files hold text; the log directory is process-wide, the first one set stays. */
	static boolean logContains(String text) {
		try {
			// Reads the singleton's private path field by reflection; a null path means no log
			// directory yet, which counts as not found.
			Field path = FbLogUpdater.class.getDeclaredField("path");
			path.setAccessible(true);
			File[] files = path.get(FbLogUpdater.getInstance()) == null ? null
					: new File((String) path.get(FbLogUpdater.getInstance())).listFiles();
			// listFiles returns null when the path is not a directory, and the loop condition
			// treats that as no files.
			for (int i = 0; files != null && i < files.length; i++) {
				if (new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8).contains(text)) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any reflection or file failure also counts as not found, so waitFor keeps polling.
			return false;
		}
		return false;
	}

	@Test
	public void networkDiagnosisLogIsWrittenAndUploadedFromThePage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FeedbackHelper.netDiag(app, "http://feedback.example/feedback.html");
		Intent diag = shadowOf(app).getNextStartedService();
		assertEquals(NetLogService.class.getName(), diag.getComponent().getClassName());
		// Creates the service and delivers one start with flags 0 and start id 1.
		Robolectric.buildService(NetLogService.class, diag).create().startCommand(0, 1);
		TestServer.waitFor(() -> logContains("netdiag http"));
		String fid = sendFeedback("Pages+load+slowly");

		Activity settings = Robolectric.setupActivity(Activity.class);
		FeedbackHelper.openFeedback(settings);
		Intent open = shadowOf(settings).getNextStartedActivity();
		FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		// Takes the page's WebView as the first child of the content view.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		HeaderInterface bridge = (HeaderInterface) shadowOf(web).getJavascriptInterface("HeaderInterface");
		// The JSON names the fid from the earlier post, which ties the uploaded log to that
		// feedback.
		bridge.sendLog("{\"fid\":\"" + fid + "\"}");
		// The log line holds the local server address, so only the prefix up to the port is
		// matched.
		TestServer.waitFor(() -> feedbackPage().contains("NetLogService,netdiag http http://127.0.0.1:"));

		// Splitting on that feedback's heading and taking element 1 leaves the page text after it;
		// a missing heading makes the index throw.
		String thread = feedbackPage().split("<h3>#" + fid + " Pages load slowly</h3>")[1];
		assertTrue(thread.contains("NetLogService,netdiag http http://127.0.0.1:"));
		assertTrue(thread.contains("code=200"));
	}

	@Test
	public void newReplyRaisesNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the server answers each feedback
		sendFeedback("First");
		sendFeedback("Second");
		FeedbackHelper.enableNotify(app);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits until exactly one notification exists, so both replies must fold into a single
		// notification.
		TestServer.waitFor(() -> shadowOf(manager).size() == 1);

		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// Two feedbacks each got one reply, so the count is 2.
		assertEquals(2, notification.number);
		assertEquals(app.getString(com.oppo.ubeauty.R.string.feedback_new_reply, app.getApplicationInfo().loadLabel(app.getPackageManager()), "2"),
				shadowOf(notification).getContentText().toString());
		// The stored reply count must match the notification's number.
		assertEquals(2, NewReplyUtil.getCount(app));
	}
}
