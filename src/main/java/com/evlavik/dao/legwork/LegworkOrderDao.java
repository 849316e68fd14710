/*
 * Stores and updates errand orders through MyBatis: each database method opens its own session
 * from SqlSessionUtil, commits on success, wraps any failure in a ServiceException with
 * CONNECT_DB_FAIL, and closes the session in finally. add builds an order from a request. It picks
 * weight and distance price tiers with weightAndDistance, adds a dictionary base fee and a small
 * fee, may spend the user's red packet balance, writes order-state rows with addOrderState and
 * inserts the order, all in one session. done pays the stored total to the assigned driver, and
 * cancel refunds the member's red packet and paid cash. Both write a state row from the caller's
 * order and then update that order selectively.
 */
package com.evlavik.dao.legwork;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.IdUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.memberaddr.AddrDao;
import com.evlavik.data.member_driver_info.MemberDriverInfoMapper;
import com.evlavik.data.member_legwork_order.MemberLegworkOrderMapper;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.orderState.OrderStateMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.LegworkConfigModel;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.OrderBackMemberListModel.ObjType;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.session.SqlSession;

public class LegworkOrderDao {
	/**
	 * The empty model is replaced by whatever the mapper returns, so an unknown id yields the
	 * mapper's no-row result rather than the empty model.
	 */
	public static MemberLegworkOrderModel queryById(String id) throws ServiceException {
		MemberLegworkOrderModel model = new MemberLegworkOrderModel();
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberLegworkOrderMapper<MemberLegworkOrderModel> mapper = sqlSession.getMapper(MemberLegworkOrderMapper.class);
			model = mapper.queryById(id);
			sqlSession.commit(true);
		} catch (Exception e) {
			sqlSession.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession != null)
				sqlSession.close();
		}
		return model;
	}

	public static List<MemberLegworkOrderModel> queryByList(LegworkOrderListRequestParam model) throws ServiceException {
		SqlSession sqlSession = null;
		List<MemberLegworkOrderModel> record;

		try {
			// The caller's pagination page is rewritten in place by SysCode.getPager, using the
			// page and rows values, before the query; queryByCount does no such conversion, so
			// both can take the same param object.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberLegworkOrderMapper mapper = sqlSession.getMapper(MemberLegworkOrderMapper.class);
			record = mapper.queryByList(model);
			sqlSession.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession != null)
				sqlSession.close();
		}
		return record;
	}

	/**
	 * Uses the same filter object as queryByList, but without paging, so the two together give one
	 * page plus the total count.
	 */
	public static int queryByCount(LegworkOrderListRequestParam model) throws ServiceException {
		SqlSession sqlSession = null;
		int record;

		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberLegworkOrderMapper mapper = sqlSession.getMapper(MemberLegworkOrderMapper.class);
			record = mapper.queryByCount(model);
			sqlSession.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession != null)
				sqlSession.close();
		}
		return record;
	}

	/**
	 * Returns two config ids: slot 0 is the weight tier (config type "0") and slot 1 the distance
	 * tier (type "1"), both from non-deleted rows only. A null input, or no row whose num is at
	 * most the value, leaves that slot as "", which add treats as no tier price.
	 */
	public static String[] weightAndDistance(Double weight, Double distance) throws ServiceException {
		String[] pp = new String[] { "", "" };
		LegworkConfigModel w1;
		/**
		 * 重量
		 */
		if (weight != null) {
			w1 = new LegworkConfigModel();
			w1.setType("0");
			w1.setIsdeleted("0");

			List<LegworkConfigModel> li = LegworkDao.queryList(w1);
			// There is no break, so the last matching row in list order wins. With thresholds
			// listed in ascending order 0, 5 and 10, a weight of 7 ends on the 5 row.
			for (LegworkConfigModel m : li) {
				if (weight >= m.getNum()) {
					pp[0] = m.getId();
				}
			}
		}
		/**
		 * 距离
		 */
		if (distance != null) {
			w1 = new LegworkConfigModel();
			w1.setType("1");
			w1.setIsdeleted("0");

			List<LegworkConfigModel> li = LegworkDao.queryList(w1);
			for (LegworkConfigModel m : li) {
				if (distance >= m.getNum()) {
					pp[1] = m.getId();
				}
			}
		}
		return pp;
	}

	/**
	 * Locking on the interned user id makes concurrent adds for the same user run one after
	 * another in this JVM. That keeps reading the red packet balance and deducting from it in
	 * sequence. All writes use the one session and are committed together, and any exception rolls
	 * them all back.
	 */
	public static MemberLegworkOrderModel add(final LegworkOrderAddRequestObject request) throws ServiceException {
		String lock = request.getUserId().intern();
		synchronized (lock) {
			MemberLegworkOrderModel order = new MemberLegworkOrderModel();
			SqlSession sqlSession = null;
			try {
				sqlSession = SqlSessionUtil.getSessionFactory().openSession();
				OrderStateMapper orderStateMapper = sqlSession.getMapper(OrderStateMapper.class);
				MemberLegworkOrderMapper mapper = sqlSession.getMapper(MemberLegworkOrderMapper.class);
				UserMapper userMapper = sqlSession.getMapper(UserMapper.class);
				OrderBackMemberListMapper orderBackMapper = sqlSession.getMapper(OrderBackMemberListMapper.class);
				UserModel user = userMapper.queryById(request.getUserId()); // 下单用户的信息

				LegworkOrderAddRequestParam p = request.getParam();
				// Order ids are "LEG" followed by the next value IdUtil issues for the
				// "LEGWORK_ORDER" key.
				final String id = "LEG" + IdUtil.id("LEGWORK_ORDER");
				order.setId(id);
				order.setAreaid(p.getAreaid());
				order.setPaymethod(p.getPayMethod());
				// 下单时间
				order.setCreatedate(new Date());
				// 下单人及发货人
				order.setCreator(request.getUserId());
				// 初始状态未未支付
				order.setPaystate("0");
				//初始化订单状态为待支付
				order.setStatus("0");
				order.setOrdertype(request.getParam().getOrderType());

				order.setUselegworkaddr("1".equals(request.getParam().getUseLegworkAddr())?"1":"0");

				// addOrderState reads only the id and the status, so this first state row, with
				// status "0", can be written before any price is known.
				orderStateMapper.add(addOrderState(order));

				// The raw request value replaces the "1"/"0" value set above, and the raw value is
				// the one inserted.
				order.setUselegworkaddr(p.getUseLegworkAddr());
				order.setWeight(p.getWeight());
				order.setWeightprice(0D);
				/**
				 * 重量和距离
				 */
				String[] pp = weightAndDistance(p.getWeight(), p.getDistance());
				// An empty tier slot means no tier price: the weight is kept, with null stored as
				// 0, and the weight price is 0. The distance branch below follows the same rule.
				if (StringUtils.isNotBlank(pp[0])) {
					LegworkConfigModel weight = LegworkDao.queryById(pp[0]);
					order.setWeight(p.getWeight());
					order.setWeightprice(weight.getPrice());
				} else {
					order.setWeight(p.getWeight() == null ? 0D : p.getWeight());
					order.setWeightprice(0D);
				}
				// 距离和价格
				if (StringUtils.isNotBlank(pp[1])) {
					LegworkConfigModel dis = LegworkDao.queryById(pp[1]);
					order.setDistance(p.getDistance());
					order.setDistanceprice(dis.getPrice());
				} else {
					order.setDistance(p.getDistance() == null ? 0D : p.getDistance());
					order.setDistanceprice(0D);
				}
				// A pick date is only handled for order type "0" with a non-blank value. The
				// immediate-pickup prefix becomes the current minute, and the today and tomorrow
				// prefixes keep their last five characters as HH:mm after that day's date. Any
				// other text must already match yyyy-MM-dd-HH:mm. A parse failure becomes a
				// ServiceException and aborts the whole add.
				if (order.getOrdertype().equals("0") && StringUtils.isNotBlank(p.getPickDate())) {
					try {
						if (p.getPickDate().startsWith("立即取件")) {
							p.setPickDate(DateUtil.formatDate(new Date(), "yyyy-MM-dd-HH:mm"));
						} else if (p.getPickDate().startsWith("今天")) {
							// 今天-09:00
							String h = p.getPickDate().substring(p.getPickDate().length() - 5);
							p.setPickDate(DateUtil.formatDate(new Date(), "yyyy-MM-dd-") + h);
						} else if (p.getPickDate().startsWith("明天")) {
							// 明天-09:00
							String h = p.getPickDate().substring(p.getPickDate().length() - 5);
							// Tomorrow is now plus 86,400,000 ms; the int product 24*60*60*1000
							// fits in an int.
							long t = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
							p.setPickDate(DateUtil.formatDate(new Date(t), "yyyy-MM-dd-") + h);
						}
						order.setPickdate(DateUtil.parse(p.getPickDate(), new SimpleDateFormat("yyyy-MM-dd-HH:mm")));
					} catch (Exception e) {
						throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
					}
				}
				// The base fee is the dictionary value for "LEGWORK_BASE_FEE", parsed as a double
				// and rounded with formatDouble2Num; a non-numeric value throws and rolls the
				// order back.
				Double baseFee = Double.valueOf(DictionaryDao.queryByCode("LEGWORK_BASE_FEE").getVal());
				baseFee = Constant.formatDouble2Num(baseFee);
				order.setBasefee(baseFee);
				order.setEstimat(p.getEstimat());
				order.setInfo(p.getInfo());
				order.setIsdeleted("0");
				order.setKeyword(p.getKeyword());

				// The pickup address is optional. Province, city and area use "" when null, and
				// loc_address and info follow them directly with no separator.
				if (StringUtils.isNotBlank(p.getLegworkAddrId())) {
					AddrModel addr = AddrDao.queryById(p.getLegworkAddrId());
					order.setLegworkaddr(StringUtils.defaultIfEmpty(addr.getProvincename(), "")
							+ StringUtils.defaultIfEmpty(addr.getCityname(), "")
							+ StringUtils.defaultIfEmpty(addr.getAreaname(), "")
							+ addr.getLoc_address()
							+ addr.getInfo());
					order.setLegworkAddrName(addr.getName());
					order.setLegworkAddrLat(addr.getLat());
					order.setLegworkAddrLon(addr.getLon());
					order.setLegworkAddrPhone(addr.getPhone());
				}
				order.setSmallfee(p.getSmallFee() == null ? 0D : p.getSmallFee());

				// The total is the distance price, weight price, small fee and base fee added
				// together, for example 8 + 3 + 2 + 5 = 18, then rounded.
				Double money = order.getDistanceprice() + order.getWeightprice() + order.getSmallfee() + order.getBasefee();
				money = Constant.formatDouble2Num(money);
				order.setTotalprice(money);
				// The member address is looked up on every call, so every request must carry a
				// member address id.
				AddrModel myAddr = AddrDao.queryById(p.getMemberAddrId());
				order.setMemberaddr(StringUtils.defaultIfEmpty(myAddr.getProvincename(), "")
						+ StringUtils.defaultIfEmpty(myAddr.getCityname(), "")
						+ StringUtils.defaultIfEmpty(myAddr.getAreaname(), "")
						+ myAddr.getLoc_address()
						+ myAddr.getInfo()
						);
				order.setMemberAddrLat(myAddr.getLat());
				order.setMemberAddrLon(myAddr.getLon());
				order.setMemberid(user.getId());
				order.setMemberphone(myAddr.getPhone());
				order.setMemberAddrName(myAddr.getName());
				order.setOrdertype(p.getOrderType());

				order.setPayredpacket(0D);
				order.setUseRedPacket("1".equals(p.getUseRedPacket()));
				// With balance 30 and total 18, the first branch spends 18 of red packet and the
				// payment is 0. With balance 5, the else branch spends all 5 and leaves 13 to pay.
				// A balance equal to the total also takes the else branch and leaves 0 to pay.
				// With no red packet chosen, or a zero balance, the full total is to be paid and
				// nothing is deducted.
				if (order.isUseRedPacket()) {
					// 获取用户的红包
					Double totalMoney = (user.getRed_packet() == null ? 0 : user.getRed_packet()) + 0D;
					Double plusMoney = 0D;
					if (totalMoney > money) {
						plusMoney = Constant.formatDouble2Num(totalMoney - money); // 多下单的红包
						plusMoney = money;//红包只扣除订单金额
						money = 0D;
						order.setPaymoney(money);
					} else {
						// 记录下单现金需要支付多少
						if (totalMoney > 0) {
							plusMoney = totalMoney;
						}
						money = Constant.formatDouble2Num(money - totalMoney); // 下单还需要支付的金额
						if (money > 0) {
							order.setPaymoney(money);
						} else {
							order.setPaymoney(0D);
						}
					}
					if (plusMoney > 0) {
						order.setPayredpacket(plusMoney);
						UserModel uu = new UserModel();
						uu.setId(user.getId());
						// The deduction is narrowed to float because the user's red packet field
						// takes a float, and it is sent as a negative amount.
						uu.setRed_packet(-plusMoney.floatValue());
						userMapper.updateByRedPacket(uu);

						OrderBackMemberListModel backModel = new OrderBackMemberListModel(null,
								 order.getId() + "",
								order.getMemberid(), order.getPayredpacket(),
								ObjType.ORDER_LEGWORK_RED_PACKET.getName(), "2",
								order.getId() + "",
								ObjType.ORDER_LEGWORK_RED_PACKET.getKey() + "", "0", "1",
								 "订单号：" + order.getId());
						// The ledger row is added in the same session as the balance change, so
						// both commit or roll back with the order.
						orderBackMapper.add(backModel);

					}
				} else {
					order.setPaymoney(money);
				}
				// Only an order whose payment comes to 0 is marked paid at once: method "2", pay
				// state "1", status "1", plus a second state row. Every other order stays unpaid
				// with status "0" and a single state row.
				if(order.getPaymoney().doubleValue() == 0D) {//红包完全支付
					order.setPaymoney(0D);
					order.setPaymethod("2");//就用红包作为支付方式
					order.setPaystate("1");//而且这里默认算作已付款
					order.setStatus("1");//订单进入已付款的状态
					orderStateMapper.add(addOrderState(order));
				}
				
				mapper.add(order);
				// The order row is inserted last, after the state rows and balance changes, and
				// commit(true) commits them together.
				sqlSession.commit(true);
			} catch (Exception e) {
				e.printStackTrace();
				sqlSession.rollback();
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			} finally {
				if (sqlSession != null)
					sqlSession.close();
			}
			return order;
		}
	}

	/**
	 * Builds a state row with a random UUID id, the order id, the current time and the order's
	 * status at the moment of the call, so callers must set the status first.
	 */
	private static OrderStateModel addOrderState(MemberLegworkOrderModel order) {

		OrderStateModel orderStateModel = new OrderStateModel();
		orderStateModel.setStateid(UUID.randomUUID().toString());
		orderStateModel.setOrdeid(order.getId());
		orderStateModel.setStatedate(new Date());
		orderStateModel.setState(order.getStatus());
		return orderStateModel;
	}

	/**
	 * When a driver id is given, that driver's phone is copied onto the order before the selective
	 * update. An id with no driver row leaves m null, and the resulting exception surfaces as a
	 * ServiceException.
	 */
	public static int edit(MemberLegworkOrderModel order) throws ServiceException {
		SqlSession sqlSession = null;
		int record;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberLegworkOrderMapper mapper = sqlSession.getMapper(MemberLegworkOrderMapper.class);
			MemberDriverInfoMapper<MemberDriverInfoModel> driverMapper = sqlSession.getMapper(MemberDriverInfoMapper.class);

			if (StringUtils.isNotBlank(order.getLegworkid())) {
				MemberDriverInfoModel m = driverMapper.queryById(order.getLegworkid());
				String phone = m.getPhone();
				order.setLegworkphone(phone);
			}
			record = mapper.updateBySelective(order);
			sqlSession.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession != null)
				sqlSession.close();
		}
		return record;
	}

	/**
	 * The amount credited comes from the stored order, not the argument: its total price, rounded,
	 * with null treated as 0, goes to the stored driver id. The argument only supplies the id and
	 * the new status written by the selective update.
	 */
	public static int done(MemberLegworkOrderModel order) throws ServiceException {
		SqlSession sqlSession = null;
		int record;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberLegworkOrderMapper<MemberLegworkOrderModel> mapper = sqlSession.getMapper(MemberLegworkOrderMapper.class);
			MemberDriverInfoMapper driverMapper = sqlSession.getMapper(MemberDriverInfoMapper.class);
			OrderBackMemberListMapper orderBackMapper = sqlSession.getMapper(OrderBackMemberListMapper.class);
			// 完成的给司机增加金额
			MemberLegworkOrderModel oo = mapper.queryById(order.getId());
			Double red = oo.getTotalprice();
			red = red == null ? 0D : Constant.formatDouble2Num(red);
			// A zero total skips both the driver credit and its ledger row, but the state row and
			// order update still run.
			if (red > 0) {
				MemberDriverInfoModel driver = new MemberDriverInfoModel();
				driver.setId(oo.getLegworkid());
				driver.setMoney(red);
				driverMapper.updateMoney(driver);
				OrderBackMemberListModel backModel = new OrderBackMemberListModel(null,
						 oo.getId() + "",
						oo.getLegworkid(), red,
						ObjType.ORDER_LEGWORK_DONE_MONEY.getName(), "1",
						 oo.getId() + "",
						ObjType.ORDER_LEGWORK_DONE_MONEY.getKey() + "", "4", "0",
						 "订单号：" + oo.getId());
				orderBackMapper.add(backModel);

			}
			// The state row takes its status from the caller's order, so the caller must set the
			// new status before calling.
			sqlSession.getMapper(OrderStateMapper.class).add(addOrderState(order));
			record = mapper.updateBySelective(order);
			sqlSession.commit();
		} catch (Exception e) {
			sqlSession.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (sqlSession != null)
				sqlSession.close();
		}
		return record;
	}

	 /**
	  * The red packet refund depends only on the stored payredpacket amount, and the cash refund
	  * only on pay state "1". An order paid with 5 of red packet and 13 in cash gets both back; an
	  * unpaid order that used 5 of red packet gets only the 5.
	  */
	 public static int cancel(MemberLegworkOrderModel order) throws
	 ServiceException {
		     SqlSession sqlSession = null;
		     int record;
		     try {
		     sqlSession = SqlSessionUtil.getSessionFactory().openSession();
		     MemberLegworkOrderMapper<MemberLegworkOrderModel> mapper = sqlSession.getMapper(MemberLegworkOrderMapper.class);
		     UserMapper userMapper =sqlSession.getMapper(UserMapper.class);
		     OrderBackMemberListMapper orderBackMapper = sqlSession.getMapper(OrderBackMemberListMapper.class);
		     MemberLegworkOrderModel oo = mapper.queryById(order.getId());
		     //退回红包
		
		     Double red = oo.getPayredpacket();
		     red = red == null ? 0D : Constant.formatDouble2Num(red);//红包数量
		     if ( red > 0D) {
		    	 //退回红包
		    	if(oo.getPayredpacket()!=null && oo.getPayredpacket()>0){
		    		  //余额
				     BigDecimal b = new BigDecimal(oo.getPayredpacket());
				     UserModel u = new UserModel();
				     u.setId(oo.getMemberid());
				     u.setRed_packet(b.floatValue());
				     u.setIntegral(0f);
				     userMapper.updateRedandIntegral(u);
				     OrderBackMemberListModel backModel = new OrderBackMemberListModel(null,
				    		 oo.getId() + "",
					oo.getMemberid(), b.doubleValue(),
					ObjType.ORDER_LEGOWORDCANCEL_RETURN_PAY_RED_PACKET.getName(),"1",
					 oo.getId() + "",
					ObjType.ORDER_LEGOWORDCANCEL_RETURN_PAY_RED_PACKET.getKey() + "", "0", "1",
					 "订单号：" + oo.getId()); 
					orderBackMapper.add(backModel);
		    	}
		   
		     }
		    
		     if(oo.getPaystate().equals("1")) {//已经支付过的
		    	 //退回所有费用
		    	 Double money = oo.getPaymoney();
			     if (money > 0D) {
			    	 UserModel u = new UserModel();
				     u.setId(oo.getMemberid());
				     u.setRed_packet(0f);
				     u.setIntegral(0f);
				     // Only the money field carries the refund; red packet and integral are sent
				     // as 0.
				     u.setMoney(money.floatValue());
				     userMapper.updateMoney(u);
				     OrderBackMemberListModel backModel = new OrderBackMemberListModel(null,
				    		 oo.getId() + "",
					oo.getMemberid(), money,
					ObjType.ORDER_LEGOWORDCANCEL_RETURN_PAY_MONEY.getName(),"1",
					 oo.getId() + "",
					 ObjType.ORDER_LEGOWORDCANCEL_RETURN_PAY_MONEY.getKey()+ "", "0", "0",
					 "订单号：" + oo.getId()); 
					orderBackMapper.add(backModel);
			     }

		     }
		     // As in done, the state row and selective update use the caller's order, and they
		     // commit together with the refunds.
		     sqlSession.getMapper(OrderStateMapper.class).add(addOrderState(order));
		     record = mapper.updateBySelective(order);
		     sqlSession.commit();
		     } catch (Exception e) {
			     sqlSession.rollback();
				 throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
				    } finally {
					     if (sqlSession != null)
							 sqlSession.close();
							    }
							     return record;
					 }

}
