// Stand-in for the Baidu search SDK: the answer to a nearby search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class PoiResult extends SearchResult {

	private final List<PoiInfo> pois;

	PoiResult(ERRORNO error, List<PoiInfo> pois) {
		super(error);
		this.pois = pois != null ? Collections.unmodifiableList(pois) : Collections.<PoiInfo>emptyList();
	}

	/** Places found, nearest first (empty when none). */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	/** Always empty: the stand-in never reports an ambiguous keyword. */
	public List<CityInfo> getSuggestCityList() {
		return Collections.emptyList();
	}
}
