/*
 * Shows no screen of its own: it reads the share fields from the extras "getImg_url",
 * "getWeb_url", "getTitle" and "getContent", sends them to com.sina.weibo through to_Share.send,
 * and finishes at once.
 */
package xinglang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import weikaka_share_class.to_Share;

public class WBShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		to_Share.send(this, new Intent().setPackage("com.sina.weibo"), data.getStringExtra("getImg_url"),
				data.getStringExtra("getWeb_url"), data.getStringExtra("getTitle"),
				data.getStringExtra("getContent"));
		finish();
	}
}
