/*
 * Hosts a WebView home screen that loads a start page and routes special links to login, card-list
 * or card-creation screens. It also shows a share popup when page script calls back into the app.
 * myloadUrl is the single navigation entry: it records the URL, rewires the share and back
 * buttons, then either loads the page or opens another activity. After each page load,
 * onPageFinished injects a click handler that calls the "imagelistner" bridge, which fills the
 * shared get_ShareContent g. itemsOnClick later reads g to pass image, link, title and text to the
 * chosen share target. onActivityResult feeds URLs from the login and scanner screens back into
 * myloadUrl.
 */
package vallabex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CacheManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ingplus.weecaca.activity.barcode.CaptureActivity;
import com.ingplus.weecaca.activity.main.LoginActivity;
import com.ingplus.weecaca.activity.setting.Oneself_Activity;
import com.ingplus.weecaca.activity.setting.SettingActivity;
import com.ingplus.weepai.R;
import com.nrs.utils.CrashApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.File;

import qq_wb.qq_shouquan_Activity;
import qq_wb.share_qqwb;

import weikaka_myview.SelectPicPopupWindow;

import weikaka_share_class.to_Share;

import weikaka_static.Constance;
import weikaka_static.get_ShareContent;

import weixing.share_weixing;

import xinglang.WBShareActivity;

/**
 * The HandlerLeak warning is suppressed because myHandler is an anonymous, non-static Handler that
 * keeps a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class firstAllCardActivity extends Activity {

	static final int FILECHOOSER_RESULTCODE = 1;
	TextView webtitle = null;
	WebView webView = null;
	final Activity activity = this;
	String sdSrc = null;
	ProgressDialog mDialog;
	ValueCallback<Uri> mUploadMessage;
	/**
	 * Always the same instance as this, assigned in onCreate; the popup and share helpers use it
	 * as their Context.
	 */
	private firstAllCardActivity content;
	private SelectPicPopupWindow menuWindow;
	private RelativeLayout fenxiang, add;
	private LinearLayout home;
	private TextView fanhui;
	/**
	 * Holds the last URL passed to myloadUrl, even when that URL opened another screen instead of
	 * loading.
	 */
	private String clip_url;
	private RelativeLayout foot;
	private LinearLayout shuaxing;
	/**
	 * Runs on the main thread. Message 1 is posted after every page finish and shows the footer;
	 * message 2 is posted by the back button so the toolbar can be adjusted for the favorites
	 * page.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				foot.setVisibility(View.VISIBLE);
				break;
			case 2:
				// 设置分享
				if (webView.getUrl()
						.startsWith("http://manager.cardsite.example/fav-main")) {
					// The back button is hidden whenever the current page is under the favorites
					// main path.
					fanhui.setVisibility(View.GONE);
					// For the favorites variant whose query carries the in-app marker, the share
					// button becomes a settings button. This replaces the login-checking listener
					// that myloadUrl installed.
					if (webView
							.getUrl()
							.startsWith(
									"http://manager.cardsite.example/fav-main.html?ing=mp.weixin")) {
						fenxiangbg.setBackgroundResource(R.drawable.set);
						fenxiang.setOnClickListener(new View.OnClickListener() {
							private Intent intent1;

							@Override
							public void onClick(View v) {

								intent1 = new Intent();
								intent1.setClass(firstAllCardActivity.this,
										SettingActivity.class);
								startActivityForResult(intent1, 8989);

							}
						});
					}

				}
				break;

			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.self_main);
		content = this;
		// g must exist before any page can call openImage, so it is created before initialization
		// registers the bridge.
		g = new get_ShareContent();
		CrashApplication.getInstance().addActivity(this); // 将当前activity加入到容器中
		initialization();
		myloadUrl(webView, "http://www.cardsite.example/app/");
		webView.setWebViewClient(new WebViewClient() {
			// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
			// 则返回true,否则返回false
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true keeps the WebView from trying to load the custom scheme. When
				// logged out (userInfo_my null), login opens. When logged in, AllCardActivity gets
				// uid and siteid from the first userInfo entry. In both cases goBack returns from
				// the page that fired the link.
				if (url.startsWith("app://fav")) {
					if (Constance.userInfo_my == null) {
						Intent i = new Intent(firstAllCardActivity.this,
								LoginActivity.class);
						startActivity(i);

						webView.goBack();
					} else {
						Intent intent = new Intent();
						intent.setClass(firstAllCardActivity.this,
								AllCardActivity.class);
						intent.putExtra("uid", Constance.userInfo.get(0)
								.getUserid());
						intent.putExtra("siteid", Constance.userInfo.get(0)
								.getSiteid());
						startActivity(intent);
						webView.goBack();
					}
					return true;
				} else if (url.startsWith("app://login")
						|| url.startsWith("http://dz.cardhub.example/page/lygj/19")
						|| url.startsWith("http://dz.cardhub.example/page/lygj/20")
						|| url.startsWith("http://dz.cardhub.example/page/lygj/22")) {
					if (Constance.userInfo_my == null) {
						Intent i = new Intent(firstAllCardActivity.this,
								LoginActivity.class);
						i.putExtra("i", url);
						startActivityForResult(i, 1);
						webView.goBack();
					} else {

						if (url.startsWith("app://login")) {

							myloadUrl(
									webView,
									"http://m.cardhub.example//index/"
											+ Constance.userInfo_my.getSiteid());
						} else {
							myloadUrl(webView, url);
						}
					}
					return true;
				}
				// Every other URL is left for the WebView to load itself.
				return false;
			}

			// 当WebView加载网页出错的时候会回调这个函数
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the failed page with an inline HTML message, so the WebView shows text
				// instead of the system error page.
				view.loadData("您当前网络有问题,无法加载数据!", "text/html ;charset=UTF-8", null);

			}

			// 在页面加载结束时调用
			public void onPageFinished(final WebView view, String url) {

				// Looks up the element with id mobilesharelisten and, on click, passes the page's
				// contentModel img, link, title and desc to the bridge's openImage.
				webView.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementById(\"mobilesharelisten\");     "
						+ "objs.onclick=function() "
						+ "     {          window.imagelistner.openImage(contentModel.img,contentModel.link,contentModel.title,contentModel.desc);    "
						+ "  }  })()");
				Message m = myHandler.obtainMessage();
				m.what = 1;
				myHandler.sendMessage(m);

			}

		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initialization() {
		webtitle = this.findViewById(R.id.title);

		webtitle.setText(this.getResources().getString(R.string.app_name));

		webView = this.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		WebSettings set = webView.getSettings();

		// Every request sends the stock user agent with a fixed suffix appended.
		set.setUserAgentString(set.getUserAgentString() + "suibian");

		webView.getSettings().setSupportZoom(true);

		// The bridge name must match the name used by the script injected in onPageFinished, or
		// share clicks never reach openImage.
		webView.addJavascriptInterface(
				new JavascriptInterface(firstAllCardActivity.this),
				"imagelistner");
		fenxiang = this.findViewById(R.id.fenxiang);
		fenxiangbg = this.findViewById(R.id.fenxiang_bg);
		foot = this.findViewById(R.id.foot);
		fanhui = this.findViewById(R.id.back);
		shuaxing = this.findViewById(R.id.shuaxing);
		shuaxing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
				Toast.makeText(firstAllCardActivity.this, "刷新",
						Toast.LENGTH_SHORT).show();
			}
		});
		add = this.findViewById(R.id.add);
		// The scanner result comes back under request code 888 and is handled in onActivityResult.
		add.setOnClickListener(new View.OnClickListener() {
			private Intent intent;
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(firstAllCardActivity.this,
								CaptureActivity.class);
						startActivityForResult(intent, 888);
			}
		});
		home = this.findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myloadUrl(webView, "http://www.cardsite.example/app/");
			}
		});
		addTelListener();
	}

 	/**
 	 * Sets menuShowed, shows the back button and rebinds both toolbar listeners on every
 	 * navigation. Create-card URLs open Oneself_Activity instead of loading, so the WebView stays
 	 * on its current page.
 	 */
 	public void myloadUrl(WebView v, String url) {


		menuShowed = true;
		fanhui.setVisibility(View.VISIBLE);
		clip_url = url;

		fenxiang.setOnClickListener(new View.OnClickListener() {
			private Intent intent1;

			@Override
			public void onClick(View arg0) {
				if (Constance.userInfo_my == null) {
					Intent i = new Intent(firstAllCardActivity.this,
							LoginActivity.class);
					startActivity(i);
				} else {
				intent1 = new Intent();
				intent1.setClass(firstAllCardActivity.this,
						SettingActivity.class);
				startActivityForResult(intent1, 8989);
				}
			}
		});
		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// goBack is asynchronous, so the handler message runs as a separate main-thread
				// step after this click returns.
				webView.goBack();
				foot.setVisibility(View.VISIBLE);
				Message m = myHandler.obtainMessage();
				m.what = 2;
				myHandler.sendMessage(m);
			}
		});
		
		if (url.startsWith("http://m.cardhub.example/me/createcard/")) {
			Intent intent1 = new Intent();
			intent1.setClass(firstAllCardActivity.this, Oneself_Activity.class);
			startActivity(intent1);
		} else {
			v.loadUrl(url);
		}

	}

	/**
	 * Only clears menuShowed; it never sets it.
	 */
	public void removeUrl() {
		if (menuShowed) {
			menuShowed = false;
		}
	}

	public void forward(View v) {
		if (webView.canGoForward())
			webView.goForward();
	}

	/**
	 * Null or empty numbers are ignored. ACTION_DIAL only opens the dialer with the number filled
	 * in; the user still places the call.
	 */
	public void PlayPhone(String phoneNum) {

		if (phoneNum != null && !phoneNum.equals("")) {
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel://" + phoneNum));
			startActivity(intent);
			webView.setFocusable(false);// 电话返回后让url页面不获取焦点
		}
	}

	/**
	 * 监听触屏事件结点
	 */
	public void addTelListener() {
		// On each touch-down, the WebView is hit-tested, and phone-number links go to PlayPhone.
		// Returning false lets the WebView still handle the touch normally.
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					webView.requestFocus();
					WebView.HitTestResult result = webView.getHitTestResult();
					if (result.getType() == WebView.HitTestResult.PHONE_TYPE) {
						String hitText = result.getExtra();

						System.out.println("hitText1:" + hitText);
						PlayPhone(hitText);
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any result that returns data resumes navigation.
		switch (requestCode) {
		case 1:
			if (data != null) {
				if (data.getStringExtra("i").startsWith("app://login")) {
					myloadUrl(webView,
							"http://m.cardhub.example//index/"
									+ Constance.userInfo_my.getSiteid());
				} else {
					myloadUrl(webView, data.getStringExtra("i"));
				}

			}
			break;
		case 888:
			try {
				// Only network URLs from the scanner are loaded, with the footer hidden. Other
				// text is ignored. Null data throws, and the exception is swallowed by the empty
				// catch.
				if (URLUtil.isNetworkUrl(data.getStringExtra("result"))) {
					foot.setVisibility(View.GONE);
					myloadUrl(webView, data.getStringExtra("result"));
				}
			} catch (Exception e) {
			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	boolean menuShowed;

	/**
	 * Flips menuShowed between true and false on each call.
	 */
	public void showserach(View v) {
		if (menuShowed) {
			menuShowed = false;
		} else {
			menuShowed = true;
		}

	}

	public static final String u_r_l = null;

	public void refresh(View v) {
		// getOriginalUrl is the URL before any redirects, so the page reloads from its starting
		// address.
		String url = webView.getOriginalUrl();
		menuShowed = true;
		webView.loadUrl(url);
	}

	/**
	 * Home kills the process, back asks for confirmation, and every other key goes to the default
	 * handling. ret stays true for the two keys handled here, which consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		if (KeyEvent.KEYCODE_HOME == keyCode) {
			Process.killProcess(Process.myPid()); // 退出程序
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("退出");
			builder.setMessage("确定退出吗?");

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing but close the dialog
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Clear the WebView cache and kill the process
					File f = CacheManager.getCacheFileBaseDir();
					if (f != null && f.exists() && f.isDirectory()) {
						// Only direct children are removed. File.delete fails on non-empty
						// directories, so nested folders and the base directory can remain.
						for (File item : f.listFiles()) {
							item.delete();
						}
						f.delete();
					}
					Process.killProcess(Process.myPid());
				}
			});
			builder.create();
			builder.show();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Registered on the WebView, so its annotated methods are callable from page script.
	 */
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Called on a WebView background thread. The fields of g are written here first, and the
		 * popup is shown through runOnUiThread because views may only be touched on the main
		 * thread.
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String img, String link, String title, String desc) {
			System.out.println(img);
			g.setTitle(title);
			g.setImg_url(img);
			g.setContent(desc);
			g.setWeb_url(link);

			runOnUiThread(new Runnable() {
				public void run() {
					menuWindow = new SelectPicPopupWindow(content, itemsOnClick);
					menuWindow.showAtLocation(
							(View) content.findViewById(R.id.main),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		}

		public void exit() {

		}
	}

	private TextView fenxiangbg;
	private get_ShareContent g;

	/**
	 * Every button first dismisses the popup and registers the app with the messaging API. The
	 * buttons then share the fields of g captured by the last openImage call.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		private String accessToken;
		private to_Share share;

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			IWXAPI api = WXAPIFactory.createWXAPI(content,
					"YOUR_WX_APP_ID", false);

			api.registerApp("YOUR_WX_APP_ID");
			share = new to_Share(content, content);
			switch (v.getId()) {
			// The first argument false sends to a chat; btn_2 passes true for the timeline.
			case R.id.btn_1:// 微信
				share_weixing share_l_weixing = new share_weixing(content);
				share_l_weixing.to_weixing_Share(false,
						g.getImg_url(), g.getWeb_url(), g.getTitle(),
						g.getContent());
				break;
			case R.id.btn_2:// 朋友圈
				Toast.makeText(content, "正在分享", Toast.LENGTH_SHORT).show();
				share_weixing share_wxq = new share_weixing(content);
				share_wxq.to_weixing_Share(true,
						g.getImg_url(), g.getWeb_url(), g.getTitle(),
						g.getContent());
				break;
			case R.id.btn_3:
				share.to_qqandqqhome_Share(g.getImg_url(), g.getWeb_url(),
						g.getTitle(), g.getContent());
				break;
			case R.id.btn_4:// 腾讯微博
				// With no stored ACCESS_TOKEN, authorization opens under request code 999.
				// Otherwise, a dialog offers to share with the stored account or to authorize
				// again.
				accessToken = Util.getSharePersistent(getApplicationContext(),
						"ACCESS_TOKEN");
				if (accessToken == null || "".equals(accessToken)) {
					Intent to_qqwb = new Intent(content,
							qq_shouquan_Activity.class);
					to_qqwb.putExtra("is_login", "false");
					startActivityForResult(to_qqwb, 999);
				} else {

					new AlertDialog.Builder(content)
							.setTitle("分享到腾讯微博").setMessage("请选择账号")
							.setPositiveButton("去分享", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									new share_qqwb(content, g.getImg_url(), g
											.getWeb_url(), g.getTitle(), g
											.getContent());
								}
							})
							.setNegativeButton("去授权",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent to_qqwb = new Intent(content,
													qq_shouquan_Activity.class);
											startActivityForResult(to_qqwb,
													999);
										}
									}).show();
				}
				break;
			case R.id.btn_5:// 新浪微博
				Intent to_xinglang = new Intent(content, WBShareActivity.class);
				to_xinglang.putExtra("getImg_url", g.getImg_url());
				to_xinglang.putExtra("getWeb_url", g.getWeb_url());
				to_xinglang.putExtra("getTitle", g.getTitle());
				to_xinglang.putExtra("getContent", g.getContent());
				startActivity(to_xinglang);

				break;
			case R.id.btn_6:// 浏览器打开

				Intent intent = new Intent();
				// Opens the shared link in any app that handles VIEW for that URI.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(g.getWeb_url());
				intent.setData(content_url);
				startActivity(intent);

				break;
			case R.id.btn_7:// qq空间
				share.to_qqandqqhome_Share(g.getImg_url(), g.getWeb_url(),
						g.getTitle(), g.getContent());

				break;
			case R.id.btn_8:// 复制
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.getText();
				// Puts only the shared link on the clipboard, replacing its previous text.
				clip.setText(g.getWeb_url());
				Toast.makeText(content, "复制成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
}
