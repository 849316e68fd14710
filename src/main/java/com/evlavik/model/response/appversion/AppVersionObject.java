/*
 * Payload of an app version check: update notes, an update flag, the update URL, the version
 * number and a type, all kept as strings.
 */
package com.evlavik.model.response.appversion;

import java.io.Serializable;

/**
 * AppVersionObject<br/>
 * 描述：检查app 版本<br/>
 */
public class AppVersionObject implements Serializable {
	private static final long serialVersionUID = 5585520785320426979L;

	private String info; // 更新说明
	/**
	 * This flag is a String, not a boolean, so readers compare text, and null means unset.
	 */
	private String isNeedUpdate;//是否存在app最新版本
	private String updateUrl; //app 版本更新地址
	private String versionNum; // 版本号
	private String type;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Only isNeedUpdate and updateUrl are printed, each skipped when null. info, versionNum and
	 * type never appear, so a fully unset object prints as AppVersionObject [].
	 */
	@Override
	public String toString() {
		return "AppVersionObject ["
				+ (isNeedUpdate != null ? "isNeedUpdate=" + isNeedUpdate + ", " : "")
                + (updateUrl != null ? "updateUrl=" + updateUrl + "" : "") + "]";
	}

	public String getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}
}
