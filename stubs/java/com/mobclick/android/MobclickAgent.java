/*
 * Stand-in for the analytics and feedback service: no such service is reached here, so each call
 * is only written to the log under the tag MobclickAgent.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause " + context.getClass().getSimpleName());
	}

	public static void openFeedbackActivity(Context context) {
		Log.i("MobclickAgent", "openFeedbackActivity " + context.getClass().getSimpleName());
	}
}
