/*
 * Static MyBatis data-access helpers for red packets that are shared, commented on or handed out
 * by shops. addPacket claims one unclaimed packet from the pool of a circle post or a shop. It
 * credits the user, writes the member-packet and ledger rows, marks the packet used and queues
 * notices, all in one session that is committed together or rolled back. initShopPacket turns each
 * shop's red money into new pool packets through initPacket, updates the shop pools, ledger and
 * log, and stamps the run date in the same transaction. The remaining query methods each open a
 * session, run one mapper call and close it.
 */
package com.evlavik.dao.qcPacket;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.data.cityCircle.CityCircleMapper;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.log_info.LogInfoMapper;
import com.evlavik.data.notices.NoticesMapper;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.qcMemberPacket.QcMemberPacketMapper;
import com.evlavik.data.qcPackets.QcPacketsMapper;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.LogInfoModel;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.QcMemberPacketModel;
import com.evlavik.model.db.QcPacketsModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * Holds no fields; every method that touches the database opens and closes its own SqlSession, so
 * calls share no session or transaction.
 */
public class QcpacketDao {

	/**
	 * 领取/评论分享红包
	 * type: 1=商家分享(领取),2=贴子分享（领取）,3=贴子评论（领取）
	 * circleOrShopId: 城市圈或商家ID
	 */
	public static int addPacket(QcMemberPacketModel model,UserModel userModel) throws ServiceException {
		//领取分享红包，先锁目标数据
		String lockName = "LOCK"+userModel.getId();
		// The caller's id goes onto the model before any mapper sees it, and the later credit and
		// ledger rows read it back through model.getUserid().
		model.setUserid(userModel.getId());
		// Interning makes equal lock strings from separate calls the same object, so two claims by
		// one user in this JVM run one after the other, while different users do not block each
		// other.
		synchronized (lockName.intern()) {
			SqlSession session = null;
			// Keeps the business error so the catch block can rethrow it unchanged instead of
			// wrapping it as a database failure.
			ServiceException se= null;
			int record = 0;
			//现根据城市圈id，到对应的数据库查询
			try {
				// openSession() with no arguments does not auto-commit, so every write below stays
				// pending until the commit at the end of the try block.
				session = SqlSessionUtil.getSessionFactory().openSession();
				QcMemberPacketMapper memberPacketMapper = session.getMapper(QcMemberPacketMapper.class);
				CityCircleMapper circleMapper =   session.getMapper(CityCircleMapper.class);
				FoodShopMapper shopMapper = session.getMapper(FoodShopMapper.class);
				QcPacketsMapper packetsMapper = session.getMapper(QcPacketsMapper.class);
				OrderBackMemberListMapper memberListMapper = session.getMapper(OrderBackMemberListMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				NoticesMapper noticesMapper = session.getMapper(NoticesMapper.class);
				
				//查询领取分享的红包
				QcPacketsModel packetRedModel = null;

				// These values feed the member-packet and ledger rows; mpshopId stays empty on the
				// post paths (types 2 and 3).
				String  mpshopId = "";
				String  mptypeStr = "";
				String  mpinfo = "";
				String  mptytle = "";
				
				// Notices are gathered here and inserted in one batch after the payout, inside the
				// same transaction.
				List<NoticesModel> noticesList = new LinkedList<>();
				// Types 2 and 3 share the post path and type 1 takes the shop path; any other type
				// skips both, so nothing is paid or stored and the method still returns 1.
				if(StringUtils.equals(model.getType(), "2")||StringUtils.equals(model.getType(), "3")){
					CityCircleModel circleModel = circleMapper.queryById(model.getCircleOrShopId());
					if(circleModel==null){
						se = new ServiceException(AppErrorCode.MEMBERPACKET_CIRCLE_RED_NOT_EXISTS,AppErrorCode.MEMBERPACKET_CIRCLE_RED_NOT_EXISTS.getErrMsg());
						throw se;
					}
					// A non-null result means this claim is already recorded; unlike the shop
					// path, no query date is set on the model before this check.
					if(memberPacketMapper.checkModel(model)!=null){
						se = new ServiceException(AppErrorCode.PACKET_ALSO_GET,AppErrorCode.PACKET_ALSO_GET.getErrMsg());
						throw se;
					};
					// Maps the request type to the pool's object type: type 2 becomes "0" and type
					// 3 becomes "1", while shop pools use "2".
					String objType = StringUtils.equals(model.getType(), "2")?"0":"1";
					if(objType.equals("0")){
						mptypeStr = "2";
						mpinfo = "会员"+StringUtils.defaultIfEmpty(Constant.initPhone(userModel.getPhone()), "")+"分享获得红包";
						mptytle = "帖子分享";
					}else{
						mptypeStr = "3";
						mpinfo = "会员"+StringUtils.defaultIfEmpty(Constant.initPhone(userModel.getPhone()), "")+"评论获得红包";
						mptytle = "帖子评论";
						
						NoticesModel.TYEPEObject typeObject = NoticesModel.TYEPEObject.CIRCLE_COMMENT_REWARD_ADD;
						// The type object is a shared constant that setNoteinfo changes, so
						// locking it keeps the text set and the NoticesModel construction together
						// with no other thread's text in between.
						synchronized (typeObject) {
						// ${param1} becomes the nickname, or Constant.initPhone of the phone when
						// the nickname is empty.
						typeObject.setNoteinfo(typeObject.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(userModel.getNick_name(), Constant.initPhone(userModel.getPhone()))));
						noticesList.add(new  NoticesModel(typeObject,//消息类型
								userModel.getId(),//会员id
								"2",// 1-商家、2-会员
								circleModel.getId(),//业务id
								NoticesModel.TYEPEObject.CIRCLE_COMMENT_REWARD_ADD.getKey()+""));
						}
						
					}
					//查询红包池可用红包
					QcPacketsModel packetsQuery =new QcPacketsModel();
					// Only packets that are not deleted and still have status "0" for this circle
					// and object type are candidates.
					packetsQuery.setIsdeleted("0");
					packetsQuery.setObjid(model.getCircleOrShopId());
					packetsQuery.setObjtype(objType);
					packetsQuery.setStatus("0");
					packetRedModel = packetsMapper.getRedModel(packetsQuery);
					// A null result means the pool has no unclaimed packet left.
					if(packetRedModel==null){
						se = new ServiceException(AppErrorCode.PACKET_NOT_ENOUGH,AppErrorCode.PACKET_NOT_ENOUGH.getErrMsg());
						throw se;
					}
					
					
				}else if(StringUtils.equals(model.getType(), "1")){
					//1-商家
					FoodShopModel foodShopModel = shopMapper.queryById(model.getCircleOrShopId());
					if(foodShopModel==null){
						se = new ServiceException(AppErrorCode.MEMBERPACKET_SHOP_NOT_EXISTS,AppErrorCode.MEMBERPACKET_SHOP_NOT_EXISTS.getErrMsg());
						throw se;
					}
					model.setShopid(foodShopModel.getId());
					// The shop path passes the current date to checkModel, which the post path
					// does not.
					model.setQueryDate(DateUtil.getCurrDate());
					if(memberPacketMapper.checkModel(model)!=null){
						se = new ServiceException(AppErrorCode.SHOP_PACKET_ALSO_GET,AppErrorCode.SHOP_PACKET_ALSO_GET.getErrMsg());
						throw se;
					};
					//查询红包池可用红包
					QcPacketsModel  packetsQuery = new QcPacketsModel();
					packetsQuery.setIsdeleted("0");
					packetsQuery.setObjid(model.getCircleOrShopId());
					// Object type "2" matches the rows that initPacket creates for shop pools.
					packetsQuery.setObjtype("2");
					packetsQuery.setStatus("0");
					
					packetRedModel = packetsMapper.getRedModel(packetsQuery);
					if(packetRedModel==null){
						se = new ServiceException(AppErrorCode.SHOP_PACKET_NOT_ENOUGH,AppErrorCode.SHOP_PACKET_NOT_ENOUGH.getErrMsg());
						throw se;
					}
					mpshopId = foodShopModel.getId();
					mptypeStr = "1";
					mpinfo = "领取商家"+StringUtils.defaultIfEmpty(foodShopModel.getName(), "")+"红包";
					mptytle = "分享商家";
					
					NoticesModel.TYEPEObject typeObject = NoticesModel.TYEPEObject.SHOP_RED_POOL_REWARD_ADD;
					synchronized (typeObject) {
					typeObject.setNoteinfo(typeObject.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(userModel.getNick_name(), Constant.initPhone(userModel.getPhone()))));
					noticesList.add(new  NoticesModel(typeObject,//消息类型
							userModel.getId(),//会员id
							"2",// 1-商家、2-会员
							foodShopModel.getId(),//业务id
							NoticesModel.TYEPEObject.SHOP_RED_POOL_REWARD_ADD.getKey()+""));
					}
				}
				float packetMoney = 0;
				QcMemberPacketModel modelPacket = null;
				// Money is paid only when the packet's amount, after Constant.formatFloat2Num, is
				// above zero; otherwise the packet stays unclaimed, and only the notices are
				// written.
				if(packetRedModel!=null&&Constant.formatFloat2Num(packetRedModel.getMoney())>0){
					//发放红包
					packetMoney = Constant.formatFloat2Num(packetRedModel.getMoney());
					model.setMoney(packetMoney);
					//修改会员红包
					UserModel userTemp = new UserModel();
					userTemp.setId(model.getUserid());
					userTemp.setRed_packet(packetMoney);
					// Money is set to 0 so only the red-packet field carries a value in this
					// update.
					userTemp.setMoney(0f);
					userMapper.updateMoney(userTemp);
				
					//添加一条流水记录
					modelPacket = new QcMemberPacketModel(UUID.randomUUID().toString(), Float.valueOf(packetMoney), model.getUserid(), packetRedModel.getId(), mptypeStr,mpshopId, mpinfo);
					memberPacketMapper.add(modelPacket);
					//更改红包池金额状态
					QcPacketsModel  upModel = new QcPacketsModel();
					upModel.setId(packetRedModel.getId());
					upModel.setEditdate(DateUtil.getCurrentDate());
					// Status "1" removes the packet from later getRedModel lookups, which filter
					// on status "0", so a packet is paid only once.
					upModel.setStatus("1");
					packetsMapper.updateBySelective(upModel);
	
					//红包流水
					OrderBackMemberListModel memberListModel = new OrderBackMemberListModel(mpshopId,
							"", 
							model.getUserid(), 
							Double.valueOf(Constant.formatFloatToDouble2Num(Float.valueOf(packetMoney))),
							mptytle, 
							"1", 
							packetRedModel.getId()+"",
							OrderBackMemberListModel.ObjType.REC_RED.getKey()+"",
							"0", 
							"1", 
							mpinfo);
					// The ledger row records the claim as REC_RED against the pool packet id.
					memberListMapper.add(memberListModel);
				}
		
				// The list is never null here; the size check skips an empty batch insert.
				if(noticesList!=null&&noticesList.size()>0){
					noticesMapper.addBatch(noticesList);
				}
				record  = 1;
				session.commit(true);
			} catch (Exception e) {
				if (session != null) {
					// Rolls back every write made in this call, such as the balance credit, when
					// any later step fails.
					session.rollback(true);
				}
				// Business errors reach the caller with their own code; any other exception
				// becomes CONNECT_DB_FAIL carrying its message.
				if (se != null) {
					throw se;
				} else
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			} finally {
				if (session != null) {
					session.close();
				}
			}
			// Returns 1 only after the commit; every failure leaves by an exception.
			return record;
		}}


	/**
	 * 街吧红包分享红包排行榜 数量
	 */

	public static int queryRankingCount(QcMemberPacketModel model)
			throws ServiceException {

		SqlSession session = null;
		int record =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberPacketMapper  memberPacketMapper = session.getMapper(QcMemberPacketMapper.class);
			record = memberPacketMapper.queryRankingCount(model);
		} catch (Exception e) {
			// The full stack trace becomes the exception message.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}



	/**
	 * 街吧红包分享红包排行榜 列表
	 */
	public static List<QcMemberPacketModel> queryRankingList(QcMemberPacketModel model)
			throws ServiceException {
		SqlSession session = null;
		List<QcMemberPacketModel> record = null;
		try {
			// The model's page value is replaced in place by SysCode.getPager's result, so reusing
			// the same model converts it again.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberPacketMapper  memberPacketMapper = session.getMapper(QcMemberPacketMapper.class);
			record = memberPacketMapper.queryRankingList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}








	public static void getPacket() {
		
	}

	/**
	 * 红包明细-信息列表
	 */
	public static List<QcMemberPacketModel> queryByList(QcMemberPacketModel model)
			throws ServiceException {
		SqlSession session = null;
		List<QcMemberPacketModel> record = null;
		
		try {
			// Same in-place page conversion as in queryRankingList.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberPacketMapper  memberPacketMapper = session.getMapper(QcMemberPacketMapper.class);
			record = memberPacketMapper.queryByList(model);

		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// A null mapper result becomes an empty list, so callers can always iterate.
		if (record == null)
			record = new ArrayList<QcMemberPacketModel>();
		return record;
	}

	/**
	 * 街吧红包分享商家领取红包的排行榜
	 */
	public static List<QcMemberPacketModel> shopSortList(QcMemberPacketModel model)
			throws ServiceException {
		SqlSession session = null;
		List<QcMemberPacketModel> record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberPacketMapper queryMapper = session.getMapper(QcMemberPacketMapper.class);
			record = queryMapper.shopSortList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// Null becomes an empty list, as in queryByList.
		if (record == null)
			record = new ArrayList<QcMemberPacketModel>();
		return record;
	}

	/**
	 * 查询总个数
	 */
	public static int queryByCount(QcMemberPacketModel model)
			throws ServiceException {
		SqlSession session = null;
		int record =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcMemberPacketMapper queryMapper = session.getMapper(QcMemberPacketMapper.class);
			// Counts member-packet rows; queryPacketCount below counts pool rows instead.
			record = queryMapper.queryByCount(model);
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
		 * Counts rows in the packet pool through QcPacketsMapper, using the same filter model as
		 * the pool lookups.
		 */
		public static int queryPacketCount(QcPacketsModel model)
				throws ServiceException {
			SqlSession session = null;
			int record =0;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				QcPacketsMapper queryMapper = session.getMapper(QcPacketsMapper.class);
				record = queryMapper.queryByCount(model);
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
	 * 商家红包发放任务
	 */
	public static  void initShopPacket()throws ServiceException{

		// Reads the last run date without the cache so it sees the value this method writes at the
		// end of its previous run.
		String last_record = DictionaryDao.queryByCodeNotUseCache("LASR_TRANSFER_DATE").getVal();

		try {
			//执行时间未满1天 不执行
			if(DateUtil.daysBetweenDates(DateUtil.getCurrentDate(),DateUtil.fromStringToDate("yyyy-MM-dd HH:mm:ss",last_record))<1){
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}



		SqlSession session = null;
		ServiceException se= null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			QcPacketsMapper mapper = session.getMapper(QcPacketsMapper.class);
			QcPacketsMapper  packetsMapper = session.getMapper(QcPacketsMapper.class);
			FoodShopMapper shopMapper = session.getMapper(FoodShopMapper.class);
			ShopMoneyPoolMapper  shopMoneyPoolMapper = session.getMapper(ShopMoneyPoolMapper.class);
			OrderBackMemberListMapper backMemberListMapper = session.getMapper(OrderBackMemberListMapper.class);
			DictionaryMapper dicMapper = session.getMapper(DictionaryMapper.class);
			LogInfoMapper logMapper = session.getMapper(LogInfoMapper.class);

			// Both limits stay 0 when the dictionary values are missing or not numeric, because
			// the catch below is empty.
			float maxValue = 0f;
			float minValue = 0f;
			try {
				maxValue = Float.valueOf(DictionaryDao.queryByCode("MAX_SHOP_RED_POOL").getVal());
				minValue = Float.valueOf(DictionaryDao.queryByCode("MIN_SHOP_RED_POOL").getVal());
			} catch (Exception e) {
			}
			//清空剩余的红包池余额
			shopMoneyPoolMapper.clearLastMoney();

			List<QcPacketsModel> packetsList = null;
			List<ShopMoneyPoolModel> shopMonetList = null;
			List<OrderBackMemberListModel> backMemberList = null;
			List<LogInfoModel> logList = null;
			//查询所有需要返还红包的商家
			List<FoodShopModel> list = shopMapper.queryReturnRed();
			if(list!=null&&list.size()>0){
				packetsList = new ArrayList<QcPacketsModel>();
				shopMonetList = new ArrayList<ShopMoneyPoolModel>();
				backMemberList = new ArrayList<OrderBackMemberListModel>();
				logList = new ArrayList<LogInfoModel>();
				List<Float> initRedNumList = null;
				for(FoodShopModel model :list){
					// Shops whose amount is zero after two-place formatting get no packets, pool
					// change, ledger row or log.
					if (Constant.formatFloat2Num(model.getRedMoney())>0){
						//保存红包池数据
						LogInfoModel logInfoModel = new LogInfoModel();
						logInfoModel.setId(UUID.randomUUID().toString());
						logInfoModel.setCreatedate(new Date());
						logInfoModel.setType("2018-08-26 12:12");
						// Stores a formatted JSON snapshot of the shop record as it was read,
						// before any changes.
						logInfoModel.setInfo(JSONObject.toJSONString(model, true));
						logList.add(logInfoModel);
						float  returnMoney = Constant.formatFloat2Num(model.getRedMoney());
						//开始循环生成批量的红包
						initRedNumList = QcPacketsModel.initRedNum(returnMoney,maxValue,minValue);
						List<QcPacketsModel> tempList = initPacket(initRedNumList, model.getId());
						// initPacket returns null for an empty split, so the null check is needed
						// before addAll.
						if(tempList!=null&&tempList.size()>0){
							packetsList.addAll(tempList);
						}
						//修改商家红包池
						ShopMoneyPoolModel shopMoneyPoolModel = new ShopMoneyPoolModel(model.getId(), Double.valueOf(0), Double.valueOf(- Constant.formatFloatToDouble2Num(Float.valueOf(returnMoney))), Float.valueOf(returnMoney));
						shopMonetList.add(shopMoneyPoolModel);
						OrderBackMemberListModel memberListModel = new OrderBackMemberListModel(model.getId(),
								"",
								model.getId(),
								Double.valueOf(Constant.formatFloatToDouble2Num(Float.valueOf(returnMoney))),
								OrderBackMemberListModel.ObjType.SHOP_SPLIT_PACKETS.getName(),
								"2",
								model.getId(),
								OrderBackMemberListModel.ObjType.SHOP_SPLIT_PACKETS.getKey()+"",
								"1",
								"1",
								OrderBackMemberListModel.ObjType.SHOP_SPLIT_PACKETS.getName());
						backMemberList.add(memberListModel);
					}
				}
			}
			// All writes happen after the loop, so a failure in any shop's data rolls back every
			// shop's changes.
			if (packetsList!=null&&packetsList.size()>0) {
				packetsMapper.addBatch(packetsList);
			}
			if(shopMonetList!=null&&shopMonetList.size()>0){
				for(ShopMoneyPoolModel temp : shopMonetList) {
					//3、更改红包池金额、
					shopMoneyPoolMapper.updateMoney(temp);
				}
			}
			if(backMemberList!=null&&backMemberList.size()>0){
				backMemberListMapper.addBatch(backMemberList);
			}
			if(logList!=null&&logList.size()>0) {
				for (LogInfoModel tempLog : logList) {
					logMapper.add(tempLog);
				}
			}
			DictionaryModel dic =new DictionaryModel();
			dic.setCode("LASR_TRANSFER_DATE");
			dic.setVal(DateUtil.getCurrDateTime());
			// The new run date is written in the same transaction, so after a rollback the old
			// date stays and the next run tries again.
			dicMapper.updateDicByCode(dic);

			session.commit(true);
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			// se is never assigned in this method, so every failure surfaces as CONNECT_DB_FAIL.
			if (se != null) {
				throw se;
			} else
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}


	/**
	 * 生成批量红包
	 */
	 public static List<QcPacketsModel> initPacket(List<Float> initRedNumList,String shopid){
		 List<QcPacketsModel> result = null;
		 // Returns null, not an empty list, when the amount list is null or empty.
		 if(initRedNumList!=null&&initRedNumList.size()>0){
			 result = new ArrayList<QcPacketsModel>();
			 for(Float num:initRedNumList){
				 // Each amount becomes one pool packet for the shop with object type "2", the type
				 // that addPacket's shop path looks for.
				 result.add(new QcPacketsModel( num,"商家红包池发放红包",shopid,"2"));
			 }
		 }
		 return result;
	 };


 /**
   * 首页滚动红包
   */
	 public static List<QcMemberPacketModel> queryMoney(String userId) throws ServiceException {
			SqlSession session = null;
			List<QcMemberPacketModel> record = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				QcMemberPacketMapper queryMapper = session.getMapper(QcMemberPacketMapper.class);
				// Fetches the packet rows for the given user id; a null result is turned into an
				// empty list below.
				record = queryMapper.queryMoney(userId);
			} catch (Exception e) {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
			} finally {
				if (session != null) {
					session.close();
				}
			}
			if (record == null)
				record = new ArrayList<QcMemberPacketModel>();
			return record;
		}


}
