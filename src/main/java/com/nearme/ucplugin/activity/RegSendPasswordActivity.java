/*
 * Collects the password for a phone-number registration, checks it on the device, and sends a
 * registration request through SessionManager. The activity is its own OperatorListener, so one
 * onSuccess/onFailed pair handles both the registration reply and the login reply that follows it.
 * The isRegisted flag tells the two phases apart: the first success flips it and starts a login
 * with the same phone number and password, and a later success stores the returned user name and
 * token and closes the screen. The phone number and the verification result arrive in the starting
 * intent's "phoneNum" and "reginfo" extras.
 */
package com.nearme.ucplugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.nearme.ucplugin.client.OperatorListener;
import com.nearme.ucplugin.client.SessionManager;
import com.nearme.ucplugin.model.RegCheckMobileResult;
import com.nearme.ucplugin.util.GetResource;
import com.nearme.ucplugin.util.PrefUtil;
import com.nearme.ucplugin.util.Util;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegSendPasswordActivity extends Activity implements
		OperatorListener {

	/**
	 * Accepts 6 to 16 ASCII letters, digits or underscores; the ^ and $ anchors make find() test
	 * the whole string, so "abc_123" passes while "abc12" (five characters) and "abc 123" (space)
	 * fail.
	 */
	private static final Pattern PWD_PATTERN = Pattern
			.compile("^[a-zA-Z0-9\\_]{6,16}$");
	CheckBox cbPwdShow;
	EditText passField;
	private Button submit;
	/**
	 * Result carried over from the verification-code step; its verify code is sent with the
	 * registration request.
	 */
	RegCheckMobileResult checkResult;
	Context ctx;
	/**
	 * Written by checkValidate and reused by the login call and the LoginActivity extras, so it
	 * holds the last text read from the field, not necessarily what the field shows now.
	 */
	String passWord = "";
	/**
	 * False until registration succeeds, then true; it decides which request the submit button
	 * sends and how onSuccess and onFailed treat a callback.
	 */
	private boolean isRegisted = false;
	private ImageButton pwdDel;
	/**
	 * Read from the "phoneNum" extra and used both as the registration number and as the login
	 * user name.
	 */
	String phoneNum;

	/**
	 * Copies the field into passWord before checking, so passWord changes even when validation
	 * fails. Empty input and a pattern mismatch each focus the field, show their own toast and
	 * return false; only a full match returns true.
	 */
	final boolean checkValidate() {
		boolean result = false;
		passWord = passField.getText().toString();
		if (TextUtils.isEmpty(passWord)) {
			passField.requestFocus();
			Util.shortToast(
					this,
					GetResource.getStringResource(ctx,
							"uc_signup_password_null"));
		} else if (!(PWD_PATTERN.matcher((CharSequence) passWord).find())) {
			passField.requestFocus();
			Util.shortToast(
					this,
					GetResource.getStringResource(ctx,
							"uc_signup_password_invalid"));
		} else
			result = true;
		return result;
	}

	/**
	 * Must run after setContentView, since every view here is found through findViewById on the
	 * inflated layout.
	 */
	private void initViews() {
		passField = (EditText) findViewById(GetResource.getIdResource(ctx,
				"password"));
		
		pwdDel = (ImageButton) findViewById(GetResource.getIdResource(ctx,
				"password_del"));
		
		pwdDel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			    passField.setText("");
				
			}
			
		});
		
		Util.addTextWatcher(passField, pwdDel);
		
		submit = (Button) findViewById(GetResource.getIdResource(ctx,
				"btn_submit"));
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The network check comes first, so an offline tap sends nothing in either phase.
				if (!Util.isNetWorking(ctx)) {
					Util.shortToast(ctx, GetResource.getStringResource(ctx,
							"uc_network_unavailable"));
					return;
				}
				// After a successful registration the button only retries the login with the
				// stored passWord; checkValidate is skipped, so edits made to the field after that
				// are not read.
				if (isRegisted) {
					// already registered, only retry the login
					SessionManager manager = new SessionManager(ctx);
					manager.doLogin(RegSendPasswordActivity.this, phoneNum,
							passWord);
					return;
				}
				// Sends the phone number, the validated password and the verify code carried in
				// checkResult; the reply comes back through onSuccess or onFailed.
				if (checkValidate()) {
					SessionManager manager = new SessionManager(ctx);
					manager.regRegisterUser(RegSendPasswordActivity.this,
							phoneNum, passWord, checkResult.getVerifyCode(),
							0);
				}
			}
		});
		cbPwdShow = (CheckBox) findViewById(GetResource.getIdResource(ctx,
				"show_pwd"));
		cbPwdShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// HideReturnsTransformationMethod shows the password as plain text,
						// PasswordTransformationMethod masks it again.
						if (cbPwdShow.isChecked()) {
							passField
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							passField
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 opens LoginActivity with flag 1 and the phone number and password as
		// extras, code 0 opens it with no extras, and both close this screen; other codes only
		// reach super.
		switch (requestCode) {
		case 1:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("flag", 1);
			intent.putExtra("username", phoneNum);
			intent.putExtra("password", passWord);
			startActivity(intent);
			finish();
			break;
		case 0:

			Intent backIntent = new Intent(this, LoginActivity.class);
			startActivity(backIntent);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ctx must be set before setContentView and initViews, because their GetResource lookups
		// take it.
		ctx = this;
		setContentView(GetResource.getLayoutResource(ctx,
				"uc_act_register_send_pwd"));
		// The listeners read phoneNum and checkResult only when clicked, so reading the extras
		// after initViews still gives them values in time.
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			// Both extras are filled in by RegSendVerifyCodeActivity when it starts this screen.
			checkResult = intent.getParcelableExtra("reginfo");
			phoneNum = intent.getStringExtra("phoneNum");
			Log.e("mobli", phoneNum);
		}
	}

	/**
	 * Maps server error codes to messages. Both branches treat every listed code the same way:
	 * 1200, 1400 and 5001 show the registration-failed dialog, 1300 and 1504 an invalid-password
	 * toast, 1501 invalid user name, 1503 invalid phone number, and 3002 and 3004 phone number
	 * already used. They differ only in the default, whose dialog shows uc_register_failed before
	 * registration and uc_server_error after it.
	 */
	@Override
	public void onFailed(int errCode) {
		if (!isRegisted) {
			switch (errCode) {
			case 1200:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_register_failed"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			case 1300:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_password_invalid"));
				break;
			case 1400:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_register_failed"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			case 1501:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_username_invalid"));
				break;
			case 1503:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_phone_num_invalid"));
				break;
			case 1504:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_password_invalid"));
				break;
			case 3002:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_phone_num_used"));
				break;
			case 3004:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_phone_num_used"));
				break;
			case 5001:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_register_failed"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			default:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_register_failed"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			}
		} else {
			switch (errCode) {
			case 1200:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_register_failed"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			case 1300:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_password_invalid"));
				break;
			case 1400:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_register_failed"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			case 1501:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_username_invalid"));
				break;
			case 1503:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_phone_num_invalid"));
				break;
			case 1504:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_password_invalid"));
				break;
			case 3002:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_phone_num_used"));
				break;
			case 3004:
				Util.shortToast(
						this,
						GetResource.getStringResource(ctx,
								"uc_signup_phone_num_used"));
				break;
			case 5001:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_register_failed"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			default:
				Util.createDialog(
						this,
						GetResource.getStringResource(ctx,
								"uc_register_failed_tips"),
						GetResource.getStringResource(ctx,
								"uc_server_error"), GetResource
								.getStringResource(ctx, "uc_confirm"));
				break;
			}
		}

	}

	/**
	 * Before registration this only starts the login and keeps the screen open. After it, a
	 * JSONException leaves the empty defaults in place, so a reply without "userName" or "token"
	 * saves nothing and the screen stays open.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		String userName = "";
		String userToken = "";
		if (!isRegisted) {
			// Setting the flag before doLogin makes the login reply, which returns to this same
			// listener, take the else branch.
			isRegisted = true;
			// set regist status not to regist after the first success
			SessionManager manager = new SessionManager(this);
			manager.doLogin(this, phoneNum, passWord);

		} else {
			try {

				userName = response.getString("userName");
				userToken = response.getString("token");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only when both values are non-empty are they saved through PrefUtil and the screen
			// closed.
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userToken)) {

				PrefUtil.setUserName(this, userName);
				PrefUtil.setUserToken(this, userToken);
				finish();
			}
		}
	}

}
