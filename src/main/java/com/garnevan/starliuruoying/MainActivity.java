/*
 * Entry activity that checks for a network connection, builds a five-tab host in which each tab
 * launches its own activity, adds an ad view, and shows a splash image for a short time before
 * revealing the tabs. onCreate calls setTab, which sets the content view and fills the static
 * mTabHost. Only after that does it look up the splash view, and a delayed message to handler then
 * swaps which of the two is visible. The static field i chooses the Starinfo entry that the other
 * screens read. finish() releases PlayActivity's shared media player.
 */
package com.garnevan.starliuruoying;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.util.Random;

import net.youmi.android.AdListener;
import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener,
		AdListener {

	public static String TAG = "android example";

	private static final int DIALOG_YES_NO_MESSAGE = 0;
	ImageView splashImageView;

	static {
		// Runs once when the class is loaded, before any instance exists, so the ad library is set
		// up before setTab constructs an AdView.
		AdManager.init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", 31, false, "2.1");
	}
	/**
	 * Two icon sets indexed as [set][tab], with columns in the order more, music, news, picture,
	 * weibo. The first tab therefore reads column 4 and the last tab reads column 0.
	 */
	int tabsimg[][] = { { R.drawable.tab_more0, R.drawable.tab_music0,
			R.drawable.tab_news0, R.drawable.tab_picture0,
			R.drawable.tab_weibo0 },
			{ R.drawable.tab_more1, R.drawable.tab_music1,
					R.drawable.tab_news1, R.drawable.tab_picture1,
					R.drawable.tab_weibo1 } };

	AdView adView = null;
	LinearLayout linearLayout = null;
	/**
	 * Index used for every Starinfo table; the value 9 selects the tenth entry. It is public and
	 * static so other activities can read it without a reference to this one.
	 */
	public static int i = 9;
	/**
	 * Static so that handler and other classes can reach the host. It is reassigned each time
	 * setTab runs.
	 */
	public static TabHost mTabHost = null;

	private boolean contectionTest() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network counts as connected. A null active-network info means the check
		// returns false.
		return cwjManager.getActiveNetworkInfo() != null;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only asks for the activity to end, so the rest of onCreate still runs after the
		// toast.
		if (!contectionTest()) {
			Toast.makeText(this, "请在联网情况下使用此软件（建议wifi或者3g），谢谢",
					Toast.LENGTH_SHORT).show();
			finish();
		}
		// Must be called before setContentView, which happens inside setTab.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化页面currenttab
		setTab();
		splashImageView = (ImageView) findViewById(R.id.splash);
		// After 800 ms the handler shows the tab host and hides the splash image. The message code
		// 1 is not read.
		handler.sendEmptyMessageDelayed(1, 800);

	}

	/**
	 * Created during construction and so bound to the main thread. handleMessage ignores msg and
	 * always does the same swap.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mTabHost.setVisibility(View.VISIBLE);
			splashImageView.setVisibility(View.GONE);
		}
	};

	private void setTab() {
		Random rand = new Random();
		// ranint is 0 or 1 and selects a row of tabsimg, so the icon set can differ between
		// launches.
		int ranint = rand.nextInt(2);
		setContentView(R.layout.main_activity);

		linearLayout = (LinearLayout) findViewById(R.id.tablin);

		mTabHost = this.getTabHost();
		// TabSpec，tabhost的子页面
		TabHost.TabSpec mSpec;
		/*
		 * 第一个tab
		 */
		Resources res = getResources();
		Intent intent = new Intent().setClass(this, TSinaActivity.class);
		mSpec = mTabHost
				.newTabSpec("HOT")
				.setIndicator(res.getString(R.string.tsina),
						res.getDrawable(tabsimg[ranint][4]))
				.setContent(intent);
		mTabHost.addTab(mSpec);

		/*
		 * 第二个tab
		 */
		intent = new Intent().setClass(this, NewsActivity.class);

		mSpec = mTabHost
				.newTabSpec("NEW")
				.setIndicator(res.getString(R.string.news),
						res.getDrawable(tabsimg[ranint][2]))
				.setContent(intent);
		mTabHost.addTab(mSpec);

		/*
		 * 第三个tab
		 */
		intent = new Intent().setClass(this, PicsActivity.class);
		mSpec = mTabHost
				.newTabSpec("FAVORITE")
				.setIndicator(res.getString(R.string.pic),
						res.getDrawable(tabsimg[ranint][3]))
				.setContent(intent);
		mTabHost.addTab(mSpec);

		/*
		 * 第四个tab
		 */

		intent = new Intent().setClass(this, PlayActivity.class);
		mSpec = mTabHost
				.newTabSpec("UPLOAD")
				.setIndicator(res.getString(R.string.music),
						res.getDrawable(tabsimg[ranint][1]))
				.setContent(intent);
		mTabHost.addTab(mSpec);
		/*
		 * 第五个tab
		 */

		intent = new Intent().setClass(this, MoreActivity.class);
		mSpec = mTabHost
				.newTabSpec("ABOUT")
				.setIndicator(res.getString(R.string.more),
						res.getDrawable(tabsimg[ranint][0]))
				.setContent(intent);
		mTabHost.addTab(mSpec);

		// This loop's i hides the static field i and only walks the tab indicator views.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			// 对于每个tab设置背景

			mTabHost.getTabWidget()
					.getChildAt(i)
					.setBackgroundDrawable(
							res.getDrawable(R.drawable.tab_selector_bg));
		}

		mTabHost.setCurrentTab(0);
		mTabHost.setPadding(0, 0, 0, -5);

		mTabHost.setOnTabChangedListener(this);

		int color = Color.parseColor("#00B2EE");
		int transColor = Color.parseColor("#d4d4d4");
		// The ad view is placed at child index 1 of the tablin layout. That layout must already
		// have at least one child, or addView rejects the index.
		adView = new AdView(this, color, transColor, 205);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Registers this activity for onReceiveAd and onConnectFailed, and both of those do
		// nothing.
		adView.setAdListener(this);
		linearLayout.addView(adView, 1, params);

	}

	@Override
	public void onTabChanged(String TabTag) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking. Each onResume call is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 如果manifest设置activity的configchange属性才会执行此函数
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		}

		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@Override
	public void onReceiveAd() {

	}

	@Override
	public void onConnectFailed() {

	}

	// 退出时释放播放器
	@Override
	public void finish() {
		super.finish();
		// mp is a static player shared with PlayActivity. It is paused, reset, released and then
		// nulled, so later checks see null rather than a released player.
		if (PlayActivity.mp != null) {
			PlayActivity.mp.pause();
			PlayActivity.mp.reset();
			PlayActivity.mp.release();
			PlayActivity.mp = null;
			Log.v(TAG, "mediaplay");
		}

	}

	// The exit question is the one the tabs ask; confirming it finishes the tab, and with it this
	// activity.
	@Override
	protected Dialog onCreateDialog(int id) {
		return ((ActivityWithDialog) getCurrentActivity()).onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(DIALOG_YES_NO_MESSAGE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
