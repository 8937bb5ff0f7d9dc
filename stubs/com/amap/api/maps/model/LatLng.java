/*
 * Stand-in for the AMap SDK's LatLng: holds a latitude and longitude; not the vendor's SDK.
 */
package com.amap.api.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
