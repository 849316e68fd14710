/*
 * Filter and sort inputs for the consultant list: a system type code, a name keyword, coordinates,
 * an area, a parent id, a recommend flag, a city code, a sort type, and a pagination object. Every
 * field is an optional reference type with no default, so any filter left unset reads as null. The
 * accessor pairs only store and return values, with no range or format checks.
 */
package com.evlavik.model.request.telConsultation;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class TelConsultationListRequestParam implements Serializable{

    /**
     * memo: 大师列表首页请求参数(TelConsultationListRequestParam)  
     */ 
    private static final long serialVersionUID = 9121840565470689488L;
    /**
     * systype:系统类型 1风水 2风水大师
     */
    private String systype;
    /**
     * tel:模糊查询  大师姓名
     */
    private String tel;
    /**
     * lat:纬度
     */
    private Double lat;
    /**
     * lon:经度
     */
    private Double lon;
    /**
     * area:面积
     */
    private String area;
    /**
     * parentid:父类Id
     */
    private String parentid;
    /**
     * recommend:是否推荐
     */
    private String recommend;
    /**
     * citycode:城市编码
     */
    private String citycode;
    /**
     *  sorttype 排序类型 0距离，1服务次数
     */
    private String sorttype;

    /**
     * Distinct from the pagination held by TelConsultationListRequestObject, so the two must be
     * set separately.
     */
    private PaginationBaseObject pagination;

    public String getSystype() {
        return systype;
    }

    public void setSystype(String systype) {
        this.systype = systype;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
    /**
     * A String flag rather than a boolean, so any text is accepted and null means not given.
     */
    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Boxed Double, so null means no latitude was supplied, and unboxing it to double throws
     * NullPointerException.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * Boxed like lat, so latitude and longitude can each be null on their own, with no check that
     * both are present.
     */
    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    /**
     * Kept as a String, so a value is stored exactly as sent with no numeric parsing.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Any string is stored, and nothing here limits it to the documented sort codes.
     */
    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
}
