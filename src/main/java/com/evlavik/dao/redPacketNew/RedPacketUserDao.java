/*
 * Reads and writes users' red-packet records through MyBatis mappers, with each method opening its
 * own SqlSession and closing it in finally. The read methods return a user's money summary, a
 * ranking, and paged lists with their counts. The receive, rob and steal methods each insert a
 * user record and a ledger row, credit the member's red-packet balance, and then update the
 * packet's state or balance, all in one session. That session commits once at the end, and any
 * failure rolls the whole change back. If a matching record already exists, these write methods
 * return without writing, so a repeated call adds nothing.
 */
package com.evlavik.dao.redPacketNew;

import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.factory.RedPackStealInfo;
import com.evlavik.bcsh.factory.UserShopRedPackInfo;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.redPacket.RedPacketInfoMapper;
import com.evlavik.data.redPacket.RedPacketRecordMapper;
import com.evlavik.data.redPacketInfoBig.RedPacketInfoBigMapper;
import com.evlavik.data.redPacketInfoSmall.RedPacketInfoSmallMapper;
import com.evlavik.data.redPacketUser.RedPacketUserMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.RedPacketInfoSmallModel;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.redPacket.RedPacketListRequestParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * Has only static methods and no fields. Calls share no session, so each write method is its own
 * transaction.
 */
public class RedPacketUserDao {

	/**
	 * Never throws. With no red-packet row it returns a model with all four amounts set to 0, and
	 * withdrawMoney is only set when a ledger summary exists.
	 */
	public static RedPacketUserModel queryMoney(String userId){
		SqlSession session = null;
		RedPacketUserModel record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper mapper = session.getMapper(RedPacketUserMapper.class);
			OrderBackMemberListMapper memberMapper = session.getMapper(OrderBackMemberListMapper.class);
			 record = mapper.queryMoney(userId);
			 if(record==null){
				 record = new RedPacketUserModel();
				 record.setReceiveMoney(0);
				 record.setRobMoney(0);
				 record.setStealMoney(0);
				 record.setTotalMoney(0);
			 }
			//账务总金额减去已提现金额
			OrderBackMemberListModel m = memberMapper.queryWindrayMoney(userId);
			// withdrawMoney is the ledger total minus the amount already withdrawn, each passed
			// through formatDouble2Num first; with no summary row it stays unset.
			if(m!=null){
				Double total = Constant.formatDouble2Num(m.getTotalMoney());
				Double wmoney = Constant.formatDouble2Num(m.getWithdrawMoney());
				record.setWithdrawMoney(total-wmoney);
			}
		} catch (Exception e) {
			// The wrapped exception is caught at once and only printed. The caller gets whatever
			// record held at the failure: null if the first query failed, or the model built so
			// far.
			try {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
			} catch (ServiceException e1) {
				e1.printStackTrace();
			}
		} finally {
			if (session != null)
				session.close();
		}
		return record;
	}
	
	
	/**
	 * The caller's pagination page is replaced in place by SysCode.getPager(page, rows) before the
	 * query. Reusing the same param object therefore feeds the already converted value back into
	 * getPager.
	 */
	public static List<RedPacketUserModel> queryRankingList(
			RedPacketListRequestParam model) throws ServiceException {
		SqlSession session = null;
		List<RedPacketUserModel> record = null;
		try {
			model.getPagination()
					.setPage(
							SysCode.getPager(model.getPagination().getPage(),
									model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper mapper = session
					.getMapper(RedPacketUserMapper.class);
			record = mapper.queryRankingList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * Takes no pager step, so it can be given the same param as queryRankingList to get the total
	 * for its list.
	 */
	public static int queryRankingCount(RedPacketListRequestParam model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper mapper = session
					.getMapper(RedPacketUserMapper.class);
			record = mapper.queryRankingCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	
	/**
	 * Same pager rewrite as queryRankingList, applied to the caller's object before querying.
	 */
	public static List<RedPacketUserModel> queryByList(
			RedPacketListRequestParam model) throws ServiceException {
		SqlSession session = null;
		List<RedPacketUserModel> record = null;
		try {
			model.getPagination()
					.setPage(
							SysCode.getPager(model.getPagination().getPage(),
									model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper mapper = session
					.getMapper(RedPacketUserMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * Counterpart of queryByList, using the param as given.
	 */
	public static int queryByCount(RedPacketListRequestParam model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper mapper = session
					.getMapper(RedPacketUserMapper.class);
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}



	/**
	 * Here id is the small packet's id. The duplicate check matches type "0", flag "1", that id,
	 * the user, the order and the shop.
	 */
	static  public void receiveRedPacket( RedPackInfo parseObject, String  id) throws ServiceException{
		SqlSession session = null;
		// Holds the exception raised by a failed write, so the catch block can rethrow its own
		// code. Any other exception is rethrown as CONNECT_DB_FAIL with the cause's message.
		ServiceException error = null; 
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper mapper = session.getMapper(RedPacketUserMapper.class);
			OrderBackMemberListMapper memberMapper = session.getMapper(OrderBackMemberListMapper.class);
			RedPacketInfoSmallMapper smallRedModel = session.getMapper(RedPacketInfoSmallMapper.class);
			RedPacketInfoBigMapper bigRedModel = session.getMapper(RedPacketInfoBigMapper.class);
			
			RedPacketUserModel model =new  RedPacketUserModel();
			model.setType("0");//领取
			model.setFlag("1");
			model.setSmallredid(id);
			model.setUserid(parseObject.getUserId());
			model.setOrderid(parseObject.getOrderId());
			model.setShopid(parseObject.getShopId());
			RedPacketUserModel record = mapper.queryByModel(model);
			if (record != null) {
				// Commits even though nothing was written, then returns; the session is still
				// closed in finally.
				session.commit();
				return;
			}
			model.setId(UUID.randomUUID().toString());
			model.setInfo("领红包");
			model.setMoney(parseObject.getBalance());
			model.setTime(parseObject.getRedTime());
			// add returns the affected row count, and fewer than one means the record was not
			// stored.
			if(mapper.add(model)<1){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			//更新账务
			OrderBackMemberListModel backModel = new OrderBackMemberListModel(
					UUID.randomUUID().toString(),
					model.getShopid(),
					model.getOrderid()+"",
					DateUtil.getNowPlusTime(),
					model.getUserid(),
					Constant.formatIntToFloat2Num(model.getMoney()),
					"领红包",
					"1",
					model.getId()+"",
					OrderBackMemberListModel.ObjType.REC_RED.getKey()+"");
					
			
			// The ledger row points back to the new user record through its id and the REC_RED
			// type key. A null order id becomes the string "null" through the + "" concatenation.
			if(memberMapper.add(backModel)<1){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			// Runs on the same session, so the balance credit commits or rolls back with the
			// inserts above.
			addMemberRedPacket(session, model.getUserid(), model.getMoney());
			// State updates are checked with < 0, not < 1, so an update that matches zero rows
			// still lets the method go on.
			if(smallRedModel.updateState(id)<0){//领取小红包
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			Map<String,Object> map = new HashMap<>();
			map.put("orderid", parseObject.getOrderId());
			// The big packet is found by order id only, through the map key "orderid".
			if(bigRedModel.updateState(map)<0){//领取大红包
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			session.commit();
		} catch (Exception e) {
			// rollback(true) forces the rollback even when the session sees no pending change.
			if (session != null)
				session.rollback(true);
			// Only the message is kept from either exception, not its stack trace.
			if (error != null)
				throw new ServiceException(error.getErrorCode(),
						error.getMessage());

			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null)
				session.close();
		}
	}
	
	/**
	 * The duplicate check here uses no order id: type "2", flag "1", the packet id from
	 * parseObject, the user and the shop. The id argument is not read.
	 */
	static  public void robRedPacket( UserShopRedPackInfo parseObject, String  id) throws ServiceException{
		SqlSession session = null;
		ServiceException error = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper mapper = session.getMapper(RedPacketUserMapper.class);
			OrderBackMemberListMapper memberMapper = session.getMapper(OrderBackMemberListMapper.class);
			RedPacketInfoMapper redPacketInfoMapper = session.getMapper(RedPacketInfoMapper.class);
			RedPacketRecordMapper redPacketRecordMapper = session.getMapper(RedPacketRecordMapper.class);
			
			RedPacketUserModel model =new  RedPacketUserModel();
			model.setType("2");//抢
			model.setFlag("1");
			model.setSmallredid(parseObject.getRedId());
			model.setUserid(parseObject.getUserId());
			model.setShopid(parseObject.getShopId());
			RedPacketUserModel record = mapper.queryByModel(model);
			if (record != null) {
				session.commit();
				return;
			}
			model.setId(UUID.randomUUID().toString());
			model.setInfo("抢红包");
			model.setMoney(parseObject.getMoney());
			model.setTime(parseObject.getTime());
			if(mapper.add(model)<1){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			//更新账务
			OrderBackMemberListModel backModel = new OrderBackMemberListModel(
					UUID.randomUUID().toString(),
					model.getShopid(),
					"",
					DateUtil.getNowPlusTime(),
					model.getUserid(),
					Constant.formatIntToFloat2Num(model.getMoney()),
					"抢红包",
					"1",
					model.getId()+"",
					OrderBackMemberListModel.ObjType.ROB_RED.getKey()+"");
			// The ledger row's order field is an empty string, and its type key is ROB_RED.
			if(memberMapper.add(backModel)<1){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			addMemberRedPacket(session, model.getUserid(), model.getMoney());
			// Marks the packet named by parseObject.getRedId(). As in receiving, zero updated rows
			// is not treated as a failure.
			if(redPacketInfoMapper.updateState(parseObject.getRedId())<0){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			Map<String,Object> map = new HashMap<>();
			// The map holds only the fixed values bigState "0" and smallState "2", with no packet
			// or user id. Which rows change depends only on the mapper's statement.
			map.put("bigState", "0");
			map.put("smallState", "2");
			if(redPacketRecordMapper.updateState(map)<0){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			session.commit();
		} catch (Exception e) {
			if (session != null)
				session.rollback(true);
			if (error != null)
				throw new ServiceException(error.getErrorCode(),
						error.getMessage());

			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null)
				session.close();
		}
	}
	
	/**
	 * The duplicate check uses type "1", flag "1", smallRedId, the user, the order and the shop,
	 * so each user can steal from a given small packet at most once per order and shop.
	 */
	static  public void stealRedPacket( RedPackStealInfo parseObject, String smallRedId) throws ServiceException{
		SqlSession session = null;
		ServiceException error = null;
		// Prints the id to standard error on every call, before any database work.
		System.err.println("smallRedId="+smallRedId);
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketUserMapper model = session.getMapper(RedPacketUserMapper.class);
			OrderBackMemberListMapper obmodel = session.getMapper(OrderBackMemberListMapper.class);
			RedPacketInfoSmallMapper smallModel = session.getMapper(RedPacketInfoSmallMapper.class);
			
			RedPacketUserModel model2 =new  RedPacketUserModel();
			model2.setType("1");//偷
			model2.setFlag("1");
			model2.setSmallredid(smallRedId);
			model2.setUserid(parseObject.getUserId());
			model2.setOrderid(parseObject.getOrderId());
			model2.setShopid(parseObject.getShopId());
			RedPacketUserModel record = model.queryByModel(model2);
			if (record != null) {
				session.commit();
				return;
			}
			model2.setId(UUID.randomUUID().toString());
			model2.setInfo("偷红包");
			model2.setMoney(parseObject.getMoney());
			model2.setTime(parseObject.getTime());
			if(model.add(model2)<1){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			//更新账务
			OrderBackMemberListModel backModel = new OrderBackMemberListModel(
					UUID.randomUUID().toString(),
					model2.getShopid(),
					model2.getOrderid()+"",
					DateUtil.getNowPlusTime(),
					model2.getUserid(),
					Constant.formatIntToFloat2Num(model2.getMoney()),
					"偷红包",
					"1",
					model2.getId()+"",
					OrderBackMemberListModel.ObjType.STEAL_RED.getKey()+"");
					
			// The ledger row uses the STEAL_RED type key. As in receiving, a null order id is
			// stored as "null".
			if(obmodel.add(backModel)<1){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			addMemberRedPacket(session, model2.getUserid(), model2.getMoney());
			
			RedPacketInfoSmallModel smodel = new RedPacketInfoSmallModel();
			smodel.setId(smallRedId);
			// The balance carries the negated amount, not a new total: stealing 150 sends -150 to
			// updateMoney.
			smodel.setBalance(-parseObject.getMoney());//小红包剩余金额  -当前偷取的
			// Unlike the state updates, this needs at least one updated row. An unknown smallRedId
			// therefore rolls back the record, the ledger row and the balance credit.
			if(smallModel.updateMoney(smodel)<1){
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			session.commit();
			
		} catch (Exception e) {
			if (session != null)
				session.rollback(true);
			if (error != null)
				throw new ServiceException(error.getErrorCode(),
						error.getMessage());
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null)
				session.close();
		}
	}
	
	//入账：会员的红包余额加上领、偷、抢到的金额(分)
	private static void addMemberRedPacket(SqlSession session, String userId, Integer money) {
		// Neither commits nor rolls back; the caller's session owns the transaction. The model
		// carries only the id and the converted amount, and the updated row count is ignored, so
		// an unknown user id does not fail the caller.
		UserModel user = new UserModel();
		user.setId(userId);
		user.setRed_packet(Constant.formatIntToFloat2Num(money));
		session.getMapper(UserMapper.class).updateByRedPacket(user);
	}

}
