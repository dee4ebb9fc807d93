// Stand-in for the Baidu Map SDK: great-circle distance between two points (haversine formula on
// a spherical Earth of mean radius 6,371,008.8 m).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {

	private static final double EARTH_RADIUS_M = 6371008.8;

	private DistanceUtil() {
	}

	/** Distance in metres between a and b; -1 when either point is null. */
	public static double getDistance(LatLng a, LatLng b) {
		if (a == null || b == null) {
			return -1;
		}
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		h = Math.min(1.0, Math.max(0.0, h));
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
	}
}
