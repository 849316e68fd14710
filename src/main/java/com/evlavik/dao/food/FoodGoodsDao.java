/*
 * Persists takeaway goods together with their type links in one MyBatis session, so both commit or
 * roll back together. add and edit write the goods row, then rebuild link rows from the model's
 * type list. Each link row carries flag "2" and points at the goods id, and any step that reports
 * no rows throws and undoes the whole unit. The list query converts the caller's pagination page
 * through SysCode.getPager before querying, while the count query uses the model unchanged.
 */
package com.evlavik.dao.food;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.food.FoodGoodsMapper;
import com.evlavik.data.typeCheck.TypeCheckMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.ibatis.session.SqlSession;

/**
 * 外卖商品
 * 
 */

public class FoodGoodsDao {

	
	/**
	 * 添加
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int add(FoodGoodsModel model) throws ServiceException {
		SqlSession session = null;
		// Keeps the exception thrown for a failed row count so the catch block rethrows it as-is
		// rather than wrapping it in a second ServiceException.
		ServiceException error = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper=session.getMapper(FoodGoodsMapper.class);
			// Both mappers come from the same session, so the goods insert and the link batch
			// share one transaction.
			TypeCheckMapper typeCheckMapper=session.getMapper(TypeCheckMapper.class);
			int record=mapper.add(model);
			if (record<1) {
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			List<TypeCheckModel> typelist = model.getTypeList();
			 // An empty type list skips the link step. A null list throws inside try, so the goods
			 // insert is rolled back and the error is reported as a database failure.
			 if (typelist.size()>0) {
					 List<TypeCheckModel> list=new ArrayList<>();
					 for(TypeCheckModel typeCheckModel : typelist){
						 TypeCheckModel info = new TypeCheckModel();
						 // Each link row gets a fresh random id. For a list of two types this
						 // builds two rows, each with its own id, the type's objecttypeid and this
						 // goods' id.
						 info.setTypeid(UUID.randomUUID().toString());
						 info.setObjecttypeid(typeCheckModel.getObjecttypeid());
						 // The goods id is read from the model after the insert, so it must be set
						 // by then for the links to point at the new row.
						 info.setObjectid(model.getId());
						 info.setFlag("2");
						 list.add(info);
						}
					int result = typeCheckMapper.addBatch(list);
					if (result<1) {
						error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw error;
					}
				}
			// The commit is forced only after every insert has succeeded, and any exception before
			// this point reaches the rollback below.
			session.commit(true);
			return 1;
		}catch(Exception e){
			if (session != null) {
				session.rollback(true);
			}
			if (error != null) {
				throw error;
			}else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}
			}finally{
			if(session != null){
				session.close();
			}
		}
	}
	

	/**
	 *详情
	 * @param foodGoodId
	 * @return
	 * @throws ServiceException
	 */
	public static FoodGoodsModel queryById(String foodGoodId) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper=session.getMapper(FoodGoodsMapper.class);
			FoodGoodsModel record=mapper.queryById(foodGoodId);
			session.commit();
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 *编辑
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int edit(FoodGoodsModel model) throws ServiceException {
		SqlSession session = null;
		ServiceException error = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper=session.getMapper(FoodGoodsMapper.class);
			TypeCheckMapper typeCheckMapper=session.getMapper(TypeCheckMapper.class);
			int record=mapper.updateBySelective(model);
			if (record<1) {
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			List<TypeCheckModel> typelist = model.getTypeList();
			 // With an empty type list the existing links are left untouched, so edit cannot clear
			 // them all.
			 if (typelist.size()>0) {
				 	String objectId=model.getId();
					 // Existing links for this goods id are removed before the new ones are added,
					 // so the type list replaces them rather than adding to them. A count of 0 is
					 // accepted because the goods may have had no links.
					 int result1 = typeCheckMapper.deleteImgs(objectId);
					if (result1<0) {
						error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw error;
					}

					 List<TypeCheckModel> list=new ArrayList<>();
					 for(TypeCheckModel typeCheckModel : typelist){
						 TypeCheckModel info = new TypeCheckModel();
						 info.setTypeid(UUID.randomUUID().toString());
						 info.setObjecttypeid(typeCheckModel.getObjecttypeid());
						 info.setObjectid(model.getId());
						 info.setFlag("2");
						 list.add(info);
						}
					int result2 = typeCheckMapper.addBatch(list);
					if (result2<1) {
						error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw error;
					}
				}
			session.commit(true);
			return 1;
		}catch(Exception e){
			if (session != null) {
				session.rollback(true);
			}
			if (error != null) {
				throw error;
			}else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 *列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<FoodGoodsModel> queryByList(FoodGoodsModel model) throws ServiceException {
		SqlSession session = null;
		try{
			// Overwrites the caller's page value with getPager's result before querying, so
			// reusing the same model for another call passes the converted value in again.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper=session.getMapper(FoodGoodsMapper.class);
			List<FoodGoodsModel> record=mapper.queryByList(model);
			session.commit();
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 *数量
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount(FoodGoodsModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper=session.getMapper(FoodGoodsMapper.class);
			int record=mapper.queryByCount(model);
			session.commit();
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session != null){
				session.close();
			}
		}
	}
	
}
