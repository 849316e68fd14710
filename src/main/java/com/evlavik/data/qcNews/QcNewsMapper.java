package com.evlavik.data.qcNews;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.QcNewsModel;

import java.util.List;

/**
 * 资讯管理 数据库模块
 */
public interface QcNewsMapper<T> extends BaseMapper<T> {
    /**
	 * 查询满足条件的分页列表
	 * @param x
	 * @return
	 */
	public List<QcNewsModel> queryByList(QcNewsModel  x);
	
	/**
	 * 查询满足条件的总条数
	 * @param x
	 * @return
	 */
	public int queryByCount(QcNewsModel  x);

}
