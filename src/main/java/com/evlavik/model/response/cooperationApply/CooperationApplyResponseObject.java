/*
 * Response to the app for a cooperation application; it adds no fields of its own, so only what
 * ResponseBaseObject carries is returned.
 */
package com.evlavik.model.response.cooperationApply;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * @ClassName: CooperationApplyResponseObject
 * @Description: 司机合作申请接口返回给APP对象实体
 *
 */
public class CooperationApplyResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;


}
