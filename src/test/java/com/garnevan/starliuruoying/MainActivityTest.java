/*
 * Drives MainActivity through Robolectric from the shared StartedApp base. The splash must give
 * way to the tab host once the main looper has run 800 ms, showing five labelled tabs, an ad view
 * and the timeline activity as the current tab. With no active network the app shows a toast and
 * finishes. The back key raises the exit dialog.
 */
package com.garnevan.starliuruoying;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.Duration;

import net.youmi.android.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends StartedApp {

	@Test
	public void splashGivesWayToFiveTabsWithTheTimelineFirst() {
		// Assigning main lets StartedApp's @After exit() finish this activity as well.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.findViewById(R.id.splash).isShown());
		assertFalse(main.getTabHost().isShown());

		// Advancing the paused main looper's clock by 800 ms runs the splash's delayed switch, the
		// same wait that open() uses.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
		assertFalse(main.findViewById(R.id.splash).isShown());
		assertTrue(main.getTabHost().isShown());
		TabWidget tabs = main.getTabWidget();
		String[] labels = { "微博", "新闻", "图片", "音乐", "更多" };
		assertEquals(labels.length, tabs.getTabCount());
		for (int i = 0; i < labels.length; i++) {
			TextView label = tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], label.getText().toString());
		}
		// The ad view is expected as the second child, index 1, of the tablin layout.
		assertTrue(((LinearLayout) main.findViewById(R.id.tablin)).getChildAt(1) instanceof AdView);
		assertTrue(main.getCurrentActivity() instanceof TSinaActivity);
	}

	@Test
	public void withoutNetworkItAsksForOneAndFinishes() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
				.getSystemService(ConnectivityManager.class);
		// A null active network makes the connectivity check find no connection before setup()
		// runs onCreate.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("请在联网情况下使用此软件（建议wifi或者3g），谢谢", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAsksWhetherToExit() {
		open(0);
		// onKeyDown must return true, so the back key is consumed instead of closing the activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertExitAsked();
	}
}
