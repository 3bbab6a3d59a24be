/*
 * Runs a token-in-redirect OAuth sign-in in a web view, then saves the token and closes.
 */
package qq_wb;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.weibo.sdk.android.api.util.Util;

import vallabex.AllCardActivity;

public class qq_shouquan_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = AllCardActivity.openWebView(this);
		// This replaces the plain client that openWebView installed; URLs without a token return
		// false, so the web view keeps loading them itself.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.contains("access_token=")) {
					return false;
				}
				// Takes the text between "access_token=" and the next "&", so
				// "...#access_token=T1&expires_in=60" gives "T1".
				Util.saveSharePersistent(qq_shouquan_Activity.this, "ACCESS_TOKEN",
						url.split("access_token=")[1].split("&")[0]);
				finish();
				return true;
			}
		});
		webView.loadUrl("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=YOUR_QQWB_APP_KEY"
				+ "&response_type=token&redirect_uri=http://www.cardsite.example/app/");
	}
}
