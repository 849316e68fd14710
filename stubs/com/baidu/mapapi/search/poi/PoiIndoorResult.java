/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiIndoorResult (Baidu map search SDK): an indoor place search answer (the stand-in PoiSearch never sends one).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
