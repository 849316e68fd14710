/*
 * Static MyBatis helpers for food shops: applying to join, updating, single-shop lookups, paged
 * listings and counts, red-packet listings and rankings, and shop-mall join applications. Every
 * method opens its own SqlSession and closes it in finally. Writes commit with commit(true) and
 * roll back before rethrowing, and every exception becomes CONNECT_DB_FAIL with the full stack
 * trace. Single-row lookups return the mapper result directly, so a missing row gives null. List
 * methods convert the caller's pagination in place, then return an empty list instead of null.
 */
package com.evlavik.dao.food;

import com.evlavik.common.IdUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.shopmallapply.ShopmallApplyMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopmallApplyModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 美食店铺
 * 
 */

public class FoodShopDao {

	/**
	 * 店铺入驻申请（店铺编号为数字，入驻订单号为 SHOPADD+店铺编号）
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int add(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			// An id is generated from IdUtil under the FOOD_SHOP key only when blank. This happens
			// before the session opens, so the caller's model keeps that id even if the insert
			// later fails.
			if(StringUtils.isBlank(model.getId())){
				model.setId(IdUtil.id("FOOD_SHOP"));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			int flag =mapper.add(model);
			// commit(true) forces the commit whether or not MyBatis tracks the session as dirty.
			// The returned value is the mapper's affected-row count.
			session.commit(true);
			return flag;
		}catch(Exception e){
			if(session != null){
				session.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 审核未通过的店铺重新提交审核
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int reAudit(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// reAudit and updateInfo run the same updateBySelective statement, so any difference
			// between them comes only from which fields the caller sets on the model. A result of
			// 0 means no row matched.
			int flag =mapper.updateBySelective(model);
			session.commit(true);
			return flag;
		}catch(Exception e){
			if(session != null){
				session.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 修改店铺信息
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int updateInfo(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// This is the same selective update as reAudit; which columns change depends on the
			// fields set on the model.
			int flag =mapper.updateBySelective(model);
			session.commit(true);
			return flag;
		}catch(Exception e){
			if(session != null){
				session.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 店铺详情，不存在时返回null
	 * @param shopId
	 * @return
	 * @throws ServiceException 
	 */
	public static FoodShopModel queryById(String shopId) throws ServiceException {
		// shopId is passed to the mapper unchecked, so a blank or null id simply reaches the
		// query.
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// Returning inside try still runs finally, so the session is closed after the result
			// has been read.
			return mapper.queryById(shopId);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 按条件查询店铺，不存在时返回null
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static FoodShopModel queryModel(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// The mapper returns a single object, so MyBatis throws if the criteria match more
			// than one row; that error surfaces here as CONNECT_DB_FAIL.
			return mapper.queryModel(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 店铺详情（含销量、评分等），不存在时返回null
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static FoodShopModel queryShopInfo(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// Uses its own mapper statement, queryShopInfo, rather than queryModel, with the same
			// model as criteria; null when nothing matches.
			return mapper.queryShopInfo(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 查询会员名下的店铺，没有时返回null
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static FoodShopModel queryModelByMemberId(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// A single-object lookup by the member fields on the model; null when the member owns
			// no matching shop.
			return mapper.queryModelByMemberId(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 店铺列表
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static List<FoodShopModel> queryByList(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		List<FoodShopModel> record = null;
		try{
			if(model.getPagination() != null){
				// Overwrites the caller's page value with SysCode.getPager(page, rows); passing
				// the same model again would convert the converted value.
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			record=mapper.queryByList(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
		// A null mapper result becomes a new empty list.
		return record == null ? new ArrayList<FoodShopModel>() : record;
	}

	/**
	 * 店铺总数
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int queryByCount(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// No pagination conversion is done here, since the count statement receives the model
			// as given.
			return mapper.queryByCount(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 发红包的店铺列表
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static List<FoodShopModel> queryListForRed(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		List<FoodShopModel> record = null;
		try{
			if(model.getPagination() != null){
				// The same in-place page conversion as queryByList, applied before the red-packet
				// listing statement.
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			record=mapper.queryListForRed(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
		return record == null ? new ArrayList<FoodShopModel>() : record;
	}

	/**
	 * 发红包的店铺总数
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int queryCountForRed(FoodShopModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// This is the count that goes with queryListForRed, run on the model without
			// converting its page.
			return mapper.queryCountForRed(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 店铺红包列表
	 * @param param
	 * @return
	 * @throws ServiceException 
	 */
	public static List<FoodShopModel> queryRedList(ShopRedListRequestParam param) throws ServiceException {
		SqlSession session = null;
		List<FoodShopModel> record = null;
		try{
			if(param.getPagination() != null){
				// The pagination here belongs to the request parameter, not to a shop model, and
				// is converted in place the same way.
				param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			record=mapper.queryRedList(param);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
		return record == null ? new ArrayList<FoodShopModel>() : record;
	}

	/**
	 * 店铺红包总数
	 * @param param
	 * @return
	 * @throws ServiceException 
	 */
	public static int queryRedCount(ShopRedListRequestParam param) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// This is the count that goes with queryRedList, run on the unconverted parameter.
			return mapper.queryRedCount(param);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 发红包最多的前三家店铺
	 * @return
	 * @throws ServiceException 
	 */
	public static List<FoodShopModel> queryTopThree() throws ServiceException {
		SqlSession session = null;
		List<FoodShopModel> record = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper=session.getMapper(FoodShopMapper.class);
			// Takes no criteria; the statement alone decides which rows come back and in what
			// order, and a null result becomes an empty list below.
			record=mapper.queryTopThree();
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
		return record == null ? new ArrayList<FoodShopModel>() : record;
	}

	/**
	 * 查询店铺的商城入驻申请，没有时返回null
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static ShopmallApplyModel queryShopmallApplyModel(ShopmallApplyModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			// getMapper receives the raw ShopmallApplyMapper class while the variable is typed
			// with ShopmallApplyModel, hence the unchecked suppression.
			@SuppressWarnings("unchecked")
			ShopmallApplyMapper<ShopmallApplyModel> mapper=session.getMapper(ShopmallApplyMapper.class);
			return mapper.queryByModel(model);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 * 提交商城入驻申请
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int addShopMallApply(ShopmallApplyModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			@SuppressWarnings("unchecked")
			ShopmallApplyMapper<ShopmallApplyModel> mapper=session.getMapper(ShopmallApplyMapper.class);
			// Unlike add, no id is generated here, so the model must already hold whatever the
			// insert needs. The commit is forced as in the other writes.
			int flag =mapper.add(model);
			session.commit(true);
			return flag;
		}catch(Exception e){
			if(session != null){
				session.rollback();
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}
}
