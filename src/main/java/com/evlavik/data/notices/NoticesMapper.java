package com.evlavik.data.notices;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.NoticesModel;

import java.util.List;

/**
 * 消息推送表Dao
 */
public interface NoticesMapper<T>   extends BaseMapper<T>{
	

	/**
	 * 查询创建时间在当前时间之前三个月的通知列表信息（会员）
	 * @param entityModel
	 * @return
	 */
	 List<NoticesModel> queryByList(NoticesModel entityModel);

	/**
	 * 查询商家创建时间在当前时间之前三个月的通知列表信息
	 * @param entityModel
	 * @return
	 */
	 List<NoticesModel> queryNoReadCount(NoticesModel entityModel);

	/**
	 * 查询创建时间在当前时间之前三个月的通知列表信息记录数
	 * @param messageListRequestParam
	 * @return
	 */
	int queryByCount(NoticesModel messageListRequestParam);

	/**
	 * 所有未读改为已读
	 * @param noticesModel
	 */
	void updateReadBatch(List<NoticesModel> noticesModel);

	/**
	 * 批量插入通知信息
	 * @param noticeList
	 * @return
	 */
    int addBatch(List<NoticesModel> noticeList);
}
