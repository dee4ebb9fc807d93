// Stand-in for the Baidu Map SDK: a point marker placed on a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps a marker's position, icon and extra data fixed once created; only the title can be
 * changed.
 */
public final class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;
	private final Bundle extraInfo;
	private String title;

	Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo) {
		this.position = position;
		this.icon = icon;
		this.extraInfo = extraInfo;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	BitmapDescriptor getIcon() {
		return icon;
	}
}
