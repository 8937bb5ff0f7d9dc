/*
 * Stand-in for the AMap SDK's BitmapDescriptor: remembers the marker hue or drawable resource
 * it was made from; not the vendor's SDK.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	final float hue;
	final int resourceId;

	BitmapDescriptor(float hue, int resourceId) {
		this.hue = hue;
		this.resourceId = resourceId;
	}
}
