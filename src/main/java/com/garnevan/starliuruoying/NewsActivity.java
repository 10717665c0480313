package com.garnevan.starliuruoying;

import android.os.Bundle;
import android.webkit.WebView;

import com.garnevan.edit.Starinfo;
import com.mobclick.android.MobclickAgent;

/**
 * Shows a news search for the star at MainActivity.i in a web view. The star's name is appended
 * to the search prefix exactly as stored, as MoreActivity does for its searches.
 */
public class NewsActivity extends ActivityWithDialog {
	String newsUrl = "http://m.baidu.com/news?word=";
	WebView myweb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		myweb = (WebView) findViewById(R.id.myweb);
		myweb.loadUrl(newsUrl + Starinfo.name[MainActivity.i]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
