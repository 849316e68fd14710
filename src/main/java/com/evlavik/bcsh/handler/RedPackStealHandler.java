/*
 * Tracks small red packs that other users may steal from, and performs the steal. addRedPack
 * registers a pack both by id and under its shop. addOrderTime records when a user ordered at a
 * shop. shopRedPackList builds a sorted list of packs a user may still steal from, and handler
 * does the steal while holding the pack's lock. handler runs five checks, draws a random amount,
 * moves it from the pack's balance to its stolen total, and sends a "steal" message. If the send
 * fails, the amounts are put back. closeRedPack, called when the pack itself is claimed, bumps a
 * counter that both the listing and the steal treat as "already claimed".
 */
package com.evlavik.bcsh.handler;

import com.alibaba.fastjson.JSON;
import com.evlavik.bcsh.RedPackException;
import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.factory.RedPackStealInfo;
import com.evlavik.bcsh.jms.JmsProperties;
import com.evlavik.bcsh.strategy.GenerateRedPackTimeUnit;

import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 小红包偷取队列
 *
 *         todo 1、超出最大金额的红包应该从队列删除，下次不会在参与偷取
 *
 */
public class RedPackStealHandler {

    /*
     * 保存商家下单的时间，用户偷取的小红包不能超过在该商家下单时间的规定天数
     */
    private ConcurrentHashMap<String, Long> downOrderTimeMap = new ConcurrentHashMap<>();

    private RedPackStealHandler() {

    }

    public void addOrderTime(String userId, String shopId, Long time) {
        // Key is shopId, a dash and userId, so shop "s1" and user "u9" give "s1-u9". checkTimeOut
        // must build the same string. String.valueOf turns a null shopId into "null".
        downOrderTimeMap.put(new StringBuilder(String.valueOf(shopId)).append("-").append(userId).toString(), time);
    }


    /**
     * 小红包队列
     */
    private ConcurrentHashMap<String, RedPackInfo> redPackMap = new ConcurrentHashMap<>();

    /**
     * Per-shop lists of the same RedPackInfo objects held in redPackMap, used for listing.
     */
    private ConcurrentHashMap<String, LinkedList<RedPackInfo>> shopRedMap = new ConcurrentHashMap<>();

    /**
     * redPackMap serves lookups by id in handler, and the shop list serves shopRedPackList.
     */
    public void addRedPack(RedPackInfo redPackInfo) {
        redPackMap.put(redPackInfo.getId(), redPackInfo);
        addShopRedPack(redPackInfo);
    }


    private void addShopRedPack(RedPackInfo redPackInfo) {
        String shopId = redPackInfo.getShopId();
        LinkedList<RedPackInfo> list = shopRedMap.get(shopId);
        if (list == null) {
            // Rechecked under the lock so concurrent adds for a new shop share one list.
            synchronized (this) {
                list = shopRedMap.get(shopId);
                if (list == null) {
                    list = new LinkedList<>();
                    shopRedMap.put(shopId, list);
                }
            }
        }
        synchronized (list) {
            list.add(redPackInfo);
        }
    }

    public void closeRedPack(RedPackInfo redInfo) {
        if (redInfo != null) {
            // A null pack is ignored. Any counter value above zero means the pack has been
            // claimed.
            redInfo.getAtomic().incrementAndGet();
        }
    }


    /**
     * 获取可以偷红包的列表，排序后返回
     */
    public LinkedList<RedPackInfo> shopRedPackList(String shopId, String userId) {
        LinkedList<RedPackInfo> list = shopRedMap.get(shopId);
        LinkedList<RedPackInfo> resultList = new LinkedList<>();
        if (list != null) {

            // Copies under the list's lock so filtering and sorting happen on a private list and
            // leave the stored one unchanged.
            synchronized (list) {
                resultList.addAll(list);
            }

            LinkedList<RedPackInfo> delList = new LinkedList<>();
            for (RedPackInfo red : resultList) {
                // Drops packs already claimed, the user's own packs and packs this user has
                // already stolen from.
                if (red.getAtomic().get() > 0 || StringUtils.equals(userId, red.getUserId()) || red.getUserList().contains(userId)) { // 大于0表示红包已经被领取了
                    delList.add(red);
                    continue;
                }
                // 偷取金额超限的红包不再返回
                try {
                    // checkMoneyOut may also set the pack's moneyState to 1 as a side effect.
                    checkMoneyOut(red);
                } catch (RedPackException e) {
                    delList.add(red);
                }
            }
            resultList.removeAll(delList);
        }
        // An unknown shop yields an empty list.
        Collections.sort(resultList);
        return resultList;
    }

    public RedPackStealInfo handler(String redId, String userId) throws RedPackException {
        RedPackInfo redInfo = redPackMap.get(redId);
        if (redInfo == null) {
            redPackMap.remove(redId);
            throw new RedPackException("112701", "红包已经被领取了~");
        }
        // Locking the pack serialises steals of the same pack, so the checks and the updates to
        // balance, stolen total and user list act as one step.
        synchronized (redInfo) {
            checkTimeOut(userId, redInfo.getShopId(), redId);// 第1个校验，判断用户能否参与该次红包的领取，在时间内可以领取，在时间外不能
            checkRedPackTime(redInfo);// 第2个校验，判断红包还有没有到时间领取
            if (redInfo.getAtomic().get() > 0) {// 第3个校验，判断是否已经有人领取了，只能被领取1次
                throw new RedPackException("112701", "红包已经被领取了~");
            }
            checkUserList(userId, redInfo, redId);// 第4个校验，判断领取的用户列表里面是否有该用户，列表里面有该用户则不能再次领取
            int money = redInfo.getMoney();// 第5个校验，判断该小红包已经偷取的钱是否超过可偷取最大的钱，超过则不能领取
            if (money <= 0) {
                redInfo.setMoneyState(1);
                throw new RedPackException("112702", "超过红包被允许偷取的金额~");
            }
            GenerateRedPackTimeUnit timeUnit = GenerateRedPackTimeUnit.newInstance();
            int ratio = timeUnit.getMaxStealRatio();
            double roat = (double) ratio / 100d;
            // The steal cap is a percentage of the pack's money. For example, money 1000 and ratio
            // 30 give 0.3 and a cap of 300. A pack that has already had more than 300 stolen is
            // rejected.
            int stealMoney = (int) (money * roat);
            if (redInfo.getStealMoney() > stealMoney) {
                redInfo.setMoneyState(1);
                throw new RedPackException("112702", "超过红包被允许偷取的金额~");
            }
            // Draws from half the cap: a cap of 300 gives 150, passed to
            // GenerateRedPackTimeUnit.random with 0. A cap of 0 or 1 halves to 0, and that, like a
            // random result of 0, becomes 1.
            int surplus = stealMoney >> 1;
            if (surplus <= 0) {
                surplus = 1;
            } else {
                surplus = GenerateRedPackTimeUnit.random(surplus, 0);
                if (surplus == 0) {
                    surplus = 1;
                }
            }
            int newStealMoney = redInfo.getStealMoney() + surplus;
            redInfo.setStealMoney(newStealMoney);

            int surplusBalance = redInfo.getBalance() - surplus;
            redInfo.setBalance(surplusBalance);
            RedPackStealInfo info = new RedPackStealInfo();
            info.setMoney(surplus);
            info.setOrderId(redInfo.getOrderId());
            info.setShopId(redInfo.getShopId());
            info.setSmallRedId(redId);
            info.setUserId(userId);
            try {
                // The message is sent after balance and stolen total are updated. The catch undoes
                // both, so a failed send leaves the pack as it was.
                JmsProperties.sendMessage(JSON.toJSONString(info), "steal", info.getSmallRedId());// 如果发送消息失败的话，就把money都还回去就行了
            } catch (Exception e) {
                redInfo.setBalance(redInfo.getBalance() + surplus);
                redInfo.setStealMoney(redInfo.getStealMoney() - surplus);
                throw new RedPackException("112706", "您已经偷过一次啦~");
            }
            // The user is recorded only after a successful send, so a failed attempt can be
            // retried.
            redInfo.addUser(userId);
            return info;
        }

    }

    /**
     * 超过规定天数的领取不了
     */
    private void checkTimeOut(String userId, String shopId, String redId) throws RedPackException {
        // A user with no recorded order time at this shop is always rejected.
        Long lastTime = downOrderTimeMap.get(new StringBuilder(String.valueOf(shopId)).append("-").append(userId).toString());
        if (lastTime == null) {
            throw new RedPackException("112703", "您已经超过规定的天数~");
        }
        GenerateRedPackTimeUnit timeUnit = GenerateRedPackTimeUnit.newInstance();
        int maxDay = timeUnit.getMaxDay();
        // 24L makes the product a long. With maxDay 7 it is 604,800,000 ms. In int arithmetic, any
        // maxDay above 24 would overflow.
        long maxDayTime = maxDay * 24L * 3600 * 1000;
        long nowTime = System.currentTimeMillis();
        long day = nowTime - lastTime;
        if (day > maxDayTime) {
            throw new RedPackException("112703", "您已经超过规定的天数~");
        }
    }

    /**
     * 校验该次领取的红包能否被领取
     *
     * @param redInfo
     * @throws RedPackException
     */
    private void checkMoneyOut(RedPackInfo redInfo) throws RedPackException {
        // Same money rule as in handler, used by shopRedPackList to hide packs that can no longer
        // be stolen.
        int money = redInfo.getMoney();
        if (money <= 0) {
            redInfo.setMoneyState(1);
            throw new RedPackException("112702", "超过红包被允许偷取的金额~");
        }
        GenerateRedPackTimeUnit timeUnit = GenerateRedPackTimeUnit.newInstance();
        int ratio = timeUnit.getMaxStealRatio();
        double roat = (double) ratio / 100d;
        int stealMoney = (int) (money * roat);
        if (redInfo.getStealMoney() > stealMoney) {
            redInfo.setMoneyState(1);
            throw new RedPackException("112702", "超过红包被允许偷取的金额~");
        }
    }

    private void checkUserList(String userId, RedPackInfo redInfo, String redId) throws RedPackException {
        if (redInfo.getUserList().contains(userId)) {
            throw new RedPackException("112704", "您已经偷过一次啦~");
        }
    }

    private void checkRedPackTime(RedPackInfo redInfo) throws RedPackException {
        long time = redInfo.getTime();
        // The pack's time is compared as epoch milliseconds.
        if (System.currentTimeMillis() < time) {
            throw new RedPackException("112705", "红包还没有到时间，不可偷取~");
        }
    }

    public static RedPackStealHandler newRedPackStealHandler() {
        return Builder.info;
    }

    /**
     * Holder idiom giving one lazily created, thread-safe instance.
     */
    private static class Builder {
        private static RedPackStealHandler info = new RedPackStealHandler();
    }
}
