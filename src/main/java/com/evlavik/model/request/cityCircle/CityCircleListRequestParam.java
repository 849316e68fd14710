/*
 * Filter block for the post list, with city, district, member, topic, type and keyword filters
 * plus an optional nested pagination; every filter is held as a String.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 圈子列表参数
 *
 */
public class CityCircleListRequestParam implements Serializable {
    private static final long serialVersionUID = 9121840565470689488L;
    /**
     * Each filter is a nullable String, and this class applies no validation or default to any of
     * them.
     */
    private String citycode;
    private String recommend;
    private String type;
    private String typeLevel;
    /**
     * Independent of the pagination on CityCircleListRequestObject, so a request can carry one,
     * both or neither.
     */
    private PaginationBaseObject pagination;
    private String memberid;
    private String districtsid;
    /**
     * Kept as a string, so the codes compare as text: "0" and "00" are different values.
     */
    private String circleType;//0资讯  1快消
    private String topicsid;
    private String name;//搜索关键字

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeLevel() {
        return typeLevel;
    }

    public void setTypeLevel(String typeLevel) {
        this.typeLevel = typeLevel;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    /**
     * The setter stores the reference as given, so later changes to that PaginationBaseObject show
     * up through this block.
     */
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getDistrictsid() {
        return districtsid;
    }

    public void setDistrictsid(String districtsid) {
        this.districtsid = districtsid;
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public String getTopicsid() {
        return topicsid;
    }

    public void setTopicsid(String topicsid) {
        this.topicsid = topicsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
