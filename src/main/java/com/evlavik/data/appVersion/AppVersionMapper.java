/*
 * A standalone mapper, not extending the base mapper, that returns the latest app version rows as
 * a list.
 */
package com.evlavik.data.appVersion;

import com.evlavik.model.db.AppVersionModel;

import java.util.List;

public interface AppVersionMapper {
	List<AppVersionModel> selectLatestVersion();
}
