// Stand-in for the Baidu search SDK: one place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public String address;
	/** Id to ask PoiSearch.searchPoiDetail about this place. */
	public String uid;
	public LatLng location;
}
