/*
 * Stand-in for the AMap search SDK's PoiSearch: only its query type and callback interface, the
 * parts the app names; not the vendor's SDK.
 */
package com.amap.api.services.poisearch;

public class PoiSearch {

	public static class Query {
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}
}
