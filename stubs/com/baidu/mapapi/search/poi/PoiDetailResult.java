/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiDetailResult (Baidu map search SDK): the details of one place (the stand-in PoiSearch never sends one).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
