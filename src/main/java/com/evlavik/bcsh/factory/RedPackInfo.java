/*
 * Holds one small red packet, which can be serialized, together with the money bookkeeping that
 * the owner's claim and other users' steals update concurrently. compareTo orders packets by
 * unlock time, then split number, then id, giving a total order for sorted collections. The
 * balance, steal amount and steal-limit state are volatile so that writes are visible across
 * threads. The claim count is an AtomicInteger, and the stealer list is guarded by its own
 * monitor.
 */
package com.evlavik.bcsh.factory;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 小红包：大红包按时间单元拆出的一个红包，到领取时间后由下单用户领取；
 * 未被领取前其他用户可以偷取，每人一次，偷取总额不超过金额的规定比例
 *
 */
public class RedPackInfo implements Serializable, Comparable<RedPackInfo> {

	private static final long serialVersionUID = 1L;

	//小红包id，新建时生成
	private String id = UUID.randomUUID().toString();

	//所属大红包id
	private String redId;

	//订单id
	private String orderId;

	//订单所属店铺
	private String shopId;

	//下单用户id(红包主人)
	private String userId;

	//下单用户名称
	private String userName;

	//拆分序号
	private int num;

	//可领取时间(毫秒)
	private long time;

	//领取时间(毫秒)
	private long redTime;

	//红包金额(单位:分)
	private int money;

	//剩余金额(单位:分)，金额减去已被偷取的
	private volatile int balance;

	//已被偷取的金额(单位:分)
	private volatile int stealMoney;

	//偷取金额状态 0可偷 1已超过允许偷取的金额
	private volatile int moneyState;

	//领取次数，大于0表示已被主人领取
	private AtomicInteger atomic = new AtomicInteger(0);

	//偷过该红包的用户
	private LinkedList<String> userList = new LinkedList<String>();

	/**
	 * 记录偷取该红包的用户，同一用户只记一次
	 */
	public void addUser(String userId) {
		// Locking the list itself makes the contains-then-add check atomic, so one user is never
		// recorded twice. Code that reads or changes getUserList directly has to lock the same
		// object to get that guarantee.
		synchronized (userList) {
			if (!userList.contains(userId)) {
				userList.add(userId);
			}
		}
	}

	/**
	 * 排序：可领取时间早的在前，相同时按拆分序号
	 */
	@Override
	public int compareTo(RedPackInfo o) {
		// Example: two packets with time 1000 and num 2 and 3 compare as -1, and the id decides
		// only when both time and num are equal.
		if (time != o.time) {
			return time < o.time ? -1 : 1;
		}
		if (num != o.num) {
			return num < o.num ? -1 : 1;
		}
		// String.valueOf turns a null id into "null" instead of throwing.
		return String.valueOf(id).compareTo(String.valueOf(o.id));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 领取时间：未记录时取当前时间(领取消息序列化时即为领取时刻)
	 */
	public long getRedTime() {
		// An unset redTime (0 or less) returns the current clock, so each call on an unclaimed
		// packet can give a different value.
		return redTime > 0 ? redTime : System.currentTimeMillis();
	}

	public void setRedTime(long redTime) {
		this.redTime = redTime;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getStealMoney() {
		return stealMoney;
	}

	public void setStealMoney(int stealMoney) {
		this.stealMoney = stealMoney;
	}

	public int getMoneyState() {
		return moneyState;
	}

	public void setMoneyState(int moneyState) {
		this.moneyState = moneyState;
	}

	public AtomicInteger getAtomic() {
		return atomic;
	}

	public void setAtomic(AtomicInteger atomic) {
		// Null is replaced by a fresh zero counter, so getAtomic never returns null after this
		// setter.
		this.atomic = atomic == null ? new AtomicInteger(0) : atomic;
	}

	public LinkedList<String> getUserList() {
		return userList;
	}

	public void setUserList(LinkedList<String> userList) {
		// Null is replaced by an empty list, so addUser can always lock and search the list.
		this.userList = userList == null ? new LinkedList<String>() : userList;
	}

	@Override
	public String toString() {
		return "RedPackInfo [id=" + id + ", redId=" + redId + ", orderId=" + orderId + ", shopId=" + shopId
				+ ", userId=" + userId + ", userName=" + userName + ", num=" + num + ", time=" + time
				+ ", money=" + money + ", balance=" + balance + ", stealMoney=" + stealMoney
				+ ", moneyState=" + moneyState + ", atomic=" + atomic + ", userList=" + userList + "]";
	}
}
