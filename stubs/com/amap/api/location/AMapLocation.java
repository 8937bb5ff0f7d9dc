/*
 * Stand-in for the AMap location SDK's AMapLocation: a plain android.location.Location holding
 * the position it is given; not the vendor's SDK.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(String provider) {
		super(provider);
	}
}
