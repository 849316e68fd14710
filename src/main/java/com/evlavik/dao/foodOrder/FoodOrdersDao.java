/*
 * Persists shop orders and moves them through their states using MyBatis, with each public method
 * opening its own SqlSession from SqlSessionUtil, working through mappers bound to that session,
 * and committing or rolling back before it closes the session. Placing an order prices each shop's
 * basket from stored product prices, applies coupon, postage and red-packet deductions, reserves
 * stock, and writes order, item, state, ledger and balance rows in one transaction. Completing an
 * order splits a share of what was paid among the buyer, the buyer's promoter, the shop pool, the
 * shop's recommender and regional agents. Cancelling refunds red packet and cash according to the
 * stored state. add, addIntegralOrder, orderDone and orderCancel synchronize on an interned string
 * key so that calls for the same member or order do not run at the same time.
 */
package com.evlavik.dao.foodOrder;

import com.evlavik.bcsh.factory.BigRedPackInfo;
import com.evlavik.bcsh.handler.RedPackStealHandler;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.MathUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.push.PushDao;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.data.agents.AgentsMapper;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.foodOrder.FoodOrdersInfoMapper;
import com.evlavik.data.foodOrder.FoodOrdersMapper;
import com.evlavik.data.member_driver_info.MemberDriverInfoMapper;
import com.evlavik.data.memberaddr.AddrMapper;
import com.evlavik.data.notices.NoticesMapper;
import com.evlavik.data.orderBack.AgentMoneyRecordMapper;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.orderBack.OrderBackPlatformListMapper;
import com.evlavik.data.orderBack.ShopPoolRecordMapper;
import com.evlavik.data.orderBackQueue.OrderBackQueueMapper;
import com.evlavik.data.orderState.OrderStateMapper;
import com.evlavik.data.order_pay_info.OrderPayInfoMapper;
import com.evlavik.data.orderreturn.OrderReturnMapper;
import com.evlavik.data.qcMemberCoupons.QcMemberCouponsMapper;
import com.evlavik.data.qcMemberPacket.QcMemberPacketMapper;
import com.evlavik.data.qcShopManager.QcShopManagerMapper;
import com.evlavik.data.qcShopManager.QcShopManagerrelMapper;
import com.evlavik.data.redPacketInfoBig.RedPacketInfoBigMapper;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.shopOrder.UnionOrderMapper;
import com.evlavik.data.shopcart.ShopcartMapper;
import com.evlavik.data.sysMessage.SysMessageMapper;
import com.evlavik.data.userInfo.ProvinceMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.AgentMoneyRecordModel;
import com.evlavik.model.db.AgentsModel;
import com.evlavik.model.db.AgentsRelModel;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.OrderBackPlatformListModel;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.OrderReturnModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.QcMemberCouponsModel;
import com.evlavik.model.db.QcMemberPacketModel;
import com.evlavik.model.db.RedPacketInfoBigModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.ShopPoolRecordModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.consume.ConsumeListRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * Every member is static and the class has no fields, so calls are independent except for the
 * JVM-wide monitors taken on interned lock strings and the shared enum notice templates that
 * returnBenifitByOrder mutates.
 */
public class FoodOrdersDao {

    /**
     * Places one order for each element of goodsModelList, all sharing one union pay id, and
     * returns the saved union order. A null or empty list commits nothing and returns an empty
     * UninOrderModel. Each element must hold goods from a single shop. Its prices, totals, pick
     * code, address snapshot and shop fields are filled in here from the database before
     * insertion. Validation errors keep their own ServiceException code, and any other failure
     * rolls back the whole batch and is reported as CONNECT_DB_FAIL.
     */
    public static UninOrderModel add(List<FoodOrdersModel> goodsModelList, String memberId, String payType, String payPwd) throws ServiceException {
        UninOrderModel unionOrder = new UninOrderModel();
        // Interning makes every call for the same member lock the same String instance. Two orders
        // by one member in this JVM therefore run one after the other and cannot both spend the
        // same red packet or wallet balance.
        String lock = "LOCK"+memberId;
        synchronized(lock.intern()){
            SqlSession session = null;
            ServiceException se = null;
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
                FoodOrdersInfoMapper itemmapper = session.getMapper(FoodOrdersInfoMapper.class);
                AddrMapper addrmapper = session.getMapper(AddrMapper.class);
                FoodShopMapper shopmapper = session.getMapper(FoodShopMapper.class);
                ShopGoodsMapper productmapper = session.getMapper(ShopGoodsMapper.class);
                OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
                UnionOrderMapper unionOrderMapper = session.getMapper(UnionOrderMapper.class);
                ShopcartMapper shopcartMapper = session.getMapper(ShopcartMapper.class);
                QcMemberCouponsMapper mcouponsMapper = session.getMapper(QcMemberCouponsMapper.class);
                UserMapper userMapper = session.getMapper(UserMapper.class);
                OrderBackMemberListMapper orderBackMapper = session.getMapper(OrderBackMemberListMapper.class);
                // member is read once. Its red_packet field is then reduced in memory as each
                // order in the batch uses it, so later orders in the same call see only what
                // earlier ones left. The database balance is changed afterwards with a negative
                // delta.
                UserModel member = userMapper.queryById(memberId);
                List<FoodOrdersModel> orderList = new ArrayList<FoodOrdersModel>();
                String unionOrderId = "";
                Float totalPriceForType4 = 0f;
                Float payMoneyTotal = 0f;
                List<OrderBackMemberListModel> insertOrderBackList = new ArrayList<OrderBackMemberListModel>();
                List<UserModel> updateMemberList = new ArrayList<UserModel>();
                if(goodsModelList!=null && goodsModelList.size()>0){
                    // The union id is SHOP, then the current maximum order id from the mapper,
                    // then the result of Constant.getCharAndNumr(2). Every order in this call
                    // stores it as payorderid.
                    String maxOrderid = mapper.getMaxOrderid();
                    unionOrderId = "SHOP"+maxOrderid+Constant.getCharAndNumr(2);
                    for (FoodOrdersModel goodsModel : goodsModelList) {
                        // Products are looked up from the requested order itself. An empty result
                        // means none of the goods is available and aborts the whole call.
                        List<ShoppingShopGoodsModel> proList = productmapper.queryByIdList(goodsModel);
                        if(proList==null || proList.size()<=0){
                            se = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR ,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
                            throw se;
                        }
                        // Goods from more than one shop in one element are rejected, because the
                        // shop fields, postage, coupon match and return rate below all come from
                        // one shop record.
                        if(!isSigleShop(proList)){
                            se = new ServiceException(AppErrorCode.ORDER_ADD_SHOP_ERROR ,AppErrorCode.ORDER_ADD_SHOP_ERROR.getErrMsg());
                            throw se;
                        }
                        FoodShopModel shop = shopmapper.queryById(proList.get(0).getShop_id());
                        if(shop==null){
                            se = new ServiceException(AppErrorCode.ORDER_ADD_NOT_SHOP ,AppErrorCode.ORDER_ADD_NOT_SHOP.getErrMsg());
                            throw se;
                        }
                        goodsModel.setShop_id(shop.getId());
                        goodsModel.setShopmemberId(shop.getMember_id());
                        goodsModel.setShopname(StringUtils.defaultIfEmpty(shop.getName(), ""));
                        goodsModel.setShopphone(shop.getShopphone());
                        // Order type 0 gets an eight-character pick code. If that code already
                        // exists, the call fails with ORDER_ADD_ERROR and no second code is drawn.
                        if(StringUtils.equals(goodsModel.getOrdertype(), "0")){
                            //校验提货码是否重复
                            String picCode = Constant.getCharAndNumr(8);
                            if(checkPicCode(picCode,mapper)){
                                se = new ServiceException(AppErrorCode.ORDER_ADD_ERROR ,AppErrorCode.ORDER_ADD_ERROR.getErrMsg());
                                throw se;
                            }
                            goodsModel.setPickCode(picCode);
                        }
                        //优惠券校验
                        Float couponMoney = 0f;
                        Float fullMoney = 0f;
                        QcMemberCouponsModel mc = null;
                        // A coupon is accepted only if all three hold: the member holds it with
                        // status 0, it belongs to this order's shop, and DateUtil.compareDate of
                        // now against its end date at yyyy-MM-dd precision is not positive. Its
                        // face value and spending threshold are kept for the discount step.
                        if(StringUtils.isNotBlank(goodsModel.getCouponid())){
                            mc = new QcMemberCouponsModel();
                            mc.setCouponsid(goodsModel.getCouponid());
                            mc.setMemberid(memberId);
                            mc.setStatus("0");
                            mc = mcouponsMapper.queryByModel(mc);
                            if(mc==null){
                                se = new ServiceException(AppErrorCode.ORDER_ADD_COUPONS_NOTEXSIT ,AppErrorCode.ORDER_ADD_COUPONS_NOTEXSIT.getErrMsg());
                                throw se;
                            }
                            if(!StringUtils.equals(mc.getShopid(), shop.getId())){
                                se = new ServiceException(AppErrorCode.ORDER_ADD_COUPONS_NOT_MATCH ,AppErrorCode.ORDER_ADD_COUPONS_NOT_MATCH.getErrMsg());
                                throw se;
                            }
                            if(DateUtil.compareDate(DateUtil.getCurrDateTime(), mc.getEnddate(), "yyyy-MM-dd")>0){
                                se = new ServiceException(AppErrorCode.ORDER_ADD_COUPONS_OUTTIME ,AppErrorCode.ORDER_ADD_COUPONS_OUTTIME.getErrMsg());
                                throw se;
                            }
                            couponMoney = Constant.formatFloat2Num(mc.getMoney());
                            fullMoney = Constant.formatFloat2Num(mc.getFullmoney());
                        }
                        // The goods subtotal is rebuilt from stored product prices, not from
                        // prices sent by the client. Each requested item adds pay_num times its
                        // product price, both rounded by formatFloat2Num. Example: 2 of a 10.00
                        // item and 1 of a 5.50 item give 25.50.
                        Float totalMoney = 0f;
                        for (FoodOrdersInfo ordersInfo : goodsModel.getFoodOrdersInfo()) {
                            for (ShoppingShopGoodsModel pro : proList) {
                                if(StringUtils.equals(ordersInfo.getGoods_id(), pro.getId())){
                                    totalMoney = totalMoney + Constant.formatFloat2Num(ordersInfo.getPay_num().intValue()*Constant.formatFloat2Num(pro.getPrice()));
                                }
                            }
                        }
                        Float payMoney = totalMoney;
                        // The coupon applies only when the subtotal reaches its threshold.
                        // payMoney then drops by the coupon value, with zero as the floor, and the
                        // coupon row is set to status 1 inside this transaction. Example: subtotal
                        // 25.50, threshold 20 and coupon 5 give 20.50. With a subtotal of 15 the
                        // coupon stays unused and is not marked.
                        if(totalMoney>=fullMoney && couponMoney>0){
                            goodsModel.setCouponmoney(couponMoney);
                            payMoney = MathUtil.subFloat(totalMoney, couponMoney);
                            if(payMoney<0){
                                payMoney = 0f;
                            }
                            if(mc!=null){
                                QcMemberCouponsModel mcModel = new QcMemberCouponsModel();
                                mcModel.setId(mc.getId());
                                mcModel.setStatus("1");
                                mcouponsMapper.updateBySelective(mcModel);
                            }
                        }
                        //运费
                        Float postFee = 0f;
                        // Postage depends on order type: type 1 takes the shop's post_money, type
                        // 2 takes its xzpostmoney, and other types pay none. It is added to both
                        // the total and the amount due, so with postage 3 the running example
                        // becomes total 28.50 and amount due 23.50.
                        if(Constant.formatFloat2Num(shop.getPost_money())>=0 && StringUtils.equals("1", goodsModel.getOrdertype())){
                            postFee = Constant.formatFloat2Num(shop.getPost_money());
                        }
                        if(Constant.formatFloat2Num(shop.getXzpostmoney())>=0 && StringUtils.equals("2", goodsModel.getOrdertype())){
                            postFee = Constant.formatFloat2Num(shop.getXzpostmoney());
                        }
                        goodsModel.setPost_fee(postFee);
                        totalMoney = MathUtil.addFloat(Constant.formatFloat2Num(totalMoney), Constant.formatFloat2Num(postFee));
                        payMoney = MathUtil.addFloat(Constant.formatFloat2Num(payMoney), Constant.formatFloat2Num(postFee));
                        //红包抵扣
                        if(goodsModel.isUseRedPacket()){
                            float money;
                            if(member.getRed_packet()==null){
                                money = 0f;
                            }else{
                                money = member.getRed_packet();
                            }
                            money = Constant.formatFloat2Num(money);
                            if(payMoney>money){
                                payMoney = Constant.formatFloat2Num(payMoney-money);
                                member.setRed_packet(0f);
                                goodsModel.setPay_red_packet(money);
                            }else{
                                goodsModel.setPay_red_packet(payMoney);
                                member.setRed_packet(Constant.formatFloat2Num(money-payMoney));
                                payMoney = 0f;
                            }
                        }else{
                            goodsModel.setPay_red_packet(0f);
                        }
                        // Wallet payment marks the order paid and in state 1 at once. The actual
                        // wallet deduction, and the balance check against the combined amount due,
                        // happen after the loop.
                        if(StringUtils.equals(goodsModel.getPay_type(), FoodOrdersModel.PAY_TYPE_MYMONEY)){
                            goodsModel.setPaystate(FoodOrdersModel.PAY_STATE_YES);
                            goodsModel.setState("1");
                        }
                        goodsModel.setTotal_price(totalMoney);
                        goodsModel.setPay_money(Constant.formatFloat2Num(payMoney));
                        goodsModel.setRed_packet(0f);
                        // When the coupon and red packet leave nothing to pay, the order is marked
                        // paid, moved to state 1, and its pay type is rewritten to the red-packet
                        // type. A wallet order that became free is therefore skipped by the wallet
                        // deduction further down, which selects on pay type.
                        if(payMoney==0f){
                            goodsModel.setPaystate(FoodOrdersModel.PAY_STATE_YES);
                            goodsModel.setState("1");
                            goodsModel.setPay_type(FoodOrdersModel.PAY_TYPE_RED_PACKET);
                        }
                        totalPriceForType4 = totalPriceForType4 + totalMoney;
                        payMoneyTotal = payMoneyTotal + payMoney;
                        //返利金额
                        float pm = Constant.formatFloat2Num(goodsModel.getPay_money())+Constant.formatFloat2Num(goodsModel.getPay_red_packet());
                        if(pm>0 && Constant.formatFloat2Num(shop.getReturnrate())>0){
                            float returnMoney = Constant.formatFloat2Num(pm)*Constant.formatFloat2Num(shop.getReturnrate());
                            if(returnMoney>0){
                                goodsModel.setReturnmoney(returnMoney);
                            }
                        }
                        // Items whose goods did not resolve to a product are dropped first.
                        // isProductAllValid then checks and decrements stock for each remaining
                        // item within this session.
                        List<FoodOrdersInfo> itemList = clearItemList(proList, goodsModel.getFoodOrdersInfo());
                        List<FoodOrdersInfo> insertItemList;
                        // se is set before rethrowing so that the outer catch can tell a
                        // validation error from an unexpected one and keep the original error
                        // code.
                        try {
                            Map<String, Object> map = isProductAllValid(proList, itemList, goodsModel, shop, productmapper);
                            insertItemList = (List<FoodOrdersInfo>) map.get("orderItemList");
                        } catch (ServiceException e2) {
                            se = e2;
                            throw e2;
                        }
                        if(insertItemList==null || insertItemList.size()==0){
                            se = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR ,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
                            throw se;
                        }
                        // Delivery types 1 and 2 need an address owned by the ordering member. Its
                        // province, city, area, location and detail text are joined into a
                        // snapshot stored on the order, along with the contact name and phone.
                        if(StringUtils.equals(goodsModel.getOrdertype(), "1") || StringUtils.equals(goodsModel.getOrdertype(), "2")){
                            String addr = goodsModel.getAddress_id();
                            AddrModel aModel = addrmapper.queryById(addr);
                            if(aModel==null || !StringUtils.equals(aModel.getMember_id(), goodsModel.getMember_id())){
                                se = new ServiceException(AppErrorCode.ORDER_ADD_ADDR_ERROR ,AppErrorCode.ORDER_ADD_ADDR_ERROR.getErrMsg());
                                throw se;
                            }
                            goodsModel.setAddr(StringUtils.defaultIfEmpty(aModel.getProvincename(), "")
                                    + StringUtils.defaultIfEmpty(aModel.getCityname(), "")
                                    + StringUtils.defaultIfEmpty(aModel.getAreaname(), "")
                                    + aModel.getLoc_address()
                                    + aModel.getInfo());
                            goodsModel.setLinkname(aModel.getName());
                            goodsModel.setLinkphone(aModel.getPhone());
                        }
                        // isProductAllValid overwrote total_price and pay_money with the plain
                        // item sum. They are set again here to the values that include coupon,
                        // postage and red packet.
                        goodsModel.setTotal_price(totalMoney);
                        goodsModel.setPay_money(Constant.formatFloat2Num(payMoney));
                        goodsModel.setFoodOrdersInfo(insertItemList);
                        goodsModel.setPayorderid(unionOrderId);
                        orderList.add(goodsModel);
                    }
                }
                // orderList is empty only when goodsModelList was null or empty, because a
                // rejected element throws instead of being skipped.
                if(orderList==null || orderList.size()<=0){
                    session.commit(true);
                    return unionOrder;
                }
                // price is the combined cash due over all orders and becomes the union order's
                // price.
                Float price = 0f;
                for (FoodOrdersModel order : orderList) {
                    price = (order.getPay_money()==null ? 0f : order.getPay_money().floatValue()) + price;
                }
                // Wallet sufficiency is decided from the first order's pay type. It compares the
                // member's balance, rounded to two decimals, with the combined amount due of every
                // order in the call.
                if(StringUtils.equals(orderList.get(0).getPay_type(), FoodOrdersModel.PAY_TYPE_MYMONEY)
                        && Constant.formatFloat2Num(member.getMoney())<Constant.formatFloat2Num(price)){
                    se = new ServiceException(AppErrorCode.ORDER_ADD_MYMONEY_NOTENUGHT ,AppErrorCode.ORDER_ADD_MYMONEY_NOTENUGHT.getErrMsg());
                    throw se;
                }
                unionOrder.setInfo("商城订单总单");
                unionOrder.setUninorderid(unionOrderId);
                unionOrder.setPrice(price);
                unionOrder.setMemberid(orderList.get(0).getMember_id());
                // The union row is written before the orders, so a failure at either step rolls
                // back both.
                if(unionOrderMapper.add(unionOrder)<1){
                    se = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR ,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
                    throw se;
                }
                // The loop below reads each order's id after this batch insert, so the item, state
                // and ledger rows depend on addBatch leaving generated ids on the models.
                if(mapper.addBatch(orderList)<1){
                    se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw se;
                }
                List<FoodOrdersInfo> insertItemList = new ArrayList<FoodOrdersInfo>();
                List<OrderStateModel> orderStateList = new ArrayList<OrderStateModel>();
                List<String> shopcartIdList = new ArrayList<String>();
                for (FoodOrdersModel orders : orderList) {
                    //商品绑定
                    for (FoodOrdersInfo items : orders.getFoodOrdersInfo()) {
                        // Cart ids of ordered items are collected so those cart rows can be
                        // deleted once everything else is written.
                        items.setOrder_id(""+orders.getId());
                        if(StringUtils.isNotBlank(items.getShopcartid())){
                            shopcartIdList.add(items.getShopcartid());
                        }
                        insertItemList.add(items);
                    }
                    //状态绑定
                    OrderStateModel orderStateModel = new OrderStateModel();
                    orderStateModel.setStateid(UUID.randomUUID().toString());
                    orderStateModel.setInfo("用户下单");
                    orderStateModel.setOrdeid(orders.getId().toString());
                    orderStateModel.setStatedate(DateUtil.getDateFromString(orders.getCreate_date()));
                    orderStateModel.setState(orders.getState());
                    orderStateModel.setType(orders.getPattern());
                    orderStateList.add(orderStateModel);
                    // The red packet is deducted in the database with a negative delta through
                    // updateRedandIntegral, matching the in-memory reduction made during pricing.
                    // A ledger row is queued for the batch insert.
                    if(orders.getPay_red_packet()>0){
                        BigDecimal b = new BigDecimal(orders.getPay_red_packet());
                        UserModel u = new UserModel();
                        u.setId(memberId);
                        u.setRed_packet(-b.floatValue());
                        u.setIntegral(0f);
                        userMapper.updateRedandIntegral(u);
                        OrderBackMemberListModel backModel = new OrderBackMemberListModel(
                                orders.getShop_id(),
                                "" + orders.getId(),
                                orders.getMember_id(),
                                b.doubleValue(),
                                "订单使用红包抵用",
                                "2",
                                "" + orders.getId(),
                                OrderBackMemberListModel.ObjType.ORDER_PAY_RED_PACKET.getKey()+"",
                                "0",
                                "1",
                                "订单号：" + orders.getId()
                        );
                        insertOrderBackList.add(backModel);
                    }
                    // Wallet orders queue a negative money delta equal to their amount due. These
                    // updates run after the loop, one updateMoney call per order.
                    if(StringUtils.equals(orders.getPay_type(), FoodOrdersModel.PAY_TYPE_MYMONEY)){
                        UserModel u = new UserModel();
                        u.setId(memberId);
                        u.setMoney(-orders.getPay_money());
                        u.setIntegral(0f);
                        u.setRed_packet(0f);
                        updateMemberList.add(u);
                        OrderBackMemberListModel backModel = new OrderBackMemberListModel(
                                orders.getShop_id(),
                                "" + orders.getId(),
                                orders.getMember_id(),
                                orders.getPay_money().doubleValue(),
                                "订单使用钱包支付",
                                "2",
                                "" + orders.getId(),
                                OrderBackMemberListModel.ObjType.MYMONEY_ORDER.getKey()+"",
                                "0",
                                "0",
                                "订单号：" + orders.getId()
                        );
                        insertOrderBackList.add(backModel);
                    }
                }
                if(updateMemberList!=null && updateMemberList.size()>0){
                    for (UserModel u : updateMemberList) {
                        userMapper.updateMoney(u);
                    }
                }
                // Each batch write must affect at least one row, otherwise CONNECT_DB_FAIL is
                // thrown. Because everything shares one session, the catch then rolls back orders,
                // balances, coupons and stock together.
                if(insertOrderBackList.size()>0 && orderBackMapper.addBatch(insertOrderBackList)<1){
                    se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw se;
                }
                if(itemmapper.addBatch(insertItemList)<1){
                    se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw se;
                }
                if(orderStateMapper.addBatch(orderStateList)<1){
                    se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw se;
                }
                // Cart rows are deleted last. If none of the listed ids is deleted, the whole
                // placement is rolled back.
                if(shopcartIdList.size()>0 && shopcartMapper.deleteBatch(shopcartIdList)<1){
                    se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw se;
                }
                session.commit(true);
                return unionOrder;
            } catch (Exception e) {
                e.printStackTrace();
                if (session != null) {
                    session.rollback(true);
                }
                if(se!=null){
                    throw new ServiceException(se.getErrorCode(), se.getMessage());
                }
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
            } finally {
                if (session != null) {
                    session.close();
                }
            }
        }
    }

    /**
     * Returns true when the mapper counts one or more orders already holding picCode.
     */
    private static boolean checkPicCode(String picCode, FoodOrdersMapper mapper) {
        int count = mapper.checkPicCode(picCode);
        return count>0;
    }

    /**
     * Hashes the member id followed by the given pay password with EncryptUtil.Md5 and compares
     * the result, ignoring case, with the stored payPwd. A mismatch throws UPDATE_PAY_PWD_PERROR.
     * Hashing exceptions are only printed, so the comparison still runs.
     */
    private static boolean isPwdValid(String payPwd, UserModel userModel) throws ServiceException {
        String loginName = userModel.getId();
        String originalPwd = payPwd;
        String requestPwd = loginName + originalPwd;
        String encryptPwd = "";
        try {
            encryptPwd = EncryptUtil.Md5(requestPwd);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(!encryptPwd.equalsIgnoreCase(userModel.getPayPwd())){
            throw new ServiceException(AppErrorCode.UPDATE_PAY_PWD_PERROR ,AppErrorCode.UPDATE_PAY_PWD_PERROR.getErrMsg());
        }
        return true;
    }

    /**
     * 线下下单：写入一笔订单，id回填到order
     */
    public static int addOrder(FoodOrdersModel order) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            // The returned value is the mapper's affected-row count. Any failure is rethrown as
            // CONNECT_DB_FAIL with the full stack trace as its message.
            int flag = session.getMapper(FoodOrdersMapper.class).add(order);
            session.commit(true);
            return flag;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Queues a text message row for phone using the caller's mapper, so it is written and
     * committed only with the caller's session. A blank phone writes nothing.
     */
    public static void sendSmsMessage(String phone, String content, SysMessageMapper smsmapper) {
        if(StringUtils.isNotBlank(phone)){
            SysMessageModel sms = new SysMessageModel();
            sms.setPhone(phone);
            sms.setContent(content);
            sms.setId(UUID.randomUUID().toString());
            smsmapper.insertMessage(sms);
        }
    }

    /**
     * Checks quantity and stock for each cleaned item, reserves stock, builds new item rows, and
     * overwrites entity's pay_money and total_price with the item sum. The returned map holds the
     * new rows under orderItemList and the stock deltas under updatProduct. itemList must come
     * from clearItemList on the same proList; that guarantees every item has a matching product,
     * so the lookup below finds one.
     */
    private static Map<String, Object> isProductAllValid(List<ShoppingShopGoodsModel> proList, List<FoodOrdersInfo> itemList, FoodOrdersModel entity, FoodShopModel shop, ShopGoodsMapper productmapper) throws ServiceException {
        List<FoodOrdersInfo> insertList = new ArrayList<FoodOrdersInfo>();
        List<ShoppingShopGoodsModel> updatProduct = new ArrayList<ShoppingShopGoodsModel>();
        float totalMoney = 0f;
        for (FoodOrdersInfo item : itemList) {
            // A quantity that formatIntegerNum turns into zero or less rejects the order with
            // ORDER_ADD_PRODUCT_NUM_ERROR.
            int num = Constant.formatIntegerNum(item.getPay_num());
            if(num<=0){
                throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR ,AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR.getErrMsg());
            }
            ShoppingShopGoodsModel p = getBuyNumFormList(proList, item.getGoods_id());
            int stockNum = Constant.formatIntegerNum(p.getGoods_num());
            // This check uses the stock read at lookup time. The later updateStock call must also
            // report a changed row, or the same out-of-stock error is raised.
            if(stockNum<num){
                throw new ServiceException(AppErrorCode.ORDER_ADD_NOT_ENOUGH ,"对不起，商品"+StringUtils.defaultIfEmpty(p.getName(), "")+"库存不足，请返回刷新重新下单！");
            }
            //扣减库存
            ShoppingShopGoodsModel pro = new ShoppingShopGoodsModel();
            pro.setId(p.getId());
            pro.setGoods_num(-num);
            updatProduct.add(pro);
            // Item rows take price and name from the product record and get a new UUID, so item
            // price and name fields sent by the client are not written.
            FoodOrdersInfo ot = new FoodOrdersInfo();
            ot.setId(UUID.randomUUID().toString());
            ot.setGoods_id(item.getGoods_id());
            ot.setPay_num(num);
            ot.setGoods_price(p.getPrice());
            ot.setGoods_name(p.getName());
            ot.setShopcartid(item.getShopcartid());
            insertList.add(ot);
            // Example: 3 units at 4.50 add 13.50. The sum is rounded to two decimals before it is
            // stored on entity.
            totalMoney += MathUtil.mul(Float.valueOf(num), p.getPrice());
        }
        entity.setPay_money(Constant.formatFloat2Num(totalMoney));
        entity.setTotal_price(Constant.formatFloat2Num(totalMoney));
        if(updatProduct!=null && updatProduct.size()>0){
            for (ShoppingShopGoodsModel p : updatProduct) {
                if(productmapper.updateStock(p)<1){
                    throw new ServiceException(AppErrorCode.ORDER_ADD_NOT_ENOUGH ,"对不起，商品"+StringUtils.defaultIfEmpty(p.getName(), "")+"库存不足，请返回刷新重新下单！");
                }
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderItemList", insertList);
        map.put("updatProduct", updatProduct);
        return map;
    }

    /**
     * Linear search that returns the first product whose id equals id, or null when none matches
     * or items is null.
     */
    private static ShoppingShopGoodsModel getBuyNumFormList(List<ShoppingShopGoodsModel> items, String id) {
        if(items!=null){
            for (ShoppingShopGoodsModel item : items) {
                if(StringUtils.equals(item.getId(), id)){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Keeps each requested item whose goods_id matches some product, in request order, and drops
     * the rest; duplicates in the request are kept. Example: a request for goods A, X, A with
     * products A and B gives A, A.
     */
    private static List<FoodOrdersInfo> clearItemList(List<ShoppingShopGoodsModel> proList, List<FoodOrdersInfo> foodOrdersInfo) {
        List<FoodOrdersInfo> itemList = new ArrayList<FoodOrdersInfo>();
        for (FoodOrdersInfo m : foodOrdersInfo) {
            for (ShoppingShopGoodsModel pro : proList) {
                if(StringUtils.equals(pro.getId(), m.getGoods_id())){
                    itemList.add(m);
                    break;
                }
            }
        }
        return itemList;
    }

    /**
     * True only when the products name exactly one distinct shop id. An empty list gives false. A
     * null shop id counts as one value, because StringUtils.equals treats two nulls as equal.
     */
    private static boolean isSigleShop(List<ShoppingShopGoodsModel> proList) {
        List<String> shopList = new ArrayList<String>();
        for (ShoppingShopGoodsModel p : proList) {
            if(!isRepeatShop(shopList, p.getShop_id())){
                shopList.add(p.getShop_id());
            }
        }
        return shopList.size()==1;
    }

    private static boolean isRepeatShop(List<String> shopList, String shopid) {
        if(shopList!=null){
            for (String temp : shopList) {
                if(StringUtils.equals(temp, shopid)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the orders matching the request's id list in a new session. Failures become
     * CONNECT_DB_FAIL with the full stack trace.
     */
    public static List<FoodOrdersModel> queryByIdList(GoodsOrderEditRequestParam param) throws ServiceException{
		SqlSession session = null;
		List<FoodOrdersModel> record ;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			record = mapper.queryByIdList(param);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
    
    
    /**
     * Same session pattern as queryByIdList, filtering by whichever fields are set on param.
     */
    public static List<FoodOrdersModel> queryList(FoodOrdersModel param) throws ServiceException{
		SqlSession session = null;
		List<FoodOrdersModel> record ;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			record = mapper.queryList(param);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

    /**
     * Completes an order. It rejects unknown orders and those already in state 4, distributes the
     * return split when the shop rate and the cash plus red-packet amount are both positive, and
     * books a platform income row for cash paid. It then applies the caller's update and state
     * row. The lock is keyed by order id, so two completions of one order run in sequence; the
     * second is rejected only if the first one's update set state 4.
     */
    public static int orderDone(FoodOrdersModel order,
                                OrderStateModel state,
                                String  userId) throws ServiceException {
        String lock = "LOCK"+order.getId();
        synchronized(lock.intern()){
            SqlSession session = null;
            ServiceException se = null;
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
                OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
                UserMapper userMapper = session.getMapper(UserMapper.class);
                ProvinceMapper provinceMapper = session.getMapper(ProvinceMapper.class);
                AgentsMapper agentsMapper= session.getMapper(AgentsMapper.class);
                FoodShopMapper shopMapper =  session.getMapper(FoodShopMapper.class);
                OrderBackPlatformListMapper backPlatMapper =  session.getMapper(OrderBackPlatformListMapper.class);
                ShopMoneyPoolMapper moneyPoolMapper =  session.getMapper(ShopMoneyPoolMapper.class);
                OrderBackMemberListMapper backMemberMapper =  session.getMapper(OrderBackMemberListMapper.class);
                MemberDriverInfoMapper driverMapper=  session.getMapper(MemberDriverInfoMapper.class);
                OrderPayInfoMapper orderPayInfoMapper=  session.getMapper(OrderPayInfoMapper.class);

                AgentMoneyRecordMapper agentRecordMapper= session.getMapper(AgentMoneyRecordMapper.class);
                QcMemberPacketMapper mpacketMapper= session.getMapper(QcMemberPacketMapper.class);
                QcShopManagerMapper shopMMapper= session.getMapper(QcShopManagerMapper.class);
                QcShopManagerrelMapper shopMRelMapper= session.getMapper(QcShopManagerrelMapper.class);
                NoticesMapper noticesMapper=  session.getMapper(NoticesMapper.class);
                OrderReturnMapper orderReturnMapper=  session.getMapper(OrderReturnMapper.class);


                //0待付款 1待接单   2 待配送/待取货 3 配送中  4已完成  5已取消
                FoodOrdersModel querymodel = mapper.queryById(order.getId());
                if(querymodel==null){
                    se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST ,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
                    throw se;
                }else if(StringUtils.equals(querymodel.getState(), "4")){
                    se = new ServiceException(AppErrorCode.ORDER_EDIT_IS_DONE ,AppErrorCode.ORDER_EDIT_IS_DONE.getErrMsg());
                    throw se;
                }
                // The buyer and, when the shop exists, the shop owner are loaded for the split,
                // which pays the shop owner's recommender.
                UserModel user =  userMapper.queryById(querymodel.getMember_id());
                FoodShopModel shop = shopMapper.queryById(querymodel.getShop_id());
                UserModel shopUser = null;
                if(shop!=null){
                    shopUser = userMapper.queryById(shop.getMember_id());
                }
                // The benefit base is cash paid plus red packet used, the same base add used for
                // returnmoney. Example: 13.50 cash and 10 red packet give 23.50.
                float pay_money = Constant.formatFloat2Num(querymodel.getPay_money())+Constant.formatFloat2Num(querymodel.getPay_red_packet());
                if(Constant.formatFloat4Num(shop.getReturnrate())>0 && pay_money>0){
                    List<OrderBackMemberListModel> backList = new ArrayList<OrderBackMemberListModel>();
                    List<AgentsModel> agentsList = new ArrayList<AgentsModel>();
                    List<AgentMoneyRecordModel> agentRecordList = new ArrayList<AgentMoneyRecordModel>();
                    List<NoticesModel> noticeList= new LinkedList<NoticesModel>();
                    String shopId = querymodel.getShop_id();
                    try {
                        // returnBenifitByOrder writes member and promoter balances and the shop
                        // pool directly. It also fills backList, agentsList, agentRecordList and
                        // noticeList, which are stored just below in this same session.
                        returnBenifitByOrder(user,shopUser,shop,querymodel,agentsMapper, provinceMapper, userMapper, backPlatMapper, moneyPoolMapper, backList, agentsList, agentRecordList,mpacketMapper,shopMMapper,shopMRelMapper,noticeList,orderPayInfoMapper,orderReturnMapper);
                    } catch (ServiceException e2) {
                        se = e2;
                        throw e2;
                    }

                    if(backList!=null &&backList.size()>0){
                        int r = backMemberMapper.addBatch(backList);
                        if(r<0){
                            se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                            throw se;
                        }

                    }
                    // Agent balances are applied one at a time. An agent row that does not update
                    // fails the whole completion and rolls back every benefit already written.
                    if(agentsList!=null &&agentsList.size()>0){
                        for (AgentsModel u : agentsList) {
                            if(agentsMapper.updateMoney(u)<1){
                                se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                                throw se;
                            }
                        }
                    }
                    if(agentRecordList!=null &&agentRecordList.size()>0){
                        int r = agentRecordMapper.addBatch(agentRecordList);
                        if(r<0){
                            se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                            throw se;
                        }
                    }


                    // Notices are stored only; this path sends no push.
                    if(noticeList!=null && noticeList.size()>0){
                        noticesMapper.addBatch(noticeList);
                    }
                }
                // The platform income row is written only when cash was paid, so red-packet-only
                // orders add none. It takes the shop id from the caller's order and the amount and
                // member phone from the stored order.
                if(Constant.formatFloat2Num(querymodel.getPay_money())>0){
                    backPlatMapper.add(new OrderBackPlatformListModel(
                            UUID.randomUUID().toString(),
                            order.getShop_id(),
                            order.getId().toString(),
                            "0",
                            DateUtil.getCurrDateTime(),
                            querymodel.getPay_money().doubleValue(),
                            OrderBackPlatformListModel.ObjType.MEMBER_ORDER.getKey(),
                            OrderBackPlatformListModel.ObjType.MEMBER_ORDER.getTitle() ,
                            user.getPhone(),
                            "0"
                    ));
                }



                // returnBenifitByOrder sets red_packet on querymodel to the member's reward, so
                // copying it onto the caller's update model stores that reward on the order row.
                // When there is no reward, the stored value is copied back unchanged.
                order.setRed_packet(querymodel.getRed_packet());
                if( mapper.updateBySelective(order)<1){
                    se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw se;
                }
                // The caller's state-history row is inserted after the order update. One commit
                // covers benefits, platform row, update and history together.
                if(orderStateMapper.add(state)<1){
                    se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw se;
                }
                session.commit();
                return 1;
            } catch (Exception e) {
                if (session != null) {
                    session.rollback(true);
                }
                if(se!=null){
                    throw se;
                }
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
            } finally {
                if (session != null) {
                    session.close();
                }
            }
        }
    }

    /**
     * Sends each notice as a push to its member through PushDao.alipush with the notice content. A
     * ServiceException is printed and swallowed, so a push failure does not fail the caller.
     */
    private static void pushMsg(List<NoticesModel> list) {
        try {
            if (list != null && list.size() > 0) {

                 DictionaryDao.queryByCode("BAIDU_PUSH_ANDROID_ID").getVal();
                 DictionaryDao.queryByCode("BAIDU_PUSH_ANDROID_KEY").getVal();
                 DictionaryDao.queryByCode("BAIDU_PUSH_IOS_ID").getVal();
                 DictionaryDao.queryByCode("BAIDU_PUSH_IOS_KEY").getVal();

                for (NoticesModel n : list) {
                    PushDao.alipush(n.getMemberid(), n.getContent(), 0);
                }
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pays out the shop's queued order from its money pool. The amount is the order's pay money
     * minus the queue entry's red_money, and it is paid only when it is positive and the pool
     * covers it. After writing the member ledger row, pool deduction, pool record and message, it
     * deletes the queue row, commits, removes the entry from ShopOrderQueue, and calls itself for
     * whatever the queue returns next. A missing order or pool, or an amount the pool cannot
     * cover, ends the chain. Example: pay 50, red 5, pool 100 pays 45 and leaves 55.
     */
    private static void newReturnMomey(String shopId,SqlSession session,ShopMoneyPoolMapper moneyPoolMapper,OrderBackQueueMapper queueMapper,UserModel user,FoodOrdersMapper orderMapper,OrderBackMemberListMapper backMemberMapper,ShopPoolRecordMapper poolRecodMapper){
        // Pending writes on the session are committed first, so a rollback in the catch below
        // reaches only writes made in this method.
        session.commit(false);
        try{
            OrderBackQueueModel orderBackQueueModel = ShopOrderQueue.newInstance().getShopOrder(shopId);
            String orderNo = orderBackQueueModel.getOrder_no();
            FoodOrdersModel orderModel =  orderMapper.queryById(orderNo);

            if(orderModel==null){
                return ;
            }

            ShopMoneyPoolModel poolmodel = moneyPoolMapper.queryByShopId(shopId);
            if(poolmodel == null){
                return ;
            }
            double returnMoney =  Constant.formatFloatToDouble2Num(orderModel.getPay_money());
            double red_money = Constant.formatDouble2Num(orderBackQueueModel.getRed_money());
            returnMoney =  Constant.formatDouble2Num(returnMoney - red_money);
            double poolMoney =  Constant.formatDouble2Num(poolmodel.getPool_money());
            // Both pool and payout are rounded to two decimals before comparing, so a pool of
            // exactly 45.00 covers a 45.00 payout.
            if(poolmodel!=null && orderModel!=null  && poolMoney>=returnMoney && returnMoney>0){

                OrderBackMemberListModel b = new OrderBackMemberListModel(
                        UUID.randomUUID().toString(),
                        shopId,
                        "" + orderModel.getId(),
                        DateUtil.getNowPlusTime(),
                        orderModel.getMember_id(),
                        returnMoney,
                        "到" + orderModel.getShopname() + "消费获得订单奖励",
                        "1",
                        "" + orderModel.getId(),
                        ""+ OrderBackMemberListModel.ObjType.POOLFULL_RETURN.getKey());
                backMemberMapper.add(b);
                ShopMoneyPoolModel p = new ShopMoneyPoolModel();
                p.setShop_id(shopId);
                p.setPool_money(-returnMoney);
                moneyPoolMapper.updateMoney(p);
                //奖池出账记录
                if(returnMoney>0){
                    ShopPoolRecordModel  poolRecord = new ShopPoolRecordModel();
                    poolRecord.setId(UUID.randomUUID().toString());
                    poolRecord.setCreate_date(new Date());
                    poolRecord.setMember_id(orderModel.getMember_id());
                    poolRecord.setMomey(returnMoney);
                    poolRecord.setShop_id(shopId);
                    poolRecord.setType("1");
                    poolRecord.setOrder_no(""+orderModel.getId());
                    poolRecodMapper.add(poolRecord);
                }
                String content = "【小找】尊敬的用户"+ StringUtils.defaultIfEmpty(user.getNick_name(), user.getPhone())+"您好，恭喜您，获得订单奖励，请及时查看（"+DateUtil.getCurrDateTime()+"）";
                SysMessageModel sysMessageModel = new SysMessageModel();
                sysMessageModel.setPhone(user.getPhone());
                sysMessageModel.setContent(content);
                sysMessageModel.setId(UUID.randomUUID().toString());
                sysMessageModel.setCreatedate(new Date());
                MessageDao.insertMessage(sysMessageModel);
                queueMapper.delByOrderNo(""+orderModel.getId());
                session.commit();
                ShopOrderQueue.newInstance().removeShopOrder(shopId);
                newReturnMomey(shopId,session,moneyPoolMapper,queueMapper,user, orderMapper,  backMemberMapper, poolRecodMapper);
            }

        }catch (Exception e){
            if (session != null) {
                session.rollback(true);
            }
        }finally {
            if(session!=null){
                session.close();
            }
        }
    }

    /**
     * Splits an order's return among recipients using the shop's returnrate and the dictionary
     * rates. It writes user and pool balances immediately and appends ledger rows, agent credits,
     * agent records and notices to the caller's lists. Nothing here commits, so it must run inside
     * the caller's transaction. The summary row is inserted only at the end, so the early returns
     * for integral orders, zero returnmoney or a zero total write no summary.
     */
    public static void returnBenifitByOrder(UserModel user, UserModel shopUser,
                                            FoodShopModel shopModel, FoodOrdersModel order, AgentsMapper agentsMapper,
                                            ProvinceMapper pmapper, UserMapper userMapper,
                                            OrderBackPlatformListMapper backPlatMapper, ShopMoneyPoolMapper moneyPoolMapper,
                                            List<OrderBackMemberListModel> backList, List<AgentsModel> agentsList,
                                            List<AgentMoneyRecordModel> agentRecordList,
                                            QcMemberPacketMapper mpacketMapper, QcShopManagerMapper shopMMapper,
                                            QcShopManagerrelMapper shopMRelMapper, List<NoticesModel> noticeList, OrderPayInfoMapper orderPayInfoMapper, OrderReturnMapper orderReturnMapper) throws ServiceException {
        OrderReturnModel orderReturn=new OrderReturnModel();
        orderReturn.setId(UUID.randomUUID().toString());
        orderReturn.setOrderid(""+order.getId());
        orderReturn.setTotalreturn(Constant.formatFloat2Num(order.getReturnmoney()));
        // Integral-paid orders, and orders whose returnmoney rounds to zero or less, get no split.
        // returnmoney only acts as a gate here; the amounts below are recomputed from returnrate.
        if(FoodOrdersModel.PAY_TYPE_INTEGRAL.equals(order.getPay_type())
                ||Constant.formatFloat2Num(order.getReturnmoney())<=0){
            return ;
        }
        String shopId = shopModel.getId();
        float returnRate = Constant.formatFloat2Num(shopModel.getReturnrate());//获取店铺配置的返利比例
        if (returnRate <= 0) {
            return;
        }
        float pay_money = Constant.formatFloat2Num(order.getPay_money())+Constant.formatFloat2Num(order.getPay_red_packet());
        // Example: cash 90 plus red packet 10 at returnrate 0.1 gives 10.00 to split.
        float totalReturnMoney = Constant.formatFloat2Num(returnRate*pay_money);
        if(totalReturnMoney<=0){
            //返利总金额为0 不进行返利
            return ;
        }
        //字典中的返利比例
        float mRate=0,shopRecRate=0,shopPoolRate=0,mServiceRate=0,cityRate= 0f,areaRate=0,provinceRate=0;
        // Every share rate comes from the dictionary. Any failure reading or parsing a rate aborts
        // with RETURN_RATE_ERROR before any balance is touched.
        try {
            mRate = Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_MEMBER_RATE").getVal());
            shopRecRate = Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_S_DIREC_RATE").getVal());
            Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_M_DIRED_RATE").getVal());
            shopPoolRate = Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_S_POOL_RATE").getVal());
            mServiceRate = Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_M_SERVICE_RATE").getVal());
            cityRate = Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_CITY_RATE").getVal());
            areaRate = Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_AREA_RATE").getVal());
            provinceRate = Float.parseFloat(DictionaryDao.queryByCode("QC_ORDER_RE_PROVINCE_RATE").getVal());
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.RETURN_RATE_ERROR ,AppErrorCode.RETURN_RATE_ERROR.getErrMsg());
        }

        float recMoney = 0;
        NoticesModel.TYEPEObject obj;
        //10 简单会员 提成
        recMoney = Constant.formatFloat2Num(totalReturnMoney*mRate);
        if(recMoney>0){
            order.setRed_packet(recMoney);
            orderReturn.setBuyget(recMoney);
             UserModel u = new UserModel();
             u.setId(user.getId());
             u.setMoney(0f);
             u.setRed_packet(recMoney);
             userMapper.updateMoney(u);
            backList.add(new OrderBackMemberListModel(
                    shopId,
                    ""+order.getId(),
                    user.getId(),
                    Constant.formatFloatToDouble2Num(recMoney),
                    OrderBackMemberListModel.ObjType.ORDER_MEMBER_RETURN.getName(),
                    "1",
                    ""+order.getId(),
                     OrderBackMemberListModel.ObjType.ORDER_MEMBER_RETURN.getKey()+"",
                    "0",
                    "1",
                    "订单号:"+order.getId()
            ));
            QcMemberPacketModel packModel = new QcMemberPacketModel(UUID.randomUUID().toString(), recMoney, user.getId()  ,"","0", shopId, "订单现金红包");
            mpacketMapper.add(packModel);
            obj= NoticesModel.TYEPEObject.MEMBER_ORDER_REWARD_ADD;
            // The notice template is a shared enum constant whose note text is overwritten on each
            // call. Its monitor keeps the write and the read that builds the notice together, so
            // another thread's name cannot end up in this notice.
            synchronized (obj) {
            obj.setNoteinfo(obj.getInfo().replace("${param1}", StringUtils.defaultIfEmpty(user.getNick_name(), user.getPhone())));
            noticeList.add(new NoticesModel(user.getId(),obj.getName(),obj.getNoteinfo(),"2", ""+order.getId(),NoticesModel.TYEPEObject.MEMBER_ORDER_REWARD_ADD.getKey()+""));
            }
        }
        //=========================================================================
        //1 服务商 提成
        recMoney = Constant.formatFloat2Num(totalReturnMoney*mServiceRate);
        if(recMoney>0 && StringUtils.isNotBlank(user.getPromotersid())){
            UserModel shopU = userMapper.queryById(user.getPromotersid());
            if(shopU!=null){
                orderReturn.setBuypro(recMoney);
                orderReturn.setBuyprophone(shopU.getPhone());
                UserModel um = new UserModel();
                um.setId(shopU.getId());
                um.setRed_packet(0f);
                um.setMoney(recMoney);
                userMapper.updateMoney(um);
                backList.add(new OrderBackMemberListModel(
                        shopId,
                        ""+order.getId(),
                        shopU.getId(),
                        Constant.formatFloatToDouble2Num(recMoney),
                        OrderBackMemberListModel.ObjType.ORDER_SERVICE_RETURN.getName(),
                        "1",
                        ""+order.getId(),
                         OrderBackMemberListModel.ObjType.ORDER_SERVICE_RETURN.getKey()+"",
                        "0",
                        "0",
                        "订单号:"+order.getId()
                ));
                obj= NoticesModel.TYEPEObject.MEMBER_SALE_SERVICE_REWARD;
                obj.setNoteinfo(obj.getInfo().replace("${param1}", recMoney+""));
            }
        }
        //=========================================================================
        //2 店铺奖池
        recMoney = Constant.formatFloat2Num(totalReturnMoney*shopPoolRate);
        if(recMoney>0 ){
            orderReturn.setShoppool(recMoney);
            ShopMoneyPoolModel moneyPool = new ShopMoneyPoolModel();
            moneyPool.setShop_id(shopId);
            moneyPool.setRed_money((double) recMoney);
            moneyPool.setLastmoney(0f);
            moneyPoolMapper.updateMoney(moneyPool);
            backList.add(new OrderBackMemberListModel(
                    shopId,
                    ""+order.getId(),
                    shopId,
                    Constant.formatFloatToDouble2Num(recMoney),
                    OrderBackMemberListModel.ObjType.ORDER_SHOP_POOL_RETURN.getName(),
                    "1",
                    ""+order.getId(),
                     OrderBackMemberListModel.ObjType.ORDER_SHOP_POOL_RETURN.getKey()+"",
                    "1",
                    "0",
                    "订单号:"+order.getId()
            ));
        }

        //=========================================================================
        //3 店铺的推荐人
        recMoney = Constant.formatFloat2Num(totalReturnMoney*shopRecRate);
        if(recMoney>0 && shopUser!=null && StringUtils.isNotBlank(shopUser.getRecommende_phone())){
            UserModel recUser = userMapper.queryByPhone(shopUser.getRecommende_phone());
            if(recUser!=null){
                orderReturn.setShoprec(recMoney);
                orderReturn.setShoprecphone(recUser.getPhone());
                UserModel u = new UserModel();
                u.setId(recUser.getId());
                u.setMoney(recMoney);
                u.setRed_packet(0f);
                userMapper.updateMoney(u);
                backList.add(new OrderBackMemberListModel(
                        shopId,
                        ""+order.getId(),
                        recUser.getId(),
                        Constant.formatFloatToDouble2Num(recMoney),
                        OrderBackMemberListModel.ObjType.ORDER_SHOP_REC_RETURN.getName(),
                        "1",
                        ""+order.getId(),
                         OrderBackMemberListModel.ObjType.ORDER_SHOP_REC_RETURN.getKey()+"",
                        "0",
                        "0",
                        "订单号:"+order.getId()
                ));
                obj= NoticesModel.TYEPEObject.MEMBER_SALE_REC_REWARD;
                obj.setNoteinfo(obj.getInfo().replace("${param1}", recMoney+""));
            }
        }

        //=========================================================================
        //5 区域代理商
        recMoney = Constant.formatFloat4Num(totalReturnMoney*areaRate);
        if(StringUtils.isNotBlank(shopModel.getArea()) &&  recMoney>0 ){
            AgentsRelModel r =new AgentsRelModel();
            r.setAreaid(shopModel.getArea());
            r.setStatus("0");
            r.setType("2");
            r =  agentsMapper.queryRelByModel(r);
            if(r!=null){
                orderReturn.setArearec(recMoney);
                orderReturn.setArearecphone(r.getPhone());
                AgentsModel member = new AgentsModel();
                // Agent ids are stored as strings on the relation and parsed here. A non-numeric
                // id throws NumberFormatException, which orderDone reports as CONNECT_DB_FAIL
                // after rollback.
                member.setId(Integer.parseInt(r.getAgentid()));
                member.setMoney(Constant.formatFloatToDouble2Num(recMoney));
                agentsList.add(member);
                agentRecordList.add(new AgentMoneyRecordModel(UUID.randomUUID().toString(), shopId, Constant.formatFloatToDouble2Num(recMoney), new Date(),""+order.getId(),r.getAgentid()+"","0" , "区域代理获得奖励"));
            }
        }

        //############市代理商提成
        recMoney = Constant.formatFloat4Num(totalReturnMoney*cityRate);
        if(StringUtils.isNotBlank(shopModel.getCityid()) &&  recMoney>0 ){
            AgentsRelModel r =new AgentsRelModel();
            r.setCityid(shopModel.getCityid());
            r.setStatus("0");
            r.setType("1");
            r =  agentsMapper.queryRelByModel(r);
            if(r!=null){
                orderReturn.setCityrec(recMoney);
                orderReturn.setCityrecphone(r.getPhone());
                AgentsModel member = new AgentsModel();
                member.setId(Integer.parseInt(r.getAgentid()));
                member.setMoney(Constant.formatFloatToDouble2Num(recMoney));
                agentsList.add(member);
                agentRecordList.add(new AgentMoneyRecordModel(UUID.randomUUID().toString(), shopId, Constant.formatFloatToDouble2Num(recMoney), new Date(),""+order.getId(),r.getAgentid()+"","0" , "市级代理获得奖励"));
            }
        }
        //############省代理商提成
        recMoney = Constant.formatFloat4Num(totalReturnMoney*provinceRate);
        if(StringUtils.isNotBlank(shopModel.getProvinceid()) &&  recMoney>0 ){
            AgentsRelModel r =new AgentsRelModel();
            r.setProvinceid(shopModel.getProvinceid());
            r.setStatus("0");
            r.setType("0");
            r =  agentsMapper.queryRelByModel(r);
            if(r!=null){
                orderReturn.setProvincerec(recMoney);
                orderReturn.setProvincephone(r.getPhone());
                AgentsModel member = new AgentsModel();
                member.setId(Integer.parseInt(r.getAgentid()));
                member.setMoney(Constant.formatFloatToDouble2Num(recMoney));
                agentsList.add(member);
                agentRecordList.add(new AgentMoneyRecordModel(UUID.randomUUID().toString(), shopId, Constant.formatFloatToDouble2Num(recMoney), new Date(),""+order.getId(),r.getAgentid()+"","0" , "省级代理获得奖励"));
            }
        }
        // The summary row carries every share recorded above. A share whose recipient was not
        // found stays unset on it.
        orderReturnMapper.add(orderReturn);
    }

    /**
     * 取消订单
     */
    public static int orderCancel(FoodOrdersModel order,
                                  String  userId) throws ServiceException {
        // Cancellation takes the same per-order interned lock as orderDone, so a cancel and a
        // completion of one order cannot interleave in this JVM.
        String lock = "LOCK"+order.getId();
        synchronized(lock.intern()){
        SqlSession session = null;
        ServiceException se = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
            UserMapper userMapper = session.getMapper(UserMapper.class);
            OrderBackMemberListMapper orderBackMapper = session.getMapper(OrderBackMemberListMapper.class);
            ShopGoodsMapper productmapper = session.getMapper(ShopGoodsMapper.class);
            //0待付款 1待接单   2 待配送/待取货 3 配送中  4已完成  5已取消
            FoodOrdersModel queryModel = mapper.queryById(order.getId());
            if(queryModel==null){
                se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST ,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
                throw se;
            }
            // Only id, state 5, reason and cancel type are set, so updateBySelective leaves every
            // other column as stored.
            FoodOrdersModel order1 = new FoodOrdersModel();
            order1.setId(queryModel.getId());
            order1.setState("5");
            order1.setCancelreason("用户取消订单");
            order1.setCancelType("0");
            OrderStateModel state = new OrderStateModel();
            state.setStateid(UUID.randomUUID().toString());
            state.setOrdeid(""+ order1.getId());
            state.setStatedate(DateUtil.getCurrentDate());
            state.setType(queryModel.getOrdertype());
            state.setStatedate(DateUtil.getCurrentDate());
            state.setState(order1.getState());
            state.setInfo("用户取消订单");
            // Refund rules by stored state. State 0 cancels with no refund. State 1 refunds order
            // types 0, 1 and 2 and rejects others with ORDER_EDIT_NOT_OWNER. State 2 refunds only
            // type 2 and rejects the rest. Any other state, including 3, 4 and 5, fails with
            // ORDER_EDIT_STATUS_ERROR, so an order cannot be cancelled twice.
            boolean needBackMoney = false;
            if(StringUtils.equals(queryModel.getState(), "0")){
                //未付款,直接取消
            }else if(StringUtils.equals(queryModel.getState(), "1")){
                //已付款待接单，需要返还
                if(StringUtils.equals(queryModel.getOrdertype(), "2")
                        || StringUtils.equals(queryModel.getOrdertype(), "0")
                        || StringUtils.equals(queryModel.getOrdertype(), "1")){
                    needBackMoney = true;
                }else{
                    se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER ,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
                    throw se;
                }
            }else if(StringUtils.equals(queryModel.getState(), "2")){
                //已接单待配送，仅订单类型为2的可以取消,并且需要返还
                if(StringUtils.equals(queryModel.getOrdertype(), "2")){
                    needBackMoney = true;
                }else{
                    se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER ,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
                    throw se;
                }
            }else{
                se = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR ,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
                throw se;
            }
            if(needBackMoney){
                // The red packet used is credited back with a positive delta, mirroring the
                // negative one applied in add, and a ledger row records the refund.
                if(Constant.formatFloat2Num(queryModel.getPay_red_packet())>0){
                    //返还红包
                    BigDecimal b = new BigDecimal(queryModel.getPay_red_packet());
                    UserModel u = new UserModel();
                    u.setId(queryModel.getMember_id());
                    u.setRed_packet(b.floatValue());
                    u.setIntegral(0f);
                    userMapper.updateRedandIntegral(u);
                    //3 订单跟着表
                    OrderBackMemberListModel backModel = new OrderBackMemberListModel(
                            queryModel.getShop_id(),
                            ""+queryModel.getId(),
                            queryModel.getMember_id(),
                            b.doubleValue(),
                            OrderBackMemberListModel.ObjType.ORDER_CANCEL_RETURN_PAY_RED_PACKET.getName(),
                            "1",
                            ""+queryModel.getId(),
                             OrderBackMemberListModel.ObjType.ORDER_CANCEL_RETURN_PAY_RED_PACKET.getKey()+"",
                            "0",
                            "1",
                            "订单号："+queryModel.getId()
                    );

                    orderBackMapper.add(backModel);
                }
                // The cash amount due is credited to the member's wallet balance, with its own
                // ledger row. Example: an order paid with 13.50 cash and 10 red packet returns 10
                // to red_packet and 13.50 to money.
                if(Constant.formatFloat2Num(queryModel.getPay_money())>0){
                    float paymoney = Constant.formatFloat2Num(queryModel.getPay_money());
                    UserModel u = new UserModel();
                    u.setId(queryModel.getMember_id());
                    u.setRed_packet(0f);
                    u.setIntegral(0f);
                    u.setMoney(paymoney);
                    userMapper.updateMoney(u);
                    //3 订单跟着表
                    OrderBackMemberListModel backModel = new OrderBackMemberListModel(
                            queryModel.getShop_id(),
                            ""+queryModel.getId(),
                            queryModel.getMember_id(),
                            paymoney + 0d,
                            OrderBackMemberListModel.ObjType.ORDER_CANCEL_RETURN_PAY_MONEY.getName(),
                            "1",
                            ""+queryModel.getId(),
                             OrderBackMemberListModel.ObjType.ORDER_CANCEL_RETURN_PAY_MONEY.getKey()+"",
                            "0",
                            "0",
                            "订单号："+ queryModel.getId()
                    );
                    orderBackMapper.add(backModel);
                }
            }
            // updateStockOrder is called with the order id for every cancellation, paid or not,
            // and its result is not checked. It runs in the same transaction as the state change.
            productmapper.updateStockOrder(order1.getId());
            if( mapper.updateBySelective(order1)<1){
                se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
            if(orderStateMapper.add(state)<1){
                se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
            session.commit();
            return 1;
        } catch (Exception e) {
            if (session != null) {
                session.rollback(true);
            }
            if(se!=null){
                throw se;
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
        }
    }

    /**
     * 分页查询订单列表
     */
    public static List<FoodOrdersModel> queryByList(FoodOrdersModel model) throws ServiceException{
        SqlSession session = null;
        List<FoodOrdersModel> record = new ArrayList<FoodOrdersModel>();
        try {
            check(model);
            // The value SysCode.getPager derives from page and rows replaces the page field before
            // the query, so the mapper receives that value. The caller's model is changed in
            // place.
            model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            record = mapper.queryByList(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }
    /**
     *  消费列表
     * @param param
     * @return
     * @throws ServiceException
     */
    public static List<FoodOrdersModel> queryConsumeList(ConsumeListRequestParam param) throws ServiceException{
        SqlSession session = null;
        List<FoodOrdersModel> record = new ArrayList<FoodOrdersModel>();
        try {
            // Same pagination rewrite as queryByList, applied to the consume-list parameters.
            param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(),param.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            record = mapper.queryConsumeList(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Counts consume rows for param without changing its pagination.
     */
    public static int queryConsumeCount(ConsumeListRequestParam param) throws ServiceException{
        SqlSession session = null;
        int record ;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            record = mapper.queryConsumeCount(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    public static int queryByCount(FoodOrdersModel model) throws ServiceException{
        SqlSession session = null;
        int record ;
        try {
            // Applies the same state normalisation as queryByList, so a list and its count use the
            // same filter.
            check(model);
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            record = mapper.queryByCount(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * A state filter made only of digits and commas, such as 1,2,4, is left as is. Anything else
     * is stripped to its digits, so [4] becomes 4. The model is changed in place.
     */
    public static void check(FoodOrdersModel model) {
        //状态拼装格式
        String state = model.getState();
        if(StringUtils.isNotBlank(state) && !state.matches("[,\\d]+")){
            state = state.replaceAll("[^\\d]", "");
            model.setState(state);
        }
    }

    /**
     * Reads a single order in its own session and returns whatever the mapper returns for orderid.
     */
    public static FoodOrdersModel queryById(String orderid)  throws ServiceException{
        SqlSession session = null;
        FoodOrdersModel record ;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            record = mapper.queryById(orderid);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * 钱包支付订单
     */
    public static int myMoneyPayDone(FoodOrdersModel order,
                                     String  userId) throws ServiceException {
        // Pays a pending order from the wallet without taking a lock. The order must exist and be
        // in state 0, and the member's balance rounded to two decimals must reach pay_money. The
        // deduction, ledger row, paid-state update and history row commit together, and any
        // failure rolls them all back.
        SqlSession session = null;
        ServiceException se = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
            OrderBackMemberListMapper backMemberMapper =  session.getMapper(OrderBackMemberListMapper.class);
            FoodShopMapper shopMapper = session.getMapper(FoodShopMapper.class);
            UserMapper userMapper = session.getMapper(UserMapper.class);
            //0待付款 1待接单   2 待配送/待取货 3 配送中  4已完成  5已取消
            FoodOrdersModel querymodel = mapper.queryById(order.getId());
            if(querymodel==null){
                se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST ,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
                throw se;
            }
            else if(!StringUtils.equals(querymodel.getState(), "0")){
                se = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR ,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
                throw se;
            }
            //1用户判断
            UserModel user =  userMapper.queryById(querymodel.getMember_id());
            Float memberHaveMoney = 0.0f;
            if(user==null){
                se = new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST ,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
                throw se;
            }else{
                memberHaveMoney = Constant.formatFloat2Num(user.getMoney());
            }

            // Example: a balance of 20.00 against pay_money 23.50 fails with
            // ORDER_ADD_MYMONEY_NOTENUGHT and nothing is written.
            if(memberHaveMoney<querymodel.getPay_money()){
                se = new ServiceException(AppErrorCode.ORDER_ADD_MYMONEY_NOTENUGHT,AppErrorCode.ORDER_ADD_MYMONEY_NOTENUGHT.getErrMsg());
                throw se;
            }
            secondPayOrderBymoney(user, querymodel, userMapper, backMemberMapper);
            // A new model carries only the changed fields, so the selective update switches the
            // order to wallet payment, paid and state 1 without rewriting the other columns.
            FoodOrdersModel model = new FoodOrdersModel();
            model.setPay_type(FoodOrdersModel.PAY_TYPE_MYMONEY);
            model.setPaystate(FoodOrdersModel.PAY_STATE_YES);
            model.setState("1");
            model.setId(querymodel.getId());
            if( mapper.updateBySelective(model)<1){
                se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
            OrderStateModel orderStateModel = new OrderStateModel();
            orderStateModel.setStateid(UUID.randomUUID().toString());
            orderStateModel.setInfo("用户付款");
            orderStateModel.setOrdeid(querymodel.getId().toString());
            orderStateModel.setStatedate(DateUtil.getCurrentDate());
            orderStateModel.setState(model.getState());
            orderStateModel.setType(querymodel.getOrdertype());
            if(orderStateMapper.add(orderStateModel)<1){
                se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
            session.commit();
            return 1;
        } catch (Exception e) {
            if (session != null) {
                session.rollback(true);
            }
            if(se!=null){
                throw se;
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Runs the return split for an order inside the given session and stores its outputs: ledger
     * rows, agent credits, agent records and notices. Notices are pushed once they are stored. It
     * does not commit, so the caller's transaction decides. Exceptions from the split or a failed
     * write propagate unchanged.
     */
    private static void secondPayReturnBenifit(FoodOrdersModel querymodel,  UserModel user,UserModel shopUser,SqlSession session,ServiceException se,FoodShopModel shop) throws ServiceException {
        FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
        OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
        UserMapper userMapper = session.getMapper(UserMapper.class);
        ProvinceMapper provinceMapper = session.getMapper(ProvinceMapper.class);
        AgentsMapper agentsMapper= session.getMapper(AgentsMapper.class);
        FoodShopMapper shopMapper =  session.getMapper(FoodShopMapper.class);
        OrderBackPlatformListMapper backPlatMapper =  session.getMapper(OrderBackPlatformListMapper.class);
        ShopMoneyPoolMapper moneyPoolMapper =  session.getMapper(ShopMoneyPoolMapper.class);
        OrderBackMemberListMapper backMemberMapper =  session.getMapper(OrderBackMemberListMapper.class);
        AgentMoneyRecordMapper agentRecordMapper= session.getMapper(AgentMoneyRecordMapper.class);
        QcMemberPacketMapper mpacketMapper= session.getMapper(QcMemberPacketMapper.class);
        QcShopManagerMapper shopMMapper= session.getMapper(QcShopManagerMapper.class);
        QcShopManagerrelMapper shopMRelMapper= session.getMapper(QcShopManagerrelMapper.class);
        NoticesMapper noticesMapper=  session.getMapper(NoticesMapper.class);

        OrderBackMemberListMapper orderBackMapper =  session.getMapper(OrderBackMemberListMapper.class);
        OrderReturnMapper orderReturnMapper=  session.getMapper(OrderReturnMapper.class);
        OrderPayInfoMapper orderPayInfoMapper=  session.getMapper(OrderPayInfoMapper.class);
        List<OrderBackMemberListModel> backList = new ArrayList<OrderBackMemberListModel>();
        List<AgentsModel> agentsList = new ArrayList<AgentsModel>();
        List<AgentMoneyRecordModel> agentRecordList = new ArrayList<AgentMoneyRecordModel>();
        List<NoticesModel> noticeList= new LinkedList<NoticesModel>();
        try {
            returnBenifitByOrder(user,shopUser,shop,querymodel,agentsMapper, provinceMapper, userMapper, backPlatMapper, moneyPoolMapper, backList, agentsList, agentRecordList,mpacketMapper,shopMMapper,shopMRelMapper,noticeList,orderPayInfoMapper,orderReturnMapper);

            if(backList!=null && backList.size()>0){
                int r = backMemberMapper.addBatch(backList);
                if(r<0){
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            }
            if(agentsList!=null && agentsList.size()>0){
                for (AgentsModel u : agentsList) {
                    if(agentsMapper.updateMoney(u)<1){
                        throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    }
                }
            }
            if(agentRecordList!=null && agentRecordList.size()>0){
                int r = agentRecordMapper.addBatch(agentRecordList);
                if(r<0){
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            }
            if(noticeList!=null && noticeList.size()>0){
                noticesMapper.addBatch(noticeList);
                pushMsg(noticeList);
            }
        } catch (ServiceException e1) {
            if(e1!=null){
                throw e1;
            }
        }
    }


    /**
     * Deducts pay_money from the member's wallet with a negative delta and writes the matching
     * wallet-payment ledger row. It does no balance check, so callers check the balance first, as
     * myMoneyPayDone does.
     */
    private static void secondPayOrderBymoney(UserModel user, FoodOrdersModel querymodel, UserMapper userMapper,
                                              OrderBackMemberListMapper backmapper) {
        //1 扣减钱包余额
        UserModel um = new UserModel();
        um.setId(user.getId());
        um.setMoney(-querymodel.getPay_money());
        um.setRed_packet(0f);
        userMapper.updateMoney(um);
        //2 订单跟着表
        OrderBackMemberListModel backModel = new OrderBackMemberListModel();
        backModel.setId(UUID.randomUUID().toString());
        backModel.setBack_date(DateUtil.getNowPlusTime());
        backModel.setMember_id(querymodel.getMember_id());
        BigDecimal b = new BigDecimal(querymodel.getPay_money());
        backModel.setBack_money(b.doubleValue());
        backModel.setInfo("钱包支付订单");
        backModel.setType("2");
        backModel.setObjid("" + querymodel.getId());
        backModel.setObjtype(OrderBackMemberListModel.ObjType.MYMONEY_ORDER.getKey()+"");
        backModel.setShop_id(querymodel.getShop_id());
        backModel.setOrder_no(""+querymodel.getId());
        backModel.setMoneytype("0");
        backModel.setUsertype("0");
        backModel.setTitle(OrderBackMemberListModel.ObjType.MYMONEY_ORDER.getName());
        backmapper.add(backModel);
    }

    /**
     * Runs the return split only when the shop's detail has a positive back_radto and the order
     * has positive cash paid. It then stores the notices and pushes them, before writing ledger
     * rows, agent credits and agent records in the given session. Nothing here commits.
     */
    private static void myMoneyPay(SqlSession session,  ServiceException se,UserModel user,UserModel shopUser,FoodShopModel shop,FoodOrdersModel querymodel) throws ServiceException {
        UserMapper userMapper = session.getMapper(UserMapper.class);
        ProvinceMapper provinceMapper = session.getMapper(ProvinceMapper.class);
        AgentsMapper agentsMapper= session.getMapper(AgentsMapper.class);
        OrderBackPlatformListMapper backPlatMapper =  session.getMapper(OrderBackPlatformListMapper.class);
        ShopMoneyPoolMapper moneyPoolMapper =  session.getMapper(ShopMoneyPoolMapper.class);
        OrderBackMemberListMapper backMemberMapper =  session.getMapper(OrderBackMemberListMapper.class);
        AgentMoneyRecordMapper agentRecordMapper=  session.getMapper(AgentMoneyRecordMapper.class);
        QcMemberPacketMapper mpacketMapper=  session.getMapper(QcMemberPacketMapper.class);
        QcShopManagerMapper shopMMapper=  session.getMapper(QcShopManagerMapper.class);
        QcShopManagerrelMapper shopMRelMapper=  session.getMapper(QcShopManagerrelMapper.class);
        OrderPayInfoMapper  orderPayInfoMapper=  session.getMapper(OrderPayInfoMapper.class);
        NoticesMapper noticemapper=  session.getMapper(NoticesMapper.class);
        OrderReturnMapper orderReturnMapper=  session.getMapper(OrderReturnMapper.class);
        if(shop.getDetail()!=null && Constant.formatFloat4Num(shop.getDetail().getBack_radto())>0 && Constant.formatFloat2Num(querymodel.getPay_money())>0){
            List<OrderBackMemberListModel> backList = new ArrayList<OrderBackMemberListModel>();
            List<AgentsModel> agentsList = new ArrayList<AgentsModel>();
            List<AgentMoneyRecordModel> agentRecordList = new ArrayList<AgentMoneyRecordModel>();
            List<NoticesModel> noticeList= new LinkedList<NoticesModel>();

            String shopId = querymodel.getShop_id();
            try {
                returnBenifitByOrder(user,shopUser,shop,querymodel,agentsMapper, provinceMapper, userMapper, backPlatMapper, moneyPoolMapper, backList, agentsList, agentRecordList, mpacketMapper,shopMMapper,shopMRelMapper,noticeList,orderPayInfoMapper,orderReturnMapper);
            } catch (ServiceException se1) {
                throw se1;
            }
            if(noticeList!=null && noticeList.size()>0){
                int r = noticemapper.addBatch(noticeList);
                if(r<0){
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }else{
                    pushMsg(noticeList);
                }
            }
            if(backList!=null && backList.size()>0){
                int r = backMemberMapper.addBatch(backList);
                if(r<0){
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            }
            if(agentsList!=null && agentsList.size()>0){
                for (AgentsModel u : agentsList) {
                    if(agentsMapper.updateMoney(u)<1){
                        throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    }
                }
            }
            if(agentRecordList!=null && agentRecordList.size()>0){
                int r = agentRecordMapper.addBatch(agentRecordList);
                if(r<0){
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            }

        }
    }

    //记录用户下单时间
    private static void setStealMap(String userId,String shopId){
        RedPackStealHandler.newRedPackStealHandler().addOrderTime(userId,shopId,System.currentTimeMillis());
    }

    /**
     * Looks up an order time for the member and shop. If an order is found, its creation time is
     * registered with RedPackStealHandler as a millisecond stamp under the shop id on that order,
     * and 1 is returned. With no matching order nothing is registered and 0 is returned.
     */
    public static int queryTimeForSteal(String userId,String shopId) throws ServiceException{
        SqlSession session = null;
        int record = 0 ;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper orderMapper = session.getMapper(FoodOrdersMapper.class);
            Map<String,String> map = new HashMap<String, String>();
            map.put("shopId",shopId);
            map.put("userId",userId);
            FoodOrdersModel ordersModel = orderMapper.queryOrderTime(map);
            if(ordersModel!=null){
                RedPackStealHandler.newRedPackStealHandler().addOrderTime(userId,ordersModel.getShop_id(),DateUtil.dateToStamp(ordersModel.getCreate_date()));
                record = 1;
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Inserts a red-packet record for the order and returns how many positive shares parseRedPack
     * produces on a matching BigRedPackInfo, which is built in memory only. Both share redId and
     * hold amounts as integer hundredths: 100 times redPacket is turned into a string and
     * truncated by intValue, so 2.5 becomes 250. An insert affecting no row fails with
     * RED_BIG_ADD_ERROR.
     */
    private static int  returnRedPacket(float redPacket, FoodOrdersModel order, String shopId, RedPacketInfoBigMapper redBigMapper, UserModel user) throws ServiceException {
        BigDecimal b = new BigDecimal(String.valueOf(100*redPacket));
        String redId = UUID.randomUUID().toString();
        RedPacketInfoBigModel bigModel = new RedPacketInfoBigModel();
        bigModel.setId(UUID.randomUUID().toString());
        bigModel.setCreatetime(System.currentTimeMillis()+200);
        bigModel.setInitmoney(b.intValue());
        bigModel.setNum(0);
        bigModel.setOrderid(""+order.getId());
        bigModel.setRedid(redId);
        bigModel.setShopid(shopId);
        bigModel.setUserid(order.getMember_id());
        bigModel.setState("2");

        //构建对象无需插入表
        BigRedPackInfo bigRedPackInfo = new BigRedPackInfo();
        bigRedPackInfo.setCreateTime(System.currentTimeMillis()+200);
        bigRedPackInfo.setInitMoney(b.intValue());
        bigRedPackInfo.setNum(0);//拆出来多少个未知
        bigRedPackInfo.setOrderId(""+order.getId());
        bigRedPackInfo.setRedId(redId);
        bigRedPackInfo.setShopId(shopId);
        bigRedPackInfo.setUserId(order.getMember_id());
        bigRedPackInfo.setUserName(StringUtils.defaultIfBlank(user.getNick_name(),user.getPhone()));
        bigRedPackInfo.parseRedPack();
        List<Integer> redUnitMoney = bigRedPackInfo.getInitMoneyList();
        int redNum = 0;
        if(redUnitMoney.size()>0){
            for (Integer i : redUnitMoney) {
                if( i>0){
                    redNum++;
                }
            }
        }
        if(redBigMapper.add(bigModel)<1){
            throw new ServiceException(AppErrorCode.RED_BIG_ADD_ERROR ,AppErrorCode.RED_BIG_ADD_ERROR.getErrMsg());
        }
        return redNum;
    }

    /**
     * Applies the selective update only when the stored order is in state 1, and returns the
     * affected-row count. Otherwise it returns 0 without writing. An unknown id fails at the state
     * read and is reported as CONNECT_DB_FAIL after rollback.
     */
    public static int orderConfirm(FoodOrdersModel model)throws ServiceException{
        SqlSession session =null;
        try{
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            int flag = 0;
            FoodOrdersModel model1 = mapper.queryById(model.getId());
            if("1".equals(model1.getState())){
                flag = mapper.updateBySelective(model);
            }
            session.commit(true);
            return flag;
        } catch (Exception e) {
            session.rollback();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Applies the caller's selective update with no state check and returns its affected-row
     * count.
     */
    public static int orderDistribution(FoodOrdersModel model)throws ServiceException{
        SqlSession session =null;
        try{
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            MemberDriverInfoMapper driverMapper = session.getMapper(MemberDriverInfoMapper.class);
            FoodOrdersModel model1 = mapper.queryById(model.getId());
            int flag = mapper.updateBySelective(model);
            session.commit(true);
            return flag;
        } catch (Exception e) {
            session.rollback();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public static int orderPick(FoodOrdersModel model)throws ServiceException{
        SqlSession session =null;
        try{
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            MemberDriverInfoMapper driverMapper = session.getMapper(MemberDriverInfoMapper.class);
            MemberDriverInfoModel driver = (MemberDriverInfoModel) driverMapper.queryById(model.getLegworkId());
            // A missing driver raises ORDER_ADD_DRIVER_NOT_EXSIT, but the catch below wraps it
            // again as CONNECT_DB_FAIL carrying that exception's message.
            if(driver==null){
                throw new ServiceException(AppErrorCode.ORDER_ADD_DRIVER_NOT_EXSIT ,AppErrorCode.ORDER_ADD_DRIVER_NOT_EXSIT.getErrMsg());
            }
            // The driver's phone and real name are copied onto the caller's model.
            model.setLegworkPhone(driver.getPhone());
            model.setLegworkName(driver.getRealname());
            FoodOrdersModel model1 = mapper.queryById(model.getId());
            int flag=0;
            session.commit(true);
            return flag;
        } catch (Exception e) {
            session.rollback();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        }finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Returns the mapper's grouped rows as raw maps; the column keys are those of the mapper
     * query.
     */
    public static List<Map> queryGroupByOrder(FoodOrdersModel model) throws ServiceException {
        SqlSession session =null;
        try{
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            return mapper.queryGroupByOrder(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        }finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Places a points order from the first element of goodsModel only. The member must exist, the
     * shop must pass checkValidShop for the order type, and goods are cleaned, checked and
     * reserved. The item total priced by isProductAllValid must not exceed the member's integral.
     * The order is inserted as paid in state 2 with the shop's integral address, followed by items
     * and a history row. Integral then moves from member to shop with two ledger rows. The
     * returned union order carries the total, with the order id as its id.
     */
    public static UninOrderModel addIntegralOrder(List<FoodOrdersModel> goodsModel, String userId) throws ServiceException {
        UninOrderModel unionOrder = new UninOrderModel();
        String lock = "LOCK"+userId;
        synchronized(lock.intern()){
            SqlSession session = null;
            ServiceException se = null;
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
                FoodOrdersInfoMapper itemmapper = session.getMapper(FoodOrdersInfoMapper.class);
                FoodShopMapper shopmapper = session.getMapper(FoodShopMapper.class);
                ShopGoodsMapper productmapper = session.getMapper(ShopGoodsMapper.class);
                OrderStateMapper orderStateMapper =  session.getMapper(OrderStateMapper.class);
                UserMapper userMapper = session.getMapper(UserMapper.class);
                OrderBackMemberListMapper orderBackMapper = session.getMapper(OrderBackMemberListMapper.class);
                UserModel member = userMapper.queryById(userId);
                if(member==null){
                    se = new ServiceException(AppErrorCode.ORDER_ADD_USER_ERROR ,AppErrorCode.ORDER_ADD_USER_ERROR.getErrMsg());
                    throw se;
                }
                // The integral balance is rounded to two decimals and compared with the total
                // further down. Example: 80.00 points cannot buy goods totalling 85.00.
                float memberHaveMoney = Constant.formatFloat2Num(member.getIntegral());
                FoodOrdersModel order = goodsModel.get(0);
                FoodShopModel shop =  shopmapper.queryById(order.getShop_id());
                try {
                    checkValidShop(shop,order.getOrdertype());
                } catch (ServiceException e2) {
                    se = e2;
                    throw e2;
                }
                order.setShop_id(shop.getId());
                order.setShopmemberId(shop.getMember_id());
                order.setShopname(StringUtils.defaultIfEmpty(shop.getName(), ""));
                order.setShopphone(shop.getShopphone());
                order.setAddr(shop.getIntegraladdr());
                //校验提货码是否重复
                String picCode = Constant.getCharAndNumr(8);
                if(checkPicCode(picCode,mapper)){
                    se = new ServiceException(AppErrorCode.ORDER_ADD_ERROR ,AppErrorCode.ORDER_ADD_ERROR.getErrMsg());
                    throw se;
                }else{
                    order.setPickCode(picCode);
                }
                List<ShoppingShopGoodsModel> proList =  productmapper.queryByIdList(order);
                if(proList==null || proList.size()<=0){
                    se = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR ,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
                    throw se;
                }else {
                    Float totalMoney = 0f;
                    Map<String, Object> map = new HashMap<String, Object>();
                    List<FoodOrdersInfo> insertItemList = new ArrayList<FoodOrdersInfo>();
                    List<FoodOrdersInfo> itemList = new ArrayList<FoodOrdersInfo>();
                    itemList = clearItemList(proList, order.getFoodOrdersInfo());
                    if (itemList == null || itemList.size()==0) {
                        se = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR ,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
                        throw se;
                    }
                    try {
                        map = isProductAllValid(proList, itemList, order,shop,productmapper);
                        insertItemList = (List<FoodOrdersInfo>) map.get("orderItemList");
                    } catch (ServiceException e2) {
                        se = e2;
                        throw e2;
                    }
                    // total_price here is the item sum that isProductAllValid set on the order. No
                    // coupon, postage or red packet applies to points orders.
                    totalMoney = Constant.formatFloat2Num(order.getTotal_price());
                    if(memberHaveMoney<totalMoney){
                        se = new ServiceException(AppErrorCode.ORDER_ADD_MYINTEGRAL_NOTENUGHT,AppErrorCode.ORDER_ADD_MYINTEGRAL_NOTENUGHT.getErrMsg());
                        throw se;
                    }
                    order.setState("2");//待配送
                    order.setPaystate(FoodOrdersModel.PAY_STATE_YES);
                    if( mapper.add(order)<1){
                        se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;
                    }
                    if (insertItemList != null && insertItemList.size()> 0) {
                        //商品绑定
                        String orderId = ""+ order.getId();
                        for (FoodOrdersInfo o : insertItemList) {
                            o.setOrder_id(orderId);
                        }
                        if(itemmapper.addBatch(insertItemList)<1){
                            se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                            throw se;

                        }
                    }
                    //状态绑定
                    OrderStateModel orderStateModel = new OrderStateModel();
                    orderStateModel.setStateid(UUID.randomUUID().toString());
                    orderStateModel.setInfo("用户下单");
                    orderStateModel.setOrdeid(order.getId().toString());
                    orderStateModel.setStatedate(DateUtil.getDateFromString(order.getCreate_date()));
                    orderStateModel.setState(order.getState());
                    orderStateModel.setType(order.getOrdertype());
                    if (orderStateMapper.add(orderStateModel) < 1) {
                        se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL ,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;

                    } else {
                        List<OrderBackMemberListModel> insertOrderBackList = new ArrayList<OrderBackMemberListModel>();
                        UserModel u = new UserModel();
                        u.setId(member.getId());
                        u.setRed_packet(0f);
                        // Points are deducted from the member with a negative integral delta, and
                        // the same amount is added to the shop's integral through updateIntegral,
                        // both in this transaction.
                        u.setIntegral(-totalMoney);
                        userMapper.updateRedandIntegral(u);

                        FoodShopModel shopModel = new FoodShopModel();
                        shopModel.setId(shop.getId());
                        shopModel.setIntegral(totalMoney.doubleValue());
                        shopmapper.updateIntegral(shopModel);

                        // Two ledger rows are written for the exchange, built from the same amount
                        // and order id but with different type codes.
                        OrderBackMemberListModel backModel = new OrderBackMemberListModel(
                                order.getShop_id() ,
                                "" + order.getId() ,
                                order.getMember_id() ,
                                totalMoney.doubleValue() ,
                                "积分兑换商品", "2", "" + order.getId() ,
                                OrderBackMemberListModel.ObjType.ORDER_INTEGRAL.getKey()+"", "0", "2", "订单号：" + order.getId());
                        insertOrderBackList.add(backModel);
                        OrderBackMemberListModel backModel1 = new OrderBackMemberListModel(
                                order.getShop_id(),
                                "" + order.getId(),
                                order.getMember_id(),
                                totalMoney.doubleValue(),
                                "积分兑换商品",
                                "1",
                                ""+order.getId(),
                                OrderBackMemberListModel.ObjType.ORDER_INTEGRAL.getKey()+"",
                                "1",
                                "2",
                                "订单号："+order.getId()
                        );
                        insertOrderBackList.add(backModel1);
                        if(insertOrderBackList!=null && insertOrderBackList.size()>0){
                            orderBackMapper.addBatch(insertOrderBackList);
                        }
                        unionOrder.setPrice(totalMoney);
                        unionOrder.setUninorderid(""+order.getId());
                        session.commit(true);
                        return unionOrder;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (session != null) {
                    session.rollback(true);
                }
                if(se!=null){
                    throw new ServiceException(se.getErrorCode(), se.getMessage());
                }
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
            } finally {
                if (session != null) {
                    session.close();
                }
            }
        }
    }

    /**
     * Rejects a missing shop with ORDER_ADD_NOT_SHOP and a shop in state 0 with
     * ORDER_ADD_SHOP_STATE_ERROR. Type 3 orders also need isintegral and integralstatus not equal
     * to 0, and type 2 orders need isxiaozhao and xzstatus not equal to 0; all of these fail with
     * ORDER_ADD_SHOP_STATE_ERROR. The type 2 check runs in its own if after the first chain, once
     * a null shop has already been rejected.
     */
    private static void checkValidShop(FoodShopModel shop,String ordertype) throws ServiceException {
        if(shop==null){
            throw new ServiceException(AppErrorCode.ORDER_ADD_NOT_SHOP ,AppErrorCode.ORDER_ADD_NOT_SHOP.getErrMsg());
        }else if(StringUtils.equals(shop.getState(),"0")){
            throw new ServiceException(AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR ,AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR.getErrMsg());
        }else if(StringUtils.equals(ordertype,"3")){
            //积分店铺相关逻辑
            if(StringUtils.equals(shop.getIsintegral(),"0")){
                throw new ServiceException(AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR ,AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR.getErrMsg());
            }else if(StringUtils.equals(shop.getIntegralstatus(),"0")){
                throw new ServiceException(AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR ,AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR.getErrMsg());
            }
        }
        if(StringUtils.equals(ordertype,"2")){
            //小找相关逻辑
            if(StringUtils.equals(shop.getIsxiaozhao(),"0")){
                throw new ServiceException(AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR ,AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR.getErrMsg());
            }else if(StringUtils.equals(shop.getXzstatus(),"0")){
                throw new ServiceException(AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR ,AppErrorCode.ORDER_ADD_SHOP_STATE_ERROR.getErrMsg());
            }
        }
    }

    /**
     * Applies the shop's selective order update and the state-history row in one transaction, and
     * returns 1 whatever row counts the mappers report.
     */
    public static int shopUpdateOrder(FoodOrdersModel updateOrder, OrderStateModel state) throws ServiceException{
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
            OrderStateMapper orderStateMapper =  session.getMapper(OrderStateMapper.class);
            mapper.updateBySelective(updateOrder);
            orderStateMapper.add(state);
            session.commit(true);
            return 1;
        } catch (Exception e) {
            session.rollback();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
}
