/*
 * Stand-in for the AMap SDK's CameraUpdate: holds the camera position it was made with; not the
 * vendor's SDK.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
