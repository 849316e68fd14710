/*
 * Response for a member update that adds nothing to ResponseBaseObject, so callers get only the
 * inherited fields.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 修改会员信息返回对象
 */
public class UpdateMemberResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
