/*
 * Stand-in for the AMap search SDK's PoiItemDetail: only named by the POI search callback; not
 * the vendor's SDK.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
