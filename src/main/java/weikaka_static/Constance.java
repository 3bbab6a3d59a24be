/*
 * Global session state: the signed-in user, which is null when signed out, and a user list.
 */
package weikaka_static;

import java.util.List;

public class Constance {

	public static UserInfo userInfo_my;
	public static List<UserInfo> userInfo;
}
