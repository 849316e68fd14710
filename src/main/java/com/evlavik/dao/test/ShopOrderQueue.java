/*
 * Keeps per-shop FIFO queues of member orders in one process-wide instance. Callers can add, peek
 * at and pop orders, and list a shop's queue with member names and images filled in from
 * MemberQueue. getAllQueueUser finds which members qualify for red packets. Paying a red packet
 * takes two calls: removeMemberForRedMoney raises red_money on one member's orders in queue order
 * until the packet is used up, then removeOrderNo deletes the orders the caller passes by order
 * number.
 */
package com.evlavik.dao.test;

import com.evlavik.common.Constant;
import com.evlavik.model.db.DelOrder;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.UserModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang.StringUtils;

/**
 * 店铺中普通会员订单队列
 */
public class ShopOrderQueue {


    private static ShopOrderQueue shopOrderQueue = null;

    /**
     * A shop's queue is created on its first add, and no method here removes map entries.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<OrderBackQueueModel>> shopMap = new ConcurrentHashMap<>();

    /**
     * Shared result of getAllQueueUser, cleared and refilled on each call, so a map returned
     * earlier changes as well.
     */
    private Map<String, Set<String>> map = new HashMap<>();

    public static ShopOrderQueue newInstance(){
        if(shopOrderQueue == null){
            synchronized (ShopOrderQueue.class){
                if(shopOrderQueue == null){
                    shopOrderQueue = new ShopOrderQueue();
                }
            }
        }
        return shopOrderQueue;
    }


    /**
     * 禁止类外部去new初始化实例
     */
    private ShopOrderQueue(){

    }

    /**
     * 把普通会员的店铺订单记录数据添加到队列集合中
     * @param orderList 普通会员在店铺中的所有订单集合数据
     */
    public void addShopOrder(String shopId, OrderBackQueueModel orderList){
        ConcurrentLinkedQueue<OrderBackQueueModel> concurrentLinkedQueue = shopMap.get(shopId);
        if(concurrentLinkedQueue == null) { //当前map集合中没有该店铺的订单数据
            concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
            shopMap.put(shopId, concurrentLinkedQueue);
        }
        concurrentLinkedQueue.offer(orderList);
    }

    /**
     * 从队列对象中删除一个订单数据，并返回订单数据对象
     * @return 订单对象数据
     */
    public OrderBackQueueModel removeShopOrder(String shopId){
        ConcurrentLinkedQueue<OrderBackQueueModel> concurrentLinkedQueue = shopMap.get(shopId);
        // Returns null both for an unknown shop and for an empty queue.
        if(concurrentLinkedQueue != null && !concurrentLinkedQueue.isEmpty()){
            return concurrentLinkedQueue.poll();
        }
        return null;
    }

    //把队列中的第一条数据返回
    public OrderBackQueueModel getShopOrder(String shopId){
        ConcurrentLinkedQueue<OrderBackQueueModel> concurrentLinkedQueue = shopMap.get(shopId);
        if(concurrentLinkedQueue != null && !concurrentLinkedQueue.isEmpty()){
            return concurrentLinkedQueue.peek();
        }
        return null;
    }

    /**
     * 获取店铺内所有订单集合
     * @param shopId
     * @return
     */
    public List<OrderBackQueueModel> getOrderQueue(String shopId){
        // Returns null rather than an empty list when the shop has no queue or an empty one.
        List<OrderBackQueueModel> list = null;
        ConcurrentLinkedQueue<OrderBackQueueModel> concurrentLinkedQueue = shopMap.get(shopId);
        if(concurrentLinkedQueue != null && !concurrentLinkedQueue.isEmpty()){
            list = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            Iterator<OrderBackQueueModel> arIterator = concurrentLinkedQueue.iterator();
            MemberQueue queue = MemberQueue.newInstance();
            while(arIterator.hasNext()){
                OrderBackQueueModel order = arIterator.next();
                // The queued order objects themselves are changed, with name and image defaulting
                // to empty strings.
                UserModel user = queue.getMember(order.getMember_id());
                if(user != null) {
                    order.setMemberName(StringUtils.defaultIfEmpty(user.getNick_name(), ""));
                    order.setMemberImg(StringUtils.defaultIfEmpty(user.getFace(), ""));
                    ids.add(user.getId());
                }
                list.add(order);
            }

            // Matched members are dropped from MemberQueue afterwards, so a later listing finds
            // none of them and the orders keep the values set here.
            if(ids != null && ids.size() > 0){
                for(String id : ids){
                    queue.removeMember(id);
                }
            }
            return list;
        }
        return list;
    }

    /**
     * 返回订单数据集合队列
     * @param shopId 商家id
     * @return 返回某一个商家对应的订单数据集合
     */
    public ConcurrentLinkedQueue<OrderBackQueueModel> getShopQueue(String shopId){
        return shopMap.get(shopId);
    }

    public Map<String, Set<String>> getAllQueueUser(){
        // Returns null when no shop has a queue. Otherwise every shop id, including shops whose
        // queues are now empty, is mapped to its qualifying members.
        if(!shopMap.isEmpty()) {
            map.clear();
            Set<String> keys = shopMap.keySet();  //获取店铺id
            for(String shopId : keys){
                ConcurrentLinkedQueue<OrderBackQueueModel> concurrentLinkedQueue = shopMap.get(shopId);
                Iterator<OrderBackQueueModel> arIterator = concurrentLinkedQueue.iterator();
                Set<String> users = new LinkedHashSet<>();
                while(arIterator.hasNext()){
                    OrderBackQueueModel order = arIterator.next();
                    System.err.println("orderId=" + order.getMember_id());
                    // A member with several qualifying orders appears once, placed by their first
                    // qualifying order.
                    if(order.getBack_money() >= 5) {  //金额大于等于5元
                        users.add(order.getMember_id());
                    }
                }
                map.put(shopId, users);
            }
            return map;
        }
        return null;
    }

    /**
     * 按红包金额累计该用户订单的已领红包金额，并返回涉及的订单数据
     * @param redMoney
     * @param shopId
     * @param memberId
     * @return 返回被抢红包订单数据对象
     */
    public Map<String, Object> removeMemberForRedMoney(Integer redMoney, String shopId, String memberId){
        Map<String, Object> map = new HashMap<>();
        List<DelOrder> orderNos = new ArrayList<>();
        ConcurrentLinkedQueue<OrderBackQueueModel> concurrentLinkedQueue = shopMap.get(shopId);
        Iterator<OrderBackQueueModel> arIterator = concurrentLinkedQueue.iterator();
        DelOrder dor = null;
        // redMoney is in cents, so 250 becomes 2.5 in yuan.
        double redMoneyD = new BigDecimal(redMoney.intValue()).doubleValue()/100;//从红包池返回的金额扣除相应金额,转为元为单位
        double backMoney = 0;//用户返回的金额
        while(arIterator.hasNext()){
            OrderBackQueueModel order = arIterator.next();
            // This is the unclaimed part of the order, taken after both figures pass through
            // Constant.formatDouble2Num.
            backMoney = Constant.formatDouble2Num(order.getBack_money()) - Constant.formatDouble2Num(order.getRed_money());
            if(!StringUtils.equals(order.getMember_id(), memberId)){
                continue;
            }
            //判断返回金额减去红包订单金额大于0说不用拆分订单，否则要拆成两个订单
            if(redMoneyD - backMoney >= 0){
                redMoneyD -= backMoney;
                order.setRed_money(Constant.formatDouble2Num(order.getRed_money()) + backMoney);
                dor = new DelOrder();
                dor.setPrice(backMoney);
                dor.setOrder_no(order.getOrder_no());
                orderNos.add(dor);
            }else{
                order.setRed_money(Constant.formatDouble2Num(order.getRed_money()) + redMoneyD);//已领取的红包金额等于剩余红包金额
                dor = new DelOrder();
                dor.setPrice(redMoneyD);
                dor.setOrder_no(order.getOrder_no());
                map.put("orderNo", dor);
                break;
            }
        }
        // orderNo is missing when the packet covers all of the member's orders. The queue keeps
        // every order and only their red_money changes.
        map.put("delOrderNos", orderNos);
        return map;
    }

    /**
     * 删除该用户的订单记录
     * @param shopId
     * @param delOrderNos
     */
    public void removeOrderNo(String shopId, List<DelOrder> delOrderNos){
        ConcurrentLinkedQueue<OrderBackQueueModel> concurrentLinkedQueue = shopMap.get(shopId);
        Iterator<OrderBackQueueModel> arIterator = concurrentLinkedQueue.iterator();
        // Removes each queued order whose order_no matches an entry in the list, so an empty list
        // removes nothing. An unknown shop id throws NullPointerException. The queue's iterator
        // allows removal while walking it.
        while(arIterator.hasNext()){
            OrderBackQueueModel order = arIterator.next();
            for(DelOrder orderNo : delOrderNos){
                if(StringUtils.equals(order.getOrder_no(), orderNo.getOrder_no())){
                    arIterator.remove();
                }
            }
        }
    }
}
