// Stands in for the Baidu search SDK's PoiIndoorResult: an indoor search result (none is made).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
