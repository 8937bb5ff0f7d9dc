/*
 * Stand-in for the AMap SDK's CameraUpdateFactory: wraps the given camera position in a
 * CameraUpdate; not the vendor's SDK.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position);
	}
}
