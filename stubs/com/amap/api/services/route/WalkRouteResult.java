/*
 * Stand-in for the AMap search SDK's WalkRouteResult: only named by the route callback; not the
 * vendor's SDK.
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
