// Stand-in for the Baidu Map SDK: the map's camera state (centre point and zoom level).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	/** Centre used when no target is given (Beijing city centre). */
	static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);
	static final float DEFAULT_ZOOM = 12f;

	final LatLng target;
	final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target != null ? target : DEFAULT_TARGET;
		this.zoom = zoom;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = DEFAULT_ZOOM;

		public Builder() {
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}
