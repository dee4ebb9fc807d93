package com.fentazo.weihuobao.imageDoActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一行(一个格子)的控件缓存,保存在行视图的tag里。
 * setImageByUrl在后台线程按控件大小缩小解码本地图片,解码好的图片放在内存缓存里。
 */
public class ViewHolder {

	// 缩略图的默认边长(控件还没有大小时用)
	private static final int DEFAULT_SIZE = 200;

	// 本地图片缩略图缓存,最多用可用内存的1/8
	private static final LruCache<String, Bitmap> IMAGE_CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService IMAGE_POOL = Executors.newFixedThreadPool(3);
	private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

	private final SparseArray<View> mViews;
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 取得行视图的ViewHolder,convertView为空时新建
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 按id取控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 给ImageView设置资源图片
	 */
	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setTag(null);
		view.setImageResource(drawableId);
		return this;
	}

	/**
	 * 给ImageView设置本地图片(文件的完整路径)
	 */
	public ViewHolder setImageByUrl(int viewId, final String path) {
		final ImageView view = getView(viewId);
		view.setTag(path);
		Bitmap cached = IMAGE_CACHE.get(path);
		if (cached != null) {
			view.setImageBitmap(cached);
			return this;
		}
		int w = view.getWidth() > 0 ? view.getWidth() : DEFAULT_SIZE;
		int h = view.getHeight() > 0 ? view.getHeight() : DEFAULT_SIZE;
		final int reqWidth = w;
		final int reqHeight = h;
		IMAGE_POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeFile(path, reqWidth, reqHeight);
				if (bitmap == null) {
					return;
				}
				IMAGE_CACHE.put(path, bitmap);
				UI_HANDLER.post(new Runnable() {
					@Override
					public void run() {
						// 控件已经被别的格子复用就不设置
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
		return this;
	}

	// 按需要的大小缩小解码
	private static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			if (options.outWidth > 0 && options.outHeight > 0) {
				while (options.outWidth / (sample * 2) >= reqWidth
						&& options.outHeight / (sample * 2) >= reqHeight) {
					sample *= 2;
				}
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
