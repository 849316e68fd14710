/*
 * Handles member integral records: paged listing, counting, single lookup, and converting integral
 * into a red packet. The conversion reads a rate from the dictionary first. In one session it then
 * inserts an integral-decrease record, inserts a red-packet record and updates the user's
 * balances. It commits only after all three succeed and rolls back otherwise. Each method opens
 * its own session and closes it in finally, and database errors surface as ServiceException.
 */
package com.evlavik.dao.integralrecord;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.data.integralrecord.IntegralrecordMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.ibatis.session.SqlSession;

public class IntegrarecordDao {

	public static List<MemberIntegralModel> queryByList(MemberIntegralModel model) throws ServiceException {
		SqlSession session = null;
		List<MemberIntegralModel> record  = null;
		try {
			// This overwrites the caller's pagination page with SysCode.getPager(page, rows), so
			// the model is changed. Reusing the same model would feed the already converted value
			// back in. A null pagination throws here and is wrapped as CONNECT_DB_FAIL.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session  = SqlSessionUtil.getSessionFactory().openSession();
			IntegralrecordMapper dao = session.getMapper(IntegralrecordMapper.class);
			record = dao.queryByList(model);
			session.commit(true);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	/**
	 * Uses the same filter model as queryByList but leaves pagination untouched.
	 */
	public static int countByList(MemberIntegralModel model) throws ServiceException {
		SqlSession session = null;
		int record  = 0;
		try {
			session  = SqlSessionUtil.getSessionFactory().openSession();
			IntegralrecordMapper dao = session.getMapper(IntegralrecordMapper.class);
			record = dao.queryByCount(model);
			session.commit(true);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	/**
	 * Returns the single matching record, or whatever the mapper yields when none matches.
	 */
	public static MemberIntegralModel queryByModel(MemberIntegralModel r) throws ServiceException {
		SqlSession session = null;
		MemberIntegralModel record  = null;
		try {
			session  = SqlSessionUtil.getSessionFactory().openSession();
			IntegralrecordMapper dao = session.getMapper(IntegralrecordMapper.class);
			record = dao.queryByModel(r);
			session.commit(true);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
//1.积分转换成功  2.积分不足，无法兑换
	public static int integralTransform(IntegralTransformRequestObject request) throws ServiceException {

		  SqlSession session = null;
	      ServiceException se = null;
	      // The rate is read outside the try, so a dictionary failure, or a NumberFormatException
	      // from non-numeric text, propagates without the CONNECT_DB_FAIL wrapping.
	      Float rate = Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("INTEGRAL_TRANS_RATE").getVal()));//积分转红包比例
		  try {
			session = SqlSessionUtil.getSessionFactory().openSession();
	 		IntegralrecordMapper mapper = session.getMapper(IntegralrecordMapper.class);
	 		UserMapper userMapper = session.getMapper(UserMapper.class);
	 		MemberRedPacketMapper redmapper = session.getMapper(MemberRedPacketMapper.class);
	 		String userId = request.getUserId();
			 Float integ = request.getParam().getIntegral();
	 		// The red amount is integral times rate, then formatted. For example, 200 integral at
	 		// a rate of 0.05 gives 10.0 before formatting.
	 		Float red = Constant.formatFloat2Num(integ * rate);
			UserModel user = userMapper.queryById(userId);
		    //判断积分是否足够
			if(!(integ >= 0) || user.getIntegral()-integ<0) {
				// Nothing has been written yet at this point; finally still closes the session.
				session.commit(true);
				return 2;
			}
			// 积分 积分转红包为积分减少记录
			MemberIntegralModel integModel = new MemberIntegralModel();
			integModel.setDate_time(DateUtil.getCurrDateTime());
			integModel.setId(UUID.randomUUID().toString());
			integModel.setFlag("0");
			integModel.setInfo("积分转红包");
			integModel.setIntegral(integ);
			integModel.setMember_id(userId);
			integModel.setObjtype("1");
			// An affected-row count below 1 counts as failure. se records it so the catch rethrows
			// this error's message rather than the raw exception message.
			if(mapper.add(integModel)<1) {
				 se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				 throw se;
			}
			// 用户红包记录
			MemberRedPacket redModel = new MemberRedPacket();
			redModel.setDate_time(new Date());
			redModel.setId(UUID.randomUUID().toString());
			redModel.setMember_id(userId);
			redModel.setFlag("1");
			redModel.setType("2");
			redModel.setInfo("积分转红包");
			// Stored in cents: a red amount of 10.0 becomes Math.round(1000.0) = 1000.
			redModel.setRed_packet(Math.round(red * 100)); // 红包金额（分）
			if(redmapper.add(redModel)<1) {
				 se =  new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				 throw se;
			}
			//user模块红包增加的数据
			UserModel updateuser = new UserModel();
			updateuser.setId(userId);
			updateuser.setRed_packet(red);
			// The user update receives the negated integral and the unconverted red amount, unlike
			// the cents value written to the red-packet record.
			updateuser.setIntegral(-integ);
			if(userMapper.updateRedandIntegral(updateuser)<1) {
			 	se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw  se;

			}
		      // This is the only commit of the three writes, so they are kept together or not at
		      // all.
		      session.commit(true);
		      return 1;
		  } catch (Exception e) {
			if(session!=null) {
				// The forced rollback undoes any of the three writes already made in this session.
				session.rollback(true);
			}
			// If se is set, the failure was a zero-row write and its own error code and message
			// are kept. Any other exception falls through to the generic wrapper.
			if(se !=null) {
				throw new ServiceException(se.getErrorCode(), se.getMessage());
			}

			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		  } finally {
			if (session != null) {
				session.close();
			}
		}
	    
	}
}
