/*
 * Stand-in for the AMap SDK's UiSettings: keeps the settings it is given in memory; not the
 * vendor's SDK.
 */
package com.amap.api.maps;

public final class UiSettings {
	boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
