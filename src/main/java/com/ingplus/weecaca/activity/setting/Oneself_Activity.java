/*
 * Fills the screen with a JavaScript-enabled web view from AllCardActivity.openWebView and loads
 * the site's create-card page.
 */
package com.ingplus.weecaca.activity.setting;

import android.app.Activity;
import android.os.Bundle;

import vallabex.AllCardActivity;

public class Oneself_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AllCardActivity.openWebView(this).loadUrl("http://m.cardhub.example/me/createcard/");
	}
}
