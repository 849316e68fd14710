/*
 * Stand-in for com.baidu.mapapi.search.core.SearchResult (Baidu map search SDK): the base of every
 * search answer, carrying its error code (NO_ERROR, or RESULT_NOT_FOUND when nothing matched).
 */
package com.baidu.mapapi.search.core;

/**
 * 检索结果基类
 */
public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
