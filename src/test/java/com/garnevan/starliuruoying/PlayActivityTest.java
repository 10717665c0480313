/*
 * Tests the music tab, PlayActivity at tab index 3, against the test server. Choosing a row looks
 * the song up and plays it, previous and next stop at the list's ends, and a prepared song shows
 * its times and follows seeks. A finished song restarts near zero, the play button toggles pause,
 * and back returns to the list before asking to exit. The helpers reuse the one PlayActivity
 * opened per test and watch the static PlayActivity.mp, the player the activity shares.
 */
package com.garnevan.starliuruoying;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import host.Host;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayActivityTest extends StartedApp {

	PlayActivity play;

	void choose(int song) {
		// The tab is opened only on the first call, so later choices act on the same activity and
		// list.
		play = play != null ? play : (PlayActivity) open(3);
		ListView list = play.findViewById(R.id.playlist);
		// performItemClick needs a row view, so getView builds one, and the song index serves as
		// both position and id.
		list.performItemClick(list.getAdapter().getView(song, null, list), song, song);
	}

	void click(int button) {
		play.findViewById(button).performClick();
	}

	String text(int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	/** Drags the seek bar to a position, as a user's touch does. */
	void seek(int to) {
		SeekBar seekbar = play.findViewById(R.id.seekbar);
		// Calls the listener the activity registered, with fromUser true, in the start, change and
		// stop order that a real drag produces.
		SeekBar.OnSeekBarChangeListener user = shadowOf(seekbar).getOnSeekBarChangeListener();
		user.onStartTrackingTouch(seekbar);
		user.onProgressChanged(seekbar, to, true);
		user.onStopTrackingTouch(seekbar);
	}

	/** Waits until the player plays the song with this title that the server names for the star. */
	MediaPlayer playing(String title) throws Exception {
		// The expected data source is the server's songs path with the star's name and the title
		// each URL-encoded as UTF-8, so it must match exactly the address the activity builds.
		DataSource song = DataSource.toDataSource(server + "/songs/" + URLEncoder.encode("刘若英", "UTF-8")
				+ "/" + URLEncoder.encode(title, "UTF-8") + ".wav");
		// Runs main-thread messages until the player is playing this exact file; Host.idleUntil
		// gives up after 500 tries of 10 ms each.
		Host.idleUntil(() -> PlayActivity.mp != null && PlayActivity.mp.isPlaying()
				&& song.equals(shadowOf(PlayActivity.mp).getDataSource()));
		assertEquals(title, text(R.id.play_text));
		return PlayActivity.mp;
	}

	/** Gives the app's threads time to act, then checks that the player is still the same. */
	void stillPlaying(MediaPlayer player, String title) throws Exception {
		// A real sleep lets the app's background threads run, and idle() then delivers whatever
		// they posted, so an unwanted switch would show up as a new player.
		TimeUnit.MILLISECONDS.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertSame(player, PlayActivity.mp);
		assertEquals(title, text(R.id.play_text));
	}

	@Test
	public void choosingASongLooksItUpAndPlaysIt() throws Exception {
		choose(0);
		// The server lists four songs for the star, so index 3 is the last one.
		assertEquals(4, ((ListView) play.findViewById(R.id.playlist)).getAdapter().getCount());
		playing("后来");
		assertEquals(View.VISIBLE, play.findViewById(R.id.playview).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.playlist).getVisibility());
	}

	@Test
	public void previousAndNextAskForTheStarsSongsAndStopAtTheEnds() throws Exception {
		choose(0);
		MediaPlayer first = playing("后来");
		// At index 0, previous must keep the same player and title.
		click(R.id.prevBtn);
		stillPlaying(first, "后来");
		click(R.id.nextBtn);
		playing("为爱痴狂");
		click(R.id.prevBtn);
		playing("后来");

		choose(3);
		MediaPlayer last = playing("一辈子的孤单");
		// At the last index, next must likewise keep the same player.
		click(R.id.nextBtn);
		stillPlaying(last, "一辈子的孤单");
	}

	@Test
	public void aPreparedSongShowsItsTimesAndSeeks() throws Exception {
		play = open(3);
		// This seek comes before any song is prepared; the song chosen afterwards must still start
		// and report its own times.
		seek(20000);
		choose(1);
		MediaPlayer player = playing("为爱痴狂");
		SeekBar seekbar = play.findViewById(R.id.seekbar);
		// Host's media info provider computes the length from the served file as frames times 1000
		// divided by frame rate. Here that gives 30000 ms, which becomes the seek bar's max and
		// the text 00:30.
		assertEquals("00:30", text(R.id.duration));
		assertEquals(30000, seekbar.getMax());

		// 1.5 s of looper time lets the periodic update run. The text shows whole seconds, so 1500
		// ms reads 00:01, and progress must be at least 1400.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("00:01", text(R.id.playtime));
		assertTrue(seekbar.getProgress() >= 1400);

		seek(20000);
		shadowOf(getMainLooper()).idle();
		assertTrue(player.isPlaying());
		// The check is at least 20000 because playback may already have moved past the seek point.
		assertTrue(player.getCurrentPosition() >= 20000);
	}

	@Test
	public void aFinishedSongPlaysAgainFromTheStart() throws Exception {
		choose(2);
		MediaPlayer first = playing("很爱很爱你");
		// 30 s of looper time is meant to carry playback past the song's end, after which the app
		// starts the song again.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
		Host.idleUntil(() -> PlayActivity.mp != null && PlayActivity.mp.isPlaying());
		// The old player must reach END, so it was released. A new player replaces it and must sit
		// under 1000 ms.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertNotSame(first, PlayActivity.mp);
		assertTrue(PlayActivity.mp.getCurrentPosition() < 1000);
	}

	@Test
	public void playButtonPausesAndPlaysAgain() throws Exception {
		play = open(3);
		// Play is pressed before any song exists; the steps that follow check that the button
		// still toggles a real song.
		click(R.id.playBtn);
		choose(1);
		MediaPlayer player = playing("为爱痴狂");
		View playBtn = play.findViewById(R.id.playBtn);
		click(R.id.playBtn);
		assertFalse(player.isPlaying());
		// The button's background resource shows the state: the play image while paused and the
		// pause image while playing.
		assertEquals(R.drawable.play_selecor, shadowOf(playBtn.getBackground()).getCreatedFromResId());
		click(R.id.playBtn);
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause_selecor, shadowOf(playBtn.getBackground()).getCreatedFromResId());
	}

	@Test
	public void backButtonAndBackKeyReturnToTheList() throws Exception {
		choose(1);
		MediaPlayer player = playing("为爱痴狂");
		// btn_back only swaps the two views; the song keeps playing.
		click(R.id.btn_back);
		assertEquals(View.VISIBLE, play.findViewById(R.id.playlist).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.playview).getVisibility());

		// Choosing the playing song again shows the player view and must keep the same MediaPlayer
		// rather than restart it.
		choose(1);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, play.findViewById(R.id.playview).getVisibility());
		stillPlaying(player, "为爱痴狂");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back from the player view returns to the list, is consumed and shows no
		// dialog. The second back, from the list, raises the exit question.
		assertTrue(play.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(View.VISIBLE, play.findViewById(R.id.playlist).getVisibility());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertExitAsked();
	}
}
