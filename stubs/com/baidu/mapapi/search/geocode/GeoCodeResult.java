/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu map search SDK): the answer of a
 * forward geocode; the app never asks for one, so the stand-in GeoCoder never sends it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 地理编码结果
 */
public class GeoCodeResult extends SearchResult {
}
