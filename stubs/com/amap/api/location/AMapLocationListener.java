/*
 * Stand-in for the AMap location SDK's AMapLocationListener: the callback a LocationManagerProxy
 * delivers positions to; not the vendor's SDK.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
