/*
 * Second registration step: it shows that a code was sent to phoneNum, takes the code typed by the
 * user or read from an incoming SMS, and compares it on the device with the code in checkResult
 * before moving to RegSendPasswordActivity with the same "reginfo" and "phoneNum" extras. Two
 * timers run on background threads. One counts down a 60-second resend delay and posts each tick
 * through the handler so the view is updated there. The other counts checkResult's deadline and
 * then clears its SMS code so it stops matching. A resend goes through SessionManager, and
 * onSuccess refreshes checkResult from the reply and restarts both timers.
 */
package com.nearme.ucplugin.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nearme.ucplugin.client.OperatorListener;
import com.nearme.ucplugin.client.SessionManager;
import com.nearme.ucplugin.model.RegCheckMobileResult;
import com.nearme.ucplugin.util.Constants;
import com.nearme.ucplugin.util.GetResource;
import com.nearme.ucplugin.util.SMSCodeProvider;
import com.nearme.ucplugin.util.Util;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegSendVerifyCodeActivity extends Activity implements
		OperatorListener {
	/**
	 * Exactly four digits: "0123" passes, "123" and "12345" fail.
	 */
	public static final Pattern VERFIFY_PATTERN = Pattern
			.compile("^[0-9]{4}$");
	EditText verifyField;
	private Button submit;
	private TextView remindMsg;
	RegCheckMobileResult checkResult;
	Context ctx;
	String verifyCode = "";
	TextView reGetMsg;
	Button reGetCode;
	Resources mResources;
	Timer timer;
	/**
	 * Expiry timer; startOutTimer cancels any previous one before it makes a new one.
	 */
	Timer outTimer;
	/**
	 * Registered in initData; the null check stops a later initData call from registering a second
	 * receiver.
	 */
	private BroadcastReceiver rec;
	String phoneNum;
	
	private ImageButton verifyDel;
	/**
	 * Gets the resend countdown from startTimer's background thread, so the view changes run on
	 * the handler's thread. A positive value shows the seconds left, and 0 hides the message,
	 * shows the resend button and cancels timer.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what > 0) {
				reGetMsg
						.setText(mResources.getString(
								GetResource
										.getStringResource(ctx,
												"uc_reg_reget_verify_code_msg"),
								msg.what));
			} else {
				reGetMsg.setVisibility(View.GONE);
				reGetMsg.setText("");
				reGetCode.setVisibility(View.VISIBLE);
				timer.cancel();
			}
		}

	};

	/**
	 * An empty stored SMS code, as left by the deadline countdown, shows uc_verify_code_pass and
	 * fails without reading the field. Otherwise the field is read into verifyCode and must be
	 * non-empty and match the four-digit pattern.
	 */
	final boolean checkValidate() {
		boolean result = false;
		if (TextUtils.isEmpty(checkResult.getSmsCode()))
			Util.shortToast(this, GetResource.getStringResource(ctx,
					"uc_verify_code_pass"));
		else {
			verifyCode = verifyField.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				verifyField.requestFocus();
				Util.shortToast(this, GetResource.getStringResource(ctx,
						"uc_verify_code_null"));
			} else if (!(VERFIFY_PATTERN.matcher((CharSequence) verifyCode)
					.find())) {
				verifyField.requestFocus();
				Util.shortToast(this, GetResource.getStringResource(ctx,
						"uc_verify_code_fmt"));
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Called from onCreate and again after each successful resend, so every new code gets a fresh
	 * countdown and deadline.
	 */
	private void initData() {
		startTimer();
		startOutTimer();
		if (rec == null) {
			rec = new SmsBroadCastReceiver();
			registerReceiver(rec, new IntentFilter(
					"android.provider.Telephony.SMS_RECEIVED"));
		}
	}

	final void initViews() {
		verifyField = (EditText) findViewById(GetResource.getIdResource(ctx,
				"verify_code"));
		
		verifyDel = (ImageButton) findViewById(GetResource.getIdResource(ctx,
				"verify_code_del"));
		
		verifyDel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				verifyField.setText("");
			}
			
		});
		
		Util.addTextWatcher(verifyField, verifyDel);
		
		submit = (Button) findViewById(GetResource.getIdResource(ctx,
				"btn_submit"));
		submit.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {

				// After the format checks the typed code is compared with checkResult's SMS code
				// on the device. A match passes checkResult and the phone number on to the
				// password step and closes this screen.
				if (checkValidate()) {
					if (checkResult.getSmsCode().equals(verifyCode)) {
						Intent intent = new Intent(ctx,
								RegSendPasswordActivity.class);
						intent.putExtra("reginfo", checkResult);
						intent.putExtra("phoneNum", phoneNum);
						startActivity(intent);
						finish();
					} else {
						Util.shortToast(
								RegSendVerifyCodeActivity.this,
								GetResource.getStringResource(ctx,
										"uc_verify_code_error"));

					}
				}
			}
		});
		remindMsg = (TextView) findViewById(GetResource.getIdResource(ctx,
				"remind_msg"));
		// The string resource is a format that takes the phone number as its argument.
		remindMsg.setText(mResources.getString(GetResource.getStringResource(
				ctx, "uc_reg_remind_verify_code"), phoneNum));

		reGetCode = (Button) findViewById(GetResource.getIdResource(ctx,
				"reget_verify_code"));
		reGetCode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!Util.isNetWorking(ctx)) {
					Util.shortToast(ctx, GetResource.getStringResource(ctx,
							"uc_network_unavailable"));
					return;
				}
				// Rebinds the views and listeners, then asks for a new code. The countdown text
				// and resend button swap back in onFailed, or when a restarted countdown reaches
				// 0.
				initViews();
				SessionManager manager = new SessionManager(ctx);
				manager.registerCheckPhoneNumber(
						RegSendVerifyCodeActivity.this, phoneNum);
				reGetMsg.setVisibility(View.VISIBLE);
				reGetCode.setVisibility(View.GONE);
			}
		});

		// Bound last; the handler and the resend listener use it, and neither runs before
		// initViews has finished.
		reGetMsg = (TextView) findViewById(GetResource.getIdResource(ctx,
				"reget_verify_code_msg"));

	}

	private void startOutTimer() {
		if (outTimer != null) {
			outTimer.cancel();
		}
		outTimer = new Timer();
		outTimer.schedule(new TimerTask() {
			// Starts from checkResult's deadline and drops by one each second after a one-second
			// delay; on reaching exactly 0 it clears the SMS code and stops, so a deadline of 300
			// clears the code after about 300 seconds.
			int outTime = checkResult.getDeadline();

			@Override
			public void run() {
				outTime--;
				if (outTime == 0) {
					checkResult.setSmsCode("");
					outTimer.cancel();
				}
			}
		}, 1000, 1000);
	}

	private void startTimer() {

		timer = new Timer();
		timer.schedule(new TimerTask() {
			// Each tick sends the current value and then decrements, so the handler sees 60, 59,
			// and so on down to 0. With a one-second delay and period, the 0 arrives about 61
			// seconds after start.
			int time = 60;

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = time--;
				handler.sendMessage(msg);
			}
		}, 1000, 1000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras and mResources must be ready before initViews, because the reminder text is
		// formatted with phoneNum through mResources.
		ctx = this;
		setContentView(GetResource.getLayoutResource(ctx,
				"uc_act_register_send_verify_code"));

		Intent intent = getIntent();
		if (intent != null) {
			checkResult = intent.getParcelableExtra("reginfo");
			phoneNum = intent.getStringExtra("phoneNum");
		}

		mResources = getResources();
		initViews();
		initData();
	}

	@Override
	public void onDestroy() {
		if (rec != null) {
			unregisterReceiver(rec);
		}
		if (timer != null) {
			timer.cancel();
		}
		if (outTimer != null) {
			outTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Any failure, including -1 from a parse error in onSuccess, hides the countdown text and
	 * brings back the resend button. The code then picks the toast: 1503 and 3023 mean invalid
	 * phone number, 3004 means phone number already used, and every other code gets the generic
	 * failure message.
	 */
	@Override
	public void onFailed(int errCode) {
		reGetMsg.setVisibility(View.GONE);
		reGetCode.setVisibility(View.VISIBLE);
		switch (errCode) {
		case 1400:
		case 1700:
		case 5001:
			Util.shortToast(this,
					GetResource.getStringResource(ctx, "uc_error_failed"));
			break;
		case 1503:
			Util.shortToast(this,
					GetResource.getStringResource(ctx, "uc_signup_phone_num_invalid"));
			break;
		case 3004:
			Util.shortToast(this, GetResource.getStringResource(ctx,
					"uc_signup_phone_num_used"));
			break;
		case 3023:
			Util.shortToast(this, GetResource.getStringResource(ctx,
					"uc_signup_phone_num_invalid"));
			break;
		default:
			Util.shortToast(this,
					GetResource.getStringResource(ctx, "uc_error_failed"));
			break;
		}
	}

	/**
	 * "authCode" must contain a match for Constants.SMSCODE_PATTERN, or only a format toast
	 * appears and checkResult stays unchanged. On a match every field of checkResult is replaced
	 * from the reply and initData restarts the timers. Any exception, such as a missing key or a
	 * non-numeric "result", goes to onFailed(-1).
	 */
	@Override
	public void onSuccess(JSONObject response) {
		try {

			String verfyCode1 = response.getString("authCode");
			Matcher phoneNumberMatcher = Constants.SMSCODE_PATTERN
					.matcher(verfyCode1);
			if (!phoneNumberMatcher.find()) {
				Util.shortToast(this,
						GetResource.getStringResource(ctx, "uc_verify_code_fmt"));
			} else {

				checkResult.setResult(Integer.parseInt(response
						.getString("result")));
				checkResult.setErrorMsg(response.getString("resultMsg"));
				checkResult.setSmsCode(response.getString("authCode"));
				checkResult.setVerifyCode(response.getString("verifyCode"));
				checkResult.setDeadline(response.getInt("deadline"));
				remindMsg.setText(mResources.getString(
						GetResource.getStringResource(ctx,
								"uc_reg_remind_verify_code"), phoneNum));
				initData();

			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailed(-1);
		}
	}

	/**
	 * When an SMS sender address matches either sender pattern in SMSCodeProvider, it stops
	 * further delivery of the ordered broadcast and puts the extracted code in the field.
	 */
	private class SmsBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Object[] objArray = (Object[]) intent.getExtras().get("pdus");
			SmsMessage[] message = new SmsMessage[objArray.length];
			for (int i = 0; i < objArray.length; i++) {
				message[0] = SmsMessage.createFromPdu((byte[]) objArray[i]);
				if (SMSCodeProvider.SMSMachineMobile.matcher(
						message[0].getDisplayOriginatingAddress()).find()
						|| SMSCodeProvider.SMSMachineUnicom.matcher(
								message[0].getDisplayOriginatingAddress())
								.find()) {
					abortBroadcast();
					verifyField.setText(SMSCodeProvider.getSMSCode(message[0]));
					verifyField.requestFocus();
				}
			}
		}

	}

}
