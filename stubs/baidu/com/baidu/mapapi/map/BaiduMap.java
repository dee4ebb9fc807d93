// Stand-in for the Baidu Map SDK: the map controller behind a MapView. It keeps the camera status,
// the added markers and the shown info window, hands out a Projection, and forwards marker taps
// and pans (detected by MapView from touch events) to the registered listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView view;
	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private volatile MapStatus status;
	private volatile InfoWindow infoWindow;
	private volatile OnMarkerClickListener markerClickListener;
	private volatile OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view, MapStatus initial) {
		this.view = view;
		this.status = initial != null ? initial : new MapStatus(null, MapStatus.DEFAULT_ZOOM);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.statusChangeListener = listener;
	}

	/** Projection for the current centre, zoom and view size; safe to call from any thread. */
	public Projection getProjection() {
		return new Projection(status, view.widthForProjection(), view.heightForProjection());
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
		view.mapChanged();
	}

	public Overlay addOverlay(OverlayOptions options) {
		if (options == null) {
			throw new IllegalArgumentException("overlay options must not be null");
		}
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		view.mapChanged();
		return overlay;
	}

	/** Shows the window's view over the map (replacing any window shown before). */
	public void showInfoWindow(InfoWindow window) {
		this.infoWindow = window;
		view.mapChanged();
	}

	// ---- used by MapView ----

	MapStatus status() {
		return status;
	}

	InfoWindow infoWindow() {
		return infoWindow;
	}

	List<Marker> markers() {
		List<Marker> result = new ArrayList<Marker>();
		for (Overlay o : overlays) {
			if (o instanceof Marker) {
				result.add((Marker) o);
			}
		}
		return result;
	}

	/** Moves the centre so the map content follows a finger drag of (dx, dy) pixels. */
	void panBy(float dx, float dy) {
		Projection projection = getProjection();
		int cx = view.widthForProjection() / 2;
		int cy = view.heightForProjection() / 2;
		LatLng newTarget = projection.fromScreenLocation(new Point(Math.round(cx - dx), Math.round(cy - dy)));
		status = new MapStatus(newTarget, status.zoom);
	}

	void firePanStart() {
		OnMapStatusChangeListener l = statusChangeListener;
		if (l != null) {
			l.onMapStatusChangeStart(status);
		}
	}

	void firePanChange() {
		OnMapStatusChangeListener l = statusChangeListener;
		if (l != null) {
			l.onMapStatusChange(status);
		}
	}

	void firePanFinish() {
		OnMapStatusChangeListener l = statusChangeListener;
		if (l != null) {
			l.onMapStatusChangeFinish(status);
		}
	}

	/** Gives a tapped marker to the click listener; returns whether a marker was hit. */
	boolean fireMarkerTap(Marker marker) {
		OnMarkerClickListener l = markerClickListener;
		if (l != null && marker != null) {
			l.onMarkerClick(marker);
			return true;
		}
		return false;
	}
}
