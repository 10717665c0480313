/*
 * Tests the remaining tabs and the shared menu and exit flow. The more tab's six-item grid opens
 * pages through ACTION_VIEW intents and the about dialog, and the news and pictures tabs load the
 * star's pages in web views. The options menu offers about, exit and feedback. Exit ends the app
 * and releases the shared player only when confirmed, leaving nothing scheduled on the main
 * looper.
 */
package com.garnevan.starliuruoying;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnevan.edit.Starinfo;

import host.Host;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class TabsTest extends StartedApp {

	static String opened() {
		// Each call takes the next intent from the application's started-activity queue, so calls
		// must follow the clicks in order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData().toString();
	}

	static void assertAboutShows() {
		AlertDialog about = dialog();
		// The about dialog must show text starting with the app's usage header and the app icon.
		assertTrue(((TextView) about.findViewById(R.id.text)).getText().toString().startsWith("明星刘若英 \n使用说明："));
		ImageView icon = about.findViewById(R.id.image);
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void moreTabOpensTheStarsPagesAndTheAboutDialog() {
		MoreActivity more = open(4);
		GridView grid = more.findViewById(R.id.myGrid);
		assertEquals(6, grid.getAdapter().getCount());
		// Grid items are clicked without a view; only the position matters.
		grid.performItemClick(null, 0, 0);
		assertEquals(Starinfo.baikeStrings[MainActivity.i], opened());
		grid.performItemClick(null, 2, 2);
		// The expected address ends with a space after the name, because the stored name is
		// appended as it is; the news URL expects the same space.
		assertEquals("http://www.douban.com/search?search_text=刘若英 ", opened());
		grid.performItemClick(null, 5, 5);
		assertAboutShows();
	}

	@Test
	public void newsAndPicturesTabsLoadTheStarsPages() {
		NewsActivity news = open(1);
		assertEquals("http://m.baidu.com/news?word=刘若英 ",
				shadowOf((WebView) news.findViewById(R.id.myweb)).getLastLoadedUrl());
		main.getTabHost().setCurrentTab(2);
		PicsActivity pics = (PicsActivity) main.getCurrentActivity();
		assertEquals(Starinfo.imageUrl[MainActivity.i],
				shadowOf((WebView) pics.findViewById(R.id.myweb)).getLastLoadedUrl());
	}

	@Test
	public void menuShowsAboutAsksToExitAndOpensFeedback() {
		NewsActivity news = open(1);
		Menu menu = new RoboMenu(news);
		news.onCreateOptionsMenu(menu);
		// The menu holds three items: index 0 about, 1 exit and 2 feedback. The test checks them
		// out of order so that exit, which raises a dialog, comes last.
		assertEquals(3, menu.size());

		assertEquals("关于", menu.getItem(0).getTitle());
		news.onOptionsItemSelected(menu.getItem(0));
		assertAboutShows();

		assertEquals("反馈建议", menu.getItem(2).getTitle());
		news.onOptionsItemSelected(menu.getItem(2));
		// The analytics class logs each call under its tag, so the last entry must name the
		// activity that opened feedback.
		List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("MobclickAgent");
		assertEquals("openFeedbackActivity NewsActivity", analytics.get(analytics.size() - 1).msg);

		assertEquals("退出", menu.getItem(1).getTitle());
		news.onOptionsItemSelected(menu.getItem(1));
		assertExitAsked();
	}

	@Test
	public void exitEndsTheAppAndReleasesThePlayerOnlyWhenConfirmed() throws Exception {
		PlayActivity play = open(3);
		ListView songs = play.findViewById(R.id.playlist);
		// Song index 1 is clicked without a view.
		songs.performItemClick(null, 1, 1);
		Host.idleUntil(() -> PlayActivity.mp != null && PlayActivity.mp.isPlaying());
		MediaPlayer player = PlayActivity.mp;
		Menu menu = new RoboMenu(play);
		play.onCreateOptionsMenu(menu);

		play.onOptionsItemSelected(menu.getItem(1));
		assertExitAsked();
		// The negative button keeps the app running: the dialog closes, main is not finishing and
		// the player still plays.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(main.isFinishing());
		assertTrue(player.isPlaying());

		play.onOptionsItemSelected(menu.getItem(1));
		// The positive button finishes MainActivity, which must set PlayActivity.mp to null and
		// stop the player.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertNull(PlayActivity.mp);
		assertFalse(player.isPlaying());
		// After the rest of the lifecycle and one more second, a next scheduled time of ZERO means
		// no task is left on the main looper, so any periodic update has stopped.
		app.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void backOnATabAsksWhetherToExit() {
		MoreActivity more = open(4);
		// A tab's activity also consumes back and asks the same exit question.
		assertTrue(more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertExitAsked();
	}
}
