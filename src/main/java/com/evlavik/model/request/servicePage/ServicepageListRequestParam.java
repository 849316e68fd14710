/*
 * Holds the filters for a service-page list query: a category ID, two region IDs, a type, a search
 * name, a query type and its own pagination. Every field is a plain object with no default and no
 * checks, so any value, including null, can be set.
 */
package com.evlavik.model.request.servicePage;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class ServicepageListRequestParam implements Serializable {

    /**
     * Java serialization checks this value when reading a stream, so changing it stops earlier
     * serialized instances from being read.
     */
    private static final long serialVersionUID = 9121840565470689488L;
    /** 请求列表的类型 */
    public static final String QUERY_TYPE_DEFAULT = "0";
    /**
     * Both list-type values are strings, so compare queryType with equals rather than ==.
     * setQueryType accepts any string or null, not only these two values.
     */
    public static final String QUERY_TYPE_MY = "1";


    /**
     * This is independent of the pagination on ServicepageListRequestObject; a caller may fill
     * either one or both.
     */
    private  PaginationBaseObject pagination;
    private  String cateid;// 分类ID
    private  String districtsid;// 地区ID
    private  String areaid;// 地区ID
    private String type;
    private String queryName;

    /**
     * Holds QUERY_TYPE_DEFAULT, QUERY_TYPE_MY or any other string.
     */
    private String queryType;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getDistrictsid() {
        return districtsid;
    }

    public void setDistrictsid(String districtsid) {
        this.districtsid = districtsid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }
}
