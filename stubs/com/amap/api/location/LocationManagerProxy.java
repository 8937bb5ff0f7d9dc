/*
 * Stand-in for the AMap location SDK's LocationManagerProxy: keeps the registered listeners in
 * memory and hands them the position the run gives through setTestLocation; not the vendor's SDK.
 */
package com.amap.api.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;

public class LocationManagerProxy {
	private static LocationManagerProxy instance;

	private List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destory() {
		listeners.clear();
		if (instance == this) {
			instance = null;
		}
	}

	// The run gives the position here; every listener registered now receives it.
	public static void setTestLocation(double lat, double lng) {
		if (instance == null) {
			return;
		}
		AMapLocation location = new AMapLocation("lbs");
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		location.setExtras(new Bundle());
		List<AMapLocationListener> copy = new ArrayList<AMapLocationListener>(instance.listeners);
		for (AMapLocationListener listener : copy) {
			listener.onLocationChanged(location);
		}
	}
}
