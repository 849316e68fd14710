/*
 * A serializable holder for cooperation application details that declares no fields besides its
 * serialization version.
 */
package com.evlavik.model.response.cooperationApply;

import java.io.Serializable;

/**
 * @ClassName: CooperationApplyResponseParam
 * @Description: 司机合作申请接口返回给APP信息实体
 *
 */
public class CooperationApplyResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

}
