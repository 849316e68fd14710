/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiDetailSearchResult (Baidu map search SDK): the newer details answer of one place (the stand-in PoiSearch never sends one).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
