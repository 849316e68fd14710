/*
 * Names a target object, a post or a shop per the field comment, together with a red-packet type
 * code.
 */
package com.evlavik.model.request.qcPackect;

import java.io.Serializable;

/**
 * 领取红包请求参数
 */
public class QcMPacketAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺红包 */
	public static final String TYPE_ORDER = "1";

	/** 帖子分享红包 */
	public static final String TYPE_CIRCLE_SHARE = "2";

	/** 帖子评论红包 */
	public static final String TYPE_CIRCLE_COMMENT = "3";

	/** 对象ID(帖子ID/店铺ID) */
	private String objId;

	/** 红包类型 */
	private String type;

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getType() {
		return type;
	}

	/**
	 * The three TYPE_ constants are the strings "1", "2" and "3", so compare with equals, not ==.
	 * The setter also accepts any other value.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
