/*
 * City circle list response: a page of CityCircleListResponseParam records with total count and
 * first query time, plus the member name, avatar and attention flag shown alongside the list. The
 * first-query-time accessors override ResponseBaseObject's and keep the value in this class's own
 * field.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市圈列表response
 */
public class CityCircleListResponseObject extends ResponseBaseObject implements Serializable  {
    private static final long serialVersionUID = -447673585014471079L;

    private List<CityCircleListResponseParam> recordList;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int totalCount;

    /** 第一次查询时间 */
    private String firstQueryTime;

    /** 用户名 */
    private String memberName;

    /** 用户头像 */
    private String memberImg;

    /** 是否关注 */
    private String isAttention;


    public List<CityCircleListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CityCircleListResponseParam> recordList) {
        this.recordList = recordList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Overrides the base getter, so code holding a ResponseBaseObject reference reads this field
     * rather than any value the base class keeps.
     */
    @Override
    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    @Override
    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }
}
