/*
 * Starts the application's background work when the servlet context starts. It seeds the shop code
 * generator from the largest stored shop id. It then schedules one timer that reloads the business
 * dictionary every 23 hours and another that checks each minute whether it is the 22:00 hour to
 * hand out shop red packet pools. Finally it loads time units, waiting small red packets and
 * queued orders from the database into in-memory singletons. Both timers are kept in fields so
 * contextDestroyed can cancel them, and each stage has its own catch, so an exception caught in
 * one stage is printed and the later stages still run.
 */
package com.evlavik.system.init;

import com.evlavik.bcsh.factory.BigRedPackInfo;
import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.handler.RedPackListHandler;
import com.evlavik.bcsh.handler.RedPackStealHandler;
import com.evlavik.bcsh.strategy.GenerateRedPackTimeUnit;
import com.evlavik.bcsh.strategy.RedPackTimeUnit;
import com.evlavik.common.Constant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.orderBack.ShopMoneyPoolDao;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.dao.redPacket.TempRedPacketDao;
import com.evlavik.dao.redPacketNew.RedPacketInfoBigDao;
import com.evlavik.dao.redPacketNew.RedPacketInfoSmallDao;
import com.evlavik.dao.redPacketNew.RedPacketTimeunitDao;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.RedPacketInfoBigModel;
import com.evlavik.model.db.RedPacketInfoSmallModel;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.db.RedpackTimeunitBigModel;
import com.evlavik.model.db.RedpackTimeunitModel;
import com.evlavik.model.db.ShopCodeGenerater;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.TempRedPacketModel;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.lang.StringUtils;

public class InitClass implements ServletContextListener {

	private Timer dictionaryTimer;
	private Timer shopPacketTimer;

	@Override
	public void contextDestroyed(ServletContextEvent arg0) {
		// Cancelling stops each timer's background thread; the null checks cover a shutdown that
		// happens before contextInitialized assigned the fields.
		if (dictionaryTimer != null) {
			dictionaryTimer.cancel();
		}
		if (shopPacketTimer != null) {
			shopPacketTimer.cancel();
		}
	}

	/**
	 * 初始化
	 */
	public void contextInitialized(ServletContextEvent arg0) {
		
		//商家编号
		getMaxOrderId();
		//1.加载业务字典，定时加载
		try {
			System.out.println("加载业务字典--------Begin------");
			//延迟0ms启动 启动执行加载，之后23小时再执行一次
			TimerTask task = new TimerTask() {
				public void run() {
					System.out.println("定时加载业务字典--------Begin------");
					try {
						// Constructing DictionaryLoadInit is what performs the reload; the new
						// instance is not kept.
						new DictionaryLoadInit();
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}
			};//建立一个定时器
			// With a delay of 0 the first load runs at once on this timer's own thread, so it can
			// overlap the loads in step 3 below.
			Timer timer = new Timer();
			dictionaryTimer = timer;
			long delay = 0;
			// 23*60*60*1000 = 82,800,000 ms, so the dictionary is reloaded every 23 hours.
			long period = 23*60*60*1000;
			timer.schedule(task, delay, period);
		} catch (Exception e) {
			System.out.println("加载业务字典失败！");
			e.printStackTrace();
		}
		//2.商家22点定时，把商家获得的红包分出去
		try {
			//延迟0ms启动  每分钟再执行一次
			TimerTask task = new TimerTask() {
				
			        // Compared with Calendar.HOUR_OF_DAY, which runs 0 to 23, so 22 matches any
			        // local time from 22:00 to 22:59.
			        private static final int C_SCHEDULE_HOUR = 22;
					
			        // 分配红包是否正在执行
					private boolean isRunning = false;	
					@Override
					public void run() {
						Calendar cal = Calendar.getInstance();
		
				        if (!isRunning) {
				            // Checked on every one-minute tick, so each tick inside hour 22
				            // passes; a tick at 22:05 runs the allocation and one at 21:59 does
				            // not.
				            if (C_SCHEDULE_HOUR == cal.get(Calendar.HOUR_OF_DAY)) {
				            	
				                System.out.println("定时将商家的红包池分 出去-------Begin------");
				                // isRunning is cleared again after the call whether initShopPacket
				                // returns or throws ServiceException, because that catch sits
				                // inside this block.
				                isRunning = true;
				                
				                try {
									// String literals are interned, so this monitor is shared with
									// any code in the JVM that synchronizes on the same literal.
									synchronized("synchronized") {
										QcpacketDao.initShopPacket();
									}
								} catch (ServiceException e) {
									e.printStackTrace();
								}
								
								isRunning = false;
				                System.out.println("定时将商家的红包池分出去-------End------");
				            }
				        }
					}
				};//建立一个定时器
				Timer timer = new Timer();
				shopPacketTimer = timer;
				long delay = 0;
				// 60*1000 = 60,000 ms, so the hour check above runs once a minute.
				long period = 60*1000;
				timer.schedule(task, delay, period);
		} catch (Exception e) {
			System.out.println("商家的红包池分配失败！");
			e.printStackTrace();
		}
		//3.加载红包时间单元、未领完的红包和订单队列
		try {
			// These three loads share one try block and run in this order, so a ServiceException
			// from the time unit load skips the red packet and order loads.
			redPacketTimeunit();
			getRedPacketSmallList();
			getOrderList();
		} catch (ServiceException e) {
			System.out.println("加载红包失败！");
			e.printStackTrace();
		}
		
	}
	
	//加载商家最大编号
	public static void getMaxOrderId(){
		try {
			// The largest stored shop id seeds the singleton generator; on ServiceException the
			// trace is printed and the generator is left as it was.
			String shopid = ShopDao.queryMaxOrderid();
			ShopCodeGenerater.getInstance().setCode(shopid);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载红包
	 */
	@SuppressWarnings("resource")
	private void getRedPacketSmallList() throws ServiceException {
		
		RedPacketInfoSmallModel queryModel = new RedPacketInfoSmallModel();
		// Only small packets whose atomic state is STATE_WAIT are restored.
		queryModel.setAtomic(RedPacketInfoSmallModel.STATE_WAIT);
		List<RedPacketInfoSmallModel> smallModels = RedPacketInfoSmallDao.queryListForInit(queryModel );
		// Every user grab record is read in one query and matched to each packet in memory below,
		// so the work grows with packets times records.
		List<RedPacketUserModel> userList_all = RedPacketInfoSmallDao.selectUserListForAll();
		if(smallModels==null||smallModels.size()<=0){
			return ;
		}
		for(RedPacketInfoSmallModel rs :smallModels){
			RedPackInfo redPackInfo = new RedPackInfo();
			redPackInfo.setMoney(Constant.formatIntegerNum(rs.getMoney()));
			redPackInfo.setBalance(Constant.formatIntegerNum(rs.getBalance()));
			redPackInfo.setNum(Constant.formatIntegerNum(rs.getNum()));
			redPackInfo.setOrderId(rs.getOrderid());
			redPackInfo.setRedId(rs.getRedid());
			redPackInfo.setAtomic(new AtomicInteger(Constant.formatIntegerNum(rs.getAtomic())));
			redPackInfo.setId(rs.getId());
			redPackInfo.setShopId(rs.getShopid());
			redPackInfo.setTime(rs.getTime()==null?0:rs.getTime());
			redPackInfo.setUserId(rs.getUserid());
			redPackInfo.setUserName(rs.getUsername());
			int stealMoney = 0;
			LinkedList<String> userList = new LinkedList<String>();
			if(userList_all!=null&&userList_all.size()>0){
				for(RedPacketUserModel rum :userList_all){
					// A record belongs to a packet when its smallredid equals the packet id;
					// StringUtils.equals also treats two nulls as equal.
					if(StringUtils.equals(rs.getId(), rum.getSmallredid())){
						stealMoney += rum.getMoney().intValue();
						userList.add(rum.getUserid());
					}
					
				}
			}
			redPackInfo.setStealMoney(stealMoney);
			// Replaces the balance set above with the original money minus what users already
			// took; for example, money 100 with records of 30 and 20 gives stealMoney 50 and
			// balance 50.
			redPackInfo.setBalance(Constant.formatIntegerNum(rs.getMoney())-stealMoney);
			redPackInfo.setUserList(userList);
			// The same RedPackInfo object is registered with both the list handler and the steal
			// handler.
			RedPackListHandler.newRedPackListHandler().addRedPack(redPackInfo);
			RedPackStealHandler.newRedPackStealHandler().addRedPack(redPackInfo);
		}
		 System.out.println("加载红包成功");
		
	}
	
	/**
	 * 加载红包，设置定时  大红包
	 */
	@SuppressWarnings("resource")
	@Deprecated
	private void getBigRedList() throws ServiceException {
		
		RedPacketInfoBigModel queryModel = new RedPacketInfoBigModel();
		// Only big packets stored with state "2" are loaded.
		queryModel.setState("2");
		List<RedPacketInfoBigModel> bigModel = RedPacketInfoBigDao.queryListForInit(queryModel);
		if(bigModel==null||bigModel.size()<=0){
			return ;
		}
		for(RedPacketInfoBigModel bm : bigModel){
			BigRedPackInfo bigRedPackInfo = new BigRedPackInfo();
			bigRedPackInfo.setCreateTime(bm.getCreatetime()==null?0:bm.getCreatetime());
			bigRedPackInfo.setInitMoney(Constant.formatIntegerNum(bm.getInitmoney()));
			bigRedPackInfo.setNum(Constant.formatIntegerNum(bm.getNum()));
			bigRedPackInfo.setOrderId(bm.getOrderid());
			bigRedPackInfo.setRedId(bm.getRedid());
			bigRedPackInfo.setShopId(bm.getShopid());
			bigRedPackInfo.setUserId(bm.getUserid());
			bigRedPackInfo.setUserName(bm.getUsername());
			List<Integer> initMoney = new ArrayList<Integer>();
			List<RedPackTimeUnit> timeUnit = new ArrayList<RedPackTimeUnit>();
			// The money list and the time unit list are filled in the same loop, so index i in
			// each comes from the same time unit row.
			if(bm.getTimeunitBigList()!=null&&bm.getTimeunitBigList().size()>0){
				for(RedpackTimeunitBigModel tbm :bm.getTimeunitBigList()){
					initMoney.add(tbm.getMoney());
					RedPackTimeUnit unit = new RedPackTimeUnit();
					unit.setNum(tbm.getNum());
					unit.setRatio(tbm.getRatio());
					unit.setTime(tbm.getTime());
					unit.setTimeUnit(RedPackTimeUnit.TIME_UNIT.getName(tbm.getTimeunit()));
					timeUnit.add(unit);
				}
				
			}
			bigRedPackInfo.setInitMoneyList(initMoney);
			bigRedPackInfo.setInitTimeList(timeUnit);
			// Each loaded big packet starts its own scheduled task here.
			bigRedPackInfo.startTask();

		}
		 
		
	}
	
	/**
	 * 查询订单并按商家加入订单队列
	 */
	public void getOrderList() throws ServiceException{
		OrderBackQueueModel orderModel = new OrderBackQueueModel();
		List<OrderBackQueueModel> orderList = OrderBackDao.queryList(orderModel);
		//订单队列初始化
		ShopOrderQueue queue = ShopOrderQueue.newInstance();
		// The queue singleton is obtained before the empty check, so it exists even when no orders
		// are stored.
		if(orderList==null||orderList.size()<=0){
			return ;
		}
		for(OrderBackQueueModel m:orderList){
			// red_money is divided by 100 before the order is queued under its shop id; for
			// example, a stored 250 becomes 2.5.
			m.setRed_money(new BigDecimal(m.getRed_money()).doubleValue()/100);
			queue.addShopOrder(m.getShop_id(), m);
		}		
	}
	
	public void initShopList() throws ServiceException{
	}
	
	@Deprecated
	public void tempRedPacket() throws ServiceException{
		//查询所有队列订单
	  	ShopOrderQueue shopQueue = ShopOrderQueue.newInstance();
		// Maps each shop id to the set of user ids queued for it; a null map ends the method
		// without touching the temp table.
		Map<String,Set<String>> map = shopQueue.getAllQueueUser();
		if(map!=null){
			//所有商家的红包池信息
			 List<ShopMoneyPoolModel> redList = ShopMoneyPoolDao.queryList();
			 if(redList!=null){
				 List<TempRedPacketModel> insertRedList = new ArrayList<TempRedPacketModel>(); 
				 for(String shopId:map.keySet()){
					 //对商家匹配红包池
				  Iterator<ShopMoneyPoolModel> it =  redList.iterator();
				  //从所有商家的红包信息中读取当前商家
				  while(it.hasNext()){
					  ShopMoneyPoolModel shopInfo = it.next();
					  
					  // When a matching pool has users and money above 0, its records are
					  // collected, the pool is removed from redList and the search for this shop
					  // stops; otherwise the scan goes on.
					  if(StringUtils.equals(shopInfo.getShop_id(), shopId)){
						  //若该商家没有订阅用户或红包池金额不大于0，则该商家红包池保留
						  if(map.get(shopId).size()>0&&Constant.formatDouble2Num(shopInfo.getRed_money())>0){
							  List<TempRedPacketModel> memberRedList = redRecord(Constant.formatDouble2Num(shopInfo.getRed_money()),map.get(shopId),shopId);
							  //不够1分钱的，就不要了 (0.01)  
							  if(memberRedList.size()>0){
								  insertRedList.addAll(memberRedList);
							  }
							  it.remove();
							  break;
						  }
					  }
				
				  }
				 }
				//删除临时红包
				TempRedPacketDao.delAll();
				
				//将生成的红包数据插入到数据库
				if(insertRedList!=null&&insertRedList.size()>0){
					// TempRedPacketDao.delAll above runs whenever the pool list is non-null, so
					// the table is emptied even when this batch insert is skipped.
					TempRedPacketDao.addBatch(insertRedList);
				}
			 }
		}else{
			 return;
		}
	}
	
	
	/**
	 * 生成订阅用户对应金额的红包列表
	 * @param money 红包池金额
	 * @param userIds 订阅用户
	 * @param shopId 商家编号
	 * @return 每个用户按平均金额生成的红包
	 */
	@Deprecated
	private List<TempRedPacketModel> redRecord(Double money,Set<String> userIds,String shopId){
		//不要分成小数点
		BigDecimal b = new BigDecimal(money*100);
		//平均金额 最多5元
		Integer memberMoney = b.intValue()/userIds.size();
		// Splits the pool in cents evenly by integer division: 12.34 with 3 users gives 1234/3 =
		// 411 each, 20.00 with 2 users gives 1000 capped to 500, and under 1 cent gives an empty
		// list. The only caller passes a non-empty user set.
		List<TempRedPacketModel> memberRedList = new ArrayList<TempRedPacketModel>();
		//不够1分钱的，就不要了
		if(memberMoney>=1){
			//超过5元的按5元算
			if(memberMoney>500){
				memberMoney = 500;
			}
			for(String memberId:userIds){
				//生成商家每一个红包队列数据
				memberRedList.add(new TempRedPacketModel(UUID.randomUUID().toString(),memberId,shopId,new Date(),memberMoney,"0"));
			}
		}
		
		// Each user in the set gets one record of the same amount, with a fresh random UUID, the
		// current time and status "0".
		return memberRedList;
	}

    /**
     * 红包日期时间单元设置
     * @throws ServiceException
     */
    protected void redPacketTimeunit() throws ServiceException {

        List<RedpackTimeunitModel> unitLst = RedPacketTimeunitDao.queryList();
        //时间因子
        if(unitLst!=null&&unitLst.size()>0){
            // The singleton list is cleared only when rows were found, so a null or empty result
            // keeps the previous time units.
            GenerateRedPackTimeUnit.newInstance().getTimeList().clear();
            for(RedpackTimeunitModel r :unitLst){
                RedPackTimeUnit time = new RedPackTimeUnit();
                time.setTime(r.getTime());
                time.setTimeUnit(RedPackTimeUnit.TIME_UNIT.getName(r.getTimeunit()));
                time.setNum(r.getNum());
                time.setRatio(Constant.formatIntegerNum(r.getRatio()));
                GenerateRedPackTimeUnit.newInstance().addRedPackTimeUnit(time);
            }

        }

        //抢红包 动态设置最大比例
        String maxStealRatioStr = DictionaryDao.queryByCode("MAX_STEA_RATIO").getVal();
        if (StringUtils.isNotBlank(maxStealRatioStr)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric value; that
            // exception is unchecked, so the ServiceException catch in contextInitialized does not
            // handle it.
            GenerateRedPackTimeUnit.newInstance().setMaxStealRatio(Integer.parseInt(maxStealRatioStr));
        }

        //红包 动态设置过期天数
        String maxDayStr = DictionaryDao.queryByCode("MAX_DAY").getVal();
        if (StringUtils.isNotBlank(maxDayStr)) {
            // Same rule as the ratio: a blank MAX_DAY keeps the current setting, and a non-numeric
            // one throws.
            GenerateRedPackTimeUnit.newInstance().setMaxDay(Integer.parseInt(maxDayStr));
        }

    }




}
