package com.evlavik.data.servicepage;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ServicePageModel;

import java.util.List;

/**
 * 常用功能 数据库模块
 */
public interface ServicePageMapper<T> extends BaseMapper<T> {
    /**
	 * 查询满足条件的分页列表
	 * @param x
	 * @return
	 */
	public List<ServicePageModel> queryByList(ServicePageModel x);
	
	/**
	 * 查询满足条件的总条数
	 * @param x
	 * @return
	 */
	public int queryByCount(ServicePageModel x);

}
