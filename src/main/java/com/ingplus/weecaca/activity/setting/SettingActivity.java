/*
 * Shows the signed-in user's id, and signs out by clearing both Constance session fields before
 * closing.
 */
package com.ingplus.weecaca.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ingplus.weepai.R;

import weikaka_static.Constance;

public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// With nobody signed in, the account label keeps its layout text.
		if (Constance.userInfo_my != null) {
			((TextView) findViewById(R.id.account)).setText("当前账号: " + Constance.userInfo_my.getUserid());
		}
		findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constance.userInfo_my = null;
				Constance.userInfo = null;
				finish();
			}
		});
	}
}
