/*
 * Static MyBatis data-access helpers for reward ledger rows, queued back rows, withdrawal
 * applications and shop red-packet records. Each method opens its own SqlSession, gets mappers
 * from it and closes it in finally, so no session or state is shared between calls. Read methods
 * turn any failure into a CONNECT_DB_FAIL ServiceException carrying the full stack trace. The two
 * write methods run every insert and balance update in one session. They commit only after each
 * step succeeds and roll back otherwise. queryByList and queryByCount take the same request
 * parameter, giving a page of rows and the total for it.
 */
package com.evlavik.dao.orderBack;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.member_driver_info.MemberDriverInfoMapper;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.orderBack.ShopRedRecordMapper;
import com.evlavik.data.orderBackQueue.OrderBackQueueMapper;
import com.evlavik.data.orderToMoney.OrderToMoneyMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.OrderToMoneyModel;
import com.evlavik.model.db.ShopRedRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.consume.RewardListRequestParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class OrderBackDao {

	/**
	 * Returns the queue rows that match the given model used as a filter. A null mapper result
	 * becomes an empty list, so a normal return is never null.
	 */
	public static List<OrderBackQueueModel> queryList(OrderBackQueueModel param) throws ServiceException{
		SqlSession session = null;
		List<OrderBackQueueModel> record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession(); 
			OrderBackQueueMapper mapper = session.getMapper(OrderBackQueueMapper.class);
			
			record = mapper.queryList(param);
		}catch(Exception e){
			// Any failure, including opening the session, is reported as CONNECT_DB_FAIL with the
			// full stack trace text.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
				}
		}
		//返回防null处理
		if(record==null){
			record = new ArrayList<OrderBackQueueModel>();
		}
		return record;
	}
	public static List<OrderBackMemberListModel> queryByList(RewardListRequestParam param) throws ServiceException{
		SqlSession session = null;
		List<OrderBackMemberListModel> record = null;
		try {
			// Overwrites the page in the caller's own param with the value SysCode.getPager
			// computes from page and rows, before querying. Calling this twice with one param
			// object converts the page twice. queryByCount does no such conversion.
			param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(),param.getPagination().getRows()));

			session = SqlSessionUtil.getSessionFactory().openSession(); 
			OrderBackMemberListMapper mapper = session.getMapper(OrderBackMemberListMapper.class);
			
			record = mapper.queryByList(param);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
				}
		}
		//返回防null处理
		if(record==null){
			record = new ArrayList<OrderBackMemberListModel>();
		}
		return record;
	}
	/**
	 * Counts rows for the same request filter, to pair with queryByList for paging. Failures throw
	 * rather than returning 0.
	 */
	public static int queryByCount(RewardListRequestParam param) throws ServiceException{
		SqlSession session = null;
		int record = 0;
		try {

			session = SqlSessionUtil.getSessionFactory().openSession(); 
			OrderBackMemberListMapper mapper = session.getMapper(OrderBackMemberListMapper.class);
			
			record = mapper.queryByCount(param);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
				}
		}

		return record;
	}
	/**
	 * 查询会员可提现金额
	 */
	public static Double queryWindrayMoney(String memberId) throws ServiceException{
		SqlSession session = null;
		// Stays 0.0 when the member has no row, so such a member has nothing available.
		Double record = 0.0;
		try {

			session = SqlSessionUtil.getSessionFactory().openSession(); 
			OrderBackMemberListMapper mapper = session.getMapper(OrderBackMemberListMapper.class);
			
			OrderBackMemberListModel m = mapper.queryWindrayMoney(memberId);
			if(m!=null) {
				// Both sums pass through Constant.formatDouble2Num before the subtraction. For
				// example, if formatting leaves them unchanged, total 120.5 and withdrawn 20.5
				// give 100.0.
				Double total = Constant.formatDouble2Num(m.getTotalMoney()); 
				Double withdrawMoney = Constant.formatDouble2Num(m.getWithdrawMoney());
				record = total - withdrawMoney;
			}
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
				}
		}

		return record;
	}
	/**
	 * 新增提现申请及对应流水记录
	 */
	public static int insert(OrderToMoneyModel model) throws ServiceException {
		SqlSession session = null;
		
		int record = 0;
		// Holds an exception raised on purpose inside try, so the catch block rethrows it with its
		// own code instead of wrapping it again.
		ServiceException se = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();

			OrderToMoneyMapper mapper = session.getMapper(OrderToMoneyMapper.class);
			OrderBackMemberListMapper backMemberMapper = session.getMapper(OrderBackMemberListMapper.class);

			// The application row is inserted first; model.getId() is then stored as objid on the
			// ledger entry.
			if (mapper.add(model) < 1) {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			OrderBackMemberListModel backModel=new OrderBackMemberListModel();
			// The ledger entry gets a random UUID id, the current time, the same member and
			// amount, type "2" and objtype WITHDRAW_APPLY.
			backModel.setId(UUID.randomUUID().toString());
			backModel.setBack_date(DateUtil.getNowPlusTime());
			backModel.setMember_id(model.getMember_id());
			backModel.setBack_money(model.getMoney());
			backModel.setInfo("提现");
			backModel.setType("2");
			backModel.setObjid(model.getId());
			backModel.setObjtype(OrderBackMemberListModel.ObjType.WITHDRAW_APPLY.getKey()+"");
			if (backMemberMapper.add(backModel) < 1) {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			record = 1;
			// Commit runs only after both inserts reported at least one row, so the application
			// and its ledger entry are saved together or not at all.
			session.commit(true);
		}catch(Exception e){
			// Rollback undoes the application insert if a later step failed. Unplanned errors are
			// wrapped with only their message, not the stack trace.
			if(session!=null){session.rollback(true);}
				if(se!=null){
					throw se;
				}
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally{
			if(session!=null){
				session.close();
				}
		}
		return record;
	}
	/**
	 * 会员提现
	 */
	public static int memberWithdraw(OrderToMoneyModel model,UserModel user) throws ServiceException {
		// Locks on the interned string "Lock" plus the user id. Two withdrawals for the same user
		// in this JVM therefore run one after another, so a balance check cannot interleave with
		// another deduction. Different users do not block each other.
		synchronized (("Lock"+user.getId()).intern()){
			SqlSession session = null;
			int record = 0;
			ServiceException se = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();

				OrderToMoneyMapper mapper = session.getMapper(OrderToMoneyMapper.class);
				OrderBackMemberListMapper backMemberMapper = session.getMapper(OrderBackMemberListMapper.class);
				MemberDriverInfoMapper driverMapper = session.getMapper(MemberDriverInfoMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				MemberDriverInfoModel driver = new MemberDriverInfoModel();
				driver.setIsdeleted("0");
				driver.setMemberid(user.getId());
				// Non-deleted driver records of the member are loaded for every money type but
				// used only for type "2". That type needs exactly one; zero or several fail with
				// MEMBER_ISNOT_EXIST.
				List<MemberDriverInfoModel> drivers =driverMapper.queryList(driver);
				if(StringUtils.equals(model.getMoneytype(),"2")){
					if(drivers.size() !=1){
						se = new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
						throw se;
					}
					driver = drivers.get(0);
				}
				// The member is re-read inside the lock, so the balance checked is the stored one,
				// not the one in the passed UserModel.
				UserModel member = userMapper.queryById(user.getId());
				if (member == null) {
					se = new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
					throw se;
				}
				// Type "1" checks the red-packet balance, "0" the member money and "2" the driver
				// money. Any other type leaves 0.0 as the available amount.
				Double haveMoney =0.0;
				if(StringUtils.equals(model.getMoneytype(),"1")){
					haveMoney = Constant.formatFloatToDouble2Num(member.getRed_packet());
				}
				if(StringUtils.equals(model.getMoneytype(),"0")){
					haveMoney = Constant.formatFloatToDouble2Num(member.getMoney());
				}else if(StringUtils.equals(model.getMoneytype(),"2") ){
					haveMoney =Constant.formatDouble2Num(driver.getMoney());
				}
				// Example: a red packet of 80 and a request of 50 passes. A request of 90 throws
				// REWARD_WITHDRAW_NOT_ENOUGH before anything is written.
				if( haveMoney< model.getMoney()){
					// Assigning se here makes the catch rethrow this exception rather than a
					// wrapped CONNECT_DB_FAIL.
					throw se = new ServiceException(AppErrorCode.REWARD_WITHDRAW_NOT_ENOUGH,AppErrorCode.REWARD_WITHDRAW_NOT_ENOUGH.getErrMsg());
				}

				if (mapper.add(model) < 1) {
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
				OrderBackMemberListModel backModel=new OrderBackMemberListModel();
				if(StringUtils.equals(model.getMoneytype(),"1")){
					UserModel u = new UserModel();
					u.setId(member.getId());
					// The amount goes in negated and money is set to 0f. For a withdrawal of 50,
					// updateMoney receives red_packet -50 and money 0.
					u.setRed_packet(-Constant.formatDoubleToFloat2Num(model.getMoney()));
					u.setMoney(0f);
					userMapper.updateMoney(u);
					backModel=new OrderBackMemberListModel("","", model.getMember_id(),model.getMoney(),"会员提现","2",model.getId(),OrderBackMemberListModel.ObjType.WITHDRAW_APPLY.getKey()+"","0",model.getMoneytype(),"会员提现到卡号"+ Constant.initBank(model.getBank_code()));
				}else if(StringUtils.equals(model.getMoneytype(),"0")){
					UserModel u = new UserModel();
					u.setId(member.getId());
					u.setRed_packet(0f);
					// Mirrors the red-packet branch: money carries the negated amount and
					// red_packet is 0f.
					u.setMoney(-Constant.formatDoubleToFloat2Num(model.getMoney()));
					userMapper.updateMoney(u);
					backModel=new OrderBackMemberListModel("","", model.getMember_id(),model.getMoney(),"会员提现","2",model.getId(),OrderBackMemberListModel.ObjType.WITHDRAW_APPLY.getKey()+"","0",model.getMoneytype(),"会员提现到卡号"+ Constant.initBank(model.getBank_code()));
				}else  if(StringUtils.equals(model.getMoneytype(),"2") ){
					MemberDriverInfoModel uu = new MemberDriverInfoModel();
					uu.setId(driver.getId());
					// The driver balance gets the negated amount as a double. The ledger entry is
					// filed under the driver id, not the member id, with objtype
					// WITHDRAW_APPLY_LEGWORK.
					uu.setMoney(-Constant.formatDouble2Num(model.getMoney()));
					driverMapper.updateMoney(uu);
					backModel=new OrderBackMemberListModel("","", driver.getId(),model.getMoney(),OrderBackMemberListModel.ObjType.WITHDRAW_APPLY_LEGWORK.getName(),"2",model.getId(),OrderBackMemberListModel.ObjType.WITHDRAW_APPLY_LEGWORK.getKey()+"","4","0","配送员提现到卡号"+ Constant.initBank(model.getBank_code()));
				}

				// The ledger insert is the last step. A result below 1 rolls back both the
				// application and the balance change made above.
				if (backMemberMapper.add(backModel) < 1) {
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
				record = 1;
				session.commit(true);
			}catch(Exception e){
				if(session!=null){session.rollback(true);}
				if(se!=null){
					throw se;
				}
				// Wraps unplanned errors, such as a failed mapper call, with only the message.
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}finally{
				if(session!=null){
					session.close();
				}
			}
			return record;
		}}
	/**
	 * 查询商家余额
	 */
	public static List<ShopRedRecordModel> queryShopRedMoney(ShopRedRecordModel redModel) throws ServiceException {
		SqlSession session = null;
		List<ShopRedRecordModel> record =null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopRedRecordMapper mapper = session.getMapper(ShopRedRecordMapper.class);
			// Returns the mapper result as is, without the empty-list substitution the list
			// queries apply.
			record=mapper.queryShopRedMoney(redModel);
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session!=null){
				session.close();
			}
		}
		return record;
	}
}
