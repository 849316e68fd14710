/*
 * Tracks one ride order at a time in a singleton enum and drives a state object for each numeric
 * order state. addOrder exits the active state, wipes old data, gives the new order info to every
 * state object, then calls pushState. pushState looks up the state for the number, exits the stack
 * top, enters the new state and pushes it. updateOrder advances only when the given id equals the
 * stored one. The query methods delegate to the state object last looked up and return 0 or false
 * when there is none.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

import android.text.TextUtils;

import com.baidu.navisdk.adapter.impl.NavSdkStatus;
import com.baidu.navisdk.adapter.sl.BNOrderInfo;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.HashMap;
import java.util.Stack;

public enum BNOrderStateManager {

	INSTANCE;

	private static final String TAG = "BNOrderStateManager";

	/**
	* 最近订单信息
	*/
	private BNOrderInfo latestOrderInfo;
	/**
	* 最近订单状态号
	*/
	private int latestOrderStateNum;
	/**
	* 最近订单状态实例
	*/
	private BNBaseOrderState latestOrderState;
	/**
	* 最近订单ID
	*/
	private String latestOrderId;
	/**
	* 各种订单状态实例的map
	*/
	private HashMap<Integer, BNBaseOrderState> orderStateHashMap;
	
	/**
	 * Holds the states entered for the current order. Only the top is read, so it can be exited
	 * before the next state enters, and clearData empties it.
	 */
	private Stack<BNBaseOrderState> curOrderStateStack;

	BNOrderStateManager() {
		
		initData();
	}
	
	/**
	* 新加订单，即最新的订单
	* @return 始终为false
	*/
	public boolean addOrder(BNOrderInfo orderInfo) {
		
		if (orderInfo == null) {
			
			return false;
		}
		
		LogUtil.out(TAG, "addOrder() oid=" + orderInfo.orderId);
		
		NavSdkStatus.getInstance().update(false);
		
		// Exits the previous order's active state before clearData empties the stack, so that
		// state is not left entered.
		if (curOrderStateStack != null && !curOrderStateStack.isEmpty() && curOrderStateStack.peek() != null) {
			
			curOrderStateStack.peek().exit();
		}
		
		clearData();
		
		// clearData keeps the map and stack objects, so initData runs here only if they are null;
		// otherwise the same state objects are reused for the new order.
		if (orderStateHashMap == null || curOrderStateStack == null) {
			
			initData();
		}
		
		latestOrderInfo = orderInfo;
		
		latestOrderId = latestOrderInfo.orderId;
		
		latestOrderStateNum = latestOrderInfo.orderState;
		for (HashMap.Entry<Integer, BNBaseOrderState> entry : orderStateHashMap.entrySet()) {
			
			//设置初始的订单信息
			entry.getValue().setLatestOrderInfo(latestOrderInfo);
		}
		
		pushState(latestOrderStateNum);
		
		boolean isSucceed = false;
		return isSucceed;
	}
	
	/**
	* 更新最新订单状态
	* @return true, 订单ID匹配, false, 订单ID不匹配
	*/
	public boolean updateOrder(String orderId, int state) {
		
		LogUtil.out(TAG, "updateOrder() orderId=" + orderId + ", state=" + state);
		
		NavSdkStatus.getInstance().update(false);
		
		boolean isSucceed = false;
		
		// TextUtils.equals treats two nulls as equal, so after clearData has set the id to null, a
		// null orderId passes this check.
		if (!TextUtils.equals(orderId, latestOrderId)) {
			
			LogUtil.out(TAG, "updateOrder --> 订单ID与当前的ID不匹配");
			
			LogUtil.out(TAG, "updateOrder() return for 订单ID与当前的ID不匹配");
			
			return isSucceed;
		}
		
		// The number is stored even when the map has no state for it. pushState then returns
		// false, but this method still returns true.
		latestOrderStateNum = state;
		
		pushState(latestOrderStateNum);
		
		isSucceed = true;
		
		return isSucceed;
	}
	
	/**
	 * 获取订单当前的订单状态号
	 */
	public int getLastestOrderStateNum() {
		
		int lastestOrderStateNum = 0;
		
		// Both collections are created in the constructor, so this only returns 0 if they are
		// missing; otherwise it returns the stored number, which clearData resets to 0.
		if (curOrderStateStack == null || orderStateHashMap == null) {
			
			return lastestOrderStateNum;
		}
		
		lastestOrderStateNum = latestOrderStateNum;
		
		return lastestOrderStateNum;
	}
	
	/**
	* 通过状态号拿到状态
	*/
	public BNBaseOrderState getOrderState(int orderStateName) {
		
		BNBaseOrderState orderState = null;
		
		if (curOrderStateStack == null || orderStateHashMap == null) {
			
			return orderState;
		}
		
		orderState = orderStateHashMap.get(orderStateName);
		
		return orderState;
	}
	
	/**
	 * 行程已走时间
	 */
	public long getAlreadyTravelTime() {
		
		long alreadyTravelTime = 0;
		
		if (latestOrderState == null) {
			
			return alreadyTravelTime;
		}
		
		alreadyTravelTime = latestOrderState.getAlreadyTravelTime();
		
		return alreadyTravelTime;
	}
	
	/**
	 * 行程已走距离
	 */
	public long getAlreadyTravelDistance() {
		
		long alreadyTravelDistance = 0;
		
		if (latestOrderState == null) {
			
			return alreadyTravelDistance;
		}
		
		alreadyTravelDistance = latestOrderState.getAlreadyTravelDistance();
		
		return alreadyTravelDistance;
	}
	
	/**
	* 设置把最新的订单状态放到栈顶
	*/
	private boolean pushState(int orderStateName) {
		
		boolean isSucceed = false;
		
		if (curOrderStateStack == null || orderStateHashMap == null) {
			
			LogUtil.out(TAG, "pushState() return for stack=" + curOrderStateStack
					+ ", map=" + orderStateHashMap);
			
			return isSucceed;
		}
		
		// For a number with no entry, such as 9, latestOrderState becomes null, so the travel
		// getters return 0 and isRoutePlanOK returns false. The old top is still exited below.
		latestOrderState = orderStateHashMap.get(orderStateName);
		
		if (curOrderStateStack.size() > 0 && curOrderStateStack.peek() != null) {
			
			BNBaseOrderState lastOrderState = curOrderStateStack.peek();
			
			if (lastOrderState != null) {
				
				if (lastOrderState.getLatestOrderInfo() != null) {
					
					LogUtil.out(TAG, "pushState() last order state=" + lastOrderState.getLatestOrderInfo().orderState);
				}
				
				lastOrderState.exit();
			}
		}
		
		if (latestOrderState != null) {
			
			latestOrderState.enter();
			
			curOrderStateStack.push(latestOrderState);
			
			isSucceed = true;
		}else {
			
			LogUtil.out(TAG, "pushState() return for latest order is null.");
			
			isSucceed = false;
			return isSucceed;
		}
		
		//如果是结束订单，则自动清除掉相关的数据
		if (orderStateName == 5) {
			
			latestOrderState.exit();
			clearData();
		}
		
		return isSucceed;
	}
	
	/**
	* 初始化数据
	*/
	private void initData() {
		
		if (orderStateHashMap == null) {
			
			orderStateHashMap = new HashMap<Integer, BNBaseOrderState>();
			
			// Keys 0 to 5 are the only state numbers pushState can resolve.
			orderStateHashMap.put(0, new BNInvalidOrderState());
			orderStateHashMap.put(1, new BNWaitingForServiceOrderState());
			orderStateHashMap.put(2, new BNPickupPassengerOrderState());
			orderStateHashMap.put(3, new BNWaitingForPassengerOrderState());
			orderStateHashMap.put(4, new BNSendPassengerOrderState());
			orderStateHashMap.put(5, new BNFinishOrderState());
		}
		
		if (curOrderStateStack == null) {
			
			curOrderStateStack = new Stack<BNBaseOrderState>();
		}
	}
	
	private void clearData() {
		
		if (curOrderStateStack != null) {
			
			curOrderStateStack.clear();
		}
		
		// latestOrderState is not reset here, so the queries keep delegating to the last state
		// after the data is cleared.
		if (orderStateHashMap != null && orderStateHashMap.size() > 0) {
			
			for (HashMap.Entry<Integer, BNBaseOrderState> entry : orderStateHashMap.entrySet()) {
				
				//清空订单信息
				entry.getValue().setLatestOrderInfo(null);
			}
		}
		
		latestOrderInfo = null;
		
		latestOrderStateNum = 0;
		
		latestOrderId = null;
	}
	
	/**
	* 最新订单对应的状态，是否路线规划成功
	* @return true, 路线规划成功，否则为失败
	*/
	public boolean isRoutePlanOK() {
		
		if (latestOrderState != null) {
			
			if (LogUtil.OUT_LOGGABLE) {
				
				LogUtil.out(TAG, "isRoutePlanOK() " + latestOrderState.isRoutePlanOK());
			}
			return latestOrderState.isRoutePlanOK();
		}else {
			
			if (LogUtil.OUT_LOGGABLE) {
				
				LogUtil.out(TAG, "isRoutePlanOK() false for null");
			}
			return false;
		}
	}

	/**
	 * 让最新订单状态重试
	 */
	public boolean tryAgain() {

		boolean tryagain = false;
		
		if (latestOrderState != null) {
			
			tryagain = latestOrderState.tryagain();
		}

		return tryagain;
	}

	/**
	 * 是不是无目的地订单
	 */
	public boolean isNoDestinationOrder() {

		boolean isNoDestinationOrder = false;
		
		if (latestOrderInfo != null) {
			
			// An order without an end node counts as having no destination; with no order stored
			// the result is false.
			if (latestOrderInfo.endNode == null) {
				
				isNoDestinationOrder = true;
				
				LogUtil.out(TAG, "isNoDestinationOrder() true");
			}
		}

		return isNoDestinationOrder;
	}
}
