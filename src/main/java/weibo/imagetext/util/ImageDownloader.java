package weibo.imagetext.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDownloader {

	public interface ImageDownloaderCallback {
		void imageLoaded(Bitmap imageBitmap);
	}

	/** Images already loaded by loadImage, by address. */
	private static final Map<String, Bitmap> images = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	/**
	 * The callbacks waiting for each address that is being fetched now, so that a redraw while
	 * an image loads does not fetch it again.
	 */
	private static final Map<String, List<ImageDownloaderCallback>> waiting =
			new HashMap<String, List<ImageDownloaderCallback>>();

	/** Fetches and decodes the image at url on the calling thread; null when that fails. */
	public static Bitmap downloadImageFromUrl(Context context, String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the image at once when it is already loaded. Otherwise returns null, fetches it on
	 * another thread unless that fetch is already under way, and then hands it, or null when that
	 * failed, to callback on the main thread.
	 */
	public static Bitmap loadImage(final Context context, final String url,
			final ImageDownloaderCallback callback) {
		Bitmap bitmap = images.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		synchronized (waiting) {
			if (waiting.containsKey(url)) {
				waiting.get(url).add(callback);
				return null;
			}
			waiting.put(url, new ArrayList<ImageDownloaderCallback>(List.of(callback)));
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Bitmap loaded = downloadImageFromUrl(context, url);
				if (loaded != null) {
					images.put(url, loaded);
				}
				final List<ImageDownloaderCallback> callbacks;
				synchronized (waiting) {
					callbacks = waiting.remove(url);
				}
				handler.post(new Runnable() {
					public void run() {
						for (ImageDownloaderCallback each : callbacks) {
							each.imageLoaded(loaded);
						}
					}
				});
			}
		}).start();
		return null;
	}
}
