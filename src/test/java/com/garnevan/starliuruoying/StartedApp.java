package com.garnevan.starliuruoying;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import host.Host;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app as its start brings it up, with the stand-in server behind it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {

	String server;
	ActivityController<MainActivity> app;
	MainActivity main;

	@Before
	public void startServer() throws Exception {
		server = Host.startServer();
	}

	/** Ends the app as its exit does, which releases the shared player. */
	@After
	public void exit() {
		if (main != null) {
			main.finish();
		}
	}

	/** Starts MainActivity, waits out the splash and opens the tab at index. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T open(int tab) {
		main = (app = Robolectric.buildActivity(MainActivity.class).setup()).get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
		main.getTabHost().setCurrentTab(tab);
		return (T) main.getCurrentActivity();
	}

	/** The dialog shown last, which must still show. */
	static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void assertExitAsked() {
		assertEquals("是否退出本程序", shadowOf(dialog()).getMessage());
	}
}
