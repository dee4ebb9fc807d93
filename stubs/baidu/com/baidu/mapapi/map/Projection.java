// Stand-in for the Baidu Map SDK: converts between screen pixels and map positions with a plain
// linear mapping around the map's centre (the view's middle pixel shows the status target; one
// pixel spans 360 / (256 * 2^zoom) degrees of longitude, and that times cos(target latitude)
// of latitude; screen y grows southwards).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private static final double MAX_LAT = 85.05112878;

	private final LatLng target;
	private final double lngPerPx;
	private final double latPerPx;
	private final double centerX;
	private final double centerY;

	Projection(MapStatus status, int widthPx, int heightPx) {
		this.target = status.target;
		this.lngPerPx = 360.0 / (256.0 * Math.pow(2, status.zoom));
		this.latPerPx = lngPerPx * Math.cos(Math.toRadians(target.latitude));
		this.centerX = widthPx / 2.0;
		this.centerY = heightPx / 2.0;
	}

	/** Map position under the given screen pixel; null for a null point. */
	public LatLng fromScreenLocation(Point point) {
		if (point == null) {
			return null;
		}
		double lat = target.latitude - (point.y - centerY) * latPerPx;
		double lng = target.longitude + (point.x - centerX) * lngPerPx;
		lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
		lng = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
		return new LatLng(lat, lng);
	}

	/** Screen pixel of a map position (inverse of fromScreenLocation, ignoring wrap-around). */
	Point toScreenLocation(LatLng position) {
		double dLng = position.longitude - target.longitude;
		if (dLng > 180) {
			dLng -= 360;
		} else if (dLng < -180) {
			dLng += 360;
		}
		double x = centerX + dLng / lngPerPx;
		double y = centerY - (position.latitude - target.latitude) / latPerPx;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}
}
