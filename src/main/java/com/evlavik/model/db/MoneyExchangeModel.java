/*
 * Records one conversion of a member's red-packet balance into wallet money as a serializable row.
 * The four-argument constructor fills the id, creation time, a "0" deletion flag and a fixed
 * description, and leaves creator, editor and editdate null. The no-argument constructor leaves
 * every field null, for callers that fill it through setters.
 */
package com.evlavik.model.db;

import com.evlavik.common.DateUtil;

import java.io.Serializable;
import java.util.UUID;

/**
 * 账户转换实体类
 */
public class MoneyExchangeModel implements Serializable {

    private static final long serialVersionUID = 1L;


    private String id;
    private String creator;
    private java.util.Date createdate;

    private java.util.Date editdate;
    private String editor;
    private String isdeleted;
    private String memberid;
    /**
     * The three amounts are nullable Floats, and nothing in this class relates money, ratenum and
     * red to each other.
     */
    private Float money;
    private Float ratenum;
    private Float red;


    private String info;

    public MoneyExchangeModel(){

    }

    /**
     * Each call generates a fresh random UUID, so two exchanges built with the same arguments
     * still get different ids.
     */
    public MoneyExchangeModel(String memberid,Float money,Float ratenum,Float red){
        this.id= UUID.randomUUID().toString();
        this.createdate = DateUtil.getCurrentDate();
        this.isdeleted = "0";
        this.memberid = memberid;
        this.money = money;
        this.ratenum = ratenum;
        this.red = red;
        // Every record made through this constructor gets the same description, and setInfo can
        // replace it afterwards.
        this.info = "红包转换为钱包";
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }


    public java.util.Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(java.util.Date createdate) {
        this.createdate = createdate;
    }



    public java.util.Date getEditdate() {
        return editdate;
    }

    public void setEditdate(java.util.Date editdate) {
        this.editdate = editdate;
    }



    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }


    public String getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }


    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }


    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }


    public Float getRatenum() {
        return ratenum;
    }

    public void setRatenum(Float ratenum) {
        this.ratenum = ratenum;
    }


    public Float getRed() {
        return red;
    }

    public void setRed(Float red) {
        this.red = red;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
