/*
 * Stand-in for the AMap SDK's Marker: holds the options it was added with and the list of the
 * map it sits on; not the vendor's SDK.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
	private final MarkerOptions options;
	private final List<Marker> mapMarkers;

	// Made by AMap.addMarker, which passes its own marker list.
	public Marker(MarkerOptions options, List<Marker> mapMarkers) {
		this.options = options;
		this.mapMarkers = mapMarkers;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void remove() {
		mapMarkers.remove(this);
	}
}
