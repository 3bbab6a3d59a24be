// Stand-in for the site's account service, which can't be had here: signs in from its own table.
package com.ingplus.weecaca.net;

import weikaka_static.UserInfo;

public class AccountService {

	// account, password, userid, siteid
	private static final String[][] ACCOUNTS = { { "demo", "123456", "10001", "88" } };

	public static UserInfo login(String account, String password) {
		for (String[] a : ACCOUNTS) {
			if (a[0].equals(account) && a[1].equals(password)) {
				return new UserInfo(a[2], a[3]);
			}
		}
		return null;
	}
}
