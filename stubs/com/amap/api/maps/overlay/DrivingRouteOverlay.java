/*
 * Stand-in for the AMap SDK's DrivingRouteOverlay: puts a start and a target marker on the map
 * and can take them off again; not the vendor's SDK.
 */
package com.amap.api.maps.overlay;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {
	private AMap map;
	private DrivePath path;
	private LatLonPoint start;
	private LatLonPoint target;
	private List<Marker> markers = new ArrayList<Marker>();

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start,
			LatLonPoint target) {
		this.map = map;
		this.path = path;
		this.start = start;
		this.target = target;
	}

	public void addToMap() {
		markers.add(map.addMarker(new MarkerOptions().position(
				new LatLng(start.getLatitude(), start.getLongitude()))));
		markers.add(map.addMarker(new MarkerOptions().position(
				new LatLng(target.getLatitude(), target.getLongitude()))));
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	// Centres the camera between start and target, keeping zoom, tilt and bearing.
	public void zoomToSpan() {
		CameraPosition now = map.getCameraPosition();
		LatLng middle = new LatLng((start.getLatitude() + target.getLatitude()) / 2,
				(start.getLongitude() + target.getLongitude()) / 2);
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(middle,
				now.zoom, now.tilt, now.bearing)));
	}
}
