// Stand-in for the WeChat SDK, which can't be had here: registerApp answers whether WeChat is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			// The id is ignored here, unlike the real SDK, which registers that app id with
			// WeChat.
			public boolean registerApp(String id) {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
