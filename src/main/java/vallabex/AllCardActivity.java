/*
 * Loads a list page for the user and site given as the "uid" and "siteid" extras. It also supplies
 * openWebView, which other screens use to fill themselves with a web view.
 */
package vallabex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ingplus.weepai.R;

public class AllCardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra is concatenated as the text "null".
		openWebView(this).loadUrl("http://manager.cardsite.example/fav-main.html?uid="
				+ getIntent().getStringExtra("uid") + "&siteid=" + getIntent().getStringExtra("siteid"));
	}

	/**
	 * The id lets callers find the view with findViewById, and the default WebViewClient keeps
	 * link navigation inside this view.
	 */
	public static WebView openWebView(Activity activity) {
		WebView webView = new WebView(activity);
		webView.setId(R.id.webview);
		activity.setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		return webView;
	}
}
