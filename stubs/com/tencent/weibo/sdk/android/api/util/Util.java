// Stand-in for the Tencent Weibo SDK, which can't be had here: its saved settings.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
