/*
 * Drives firstAllCardActivity, the web-view home screen, and checks what it loads, which screens
 * it starts and what they send. Each test gets a fresh signed-out activity from start(). Results
 * of started screens are fed back by hand with receiveResult, and share() opens the popup that the
 * page bridge shows.
 */
package vallabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Process;
import android.text.ClipboardManager;
import android.view.*;
import android.webkit.*;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ingplus.weecaca.activity.barcode.CaptureActivity;
import com.ingplus.weecaca.activity.main.LoginActivity;
import com.ingplus.weecaca.activity.setting.SettingActivity;
import com.ingplus.weepai.R;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;

import qq_wb.qq_shouquan_Activity;
import weikaka_static.Constance;
import xinglang.WBShareActivity;

@RunWith(RobolectricTestRunner.class)
public class firstAllCardActivityTest {

	/**
	 * SHARED is the text to_Share.send builds from the fields share() gives the bridge: title,
	 * content, LINK and image link, one per line.
	 */
	static final String HOME = "http://www.cardsite.example/app/", PAGE = "http://m.cardhub.example/page/1",
			LINK = "http://m.cardhub.example/c/7", SHARED = "Card 7\nDesc\n" + LINK + "\nhttp://i.example/a.png";
	firstAllCardActivity a;
	ShadowActivity shadow;
	ShadowWebView web;
	WebViewClient client;

	/**
	 * The user is static and can outlive a test, so it is cleared first.
	 */
	@Before
	public void start() {
		Constance.userInfo_my = null;
		a = Robolectric.setupActivity(firstAllCardActivity.class);
		shadow = shadowOf(a);
		web = shadowOf(a.webView);
		client = web.getWebViewClient();
	}

	/**
	 * Idling runs what the click posted, such as toasts, dialogs and started screens.
	 */
	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * With the stub table, only "123456" signs "demo" in, as user 10001 on site 88.
	 */
	static Activity signIn(Intent login, String password) {
		var l = open(LoginActivity.class, login);
		((EditText) l.findViewById(R.id.account)).setText("demo");
		((EditText) l.findViewById(R.id.password)).setText(password);
		click(l.findViewById(R.id.login));
		return l;
	}

	Intent next() {
		return shadow.getNextStartedActivity();
	}

	/**
	 * For example, "...setting.SettingActivity" gives "SettingActivity".
	 */
	String started() {
		return next().getComponent().getClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void startLoadsHomePage() {
		assertEquals("名片夹", a.webtitle.getText().toString());
		assertEquals(HOME, web.getLastLoadedUrl());
		assertTrue(a.webView.getSettings().getJavaScriptEnabled());
	}

	/**
	 * Hiding the foot first proves that onPageFinished shows it; error -2 must swap the page for
	 * the network message via loadData.
	 */
	@Test
	public void pageFinishedInjectsShareHookAndShowsFootAndErrorShowsMessage() {
		a.findViewById(R.id.foot).setVisibility(View.GONE);
		client.onPageFinished(a.webView, HOME);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.getLastLoadedUrl().matches("javascript:.*mobilesharelisten.*openImage.*"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.foot).getVisibility());
		client.onReceivedError(a.webView, -2, "offline", HOME);
		assertEquals("您当前网络有问题,无法加载数据!", web.getLastLoadData().data);
	}

	/**
	 * Loading PAGE first makes the home button's return to HOME visible.
	 */
	@Test
	public void bottomBarHomeAndRefresh() {
		a.myloadUrl(a.webView, PAGE);
		click(a.findViewById(R.id.home));
		assertEquals(HOME, web.getLastLoadedUrl());
		click(a.findViewById(R.id.shuaxing));
		assertEquals(1, web.getReloadInvocations());
		assertEquals("刷新", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Going back to the weixin fav page must hide the back button, and share then opens settings
	 * even though nobody is signed in.
	 */
	@Test
	public void backToWeixinFavPageHidesBackAndSharesToSettings() {
		web.pushEntryToHistory("http://manager.cardsite.example/fav-main.html?ing=mp.weixin");
		web.pushEntryToHistory(PAGE);
		click(a.findViewById(R.id.back));
		assertEquals(View.GONE, a.findViewById(R.id.back).getVisibility());
		click(a.findViewById(R.id.fenxiang));
		assertEquals("SettingActivity", started());
	}

	/**
	 * goBack gives forward somewhere to go; the buttons are the title bar's third and fourth
	 * children.
	 */
	@Test
	public void forwardAndRefreshAreBoundFromLayout() {
		web.pushEntryToHistory(HOME);
		web.pushEntryToHistory(PAGE);
		a.webView.goBack();
		ViewGroup bar = (ViewGroup) a.webtitle.getParent();
		bar.getChildAt(2).performClick(); // 前进
		assertEquals(PAGE, a.webView.getUrl());
		bar.getChildAt(3).performClick(); // 重新载入
		assertEquals(PAGE, web.getLastLoadedUrl());
	}

	/**
	 * Signed out, share starts login; a wrong password keeps it open with a toast, and the right
	 * one on the same intent finishes it. Signed in, share starts settings with request code 8989,
	 * whose logout clears the user.
	 */
	@Test
	public void shareControlSignsInThenOpensSettingsWhichSignsOut() {
		click(a.findViewById(R.id.fenxiang));
		var refused = signIn(next(), "wrong");
		assertFalse(refused.isFinishing());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(signIn(refused.getIntent(), "123456").isFinishing());
		click(a.findViewById(R.id.fenxiang));
		var settings = shadow.getNextStartedActivityForResult();
		assertEquals(8989, settings.requestCode);
		click(open(SettingActivity.class, settings.intent).findViewById(R.id.logout));
		assertNull(Constance.userInfo_my);
	}

	@Test
	public void loginPageSignsInThenLoadsSiteIndex() {
		assertTrue(client.shouldOverrideUrlLoading(a.webView, "app://login"));
		var login = shadow.getNextStartedActivityForResult();
		var l = signIn(login.intent, "123456");
		shadow.receiveResult(login.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		assertEquals("http://m.cardhub.example//index/88", web.getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(a.webView, "http://dz.cardhub.example/page/lygj/20"));
		assertEquals("http://dz.cardhub.example/page/lygj/20", web.getLastLoadedUrl());
	}

	@Test
	public void favOpensSavedCardsWhenSignedIn() {
		client.shouldOverrideUrlLoading(a.webView, "app://fav");
		signIn(next(), "123456");
		client.shouldOverrideUrlLoading(a.webView, "app://fav");
		var cards = open(AllCardActivity.class, next());
		assertEquals("http://manager.cardsite.example/fav-main.html?uid=10001&siteid=88",
				shadowOf((WebView) cards.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/**
	 * A scanned javascript: URL must not be loaded, while a decoded PAGE must be.
	 */
	@Test
	public void scannedQrCodeIsLoadedAndFootHides() throws Exception {
		click(a.findViewById(R.id.add));
		var scan = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "javascript:alert(1)"));
		assertEquals(HOME, web.getLastLoadedUrl());
		var c = open(CaptureActivity.class, scan.intent);
		// Opens the camera by hand, using the holder of the SurfaceView that onCreate set as
		// content.
		c.surfaceCreated(((SurfaceView) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0)).getHolder());
		var camera = shadowOf((Camera) ReflectionHelpers.getField(c, "camera"));
		// A 640x480 NV21 frame holds 640*480 luminance bytes plus half that again of chroma,
		// 640*720 = 460800 in all.
		byte[] frame = new byte[640 * 720];
		camera.invokePreviewCallback(frame);
		assertFalse(c.isFinishing());
		var code = new QRCodeWriter().encode(PAGE, BarcodeFormat.QR_CODE, 640, 480);
		for (int i = 0; i < 640 * 480; i++) {
			// The frame is row-major, so i = 641 is pixel (1, 1); dark modules become 0 and light
			// ones 255.
			frame[i] = (byte) (code.get(i % 640, i / 640) ? 0 : 255);
		}
		camera.invokePreviewCallback(frame);
		shadow.receiveResult(scan.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals(PAGE, web.getLastLoadedUrl());
		assertEquals(View.GONE, a.findViewById(R.id.foot).getVisibility());
	}

	@Test
	public void createCardUrlOpensOneselfScreen() {
		a.myloadUrl(a.webView, "http://m.cardhub.example/me/createcard/1");
		assertEquals("Oneself_Activity", started());
		assertEquals(HOME, web.getLastLoadedUrl());
	}

	/**
	 * The first tap has an empty number; exactly one dial intent, for the second tap, may be
	 * started.
	 */
	@Test
	public void tapOnPhoneNumberDials() {
		for (String number : new String[] { "", "10086" }) {
			web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.PHONE_TYPE, number));
			a.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		}
		assertEquals("tel://10086", next().getDataString());
		assertNull(next());
	}

	/**
	 * The negative button must close the dialog with the process alive; the positive one kills the
	 * app's own process, which ShadowProcess records.
	 */
	@Test
	public void backKeyAsksThenExits() {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		var dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(dialog.isShowing() || ShadowProcess.wasKilled(Process.myPid()));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	Intent share(int button) throws Exception { // page script calls the bridge off the UI thread
		// get() waits for openImage and rethrows anything it threw.
		Executors.newSingleThreadExecutor().submit(() -> ((firstAllCardActivity.JavascriptInterface) web
				.getJavascriptInterface("imagelistner")).openImage("http://i.example/a.png", LINK, "Card 7", "Desc")).get();
		// The bridge posts the popup to the main thread, so it shows only after idling.
		ShadowLooper.idleMainLooper();
		click(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(button));
		return next();
	}

	/**
	 * Items 1 and 2 target WeChat chat and timeline, 3 and 7 target QQ with SHARED as text, 6
	 * opens LINK as intent data, and 8 copies LINK with a toast.
	 */
	@Test
	public void shareMenuHandsContentToWeixinQqBrowserAndClipboard() throws Exception {
		Intent friends = share(R.id.btn_1), moments = share(R.id.btn_2), qq = share(R.id.btn_3);
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friends.getComponent().getClassName());
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
		assertEquals("正在分享", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_SEND, qq.getAction());
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertEquals(SHARED, qq.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("com.tencent.mobileqq", share(R.id.btn_7).getPackage());
		assertEquals(LINK, share(R.id.btn_6).getDataString());
		share(R.id.btn_8);
		assertEquals(LINK, ((ClipboardManager) a.getSystemService(a.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Before authorization, item 4 starts the authorize screen, which stores T1 from the redirect
	 * and closes; afterwards it asks for confirmation, then sends to com.tencent.WBlog. Item 5
	 * relays through WBShareActivity, which sends SHARED to com.sina.weibo and finishes.
	 */
	@Test
	public void weiboSharesAfterTencentAuthorization() throws Exception {
		var auth = open(qq_shouquan_Activity.class, share(R.id.btn_4));
		shadowOf((WebView) auth.findViewById(R.id.webview)).getWebViewClient().shouldOverrideUrlLoading(null,
				HOME + "#access_token=T1&expires_in=60");
		assertTrue(auth.isFinishing());
		share(R.id.btn_4);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("com.tencent.WBlog", next().getPackage());
		assertEquals("T1", Util.getSharePersistent(a, "ACCESS_TOKEN"));
		var sina = open(WBShareActivity.class, share(R.id.btn_5));
		assertTrue(sina.isFinishing());
		var sent = shadowOf(sina).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		assertEquals(SHARED, sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
