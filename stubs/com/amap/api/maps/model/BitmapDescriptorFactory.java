/*
 * Stand-in for the AMap SDK's BitmapDescriptorFactory: makes BitmapDescriptors that remember
 * what they were made from; not the vendor's SDK.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
	public static final float HUE_YELLOW = 60.0f;

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue, 0);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(0, resourceId);
	}
}
