// Stand-in for the Baidu location SDK: there is no positioning hardware or network lookup. When
// started, the client reports once, to all registered listeners, the position given by the system
// property "location.latlng" ("lat,lng" in degrees, e.g. "30.5728,104.0668"); with no property,
// or an unparsable one, nothing is reported. The report is posted to the main thread, so it
// arrives after start() returns, as a real fix would.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	/** System property with the position to report, "lat,lng". */
	static final String POSITION_PROPERTY = "location.latlng";
	private static final String TAG = "LocationClient(stand-in)";

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	/** Starts the client (once); the configured position, if any, is then reported. */
	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		final BDLocation location = configuredPosition();
		if (location == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation configuredPosition() {
		String value = System.getProperty(POSITION_PROPERTY);
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			if (parts.length != 2) {
				throw new NumberFormatException("expected \"lat,lng\"");
			}
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
				throw new NumberFormatException("out of range");
			}
			return new BDLocation(lat, lng);
		} catch (NumberFormatException e) {
			Log.w(TAG, "ignoring " + POSITION_PROPERTY + "=" + value + ": " + e.getMessage());
			return null;
		}
	}
}
