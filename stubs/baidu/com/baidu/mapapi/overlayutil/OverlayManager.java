// Stand-in for the Baidu Map SDK's overlay helper: a base class for a group of overlays that a
// subclass describes (getOverlayOptions) and that addToMap puts on the map. It is also the
// marker-click listener for its markers (set it with BaiduMap.setOnMarkerClickListener).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;

import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	private final BaiduMap baiduMap;

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** The overlays of this group; null or an empty list means nothing to add. */
	public abstract List<OverlayOptions> getOverlayOptions();

	/** Called for taps on a line of this group (the stand-in map never creates lines). */
	public abstract boolean onPolylineClick(Polyline polyline);

	/** Adds every overlay from getOverlayOptions() to the map (null entries are skipped). */
	public void addToMap() {
		if (baiduMap == null) {
			return;
		}
		List<OverlayOptions> options = getOverlayOptions();
		if (options == null) {
			return;
		}
		for (OverlayOptions option : options) {
			if (option != null) {
				baiduMap.addOverlay(option);
			}
		}
	}
}
