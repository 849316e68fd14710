/*
 * Represents one posted listing under a second-level service. It holds text, state, an optional
 * deadline, the publisher's id and profile details, and view, comment and like counters. The same
 * bean also carries filter values and pagination, so a caller can fill some fields as criteria and
 * receive populated instances back. TemplateOptionValSaveModel uses the same saveid and
 * servicetwoid field names. Everything is a plain mutable field with no logic.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 同城服务帖子关键信息表实体类
 */
public class TemplateKeyComValModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Despite its name, this is a String id, not a flag. The bean property is valid, through
	 * getValid and setValid.
	 */
	private String valid;	// 主键
	private String saveid;	// 帖子唯一标识（行id）
	private String servicetwoid;	// 二级服务id
	private String memberid;	// 发布会员id
	private String info;	// 内容
	private String state;	// 状态
	/**
	 * timelimit and limittime are stored independently. Nothing clears limittime when timelimit is
	 * off or requires it when on, and both are strings with no date parsing.
	 */
	private String timelimit;	// 是否限时 0否 1是
	private String limittime;	// 截止时间
	/**
	 * This is a string timestamp. The field is spelled creatdate, and the bean property follows
	 * that spelling.
	 */
	private String creatdate;	// 发布（刷新）时间
	private String citycode;	// 城市编码（查询条件）
	private String recommend;	// 是否推荐（查询条件）
	/**
	 * The caller's list reference is stored as is. Null and an empty list are both accepted
	 * without distinction here.
	 */
	private List<String> optionId;	// 模板选项id（查询条件）
	private String nick_name;	// 会员昵称
	private String phone;	// 会员手机号
	private String memberimg;	// 会员头像
	private String serviceCateName;	// 服务分类名称
	/**
	 * The three counters are Integer wrappers, so null means not loaded rather than zero.
	 */
	private Integer browsenum;	// 浏览次数
	private Integer commentnum;	// 评论次数
	private Integer zannum;	// 点赞次数
	/**
	 * Serializing the bean includes this object, so a non-null value must be Serializable.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getSaveid() {
		return saveid;
	}

	public void setSaveid(String saveid) {
		this.saveid = saveid;
	}

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTimelimit() {
		return timelimit;
	}

	public void setTimelimit(String timelimit) {
		this.timelimit = timelimit;
	}

	public String getLimittime() {
		return limittime;
	}

	public void setLimittime(String limittime) {
		this.limittime = limittime;
	}

	public String getCreatdate() {
		return creatdate;
	}

	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}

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

	public List<String> getOptionId() {
		return optionId;
	}

	public void setOptionId(List<String> optionId) {
		this.optionId = optionId;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public String getServiceCateName() {
		return serviceCateName;
	}

	public void setServiceCateName(String serviceCateName) {
		this.serviceCateName = serviceCateName;
	}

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

	public Integer getZannum() {
		return zannum;
	}

	public void setZannum(Integer zannum) {
		this.zannum = zannum;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
