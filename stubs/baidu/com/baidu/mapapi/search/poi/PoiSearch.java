// Stand-in for the Baidu search SDK's place search. Instead of asking Baidu's servers it searches
// a small local JSON data file named by the system property "poi.data" (no property, or a missing
// or unreadable file, means there are no places). The file is a JSON array of places:
//   [ {"name": "...", "address": "...", "lat": 30.57, "lng": 104.06}, ... ]
// (name, lat and lng are required; entries without them are skipped; address may be omitted).
// The file is read again for every search. Results are delivered to the listener by a post to
// the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PoiSearch {

	/** System property naming the JSON file of places. */
	static final String DATA_PROPERTY = "poi.data";
	private static final String TAG = "PoiSearch(stand-in)";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Places this instance has handed out, by uid, for searchPoiDetail. */
	private final Map<String, PoiInfo> handedOut = new ConcurrentHashMap<String, PoiInfo>();
	private volatile OnGetPoiSearchResultListener listener;
	private volatile boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Finds the places whose name or address contains the keyword (ignoring letter case) within
	 * the radius of the option's location, nearest first, cut to the requested page. The listener
	 * gets NO_ERROR with the places, or RESULT_NOT_FOUND when there are none (also when the
	 * keyword or location is missing). Returns false only after destroy() or for a null option.
	 */
	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null) {
			return false;
		}
		final PoiResult result = nearby(option);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnGetPoiSearchResultListener l = listener;
				if (!destroyed && l != null) {
					l.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	/**
	 * Answers name and address for a uid handed out by an earlier searchNearby of this instance;
	 * any other uid gives RESULT_NOT_FOUND.
	 */
	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		if (destroyed || option == null) {
			return false;
		}
		PoiInfo poi = option.poiUid != null ? handedOut.get(option.poiUid) : null;
		final PoiDetailResult result = poi != null
				? new PoiDetailResult(SearchResult.ERRORNO.NO_ERROR, poi.name, poi.address)
				: new PoiDetailResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnGetPoiSearchResultListener l = listener;
				if (!destroyed && l != null) {
					l.onGetPoiDetailResult(result);
				}
			}
		});
		return true;
	}

	/** Stops all further deliveries, including results not yet delivered. */
	public void destroy() {
		destroyed = true;
		listener = null;
		handedOut.clear();
	}

	// ---- search over the data file ----

	private static final class Found {
		final PoiInfo poi;
		final double distance;

		Found(PoiInfo poi, double distance) {
			this.poi = poi;
			this.distance = distance;
		}
	}

	private PoiResult nearby(PoiNearbySearchOption option) {
		String keyword = option.keyword != null ? option.keyword.trim().toLowerCase(Locale.ROOT) : "";
		if (keyword.isEmpty() || option.location == null) {
			return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		List<Found> found = new ArrayList<Found>();
		for (PoiInfo place : loadPlaces()) {
			boolean matches = place.name.toLowerCase(Locale.ROOT).contains(keyword)
					|| place.address.toLowerCase(Locale.ROOT).contains(keyword);
			if (!matches) {
				continue;
			}
			double distance = DistanceUtil.getDistance(option.location, place.location);
			if (option.radius > 0 && distance > option.radius) {
				continue;
			}
			found.add(new Found(place, distance));
		}
		Collections.sort(found, new Comparator<Found>() {
			@Override
			public int compare(Found a, Found b) {
				return Double.compare(a.distance, b.distance);
			}
		});
		int capacity = option.pageCapacity > 0 ? option.pageCapacity : 10;
		int from = Math.max(0, option.pageNum) * capacity;
		List<PoiInfo> page = new ArrayList<PoiInfo>();
		for (int i = from; i < found.size() && page.size() < capacity; i++) {
			PoiInfo poi = found.get(i).poi;
			handedOut.put(poi.uid, poi);
			page.add(poi);
		}
		if (page.isEmpty()) {
			return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		return new PoiResult(SearchResult.ERRORNO.NO_ERROR, page);
	}

	/** Places from the data file, in file order; empty when there is no usable file. */
	private static List<PoiInfo> loadPlaces() {
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		String path = System.getProperty(DATA_PROPERTY);
		if (path == null || path.trim().isEmpty()) {
			return places;
		}
		File file = new File(path.trim());
		if (!file.isFile()) {
			return places;
		}
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = array.optJSONObject(i);
				if (entry == null) {
					continue;
				}
				String name = entry.optString("name", "").trim();
				String address = entry.isNull("address") ? "" : entry.optString("address", "").trim();
				double lat = entry.optDouble("lat", Double.NaN);
				double lng = entry.optDouble("lng", Double.NaN);
				if (name.isEmpty() || Double.isNaN(lat) || Double.isNaN(lng)
						|| Math.abs(lat) > 90 || Math.abs(lng) > 180) {
					continue;
				}
				PoiInfo poi = new PoiInfo();
				poi.name = name;
				poi.address = address;
				poi.location = new LatLng(lat, lng);
				poi.uid = uidFor(name, address, lat, lng);
				places.add(poi);
			}
		} catch (Exception e) {
			Log.w(TAG, "cannot read place data " + file + ": " + e);
			return new ArrayList<PoiInfo>();
		}
		return places;
	}

	/** The same place always gets the same uid. */
	private static String uidFor(String name, String address, double lat, double lng) {
		String key = name + "\n" + address + "\n" + lat + "\n" + lng;
		return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}
}
