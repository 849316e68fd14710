/*
 * Serializable filter set for listing city services, made of paging, a member id, a recommend
 * flag, a city code, serviceTwoId and a list of template option ids. All are plain fields with
 * getters and setters and no defaults, so any filter the caller leaves unset stays null.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.List;

public class CityServiceListRequestParam implements Serializable {

    private static final long serialVersionUID = 9121840565470689488L;

    /**
     * This is separate from the pagination on CityServiceListRequestObject, so setting one leaves
     * the other null.
     */
    private PaginationBaseObject pagination;

    private String memberid;// 当前用户Id

    private String recommend;// 1.推荐列表   默认查所有

    private String citycode;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getServiceTwoId() {
        return serviceTwoId;
    }

    public void setServiceTwoId(String serviceTwoId) {
        this.serviceTwoId = serviceTwoId;
    }

    public List<String> getTemplateOptionId() {
        return templateOptionId;
    }

    public void setTemplateOptionId(List<String> templateOptionId) {
        this.templateOptionId = templateOptionId;
    }

    private String serviceTwoId;

    /**
     * Stored by reference as passed to setTemplateOptionId, with no copy and no null check.
     */
    private List<String> templateOptionId;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
