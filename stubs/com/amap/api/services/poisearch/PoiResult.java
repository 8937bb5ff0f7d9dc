/*
 * Stand-in for the AMap search SDK's PoiResult: holds the query it answers and one page of POIs;
 * not the vendor's SDK.
 */
package com.amap.api.services.poisearch;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.services.core.PoiItem;

public class PoiResult {
	private PoiSearch.Query query;
	private List<PoiItem> pois;

	public PoiResult(PoiSearch.Query query, List<PoiItem> pois) {
		this.query = query;
		this.pois = pois;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	// The result holds a single page, or none when there are no POIs.
	public int getPageCount() {
		return pois == null || pois.isEmpty() ? 0 : 1;
	}

	public List<PoiItem> getPois() {
		return pois;
	}

	// No suggestion cities are ever given to this stand-in.
	public List<String> getSearchSuggestionCitys() {
		return new ArrayList<String>();
	}
}
