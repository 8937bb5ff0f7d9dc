/*
 * Stand-in for the AMap SDK's UiSettings: the stand-in map draws no controls, so settings given
 * to it are not kept; not the vendor's SDK.
 */
package com.amap.api.maps;

public final class UiSettings {
	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
