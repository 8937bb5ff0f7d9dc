/*
 * Stand-in for the AMap search SDK's PoiItem: holds a point with its title and snippet; not the
 * vendor's SDK.
 */
package com.amap.api.services.core;

public class PoiItem {
	private LatLonPoint point;
	private String title;
	private String snippet;

	public PoiItem(LatLonPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
