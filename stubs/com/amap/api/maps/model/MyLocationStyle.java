/*
 * Stand-in for the AMap SDK's MyLocationStyle: keeps the style values it is given; not the
 * vendor's SDK.
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {
	BitmapDescriptor myLocationIcon;
	int strokeColor;
	float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		myLocationIcon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}
}
