/*
 * Shares plain text to another app with ACTION_SEND, putting the title, content, page link and
 * image link one per line into EXTRA_TEXT, for example "Card 7\nDesc\n<link>\n<image>".
 */
package weikaka_share_class;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class to_Share {

	private Context context;

	public to_Share(Context context, Activity activity) {
		this.context = context;
	}

	// QQ 与 QQ空间
	public void to_qqandqqhome_Share(String img_url, String web_url, String title, String content) {
		send(context, new Intent().setPackage("com.tencent.mobileqq"), img_url, web_url, title, content);
	}

	public static void send(Context context, Intent intent, String img_url, String web_url,
			String title, String content) {
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
		intent.setAction(Intent.ACTION_SEND).setType("text/plain").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent.putExtra(Intent.EXTRA_TEXT,
				title + "\n" + content + "\n" + web_url + "\n" + img_url));
	}
}
