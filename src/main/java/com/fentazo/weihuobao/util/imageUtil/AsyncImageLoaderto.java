/*
 * Downloads images as Bitmaps on a pool of three threads. The memory cache, the in-flight map and
 * the pool are static, so every instance shares them, while the file-cache settings belong to each
 * instance. downloadImage checks memory first and then registers the callback in DOWNLOADING, so
 * one download serves every caller asking for the same URL. The worker tries the cache file before
 * the network, then posts one Runnable that takes the URL's callback list and calls each entry.
 */
package com.fentazo.weihuobao.util.imageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步下载网络图片为Bitmap,缓存在内存里;setCache2File(true)时同时缓存到setCachedDir给的目录。
 * 下载结果(失败为null)在UI线程通过ImageCallback.onImageLoaded(图片, url)返回。
 */
public class AsyncImageLoaderto {

	// 所有实例共用的内存缓存
	private static final Map<String, SoftReference<Bitmap>> IMAGE_CACHE = new HashMap<String, SoftReference<Bitmap>>();
	// 正在下载的url及等待结果的回调,同一url不重复下载
	private static final Map<String, List<ImageCallback>> DOWNLOADING = new HashMap<String, List<ImageCallback>>();
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cache2File = false;
	private String cachedDir;

	public AsyncImageLoaderto(Context context) {
		if (context != null && context.getCacheDir() != null) {
			cachedDir = context.getCacheDir().getAbsolutePath();
		}
	}

	/**
	 * 是否把图片缓存到文件
	 */
	public void setCache2File(boolean cache2File) {
		this.cache2File = cache2File;
	}

	/**
	 * 文件缓存的目录
	 */
	public void setCachedDir(String cachedDir) {
		this.cachedDir = cachedDir;
	}

	/**
	 * 下载图片。已有缓存时直接回调;否则在后台下载后在UI线程回调。
	 *
	 * @param cache2Memory 下载的图片是否放进内存缓存
	 */
	public void downloadImage(final String url, final boolean cache2Memory,
			final ImageCallback callback) {
		Bitmap bitmap = getBitmapFromMemory(url);
		if (bitmap != null) {
			if (callback != null) {
				// On a memory hit the callback runs at once on the caller's thread, not through
				// the handler.
				callback.onImageLoaded(bitmap, url);
			}
			return;
		}
		synchronized (DOWNLOADING) {
			List<ImageCallback> waiting = DOWNLOADING.get(url);
			if (waiting != null) {
				// 已在下载,下载完成后一起回调
				waiting.add(callback);
				return;
			}
			waiting = new ArrayList<ImageCallback>();
			waiting.add(callback);
			DOWNLOADING.put(url, waiting);
		}
		// Copied here, so setter calls made after this point do not change this download.
		final boolean toFile = cache2File;
		final String dir = cachedDir;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap result = null;
				try {
					result = getBitmapFromFile(url, toFile, dir);
					if (result == null) {
						result = getBitmapFromUrl(url, toFile, dir);
					}
					if (result != null && cache2Memory) {
						synchronized (IMAGE_CACHE) {
							IMAGE_CACHE.put(url, new SoftReference<Bitmap>(result));
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				final Bitmap loaded = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						List<ImageCallback> waiting;
						synchronized (DOWNLOADING) {
							// Removing the list under the lock ends the join window, so a later
							// call that misses memory starts a fresh download.
							waiting = DOWNLOADING.remove(url);
						}
						if (waiting == null) {
							return;
						}
						for (ImageCallback each : waiting) {
							if (each != null) {
								each.onImageLoaded(loaded, url);
							}
						}
					}
				});
			}
		});
	}

	private static Bitmap getBitmapFromMemory(String url) {
		synchronized (IMAGE_CACHE) {
			SoftReference<Bitmap> ref = IMAGE_CACHE.get(url);
			if (ref == null) {
				return null;
			}
			Bitmap bitmap = ref.get();
			// A recycled Bitmap can no longer be drawn, so it is treated like a cleared reference
			// and its entry is dropped.
			if (bitmap == null || bitmap.isRecycled()) {
				IMAGE_CACHE.remove(url);
				return null;
			}
			return bitmap;
		}
	}

	// 从缓存文件读取
	private static Bitmap getBitmapFromFile(String url, boolean toFile, String dir) {
		// The cache file is read only when file caching was on for this download and a directory
		// is known; otherwise the worker goes straight to the network.
		if (!toFile || dir == null) {
			return null;
		}
		File file = new File(dir, fileName(url));
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	// 从网络下载,需要时写入缓存文件
	private static Bitmap getBitmapFromUrl(String url, boolean toFile, String dir) throws Exception {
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
			// The whole body is buffered so the same bytes can be decoded and also written to the
			// cache file, and the file is written only when decoding succeeded.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			byte[] data = out.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null && toFile && dir != null) {
				saveFile(data, new File(dir, fileName(url)));
			}
			return bitmap;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void saveFile(byte[] data, File file) {
		FileOutputStream out = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 缓存文件名:url的MD5
	private static String fileName(String url) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns negative bytes positive before formatting, and %02x pads
				// to two digits: byte -1 becomes ff and byte 10 becomes 0a, which gives 32
				// characters for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the name falls back to the decimal hash code, which
			// may start with a minus sign.
			return String.valueOf(url.hashCode());
		}
	}

	/**
	 * 图片下载完成的回调(在UI线程),失败时bitmap为null
	 */
	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}
}
