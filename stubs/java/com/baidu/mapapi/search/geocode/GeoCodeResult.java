// Stands in for the Baidu search SDK's GeoCodeResult: the result of a forward geocode (never made).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
