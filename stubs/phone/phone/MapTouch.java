// The phone stand-in's finger on the Baidu map stand-in (used by the phone and the tests).
package phone;

import java.lang.reflect.Method;
import java.util.List;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

/** A finger on the map stand-in: the markers it shows, a tap on one, a drag of the map. */
public class MapTouch {
	private final MapView view;

	public MapTouch(MapView view) {
		this.view = view;
	}

	@SuppressWarnings("unchecked")
	public List<Marker> markers() {
		try {
			Method m = BaiduMap.class.getDeclaredMethod("markers");
			m.setAccessible(true);
			return (List<Marker>) m.invoke(view.getMap());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Point pixel(LatLng position) {
		try {
			Method m = Projection.class.getDeclaredMethod("toScreenLocation", LatLng.class);
			m.setAccessible(true);
			return (Point) m.invoke(view.getMap().getProjection(), position);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void tap(Marker marker) {
		Point p = pixel(marker.getPosition());
		touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		touch(MotionEvent.ACTION_UP, p.x, p.y);
	}

	/** Drags the map content by (dx, dy) pixels, in steps, and lifts the finger. */
	public void drag(int dx, int dy) {
		int x = view.getWidth() / 2, y = view.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
