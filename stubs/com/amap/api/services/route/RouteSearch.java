/*
 * Stand-in for the AMap search SDK's RouteSearch: answers a driving query, on the main thread,
 * with one path between the query's own start and target points; not the vendor's SDK.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class RouteSearch {
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * This stub never reports a failure: each query gets code 0 and one path, whereas the SDK's
	 * search can answer with an error code.
	 */
	public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				List<DrivePath> paths = new ArrayList<DrivePath>();
				paths.add(new DrivePath());
				listener.onDriveRouteSearched(new DriveRouteResult(query.fromAndTo.from,
						query.fromAndTo.to, paths), 0);
			}
		});
	}

	public static class FromAndTo {
		LatLonPoint from;
		LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class DriveRouteQuery {
		FromAndTo fromAndTo;

		/**
		 * Mode, passedByPoints, avoidPolygons and avoidRoad are dropped here, while the SDK's
		 * query keeps them for its route search.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int errorCode);

		void onDriveRouteSearched(DriveRouteResult result, int errorCode);

		void onWalkRouteSearched(WalkRouteResult result, int errorCode);
	}
}
