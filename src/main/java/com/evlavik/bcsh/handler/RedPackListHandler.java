/*
 * Keeps an in-memory store of red packs grouped by shop and then by order, with each order holding
 * a list of packs. addRedPack fills the store, and the three query methods return, count or sort
 * the orders of a shop whose first pack belongs to a given user, pruning empty order lists as they
 * scan. handerRedPack uses shopOrderRedPack to find the order's live list and hands out its head
 * pack once its time has come. It sends a "rec" message first, then removes the pack and marks it
 * claimed through RedPackStealHandler. The lock on this guards list creation and the scans, and
 * each list's own lock guards adding and taking packs.
 */
package com.evlavik.bcsh.handler;

import com.alibaba.fastjson.JSON;
import com.evlavik.bcsh.RedPackException;
import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.jms.JmsProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 商家订单红包列表
 *
 */
public class RedPackListHandler {

	/**
	 * Keyed by shopId, then by orderId. The inner map is a plain HashMap, which is why list
	 * creation and key pruning happen under the lock on this.
	 */
	private ConcurrentHashMap<String, HashMap<String, ArrayList<RedPackInfo>>> map = new ConcurrentHashMap<String, HashMap<String, ArrayList<RedPackInfo>>>();

	private RedPackListHandler() {
	}

	public void addRedPack(RedPackInfo redPackInfo) {
		HashMap<String, ArrayList<RedPackInfo>> shopMap = map.get(redPackInfo.getShopId());
		if (shopMap == null) {
			ArrayList<RedPackInfo> list = new ArrayList<>();
			shopMap = new HashMap<String, ArrayList<RedPackInfo>>();
			shopMap.put(redPackInfo.getOrderId(), list);
			// If another thread stored a map for this shop first, that map is used instead, so no
			// pack lands in a map that was thrown away.
			HashMap<String, ArrayList<RedPackInfo>> existing = map.putIfAbsent(redPackInfo.getShopId(), shopMap);
			if (existing != null) {
				shopMap = existing;
			}
		}
		ArrayList<RedPackInfo> list = shopMap.get(redPackInfo.getOrderId());
		if (list == null) {
			// Rechecked under the lock so two threads adding to the same new order cannot each
			// create and store a separate list.
			synchronized (this) {
				list = shopMap.get(redPackInfo.getOrderId());
				if (list == null) {
					list = new ArrayList<>();
					shopMap.put(redPackInfo.getOrderId(), list);
				}
			}
		}
		// Same lock that handerRedPack holds while it takes the head pack.
		synchronized (list) {
			list.add(redPackInfo);
		}
	}

	/**
	 * Returns the stored list objects, not copies, so callers that change them change the store.
	 * Only the first pack's userId is compared. Example: orders A (user u1), B (empty) and C (user
	 * u2) give {A} for u1, and B is removed.
	 */
	public HashMap<String, ArrayList<RedPackInfo>> shopOrderRedPack(String shopId, String userId) {
		HashMap<String, ArrayList<RedPackInfo>> returnRedMap = new HashMap<>();
		HashMap<String, ArrayList<RedPackInfo>> redMap = map.get(shopId);
		if (redMap == null) {
			return returnRedMap;
		}
		Set<String> keys = redMap.keySet();
		List<String> delKyes = new LinkedList<>();
		if (keys != null) {
			synchronized (this) {
				for (String key : keys) {
					ArrayList<RedPackInfo> list = redMap.get(key);
					if (list == null || list.isEmpty()) {
						delKyes.add(key);
						continue;
					}
					if (StringUtils.equals(list.get(0).getUserId(), userId)) {
						returnRedMap.put(key, list);
						continue;
					}
				}
				// Removing through the key set view removes the entries from redMap. Doing it
				// after the loop avoids changing the map while iterating it.
				keys.removeAll(delKyes);
			}
			return returnRedMap;
		}
		return returnRedMap;
	}

	/**
	 * Same scan as shopOrderRedPack, but each matching list is sorted in place by RedPackInfo's
	 * natural order. Because the list is shared, this also changes which pack handerRedPack takes
	 * next.
	 */
	public HashMap<String, ArrayList<RedPackInfo>> shopOrderRedPackByUserId(String shopId, String userId) {
		HashMap<String, ArrayList<RedPackInfo>> returnRedMap = new HashMap<>();
		HashMap<String, ArrayList<RedPackInfo>> redMap = map.get(shopId);
		if (redMap == null) {
			return returnRedMap;
		}
		Set<String> keys = redMap.keySet();
		List<String> delKyes = new LinkedList<>();
		if (keys != null) {
			synchronized (this) {
			for (String key : keys) {
				ArrayList<RedPackInfo> list = redMap.get(key);
				if (list == null || list.isEmpty()) {
					delKyes.add(key);
					continue;
				}
				if (StringUtils.equals(list.get(0).getUserId(), userId)) {
					synchronized (list) {
						Collections.sort(list);
					}
					returnRedMap.put(key, list);

					continue;

				}

			}
			keys.removeAll(delKyes);
			}
			return returnRedMap;
		}
		return returnRedMap;
	}

	/**
	 * Sums pack counts over the user's orders. For example, orders with 2 and 3 packs give 5.
	 */
	public int shopOrderRedPackSize(String shopId, String userId) {
		int size = 0;
		HashMap<String, ArrayList<RedPackInfo>> redMap = map.get(shopId);
		if (redMap == null) {
			return size;
		}
		Set<String> keys = redMap.keySet();
		List<String> delKyes = new LinkedList<>();
		if (keys != null) {
			synchronized (this) {
			for (String key : keys) {
				ArrayList<RedPackInfo> list = redMap.get(key);
				if (list == null || list.isEmpty()) {
					delKyes.add(key);
					continue;
				}
				if (StringUtils.equals(list.get(0).getUserId(), userId)) {
					size += list.size();
					continue;
				}
			}
			keys.removeAll(delKyes);
			}
			return size;
		}
		return size;
	}

	/**
	 * 领取商家订单里面最前面的红包
	 */
	public RedPackInfo handerRedPack(String shopId, String orderId, String userId) throws RedPackException {
		// Throws 112601 when the order is not among this user's orders in the shop.
		HashMap<String, ArrayList<RedPackInfo>> orderMap = shopOrderRedPack(shopId, userId);
		if (orderMap == null) {
			return null;
		}
		ArrayList<RedPackInfo> list = orderMap.get(orderId);
		if (list == null) {
			throw new RedPackException("112601", "红包已经被领完了~");
		}
		synchronized (list) {
			// An empty list sends a "big" message with the shop and order and always ends in
			// 112601, whether or not the send succeeds.
			if (list.isEmpty()) {
				try {
					JmsProperties.sendMessage(shopId, "big", orderId);
					orderMap.remove(orderId);
				} catch (Exception e) {
					throw new RedPackException("112601", "红包已经被领完了~");
				}
				throw new RedPackException("112601", "红包已经被领完了~");
			}
			RedPackInfo redPackInfo = list.get(0);
			long time = redPackInfo.getTime();
			// The pack is not removed while the current time is before its time, so it can be
			// taken later.
			if (System.currentTimeMillis() < time) {
				throw new RedPackException("112602", "还未到领取时间~");
			}
			try {
				// The message goes out before the removal, so a failed send leaves the pack at the
				// head of the list.
				JmsProperties.sendMessage(JSON.toJSONString(redPackInfo), "rec", redPackInfo.getId());// 发送消息，红包要被小红包领取了
				list.remove(0);
				// Raises the pack's counter above zero, which makes RedPackStealHandler skip it
				// when listing and reject it when stealing.
				RedPackStealHandler.newRedPackStealHandler().closeRedPack(redPackInfo);
			} catch (Exception e) {// 如果发送消息失败的话，就抛异常就行了，不用把list.remove了
				throw new RedPackException("112601", "红包已经被领完了~");
			}
			return redPackInfo;
		}

	}

	public static RedPackListHandler newRedPackListHandler() {
		return Builder.info;
	}

	/**
	 * Holder idiom: the single instance is created the first time newRedPackListHandler runs, and
	 * class initialisation makes that thread-safe.
	 */
	private static class Builder {
		private static RedPackListHandler info = new RedPackListHandler();
	}
}
