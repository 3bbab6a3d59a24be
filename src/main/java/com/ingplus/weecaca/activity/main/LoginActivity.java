/*
 * Signs the user in through AccountService.login from the account and password fields, stores the
 * user in the shared Constance session and finishes with an OK result; a failed sign-in only shows
 * a toast and stays open.
 */
package com.ingplus.weecaca.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ingplus.weecaca.net.AccountService;
import com.ingplus.weepai.R;

import java.util.Collections;

import weikaka_static.Constance;
import weikaka_static.UserInfo;

public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		final EditText account = findViewById(R.id.account);
		final EditText password = findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfo user = AccountService.login(account.getText().toString(),
						password.getText().toString());
				if (user == null) {
					Toast.makeText(LoginActivity.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
					return;
				}
				// Both session fields are set, the list as a one-element immutable list, so
				// screens reading either one see the same user.
				Constance.userInfo_my = user;
				Constance.userInfo = Collections.singletonList(user);
				// The caller's "i" extra is passed back unchanged in the result.
				setResult(RESULT_OK, new Intent().putExtra("i", getIntent().getStringExtra("i")));
				finish();
			}
		});
	}
}
