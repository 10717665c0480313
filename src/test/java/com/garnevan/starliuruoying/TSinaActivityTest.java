/*
 * Tests the timeline tab, TSinaActivity at index 0, against the server's status API. Rows show the
 * name, date and portrait, turn smiley codes into image spans, show retweets in a sub layout and
 * fill in pictures later. Tapping the header reloads the timeline. With nothing new the adapter is
 * kept; after a new post it is replaced, and a failing API address still ends with the spinner
 * hidden.
 */
package com.garnevan.starliuruoying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import host.Host;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class TSinaActivityTest extends StartedApp {

	/** The timeline's row whose text starts with start, as the list shows it now. */
	static View row(ListView list, String start) {
		// Starts after the header views, because position 0 is the refresh header and has no
		// content text.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.tvItemContent).startsWith(start)) {
				return row;
			}
		}
		// Returns null when no row's content starts with start.
		return null;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static boolean showsImage(View row, int id) {
		ImageView image = row.findViewById(id);
		// An image counts as shown only when it is visible and holds a drawable, because pictures
		// arrive after the row is first built.
		return image.getVisibility() == View.VISIBLE && image.getDrawable() != null;
	}

	ListView timeline() throws InterruptedException {
		TSinaActivity tsina = open(0);
		// The adapter is set only once the download thread's result reaches the main thread.
		Host.idleUntil(() -> tsina.mListView.getAdapter() != null);
		return tsina.mListView;
	}

	@Test
	public void showsTheStarsTimelineWithSmileysRetweetsAndPictures() throws Exception {
		ListView list = timeline();

		View own = row(list, "新歌今天上线啦");
		assertEquals("刘若英", text(own, R.id.tvItemName));
		assertTrue(text(own, R.id.tvItemDate).contains("2011"));
		assertTrue(showsImage(own, R.id.ivItemPortrait));
		Spanned content = (Spanned) ((TextView) own.findViewById(R.id.tvItemContent)).getText();
		ImageSpan[] smileys = content.getSpans(0, content.length(), ImageSpan.class);
		assertEquals(1, smileys.length);
		// The span must cover exactly the bracketed smiley code and must use the face1 drawable.
		assertEquals("[偷笑]", content.subSequence(content.getSpanStart(smileys[0]), content.getSpanEnd(smileys[0])).toString());
		assertEquals(R.drawable.face1, (int) ReflectionHelpers.getField(smileys[0], "mResourceId"));
		// The row is rebuilt on every poll, because the picture reaches the cache through
		// ImageDownloader's callback after the first getView.
		Host.idleUntil(() -> showsImage(row(list, "新歌今天上线啦"), R.id.tweet_upload_pic1));

		View retweet = row(list, "排练到这么晚");
		assertEquals(View.VISIBLE, retweet.findViewById(R.id.subLayout).getVisibility());
		assertEquals("@音乐小站：演唱会的门票开始预售了", text(retweet, R.id.tvItemSubContent));
		assertEquals(View.GONE, retweet.findViewById(R.id.tweet_upload_pic1).getVisibility());
		// A retweet shows the retweeted post's picture in the second image view, while the first
		// image view stays gone.
		Host.idleUntil(() -> showsImage(row(list, "排练到这么晚"), R.id.tweet_upload_pic2));

		View plain = row(list, "谢谢大家的祝福");
		assertEquals(View.GONE, plain.findViewById(R.id.subLayout).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.tweet_upload_pic1).getVisibility());
	}

	@Test
	public void tappingTheHeaderReloadsTheTimeline() throws Exception {
		ListView list = timeline();
		TSinaActivity tsina = (TSinaActivity) main.getCurrentActivity();
		Object shown = list.getAdapter();

		// With no new posts, the loading text and spinner must give way to the update text, and
		// the adapter must stay the same object.
		list.performItemClick(tsina.headerView, 0, 0);
		assertEquals(View.VISIBLE, tsina.tx_getdata.getVisibility());
		assertEquals(View.VISIBLE, tsina.progressBar.getVisibility());
		Host.idleUntil(() -> tsina.tx_update.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tsina.progressBar.getVisibility());
		assertSame(shown, list.getAdapter());

		// Posts a new status straight to the server, so the next reload has something new to show.
		HttpURLConnection post = (HttpURLConnection) new URL(server + "/statuses/update.json").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write(("user_id=1681213010&status=" + URLEncoder.encode("刚刚到家", "UTF-8")).getBytes("UTF-8"));
		}
		assertEquals(200, post.getResponseCode());
		list.performItemClick(tsina.headerView, 0, 0);
		// Waits until the activity has queued its Download message, then taps again so that the
		// second tap lands while a load is under way.
		for (int i = 0; i < 500 && !tsina.handler.hasMessages(TSinaActivity.Download); i++) {
			TimeUnit.MILLISECONDS.sleep(10);
		}
		list.performItemClick(tsina.headerView, 0, 0);
		// Waits both for a new adapter and for the download thread to end, so no late load can
		// change the list after the checks.
		Host.idleUntil(() -> list.getAdapter() != shown && !tsina.downThread.isAlive());
		assertNotNull(row(list, "刚刚到家"));
		assertNotNull(row(list, "谢谢大家的祝福"));
		// A single header shows that the repeated taps added no extra header.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(View.VISIBLE, tsina.tx_update.getVisibility());

		// The client reads weibo.api, so this points the next reload at paths under /gone/. The
		// spinner must still end hidden and the update text must show.
		System.setProperty("weibo.api", server + "/gone/");
		list.performItemClick(tsina.headerView, 0, 0);
		Host.idleUntil(() -> tsina.tx_update.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tsina.progressBar.getVisibility());
	}
}
