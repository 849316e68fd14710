/*
 * Manages coupons and member-held coupons through QcCouponsMapper, QcMemberCouponsMapper and
 * SysImgMapper, opening a fresh MyBatis session for each call and closing it in finally. Paged
 * list methods rewrite the model's page value via SysCode.getPager before querying, while the
 * matching count methods take the same model and leave pagination alone, so a page and its total
 * come from one object. The write methods add, delBacth and addMemberCoupons commit once, after
 * all their statements; on failure no commit is issued. Every failure is rethrown as
 * ServiceException with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.qcCoupons;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.qcCoupons.QcCouponsMapper;
import com.evlavik.data.qcMemberCoupons.QcMemberCouponsMapper;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcCouponsModel;
import com.evlavik.model.db.QcMemberCouponsModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class QccouponsDao {

	/**
	 * 
	 * @param queryConditionModel
	 * @return
	 * @throws ServiceException 
	 */
	public static int add(QcCouponsModel queryConditionModel) throws ServiceException {
		SqlSession session = null;
		// Holds -1 only until mapper.add returns. An exception skips the return statement, so
		// callers only ever see the insert's result.
		int flag=-1;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcCouponsMapper mapper = session.getMapper(QcCouponsMapper.class);
			SysImgMapper imgmapper = session.getMapper(SysImgMapper.class);
			 // The coupon insert and the image batch share this session. The single commit below
			 // therefore covers both, and a failure before it leaves neither committed.
			 flag= mapper.add(queryConditionModel); 
            // A null or empty image list skips the batch insert, so addBatch is never called with
            // no rows.
            if(queryConditionModel.getImgList()!=null&&queryConditionModel.getImgList().size()>0) {
				imgmapper.addBatch(queryConditionModel.getImgList());
			}
			session.commit(true);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	/**
	 * 
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static List<QcCouponsModel> queryByList(QcCouponsModel model) throws ServiceException {
		List<QcCouponsModel> record = null;
		SqlSession session = null;
		try {
			// Mutates the model's pagination in place: page becomes whatever SysCode.getPager
			// computes from page and rows. Reusing the model for another list call feeds the
			// rewritten value back in.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),
					model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcCouponsMapper mapper = session.getMapper(QcCouponsMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// Null results become an empty list, as in the other list methods here.
		return record == null ? new ArrayList<QcCouponsModel>() : record;
	}

	/**
	 * 
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int queryByCount(QcCouponsModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcCouponsMapper mapper = session.getMapper(QcCouponsMapper.class);
			// Unlike queryByList, this count does not rewrite the page value first.
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 
	 * @Method: queryMyList
	 * @Description: 我的卡卷
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<QcMemberCouponsModel> queryMyList(QcMemberCouponsModel model) throws ServiceException {
		List<QcMemberCouponsModel> record = null;
		SqlSession session = null;
		try {
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),
					model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberCouponsMapper mapper = session.getMapper(QcMemberCouponsMapper.class);
			// Reads through QcMemberCouponsMapper, so it lists member coupon rows rather than
			// coupon definitions.
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record == null ? new ArrayList<QcMemberCouponsModel>() : record;
	}

	/**
	 * 
	 * @Method: queryMyCount 
	 * @Description: 我的卡卷数量
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryMyCount(QcMemberCouponsModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberCouponsMapper mapper = session.getMapper(QcMemberCouponsMapper.class);
			// Pairs with queryMyList: it uses the same mapper and model type, with the count
			// statement queryByCount.
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 
	 * @Method: queryGetList 
	 * @Description: 已领取卡卷列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<QcMemberCouponsModel> queryGetList(QcMemberCouponsModel model) throws ServiceException {
		List<QcMemberCouponsModel> record = null;
		SqlSession session = null;
		try {
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),
					model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberCouponsMapper mapper = session.getMapper(QcMemberCouponsMapper.class);
			// Uses the queryGetList statement, not the queryByList used by queryMyList, with the
			// same pager rewrite beforehand.
			record = mapper.queryGetList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record == null ? new ArrayList<QcMemberCouponsModel>() : record;
	}

	/**
	 * 
	 * @Method: queryGetCount
	 * @Description: 已领取卡卷数量
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryGetCount(QcMemberCouponsModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberCouponsMapper mapper = session.getMapper(QcMemberCouponsMapper.class);
			// Pairs with queryGetList via queryGetCount, without a pager rewrite.
			record = mapper.queryGetCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 
	 * @Method: queryList
	 * @Description: 卡卷列表
	 * @param queryConditionModel
	 * @return
	 * @throws ServiceException
	 */
	public static List<QcCouponsModel> queryList(QcCouponsModel queryConditionModel) throws ServiceException {
		SqlSession session = null;
		List<QcCouponsModel> record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcCouponsMapper mapper = session.getMapper(QcCouponsMapper.class);
			// No pager rewrite here, so whatever paging fields the model carries reach the mapper
			// unchanged.
			record = mapper.queryList(queryConditionModel);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record == null ? new ArrayList<QcCouponsModel>() : record;
	}

	/**
	 * 
	 * @Method: delBacth
	 * @Description: 删除卡卷
	 * @param queryConditionModel
	 * @return
	 * @throws ServiceException
	 */
	public static int delBacth(QcCouponsModel queryConditionModel) throws ServiceException {
		SqlSession session = null;
		int record  =  0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcCouponsMapper mapper = session.getMapper(QcCouponsMapper.class);
			// record is the count MyBatis reports for the delete statement.
			record = mapper.delBacth(queryConditionModel);
			// Plain commit(), not commit(true) as in add; MyBatis commits only if the session has
			// pending changes, which the delete provides.
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 
	 * @Method: queryById 
	 * @Description: 查询卡卷信息
	 * @param couponId
	 * @return
	 * @throws ServiceException
	 */
	public static QcCouponsModel queryById(String couponId) throws ServiceException {
		SqlSession session = null;
		QcCouponsModel record  =  null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcCouponsMapper<QcCouponsModel> mapper = session.getMapper(QcCouponsMapper.class);
			record = mapper.queryById(couponId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// record stays null if the mapper returns null; callers must check.
		return record;
	}

	/**
	 * 
	 * @Method: queryMemberCouponsModel
	 * @Description: 根据条件查询卡卷
	 * @param qcm
	 * @return
	 * @throws ServiceException
	 */
	public static QcMemberCouponsModel queryMemberCouponsModel(QcMemberCouponsModel qcm) throws ServiceException {
		SqlSession session = null;
		QcMemberCouponsModel record  =  null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberCouponsMapper mapper = session.getMapper(QcMemberCouponsMapper.class);
			// Single-row lookup by the given model's fields via queryByModel; a null result passes
			// through to the caller.
			record = mapper.queryByModel(qcm);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	
	/**
	 * 
	 * @Method: addMemberCoupons
	 * @Description: 添加会员卡卷并扣减卡卷数量
	 * @param queryConditionModel
	 * @return
	 * @throws ServiceException
	 */
	public static int addMemberCoupons(QcMemberCouponsModel queryConditionModel ) throws ServiceException {
		SqlSession session = null;
		int record  =  0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcCouponsMapper mapper = session.getMapper(QcCouponsMapper.class);
			QcMemberCouponsMapper qcmMapper = session.getMapper(QcMemberCouponsMapper.class);
			// Inserts the member's coupon row first, then calls updateCouponNum on that coupon id.
			// Both run in this one session, so the commit below applies them together.
			qcmMapper.add(queryConditionModel);
			mapper.updateCouponNum(queryConditionModel.getCouponsid());
			// Set to 1 once both statements return without throwing, regardless of how many rows
			// either changed.
			record =1;
			// If either statement throws, this commit is skipped, so neither change is committed.
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
}
