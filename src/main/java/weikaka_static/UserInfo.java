/*
 * An immutable pair of user id and site id made by sign-in, for example "10001" and "88".
 */
package weikaka_static;

public class UserInfo {

	private String userid;
	private String siteid;

	public UserInfo(String userid, String siteid) {
		this.userid = userid;
		this.siteid = siteid;
	}

	public String getUserid() {
		return userid;
	}

	public String getSiteid() {
		return siteid;
	}
}
