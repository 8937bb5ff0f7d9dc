/*
 * Stand-in for the AMap search SDK's DrivePath: one driving path from the start to the target of
 * a DriveRouteResult; not the vendor's SDK.
 */
package com.amap.api.services.route;

public class DrivePath {

	DrivePath() {
	}
}
