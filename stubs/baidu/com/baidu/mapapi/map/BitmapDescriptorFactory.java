// Stand-in for the Baidu Map SDK: wraps a drawable resource id or a bitmap as a marker icon
// (nothing is decoded; the stand-in map draws markers as plain dots).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	/** A null bitmap gives a descriptor without image; the marker is still placed. */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(0, bitmap);
	}
}
