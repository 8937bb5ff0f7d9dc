/*
 * Stand-in for the AMap SDK's LocationSource: what a map activates to get positions; not the
 * vendor's SDK.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	public interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
