/*
 * Sends share text to the WeChat app by naming one of its activities explicitly.
 */
package weixing;

import android.content.Context;
import android.content.Intent;

import weikaka_share_class.to_Share;

public class share_weixing {

	private Context context;

	public share_weixing(Context context) {
		this.context = context;
	}

	public void to_weixing_Share(boolean timeline, String img_url, String web_url, String title,
			String content) {
		// If timeline is true the intent targets ShareToTimeLineUI, otherwise ShareImgUI; with an
		// explicit component, startActivity throws ActivityNotFoundException when that activity is
		// absent.
		Intent intent = new Intent().setClassName("com.tencent.mm", timeline
				? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
		to_Share.send(context, intent, img_url, web_url, title, content);
	}
}
