/*
 * Splits one big red packet, held in cents, into small packets, one per release step copied from
 * the GenerateRedPackTimeUnit singleton. parseRedPack loads the steps, cuts the first amount by
 * that step's ratio and splits the remainder. It then walks both lists with num as a shared
 * cursor, timing each packet at createTime plus its step's offset and queuing every positive
 * amount on RedPackThreadPool. The deprecated timer path instead moves a simulated clock forward
 * one second per tick and releases a step once that clock reaches its time.
 */
package com.evlavik.bcsh.factory;

import com.evlavik.bcsh.strategy.GenerateRedPackTimeUnit;
import com.evlavik.bcsh.strategy.RedPackTimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BigRedPackInfo {
	
	//订单所属店铺
	private String shopId;
	
	//订单id
	private String orderId;
	
	//红包id
	private String redId;
	
	//用户id
	private String userId;
	
	//用户名称
	private String userName;
	
	//大红包金额(单位:分)
	private int initMoney;
	
	//大红包创建时间
	private long createTime;
	
	/**
	 * Cursor into initTimeList and initMoneyList. getPayTime, getRedPackTimeUnit and createRedPack
	 * all read the entry at this index.
	 */
	private int num;
	
	//大红包拆分得到的小红包金额
	private List<Integer> initMoneyList=new ArrayList<Integer>();
	
	//大红包拆分对应的时间
	private List<RedPackTimeUnit> initTimeList=new ArrayList<RedPackTimeUnit>();
	
	/**
	 * Simulated clock read only by isReceive. It starts at construction time and only the timer
	 * task moves it forward.
	 */
	private long currentTime=System.currentTimeMillis();
	
	private Timer timer;
	
	
	/**
	 * 
	* 方法名 : startTask
	* 功能 : (废弃，按秒定时检查并创建红包)
	* 传入参数类型	
	* @return void
	 */
	@Deprecated
	public void startTask(){
		if(initTimeList.isEmpty()){
			initTimeUnit();
		}
		if(initMoneyList.isEmpty()){
			redEnvelMoney();
		}
		if(timer==null){
			timer=new Timer();
		}
		timer.schedule(new RedPackTask(), 0, 1000);
	}
	
	/**
	 * 拆分大红包，并把每个小红包加入线程池
	 */
	public void parseRedPack(){
		// Steps must be loaded first because redEnvelMoney reads the step at num, which should be
		// 0 here, and an empty step list makes that read throw. After the loop, num equals the
		// size of initMoneyList.
		initTimeUnit();
		redEnvelMoney();
		for(Integer integer:initMoneyList){
			createRedPack();
			num++;
		}
	}

	/**
	 * 
	* 方法名 : isReceive
	* 功能 : (判断红包是否可领取) 当前时间不早于付款时间即可领取

	* 传入参数类型	
	* @return boolean
	 */
	private boolean isReceive(){
		// A pay time of 0 makes the packet receivable at once. getPayTime returns 0 when num is
		// past the steps or the unit is unknown.
		long payTime=getPayTime();
		if(currentTime>=payTime){
			return true;
		}
		return false;
	}

	/**
	 * Turns the step at num into an absolute time in milliseconds. For example, a 5 SECOND step
	 * with createTime T gives T + 5000, and a 2 MINUTE step gives T + 120000.
	 */
	private long getPayTime(){
		if(num>=initTimeList.size()){
			return 0l;
		}
		RedPackTimeUnit timeUnit=initTimeList.get(num);
		int time=timeUnit.getTime();
		RedPackTimeUnit.TIME_UNIT unit=timeUnit.getTimeUnit();
		long l;
		if(unit==RedPackTimeUnit.TIME_UNIT.SECOND){
			time=time*1000;
			l=createTime+time;
		}else if(unit==RedPackTimeUnit.TIME_UNIT.MINUTE){
			time=time*60*1000;
			l=createTime+time;
		}else if(unit==RedPackTimeUnit.TIME_UNIT.HOUR){
			time=time*60*60*1000;
			l=createTime+time;
		}else if(unit==RedPackTimeUnit.TIME_UNIT.DAY){
			time=time*24*60*60*1000;
			l=createTime+time;
		}else{
			l=0;
		}
		return l;
	}
	/**
	 * 
	* 方法名 : getRedPackTimeUnit
	* 功能 : ( 获得领取时间单元)

	* 传入参数类型	
	* @return RedPackTimeUnit
	 */
	public RedPackTimeUnit getRedPackTimeUnit(){
		return this.initTimeList.get(num);
	}
	/**
	 * 
	* 方法名 : initTimeUnit
	* 功能 : ( 初始化领取列表)
	* 传入参数类型	
	* @return void
	 */
	private void initTimeUnit(){
		if(initTimeList.isEmpty()){
			initTimeList.addAll(GenerateRedPackTimeUnit.newInstance().getTimeList());
		}
	}
	
	/**
	 * Example: initMoney 1000 and a ratio of 20 give 1000*0.2 = 200 for the first packet, leaving
	 * 800 to split over the remaining size-1 steps. The cast truncates, so 1001 also gives 200.
	 * initMoney keeps the remainder afterwards, not the original amount.
	 */
	private void redEnvelMoney(){
		//第一个红包  先按照比例，去除一定的金额
        RedPackTimeUnit timeUnit=getRedPackTimeUnit();
        int ratio=timeUnit. getRatio();
        double roat=(ratio/100.00);
        int money=(int) (initMoney*roat);
        initMoney=(initMoney-money);
        initMoneyList.add(money);
		
        //计算剩余红包数量
        int syNum=initTimeList.size()-1;
		//拆分红包
		RedEnvelopesUnit dd=new RedEnvelopesUnit();
		List<Integer> list=dd.splitRedPackets(initMoney, syNum);
		// When the split returns null, syNum+1 zeros are added, which is one more than the
		// remaining steps. Zero amounts are skipped by createRedPack, and getPayTime returns 0 for
		// the extra index.
		if(list==null)
		{
	        for(int i = 0;i<=syNum;i++){
	        	initMoneyList.add(0);
	        }
	        return ;
		}
		initMoneyList.addAll(list);
	}

	/**
	 * 
	* 方法名 : createRedPackMoney
	* 功能 : (创建红包，生成红包金额(随机金额))
	* 传入参数类型	
	* @return int
	 */
	@Deprecated
	private int createRedPackMoney(){
		int money;
		if(num==0){
			//第一个红包  先按照比例，去除一定的金额
            RedPackTimeUnit timeUnit=getRedPackTimeUnit();
            int ratio=timeUnit. getRatio();
            double roat=(ratio/100.00);
            money=(int) (initMoney*roat);
            initMoney=initMoney-money;
		}else if(num<GenerateRedPackTimeUnit.newInstance().getTimeList().size()-1){
			int tempMoney=initMoney>>1;
			if(tempMoney<0){
				tempMoney=initMoney;
			}
			if(tempMoney<=0){
				tempMoney=1;
			}
			money=GenerateRedPackTimeUnit.random(tempMoney, 0);
			if(money==0){
				money=1;
			}
			if(money>initMoney){
				money=initMoney;
			
			}
			initMoney=initMoney-money;
		}else{
			money=initMoney;
			initMoney=0;
		}
		return money;
	}
	
	
	
	
	/**
	 * 
	* 方法名 : : createRedPack
	* 功能 : ( 创建红包)

	* 传入参数类型	
	* @return void
	 */
	private void createRedPack(){
		long time=getPayTime();
		int money=initMoneyList.get(num);
		// A zero amount creates no packet, but the caller still advances num, so the next index
		// stays aligned with its step.
		if(money>0){
			RedPackInfo redInfo=new RedPackInfo();
			redInfo.setTime(time);
			redInfo.setMoney(money);
			redInfo.setBalance(money);
			redInfo.setNum(num);
			redInfo.setOrderId(orderId);
			redInfo.setRedId(redId);
			redInfo.setShopId(shopId);
			redInfo.setUserId(userId);
			redInfo.setUserName(userName);
			/**
			 * 添加到线程池
			 */
			RedPackThreadPool.newRedPackThread().addTask(redInfo);
		}

	}
	
	
	/**
	 * 
	* 类名称：RedPackTask 
	* 类描述：每秒推进一次时间，到点创建红包
	 */
	private class RedPackTask extends TimerTask{

		@Override
		public void run() {
			// Moves the simulated clock forward one second per tick, matching the 1000 ms schedule
			// period.
			currentTime+=1000;
			if(isReceive()){
				if(num>=0){
					createRedPack();   //发mq
					num++;
					if(num==initTimeList.size()){
						//表示已经创建完毕了
						destory();
					}
				}

			}
		}
		
	}
	
	/**
	 * After this, the timer is cancelled and getInitMoneyList returns null. startTask would have
	 * to create a new timer.
	 */
	private void destory(){
		timer.cancel();
		timer=null;
		initMoneyList.clear();
		initMoneyList=null;
	}
	
	

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getInitMoney() {
		return initMoney;
	}

	public void setInitMoney(int initMoney) {
		this.initMoney = initMoney;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<Integer> getInitMoneyList() {
		return initMoneyList;
	}

	public List<RedPackTimeUnit> getInitTimeList() {
		return initTimeList;
	}

	public void setInitMoneyList(List<Integer> initMoneyList) {
		this.initMoneyList = initMoneyList;
	}

	public void setInitTimeList(List<RedPackTimeUnit> initTimeList) {
		this.initTimeList = initTimeList;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
