package com.evlavik.data.base;

import java.util.List;

/**
 * base mapper
 */
public interface BaseMapper<T> {
	
	/**
	 * view object query one
	 * @param id
	 * @return
	 */
	public T queryById(Object id);
	/**
	 * add object
	 * @param t
	 * @return
	 */
	public int add(T t);
	
	/**
	 * delete object by id
	 * @param id
	 * @return
	 */
	public int delete(Object id);
	/**
	 * update object fields by id
	 * @param t
	 * @return
	 */
	public int update(T t);
	/**
	 * update object fields by id
	 * @param t
	 * @return
	 */
	public int updateBySelective(T t);
	/**
	 * query list by model conditions
	 * @param t
	 * @return List<T>
	 */
	public List<T> queryList(T t);
	
	
	/**
	 * 查询排序字段最大值
	 * @param t
	 * @return T
	 */
	public T queryMaxCode(T t);
	
	/**
	 * 验证字段重复性
	 * @param t
	 * @return T
	 */
	public T querIsCodeExisted(T t);
}
