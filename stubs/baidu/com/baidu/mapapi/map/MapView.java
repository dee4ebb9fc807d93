// Stand-in for the Baidu Map SDK: a plain FrameLayout that shows no map tiles, only a flat
// background with the markers drawn as their icons (or dots) and the info window view placed
// above its position. Touch input is turned into map events: a drag pans the map (firing the
// status-change start/change/finish callbacks), a tap near a marker reports a marker click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * BaiduMap calls mapChanged after each change, which re-attaches the info window view and redraws
 * on the main thread; onLayout and onDraw then place the window and markers through a fresh
 * Projection, and onTouchEvent uses the touch slop to tell a pan from a tap.
 */
public class MapView extends FrameLayout {

	private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);
	private static final float MARKER_TAP_RADIUS_DP = 24f;
	private static final float MARKER_DOT_RADIUS_DP = 6f;

	private final BaiduMap map;
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private View shownInfoView;

	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean panning;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		this.map = new BaiduMap(this, options != null ? options.mapStatus : null);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setBackgroundColor(BACKGROUND);
		setClickable(true);
		markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * This and onResume do nothing here, unlike the Baidu SDK, where they pause and resume map
	 * rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/** Drops all overlays and the info window. */
	public void onDestroy() {
		// Only clears overlays and the info window; the Baidu SDK's onDestroy also releases the
		// map, which here stays usable.
		map.clear();
	}

	// ---- internals ----

	int widthForProjection() {
		int w = getWidth();
		return w > 0 ? w : displayMetrics().widthPixels;
	}

	int heightForProjection() {
		int h = getHeight();
		return h > 0 ? h : displayMetrics().heightPixels;
	}

	private DisplayMetrics displayMetrics() {
		return getResources().getDisplayMetrics();
	}

	/** Called by BaiduMap after any change; view work is moved to the main thread. */
	void mapChanged() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			syncInfoWindow();
			invalidate();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					syncInfoWindow();
					invalidate();
				}
			});
		}
	}

	private void syncInfoWindow() {
		InfoWindow window = map.infoWindow();
		View wanted = window != null ? window.view : null;
		if (wanted == shownInfoView) {
			requestLayout();
			return;
		}
		if (shownInfoView != null && shownInfoView.getParent() == this) {
			removeView(shownInfoView);
		}
		shownInfoView = null;
		if (wanted != null) {
			if (wanted.getParent() instanceof ViewGroup) {
				((ViewGroup) wanted.getParent()).removeView(wanted);
			}
			addView(wanted, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			shownInfoView = wanted;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.infoWindow();
		if (window != null && shownInfoView != null && shownInfoView == window.view && window.position != null) {
			Point p = map.getProjection().toScreenLocation(window.position);
			int w = shownInfoView.getMeasuredWidth();
			int h = shownInfoView.getMeasuredHeight();
			int l = p.x - w / 2;
			int t = p.y + window.yOffset - h;
			shownInfoView.layout(l, t, l + w, t + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Projection projection = map.getProjection();
		float dot = MARKER_DOT_RADIUS_DP * displayMetrics().density;
		for (Marker marker : map.markers()) {
			Point p = projection.toScreenLocation(marker.getPosition());
			BitmapDescriptor icon = marker.getIcon();
			Bitmap bitmap = icon != null ? icon.bitmap : null;
			if (bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
			} else {
				canvas.drawCircle(p.x, p.y, dot, markerPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			panning = false;
			return true;
		case MotionEvent.ACTION_MOVE: {
			float x = event.getX();
			float y = event.getY();
			if (!panning && Math.hypot(x - downX, y - downY) > touchSlop) {
				panning = true;
				map.firePanStart();
			}
			if (panning) {
				map.panBy(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				requestLayout();
				invalidate();
				map.firePanChange();
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
			if (panning) {
				panning = false;
				map.firePanFinish();
			} else {
				Marker hit = markerAt(event.getX(), event.getY());
				if (hit != null) {
					map.fireMarkerTap(hit);
				} else {
					performClick();
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (panning) {
				panning = false;
				map.firePanFinish();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** The marker nearest to the pixel within the tap radius, preferring later (upper) ones. */
	private Marker markerAt(float x, float y) {
		Projection projection = map.getProjection();
		float radius = MARKER_TAP_RADIUS_DP * displayMetrics().density;
		List<Marker> markers = map.markers();
		Marker best = null;
		double bestDist = Double.MAX_VALUE;
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker m = markers.get(i);
			Point p = projection.toScreenLocation(m.getPosition());
			double d = Math.hypot(p.x - x, p.y - y);
			if (d <= radius && d < bestDist) {
				best = m;
				bestDist = d;
			}
		}
		return best;
	}
}
