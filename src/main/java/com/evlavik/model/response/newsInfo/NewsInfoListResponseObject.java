/*
 * Paged list response for news items. The record list carries one page, totalCount the overall
 * number of matches, and firstQueryTime a time string returned alongside them. All three are set
 * independently, and nothing here checks that the list size agrees with totalCount.
 */
package com.evlavik.model.response.newsInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class NewsInfoListResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = -447673585014471079L;

    private List<NewsInfoListResponseParam> recordList;

    //返回总条数
    private int totalCount;

    //上次查询起始时间
    private String firstQueryTime;

    public List<NewsInfoListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<NewsInfoListResponseParam> recordList) {
        this.recordList = recordList;
    }


    /**
     * totalCount is a primitive int, so a response whose total was never set reports 0 rather than
     * null, and a caller cannot tell "unset" from "no results".
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }
}
