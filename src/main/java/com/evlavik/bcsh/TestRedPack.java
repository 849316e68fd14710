/*
 * Runs big red packet creation outside the service. A background thread builds a sample order and
 * user and calls returnRedPacketTest, which splits the amount into timed small packets and stores
 * the big packet row through MyBatis. initTimeUnit shows how a release schedule is registered with
 * the GenerateRedPackTimeUnit singleton, which BigRedPackInfo reads when it splits.
 */
package com.evlavik.bcsh;

import com.evlavik.bcsh.factory.BigRedPackInfo;
import com.evlavik.bcsh.strategy.GenerateRedPackTimeUnit;
import com.evlavik.bcsh.strategy.RedPackTimeUnit;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.redPacketInfoBig.RedPacketInfoBigMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.RedPacketInfoBigModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class TestRedPack {
	
	
	
	/**
	 * Registers three release steps at 5, 10 and 15 seconds with num 1, 2 and 3, then calls
	 * generate() once after all three are added.
	 */
	private static void initTimeUnit() throws IOException{
		RedPackTimeUnit time=new RedPackTimeUnit();
		time.setTime(5);
		time.setTimeUnit(RedPackTimeUnit.TIME_UNIT.SECOND);
		time.setNum(1);
		GenerateRedPackTimeUnit.newInstance().addRedPackTimeUnit(time);
		
		RedPackTimeUnit time2=new RedPackTimeUnit();
		time2.setTime(10);
		time2.setTimeUnit(RedPackTimeUnit.TIME_UNIT.SECOND);
		time2.setNum(2);
		GenerateRedPackTimeUnit.newInstance().addRedPackTimeUnit(time2);
		
		RedPackTimeUnit time3=new RedPackTimeUnit();
		time3.setTime(15);
		time3.setTimeUnit(RedPackTimeUnit.TIME_UNIT.SECOND);
		time3.setNum(3);
		GenerateRedPackTimeUnit.newInstance().addRedPackTimeUnit(time3);
		
		GenerateRedPackTimeUnit.newInstance().generate();
		
	}

	public static void main(String[] args) throws IOException {
		// The order, member id and nickname are fixed sample values, and any exception from the
		// test is caught inside this thread.
		Thread hander=new Thread(new Runnable(){

			@Override
			public void run() {
				FoodOrdersModel order = new FoodOrdersModel();
			     order.setMember_id("57e78c6e-9813-4030-b243-3a06628da418");
			     order.setId(3000000039l);
			     UserModel user = new UserModel();
			     user.setNick_name("测试昵称");
			     try {
					returnRedPacketTest(10, order, "1000000001", user);
				     System.out.println("TestRedPack.main(...).new Runnable() {...}.run()=1");

				} catch (Exception e) {
				}
			}

			
		});
		hander.start();

	}
	
	
	/**
	 * redPacket is in yuan and is stored in cents: 10 becomes 100*10 = 1000.0, and
	 * BigDecimal("1000.0").intValue() gives 1000. One redId links the database row and the
	 * in-memory packet, so the queued small packets carry the id of the stored big one. Any
	 * failure is rethrown as a ServiceException with CONNECT_DB_FAIL and the full stack trace, and
	 * the session is closed whenever it was opened.
	 */
	public static void returnRedPacketTest(float redPacket, FoodOrdersModel order, String shopId, UserModel user) throws ServiceException
	{
		SqlSession session =null;
		try {
			session=SqlSessionUtil.getSessionFactory().openSession();
			RedPacketInfoBigMapper redBigMapper = session.getMapper(RedPacketInfoBigMapper.class);
			BigDecimal b = new BigDecimal(String.valueOf(100*redPacket));
			String redId = UUID.randomUUID().toString();
			RedPacketInfoBigModel bigModel = new RedPacketInfoBigModel();
	          bigModel.setId(UUID.randomUUID().toString());
	          bigModel.setCreatetime(System.currentTimeMillis() + 200l);
	          bigModel.setInitmoney(b.intValue());
	          bigModel.setNum(0);
	          bigModel.setOrderid(order.getId()+"");
	          bigModel.setRedid(redId);
	          bigModel.setShopid(shopId);
	          bigModel.setUserid(order.getMember_id());
	          bigModel.setState("2");

	    	    BigRedPackInfo bigRedPackInfo = new BigRedPackInfo();
	    	    bigRedPackInfo.setCreateTime(System.currentTimeMillis() + 200l);
	    	    bigRedPackInfo.setInitMoney(b.intValue());
	    	    bigRedPackInfo.setNum(0);
	    	    bigRedPackInfo.setOrderId(order.getId()+"");
	    	    bigRedPackInfo.setRedId(redId);
	    	    bigRedPackInfo.setShopId(shopId);
	    	    bigRedPackInfo.setUserId(order.getMember_id());
	    	    // Falls back to the phone number when the nickname is null or blank.
	    	    bigRedPackInfo.setUserName(StringUtils.defaultIfBlank(user.getNick_name(), user.getPhone()));
	    	    // Splitting runs before the insert. Small packets are therefore already handed to
	    	    // the thread pool even if the insert or commit below fails.
	    	    bigRedPackInfo.parseRedPack();
	    	    List<Integer> redUnitMoney = bigRedPackInfo.getInitMoneyList();
	    	    int redNum = 0;
	    	    // Counts only the entries with a positive amount. Zero entries can occur, for
	    	    // example when the split returns null.
	    	    if(redUnitMoney.size()>0)
	    	    {
	    	      for (Integer i : redUnitMoney) {
	    	        if (i.intValue() > 0) {
	    	          redNum++;
	    	        }
	    	      }
	    	    }

			
			redBigMapper.add(bigModel);
			session.commit();
			
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
	

}
