/*
 * Holds queues of ready-made shop red packs keyed by recordId, along with the users who have
 * grabbed from each record. createRedPackQuque builds a record's queue. handler first records the
 * user through checkUser, so each user grabs once, then polls the next pack and sends a "rob"
 * message. When the queue is empty or the send fails, the record's queue and user list are both
 * dropped, and later calls get 112801. getRobState reports 1 when the user is in the record's
 * list.
 */
package com.evlavik.bcsh.handler;

import com.alibaba.fastjson.JSON;
import com.evlavik.bcsh.RedPackException;
import com.evlavik.bcsh.factory.ShopRedPackInfo;
import com.evlavik.bcsh.factory.UserShopRedPackInfo;
import com.evlavik.bcsh.jms.JmsProperties;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 最后生成的小红包队列，供用户领取
 *
 */
public class ShopRedPackHandler {

    private ShopRedPackHandler() {
    }

    /**
     * key值，下单生成的recordId,value 就是小红包队列
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<ShopRedPackInfo>> shopMap = new ConcurrentHashMap<String, ConcurrentLinkedQueue<ShopRedPackInfo>>();

    /**
     * Per record, the userIds that have grabbed or been added through addRedUser.
     */
    private ConcurrentHashMap<String, LinkedList<String>> userMap = new ConcurrentHashMap<String, LinkedList<String>>();

    public void createRedPackQuque(List<ShopRedPackInfo> redList, String recordId) {
        ConcurrentLinkedQueue<ShopRedPackInfo> queue = shopMap.get(recordId);
        // Only the first call for a record builds a queue, and later redLists for it are ignored.
        // The queue is filled before it is stored in shopMap.
        if (queue == null) {
            queue = new ConcurrentLinkedQueue<>();
            for (ShopRedPackInfo red : redList) {
                queue.add(red);
            }
            shopMap.put(recordId, queue);
        }
    }

    public boolean isKey(String recordId) {
        return shopMap.containsKey(recordId);
    }

    private LinkedList<String> userList(String recordId) {
        LinkedList<String> list = userMap.get(recordId);
        if (list == null) {
            // Rechecked under the lock so concurrent callers for a new record share one list.
            synchronized (this) {
                list = userMap.get(recordId);
                if (list == null) {
                    list = new LinkedList<String>();
                    userMap.put(recordId, list);
                }
            }
        }
        return list;
    }

    public void addRedUser(String recordId, String userId) {
        LinkedList<String> list = userList(recordId);
        synchronized (list) {
            list.add(userId);
        }
    }

    /**
     * Returns 0 when the record has no user list or the user is not in it.
     */
    public int getRobState(String recordId, String userId) {
        int state = 0;
        LinkedList<String> list = userMap.get(recordId);
        if (list != null) {
            if (list.contains(userId)) {
                state = 1;
            }
        }
        return state;
    }

    private ConcurrentLinkedQueue<ShopRedPackInfo> getRedPackList(String recordId) {
        ConcurrentLinkedQueue<ShopRedPackInfo> queue = shopMap.get(recordId);
        return queue;
    }

    public UserShopRedPackInfo handler(String recordId, String userId, String shopId) throws RedPackException {
        ConcurrentLinkedQueue<ShopRedPackInfo> queue = getRedPackList(recordId);
        if (queue == null) {
            throw new RedPackException("112801", "红包已经被抢完了~");
        }
        // The user is added before polling, so a second attempt by the same user fails with 112802
        // even if this one finds the queue empty.
        checkUser(userId, recordId);
        // poll is atomic on the concurrent queue, so each pack goes to at most one caller.
        ShopRedPackInfo redInfo = queue.poll();
        if (redInfo != null) {
            UserShopRedPackInfo userRed = new UserShopRedPackInfo();
            userRed.setMoney(redInfo.getMoney());
            userRed.setRedId(redInfo.getRedId());
            userRed.setRecordId(recordId);
            userRed.setShopId(shopId);
            userRed.setUserId(userId);
            try {
                JmsProperties.sendMessage(JSON.toJSONString(userRed), "rob", userRed.getId());
                return userRed;
            } catch (Exception e) {
                // 消息发送失败，清掉该记录的红包队列和用户列表
                shopMap.remove(recordId);
                LinkedList<String> list = userMap.get(recordId);
                if (list != null) {
                    list.clear();
                }
                userMap.remove(recordId);
                throw new RedPackException("112801", "红包已经被抢完了~");
            }

        }
        // Reached only when the queue is empty. After removal, getRedPackList returns null and
        // later calls fail at the null check.
        shopMap.remove(recordId);
        LinkedList<String> list = userMap.get(recordId);
        if (list != null) {
            list.clear();
        }
        userMap.remove(recordId);
        throw new RedPackException("112801", "红包已经被抢完了~");
    }

    private void checkUser(String userId, String recordId) throws RedPackException {
        LinkedList<String> list = userList(recordId);
        // The check and the add happen under one lock, so two concurrent calls by the same user
        // cannot both pass.
        synchronized (list) {
            if (list.contains(userId)) {
                throw new RedPackException("112802", "您已经抢过一次啦~");
            }
            list.add(userId);
        }
    }

    public static ShopRedPackHandler newShopRedPackHandler() {
        return Builder.shop;
    }

    /**
     * Holder idiom giving one lazily created, thread-safe instance.
     */
    private static class Builder {
        private static ShopRedPackHandler shop = new ShopRedPackHandler();
    }
}
