/*
 * Records one report a member filed against some object, storing the target as an id plus a type
 * string, the chosen report type as text, a note and a soft-delete flag.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 举报记录表实体类
 */
public class QcReportModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 举报会员id
	private String objid;	// 被举报对象id
	/**
	 * objid alone does not say which table it points into; it is read together with objtype.
	 */
	private String objtype;	// 被举报对象类型
	/**
	 * typestr is free text with no link field to QcReportTypeModel, so renaming a report type
	 * there does not change stored reports.
	 */
	private String typestr;	// 举报类型
	private String info;	// 被举报对象说明
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 举报时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}

	public String getTypestr() {
		return typestr;
	}

	public void setTypestr(String typestr) {
		this.typestr = typestr;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
