package com.garnevan.starliuruoying;

import android.os.Bundle;
import android.webkit.WebView;

import com.garnevan.edit.Starinfo;
import com.mobclick.android.MobclickAgent;

/** Shows the picture search page of the star at MainActivity.i in a web view. */
public class PicsActivity extends ActivityWithDialog {
	WebView myweb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pics);
		myweb = (WebView) findViewById(R.id.myweb);
		myweb.loadUrl(Starinfo.imageUrl[MainActivity.i]);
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
