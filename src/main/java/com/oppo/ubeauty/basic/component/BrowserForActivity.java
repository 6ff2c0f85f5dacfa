package com.oppo.ubeauty.basic.component;

import android.content.Intent;
import android.os.Bundle;

import com.oppo.ubeauty.shopping.component.ModuleEntryController;

/**
 * The browser for the app's own pages that need the device and user parameters. Callers build the
 * url with ModuleEntryController.appendUserParams, except for the sign-in page (extra "sign_in"),
 * whose url is built here.
 */
public class BrowserForActivity extends BrowserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (savedInstanceState == null && intent.getBooleanExtra("sign_in", false)) {
			intent.putExtra("url", ModuleEntryController.appendUserParams(this,
					intent.getStringExtra("url"), intent.getStringExtra("source")));
		}
		super.onCreate(savedInstanceState);
	}
}
