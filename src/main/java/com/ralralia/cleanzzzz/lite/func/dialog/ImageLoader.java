package com.ralralia.cleanzzzz.lite.func.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads picture thumbnails, off the main thread, and keeps the recent ones. The key is
 * "<id>:<path>" of the picture file.
 */
public class ImageLoader {

	/**
	 * Thumbnails are decoded at about this width and height, in pixels.
	 */
	private static final int THUMB_SIZE = 256;

	private static ImageLoader instance;

	private final LruCache<String, Bitmap> thumbs;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader() {
		int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		thumbs = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Returns the thumbnail when it is loaded already. Otherwise returns null, decodes it and
	 * hands it (null when the file is no picture) to the callback on the main thread.
	 */
	public Bitmap load(final String key, final BitmapCallback callback) {
		Bitmap bitmap = thumbs.get(key);
		if (bitmap != null) {
			return bitmap;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap thumb = decode(key.substring(key.indexOf(':') + 1));
				if (thumb != null) {
					thumbs.put(key, thumb);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(thumb, key);
					}
				});
			}
		});
		return null;
	}

	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public void clear() {
		thumbs.evictAll();
	}
}
