/*
 * Shows a login form, checks the entered account and password against fixed patterns, and passes
 * valid credentials to SessionManager.doLogin with this activity as the listener. Views, layouts
 * and strings are all looked up by resource name through GetResource at runtime. checkValidate
 * copies the field text into userName and passWord, and the login click then sends those copies,
 * so validation must run before doLogin. The server reply arrives in onSuccess, which saves the
 * user name and token and closes the screen, or in onFailed, which turns known status codes into
 * toasts. An incoming intent with flag 1 fills both fields in advance.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nearme.ucplugin.client.OperatorListener;
import com.nearme.ucplugin.client.SessionManager;
import com.nearme.ucplugin.util.GetResource;
import com.nearme.ucplugin.util.LogUtil;
import com.nearme.ucplugin.util.PrefUtil;
import com.nearme.ucplugin.util.Util;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements OperatorListener {

	EditText userField;
	EditText passField;
	private ImageButton userDel;
	private ImageButton pwdDel;

	private Button register;
	private Button login;
	private TextView tv;

	String userName = "";
	String passWord = "";

	
    /**
     * Runs the checks in order: empty name, a name that matches none of the three account
     * patterns, empty password, then the password format. The first check that fails moves focus
     * to its field, shows a toast and returns false. The method returns true only when every check
     * passes, despite the variable name.
     */
    final boolean checkValidate() {
        boolean cancel = false;
        userName = userField.getText().toString();
        passWord = passField.getText().toString();
        // A name passes if any one of the three patterns matches. For example, "ab" matches
        // ACCOUNTS_PATTERN, and a single CJK ideograph matches ACCOUNTS_PATTERN_CN, while "a"
        // matches neither pattern and is not an address.
        if (TextUtils.isEmpty(userName)) {
        	userField.requestFocus();
            Util.shortToast(this, GetResource.getStringResource(ctx, "uc_signup_username_null"));
        } else if (!ACCOUNTS_PATTERN.matcher(userName).find() && !ACCOUNTS_PATTERN_CN.matcher(userName).find() 
        		&& !EMAIL_ADDRESS_PATTERN.matcher(userName).find()) {
        	userField.requestFocus();
            Util.shortToast(this, GetResource.getStringResource(ctx, "uc_signup_username_invalid"));
        }  else if (TextUtils.isEmpty(passWord)) {
        	passField.requestFocus();
            Util.shortToast(this, GetResource.getStringResource(ctx, "uc_signup_password_null"));
        } else if (!PWD_PATTERN.matcher(passWord).find()) {
        	passField.requestFocus();
            Util.shortToast(this, GetResource.getStringResource(ctx, "uc_signup_password_invalid"));
        } else {
            cancel = true;
        }
        return cancel;
    }
    
	/**
	 * 6 to 16 letters, digits or underscores. The anchors make find() behave as a whole-string
	 * match, so "abc_12" passes and "abc12", at 5 characters, fails.
	 */
	public static final Pattern PWD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");
	/**
	 * 2 to 12 characters drawn from ASCII letters, digits and CJK ideographs.
	 */
	public static final Pattern ACCOUNTS_PATTERN = Pattern
			.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{2,12}$");
	/**
	 * 1 to 6 CJK ideographs, so a one-ideograph name is accepted even though ACCOUNTS_PATTERN
	 * needs at least 2 characters.
	 */
	public static final Pattern ACCOUNTS_PATTERN_CN = Pattern
			.compile("^[\\u4e00-\\u9fa5]{1,6}$");	
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("^[a-zA-Z0-9]{1}" + "[a-zA-Z0-9\\+\\_\\-\\*\\~\\!\\#\\$\\\\%\\^\\&\\.]{0,39}" + 
            		"\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39})+$");
	
	/**
	 * Set to this in onCreate before any resource lookup; every GetResource call here depends on
	 * it.
	 */
	Context ctx;
	
	/**
	 * Requires setContentView to have run first, since each findViewById resolves an id by name
	 * inside the inflated layout.
	 */
	private void initViews() {
		userField = (EditText) findViewById(GetResource.getIdResource(ctx, "account"));
		
		passField = (EditText) findViewById(GetResource.getIdResource(ctx, "pwd"));
		
		userDel = (ImageButton) findViewById(GetResource.getIdResource(ctx, "account_del"));
		userDel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clearing the account also clears the password, so a stale password is not left
				// paired with a new name.
				userField.setText("");
				passField.setText("");
			}
		});
		
		pwdDel = (ImageButton) findViewById(GetResource.getIdResource(ctx, "pwd_del"));
		pwdDel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				passField.setText("");
			}
		});
		Util.addTextWatcher(userField, userDel);
		Util.addTextWatcher(passField, pwdDel);
		
		register = (Button) findViewById(GetResource.getIdResource(ctx, "btn_register"));
		
		register.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// finish() removes the login screen from the back stack, so Back from registration
				// does not return here.
				Intent intent = new Intent(LoginActivity.this, RegGetVerifyCodeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		login = (Button) findViewById(GetResource.getIdResource(ctx, "btn_login"));
		login.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Network availability is checked before validation. A new SessionManager is
				// created on each click, and it reports back through this activity's onSuccess and
				// onFailed.
				if(!Util.isNetWorking(ctx)){					
					Util.shortToast(ctx, GetResource.getStringResource(ctx, "uc_network_unavailable"));
				}else{
					if (checkValidate()) {											
						SessionManager mSessionManager = new SessionManager(ctx);
				        mSessionManager.doLogin(LoginActivity.this, userName, passWord);	
					}									
				}
			}
		});	
		
		tv = (TextView) findViewById(GetResource.getIdResource(ctx, "login_tips"));
		// The tip is a resource string followed by a coloured fragment, and Html.fromHtml renders
		// the font tag as styled text.
		tv.setText(Html.fromHtml(getResources().getString(GetResource.getStringResource(ctx, "uc_login_tips")) + "<font color='#1a5189'>account.example</font>"));
	}

	@Override
	public void onBackPressed() {
		// Reports a cancelled result to any caller that started this screen for a result.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before setContentView and initViews, because both resolve resources
		// through ctx.
		ctx = this;
		setContentView(GetResource.getLayoutResource(ctx, "uc_act_login"));
        
		Intent intent = getIntent();

		initViews();
		
		if(intent != null){
			// The default of -1 means only an explicit flag of 1 fills in the credentials.
			int flag = intent.getIntExtra("flag", -1);
			if(1 ==  flag){
				userField.setText((String)intent.getStringExtra("username"));
				passField.setText((String)intent.getStringExtra("password"));
			}
		}
	}

	/**
	 * A missing userName or token makes getString throw, and the catch leaves that value empty.
	 * Such a reply therefore falls through to onFailed(-2), which hits the default branch and only
	 * logs.
	 */
	public void onSuccess(JSONObject jsonObj) {
		String username = "";
		String usertoken = "";
		
		LogUtil.i("ucplugin", "login succ");

		try {																	
			username = jsonObj.getString("userName");	
			usertoken = jsonObj.getString("token");					
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(usertoken)){
			onFailed(-2);
		}else{					
			// Both values are saved before finish(). No setResult is called, so a caller waiting
			// for a result receives the default RESULT_CANCELED.
			PrefUtil.setUserName(this, username);
			PrefUtil.setUserToken(this, usertoken);
			finish();
		}
	}

	/**
	 * Codes 1201, 3010, 3012, 3013, 3015 and 5001 all show the generic login-failed string. Codes
	 * 1501 and 1504 reuse the signup format messages, 3008 reports a wrong password and 3031 a
	 * wrong user name. Any other code, including -2, is only logged.
	 */
	public void onFailed(int statusCode) {
		LogUtil.i("ucplugin", "login fail:" + statusCode);
		switch (statusCode) {
		case 1201:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_login_failed"));			
			break;
		case 1501:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_signup_username_invalid"));	
			break;
		case 1504:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_signup_password_invalid"));	
			break;
		case 3008:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_signup_password_wrong"));	
			break;
		case 3010:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_login_failed"));	
			break;
		case 3012:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_login_failed"));
			break;
		case 3013:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_login_failed"));	
			break;
		case 3015:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_login_failed"));	
			break;
		case 3031:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_signup_username_wrong"));	
			break;
		case 5001:
			Util.shortToast(
					LoginActivity.this,
					GetResource.getStringResource(ctx, "uc_login_failed"));	
			break;
		default:
			break;
		}
	}

}
