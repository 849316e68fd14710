/*
 * News mapper whose list and count queries take the same NewsInfoModel, plus updateBrowserNum
 * keyed by a news id string.
 */
package com.evlavik.data.newsInfo;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.NewsInfoModel;

import java.util.List;

/**
 * 新闻公告Dao
 */
public interface NewsInfoMapper  extends BaseMapper<NewsInfoModel> {

	List<NewsInfoModel> queryByList(NewsInfoModel infoModel);

	int queryByCount(NewsInfoModel infoModel);


	int updateBrowserNum(String newsId);
}
