/*
 * Stand-in for the AMap SDK's PoiOverlay: puts one marker per POI on the map and can take them
 * off again; not the vendor's SDK.
 */
package com.amap.api.maps.overlay;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiOverlay {
	private AMap map;
	private List<PoiItem> pois;
	private List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List<PoiItem> pois) {
		this.map = map;
		this.pois = pois;
	}

	public void addToMap() {
		for (PoiItem poi : pois) {
			LatLonPoint point = poi.getLatLonPoint();
			markers.add(map.addMarker(new MarkerOptions()
					.position(new LatLng(point.getLatitude(), point.getLongitude()))
					.title(poi.getTitle()).snippet(poi.getSnippet())));
		}
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	// Centres the camera on the middle of the POIs, keeping zoom, tilt and bearing.
	public void zoomToSpan() {
		double lat = 0;
		double lng = 0;
		for (PoiItem poi : pois) {
			lat += poi.getLatLonPoint().getLatitude();
			lng += poi.getLatLonPoint().getLongitude();
		}
		CameraPosition now = map.getCameraPosition();
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat
				/ pois.size(), lng / pois.size()), now.zoom, now.tilt, now.bearing)));
	}
}
