/*
 * Holds one city circle post as returned in a list: identifiers, text, author details, counters,
 * red packet data, topic, share link and attached images. Every field is plain storage behind a
 * getter and setter, with no derivation or checks. Unset counters differ by type: the int fields
 * read 0 while the Integer and Float fields read null.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市圈列表response参数
 */
public class CityCircleListResponseParam implements Serializable {
    /**
     * Fixed serialVersionUID; changing it makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4377869910326570625L;

    // ID
    private String cityCircleid;

    // 类型
    private String type;

    // 标题
    private String title;

    // 内容
    private String content;

    // 创建时间
    private String createdate;

    // 会员ID
    private String memberid;

    // 是否精华
    private String essence;

    // 状态
    private String state;

    // 创建人名字
    private String membername;

    // 点赞数量
    private int zanCount;

    // 是否点赞
    private int isDz;

    // 浏览量
    private Integer browsenum;

    // 评论数
    private Integer commentnum;

    // 收藏数
    private Integer collectnum;

    //用户头像
    private String memberimg;
    // 红包类型
    private String redType;
    // 是否收藏
    private String isCollect;
    // 金额
    private Float money;
    // 剩余红包个数
    private int  lastNum;
    
    // 话题ID
    private String topicsid;
    
    // 类型名称
    private String typename;
    
    // 分享链接
    private String shareLink;

    /** 图片列表 */
    private List<SysImg> imgList = new ArrayList<>();


    /**
     * Returns the live list, not a copy, so adding images through it changes this object; it is
     * the empty list made at construction until setImgList replaces it.
     */
    public List<SysImg> getImgList() {
        return imgList;
    }

    /**
     * Keeps the given reference as is; passing null makes getImgList return null instead of an
     * empty list.
     */
    public void setImgList(List<SysImg> imgList) {
        this.imgList = imgList;
    }

    public String getMemberimg() {
        return memberimg;
    }

    public void setMemberimg(String memberimg) {
        this.memberimg = memberimg;
    }

    public String getCityCircleid() {
        return cityCircleid;
    }

    public void setCityCircleid(String cityCircleid) {
        this.cityCircleid = cityCircleid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getEssence() {
        return essence;
    }

    public void setEssence(String essence) {
        this.essence = essence;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    /**
     * Null when never set; assigning the result to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(Integer browsenum) {
        this.browsenum = browsenum;
    }

    public Integer getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(Integer commentnum) {
        this.commentnum = commentnum;
    }

    public Integer getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(Integer collectnum) {
        this.collectnum = collectnum;
    }

    public String getRedType() {
        return redType;
    }

    public void setRedType(String redType) {
        this.redType = redType;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Money is a boxed Float, so null stands for unset, distinct from 0.0.
     */
    public void setMoney(Float money) {
        this.money = money;
    }

    public Float getMoney() {
        return money;
    }

    /**
     * Primitive int, so an unset value reads 0 and cannot be told apart from zero red packets
     * left.
     */
    public int getLastNum() {
        return lastNum;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    /**
     * Primitive int, so an unset zanCount reads 0 rather than null, unlike browsenum and the other
     * boxed counters.
     */
    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    /**
     * isDz is held as an int while isCollect is a String, so the two flags need different
     * comparisons.
     */
    public int getIsDz() {
        return isDz;
    }

    public void setIsDz(int isDz) {
        this.isDz = isDz;
    }

    public String getTopicsid() {
        return topicsid;
    }

    public void setTopicsid(String topicsid) {
        this.topicsid = topicsid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
