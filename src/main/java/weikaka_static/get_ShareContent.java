/*
 * A mutable holder for the four parts of a share (title, image link, content and page link), the
 * same four that to_Share.send writes; each stays null until set.
 */
package weikaka_static;

public class get_ShareContent {

	private String title, img_url, content, web_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
}
