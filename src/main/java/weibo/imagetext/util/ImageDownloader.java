package weibo.imagetext.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageDownloader {

	public interface ImageDownloaderCallback {
		void imageLoaded(Bitmap imageBitmap);
	}

	/** Images already loaded by loadImage, by address. */
	private static final Map<String, Bitmap> images = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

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
	 * another thread and then hands it, or null when that failed, to callback on the main thread.
	 */
	public static Bitmap loadImage(final Context context, final String url,
			final ImageDownloaderCallback callback) {
		Bitmap bitmap = images.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Bitmap loaded = downloadImageFromUrl(context, url);
				if (loaded != null) {
					images.put(url, loaded);
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(loaded);
					}
				});
			}
		}).start();
		return null;
	}
}
