/*
 * First registration step: takes an 11-digit phone number and, once the network is up and the
 * terms box is ticked, asks SessionManager.registerCheckPhoneNumber to check it, with this
 * activity as the listener. onSuccess unpacks the reply into a RegCheckMobileResult. When its
 * authCode matches Constants.SMSCODE_PATTERN, onSuccess hands that result and the phone number to
 * RegSendVerifyCodeActivity and closes this screen. onFailed turns status codes into toasts, or
 * into a dialog for 3004. phoneNum is written by checkValidate and read again in onSuccess, so it
 * always holds the last validated number.
 */
package com.nearme.ucplugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nearme.ucplugin.client.OperatorListener;
import com.nearme.ucplugin.client.SessionManager;
import com.nearme.ucplugin.model.RegCheckMobileResult;
import com.nearme.ucplugin.util.Constants;
import com.nearme.ucplugin.util.GetResource;
import com.nearme.ucplugin.util.LogUtil;
import com.nearme.ucplugin.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegGetVerifyCodeActivity extends Activity implements
		OperatorListener {

	EditText inputPhone;
	String phoneNum;

	CheckBox readItems;
	Context ctx;
	private ImageButton phoneDel;
	private Button btnGetCode;
	private TextView readMe;

	/**
	 * Exactly 11 ASCII digits; "12345678901" passes, and a 10-digit string fails.
	 */
	public static final Pattern PHONE_PATTERN = Pattern.compile("^[0-9]{11}$");

	/**
	 * Returns true only for a non-empty number matching PHONE_PATTERN. Otherwise it focuses the
	 * field, shows the matching toast and returns false.
	 */
	final boolean checkValidate() {
		boolean cancel = false;
		phoneNum = inputPhone.getText().toString();
		if (TextUtils.isEmpty(phoneNum)) {
			inputPhone.requestFocus();
			Util.shortToast(
					this,
					GetResource.getStringResource(ctx,
							"uc_signup_phone_num__null"));
		} else if (!PHONE_PATTERN.matcher(phoneNum).find()) {
			inputPhone.requestFocus();
			Util.shortToast(
					this,
					GetResource.getStringResource(ctx,
							"uc_signup_phone_num_invalid"));
		} else {
			cancel = true;
		}

		return cancel;
	}

	private void initViews() {
		inputPhone = (EditText) findViewById(GetResource.getIdResource(ctx,
				"phone_number"));
		phoneDel = (ImageButton) findViewById(GetResource.getIdResource(ctx,
				"phone_del"));
		Util.addTextWatcher(inputPhone, phoneDel);
		phoneDel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				inputPhone.setText("");
			}
		});

		btnGetCode = (Button) findViewById(GetResource.getIdResource(ctx,
				"btn_getCode"));
		// readItems is assigned after this listener is registered, but it is only read on click,
		// by which time initViews has finished.
		btnGetCode.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (!Util.isNetWorking(RegGetVerifyCodeActivity.this)) {
					Util.shortToast(
							RegGetVerifyCodeActivity.this,
							GetResource.getStringResource(ctx,
									"uc_network_unavailable"));
				} else {
					// The order of gates is network, then terms checkbox, then number format, so
					// only the first unmet gate produces a toast.
					if (readItems.isChecked()) {
						if (checkValidate()) {
							SessionManager mSessionManager = new SessionManager(
									RegGetVerifyCodeActivity.this);
							// start to get verify code
							mSessionManager.registerCheckPhoneNumber(
									RegGetVerifyCodeActivity.this, phoneNum);
						}
					} else {
						Util.shortToast(
								RegGetVerifyCodeActivity.this,
								GetResource.getStringResource(ctx,
										"uc_read_items_first"));
					}
				}
			}
		});

		readItems = (CheckBox) findViewById(GetResource.getIdResource(ctx,
				"reg_readme"));
		readMe = (TextView) findViewById(GetResource.getIdResource(ctx,
				"terms"));
		readMe.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(RegGetVerifyCodeActivity.this,
						RegPrivacyActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Every getString or getInt throws if its key is missing or has the wrong type. The catch also
	 * takes NumberFormatException from parseInt, so a reply such as result "abc" ends in
	 * onFailed(-2) and the generic error toast.
	 */
	public void onSuccess(JSONObject jsonObj) {
		int resultInt;
		try {
			RegCheckMobileResult regCheckMobileResult = new RegCheckMobileResult();

			resultInt = Integer.parseInt(jsonObj.getString("result"));
			String errorMsg = jsonObj.getString("resultMsg");
			String authCode = jsonObj.getString("authCode");
			String verifyCode = jsonObj.getString("verifyCode");
			int deadline = jsonObj.getInt("deadline");
			regCheckMobileResult.setResult(resultInt);
			regCheckMobileResult.setErrorMsg(errorMsg);
			regCheckMobileResult.setSmsCode(authCode);
			regCheckMobileResult.setVerifyCode(verifyCode);
			regCheckMobileResult.setDeadline(deadline);

			authCode = jsonObj.getString("authCode");

			Matcher m = Constants.SMSCODE_PATTERN.matcher(authCode);

			// When authCode does not match the pattern, the method ends with no message and this
			// screen stays open.
			if (m.find()) {
				Intent intent = new Intent(this,
						RegSendVerifyCodeActivity.class);
				// This putExtra overload compiles only because RegCheckMobileResult is
				// Serializable or Parcelable.
				intent.putExtra("reginfo", regCheckMobileResult);
				intent.putExtra("phoneNum", phoneNum);

				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailed(-2);
		}
	}

	/**
	 * Codes 1400 and 5001, and any code not listed such as -2, show the generic error. Codes 1503
	 * and 3023 show the invalid-number text, 1700 shows the too-many-requests string, and 3004
	 * opens a dialog.
	 */
	public void onFailed(int statusCode) {
		LogUtil.i("ucplugin", "onFailed--------statusCode = " + statusCode);
		switch (statusCode) {
		case 1400:
			Util.shortToast(this,
					GetResource.getStringResource(ctx, "uc_error_failed"));
			break;
		case 1503:
			Util.shortToast(
					this,
					GetResource.getStringResource(ctx,
							"uc_signup_phone_num_invalid"));
			break;
		case 1700:
			Util.shortToast(this, GetResource
					.getStringResource(ctx, "uc_request_code_more"));
			break;
		case 3004: {
			String msg = (String) getResources().getString(
					GetResource.getStringResource(ctx, "uc_getback_pwd_fore"));
			// toString() on the Spanned result drops the font tag, so the dialog text gets the
			// plain fragment without colour.
			String msg1 = Html.fromHtml(
					"<font color='#1a5189'>account.example</font>").toString();
			String msg2 = (String) getResources().getString(
					GetResource.getStringResource(ctx, "uc_getback_pwd_last"));
			String text = msg + msg1 + msg2;
			int btnText = GetResource.getStringResource(ctx, "uc_confirm");
			int title = GetResource.getStringResource(ctx, "uc_mobile_used");
			Util.createDialog(RegGetVerifyCodeActivity.this, title,
					text, btnText);
		}
			break;
		case 3023:
			Util.shortToast(
					this,
					GetResource.getStringResource(ctx,
							"uc_signup_phone_num_invalid"));
			break;
		case 5001:
			Util.shortToast(this,
					GetResource.getStringResource(ctx, "uc_error_failed"));
			break;
		default:
			Util.shortToast(this,
					GetResource.getStringResource(ctx, "uc_error_failed"));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView and initViews because both look up resources through ctx.
		ctx = this;
		setContentView(GetResource.getLayoutResource(ctx,
				"uc_act_register_get_verify_code"));

		initViews();

	}

}
