// Stand-in for the Baidu search SDK: parameters of a detail search (the place's uid).
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

	String poiUid;

	public PoiDetailSearchOption() {
	}

	public PoiDetailSearchOption poiUid(String uid) {
		this.poiUid = uid;
		return this;
	}
}
