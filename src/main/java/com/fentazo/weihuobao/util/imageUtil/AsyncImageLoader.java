/*
 * Keeps a soft-reference memory cache keyed by the URL string, shared between the calling thread
 * and the download threads and touched only inside synchronized(imageCache). Each cache miss
 * starts its own thread, which downloads through loadImageFromUrl, stores the result and posts the
 * callback through handler. Two misses for the same URL before either finishes both download, and
 * the later put replaces the earlier entry.
 */
package com.fentazo.weihuobao.util.imageUtil;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片。
 * loadDrawable有缓存时直接返回图片;没有缓存时返回null,在后台线程下载,
 * 下载成功后在UI线程调用ImageCallback.imageLoaded(图片, url)。
 */
public class AsyncImageLoader {

	// 图片缓存,内存紧张时可被回收
	private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * Tied to the main looper rather than to the constructing thread's looper, so a loader created
	 * off the UI thread still delivers on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader() {
	}

	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			if (softReference != null) {
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
				// The referent was cleared under memory pressure; dropping the dead entry lets the
				// code below download the image again.
				imageCache.remove(imageUrl);
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				// A failed download is neither cached nor reported, so the callback only ever
				// hears of successes.
				if (drawable == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (imageCallback != null) {
							imageCallback.imageLoaded(drawable, imageUrl);
						}
					}
				});
			}
		}.start();
		return null;
	}

	// 下载图片,失败返回null
	private static Drawable loadImageFromUrl(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return Drawable.createFromStream(in, "src");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 图片下载完成的回调(在UI线程)
	 */
	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
