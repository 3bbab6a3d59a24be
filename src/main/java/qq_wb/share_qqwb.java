/*
 * Construction alone sends the share: the four fields go to to_Share.send with the intent limited
 * to the com.tencent.WBlog package.
 */
package qq_wb;

import android.content.Context;
import android.content.Intent;

import weikaka_share_class.to_Share;

public class share_qqwb {

	public share_qqwb(Context context, String img_url, String web_url, String title, String content) {
		to_Share.send(context, new Intent().setPackage("com.tencent.WBlog"), img_url, web_url, title, content);
	}
}
