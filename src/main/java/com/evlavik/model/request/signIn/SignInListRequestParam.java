/*
 * Filter values for listing sign-in records: record id, creation date, points earned, member id,
 * and an explanation text, plus a pagination object. Each value is stored as given, with no checks
 * or defaults.
 */
package com.evlavik.model.request.signIn;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

public class SignInListRequestParam implements Serializable{

    /**
     * memo: 签到列表请求参数(SignInListRequestParam)  
     */ 
    private static final long serialVersionUID = 867331840736492140L;
    /**
     * id 签到ID
     */
    private String id;

    /**
     *createdate 创建日期（yyyy-MM-dd）
     * */
    private Date createdate;
    /**
     * signintegral 签到积分
     */
    private Float signintegral;

    /**
     * memberid 用户ID
     */
    private String memberid;

    /**
     * info 积分获得说明
     */
    private String info;

    private PaginationBaseObject pagination;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored Date itself, so a caller who mutates it also changes this parameter
     * object.
     */
    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    /**
     * A boxed Float that is null when unset, so unboxing it to a primitive float throws
     * NullPointerException.
     */
    public Float getSignintegral() {
        return signintegral;
    }

    public void setSignintegral(Float signintegral) {
        this.signintegral = signintegral;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Independent of the pagination on SignInListRequestObject, so setting the envelope's
     * pagination does not fill this one.
     */
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
