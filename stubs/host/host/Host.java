/*
 * Part of the Robolectric host that runs the app here, for the start and the tests. startServer()
 * starts the stand-in server of stubs/server once, on a free port of this machine, and points the
 * app's settings at it: the property weibo.api that the Weibo client reads, the host of
 * PlayActivity.musicUrl, and the media player's songs, whose length it reads from the song files
 * that the server serves. idleUntil() runs the main thread's messages while the app's own threads
 * work.
 */
package host;

import com.garnevan.starliuruoying.PlayActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

public class Host {

	private static String address;

	public static synchronized String startServer() throws Exception {
		if (address == null) {
			new File("target").mkdirs();
			Process server = new ProcessBuilder("python3", "stubs/server/server.py", "0")
					.redirectError(new File("target/server.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			address = line.substring(line.indexOf("http://"));
		}
		System.setProperty("weibo.api", address + "/");
		PlayActivity.musicUrl = PlayActivity.musicUrl.replaceFirst("^http://[^/]+", address);
		ShadowMediaPlayer.setMediaInfoProvider(song -> {
			String url = ReflectionHelpers.getField(song, "dataSource");
			try (AudioInputStream in = AudioSystem.getAudioInputStream(new URL(url))) {
				return new MediaInfo((int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()), 0);
			} catch (Exception e) {
				return null;
			}
		});
		return address;
	}

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			TimeUnit.MILLISECONDS.sleep(10);
		}
		shadowOf(getMainLooper()).idle();
		if (!done.getAsBoolean()) {
			throw new AssertionError("the app did not get there in 5 s");
		}
	}
}
