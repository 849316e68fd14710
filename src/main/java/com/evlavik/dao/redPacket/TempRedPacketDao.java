/*
 * Claims a temporary red packet for a member and, in one database transaction, spends its amount
 * against that member's rebate orders queued for the shop. addBatch and delAll are single mapper
 * calls, each run in its own session, with any exception wrapped in a ServiceException.
 * queryByModel marks the packet used and calls offsetMoney to settle the member's first
 * not-yet-offset order. It then asks ShopOrderQueue which queued orders the amount removes and
 * calls insertList to build rebate rows and set real_red_packet. It then writes the queue
 * deletions, the rebate rows, a member rebate entry, the shop pool deduction and a deduction
 * record. ShopOrderQueue's own removal runs only after the commit succeeds.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.orderBack.ShopRedRecordMapper;
import com.evlavik.data.orderBackQueue.OrderBackQueueMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.redPacket.TempRedPacketMapper;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DelOrder;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.ShopRedRecordModel;
import com.evlavik.model.db.TempRedPacketModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * @Description 临时红包表Dao层
 */
public class TempRedPacketDao {
    /**
     * 批量添加临时红包表
     */
    public static void addBatch(List<TempRedPacketModel> list) throws ServiceException {
        // Opens a new session per call and commits once after the mapper insert; any exception
        // from opening, mapping or committing becomes a ServiceException with CONNECT_DB_FAIL and
        // the full stack trace.
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            TempRedPacketMapper mapper = sqlSession.getMapper(TempRedPacketMapper.class);
            mapper.addBatch(list);
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            // The session stays null if openSession throws, so the close is guarded.
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }


    /**
     * Runs the mapper's delAll in its own committed session, with the same error wrapping and
     * close handling as addBatch.
     */
    public static void delAll() throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            TempRedPacketMapper mapper = sqlSession.getMapper(TempRedPacketMapper.class);
            mapper.delAll();
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }


    /**
     * 根据条件查询临时红包，未使用时进行领取及抵扣
     */
    public static synchronized TempRedPacketModel queryByModel(TempRedPacketModel model) throws ServiceException {
        // The method is static synchronized, so calls in one JVM run one at a time; exception
        // keeps errors thrown on purpose so the catch block can rethrow them unwrapped.
        SqlSession sqlSession = null;
        ServiceException exception =null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            // Auto-commit is off so every write below forms one transaction that a single rollback
            // undoes.
            sqlSession.getConnection().setAutoCommit(false);
            TempRedPacketMapper mapper = sqlSession.getMapper(TempRedPacketMapper.class);
            MemberRedPacketMapper memberRedPacketMapper = sqlSession.getMapper(MemberRedPacketMapper.class);
            ShopMoneyPoolMapper shopMoneyPoolMapper = sqlSession.getMapper(ShopMoneyPoolMapper.class);
            OrderBackMemberListMapper orderBackMemberListMapper = sqlSession.getMapper(OrderBackMemberListMapper.class);
            OrderBackQueueMapper orderBackQueueMapper = sqlSession.getMapper(OrderBackQueueMapper.class);
            ShopRedRecordMapper shopRedRecordMapper = sqlSession.getMapper(ShopRedRecordMapper.class);
            TempRedPacketModel rs = mapper.queryByModel(model);
            /**
             * 1.更新临时红包使用标记
             * 2.先判断当前用户是否存在未抵扣红包
             * 3.有则进行抵扣 无不进行抵扣
             */

            if (rs != null && StringUtils.equals(rs.getType(), "0")) {
                //将标记修改为已使用 如果影响条数为0 事物结束
                int res = mapper.updateType(rs.getId());
                // If updateType changes no row, the packet could not be marked used, so the claim
                // stops and the catch block rolls back.
                if (res < 1) {
                    exception = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw exception;
                } else {
                    ShopOrderQueue shopOrderQueue = ShopOrderQueue.newInstance();
                    /**
                     * 找出需要抵扣的红包及订单
                     */
                    DelOrder delOrder = new DelOrder();
                    // delOrder, updateRed and offset_n_li start empty and are filled by
                    // offsetMoney as out-parameters.
                    MemberRedPacket updateRed = new MemberRedPacket();
                    List<DelOrder> offset_n_li =new ArrayList<>();
                    //先抵扣未抵扣的部分需要分多种情况
                    int offsetMoney = offsetMoney(rs, memberRedPacketMapper, shopOrderQueue,delOrder,updateRed,offset_n_li);

                    Map<String, Object> map = new HashMap<>();
                    if(delOrder!=null&&StringUtils.isNotBlank(delOrder.getOrder_no())){
                        // When offsetMoney fully settled an order, its remainder in yuan is added
                        // back in cents. Example: packet 500, remainder 3.00 gives offsetMoney
                        // 200, then 200 + 300 = 500.
                        offsetMoney+=(new BigDecimal(delOrder.getPrice()*100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                    }
                    // The returned map carries a list under "delOrderNos" and a single DelOrder
                    // under "orderNo"; the latter joins the partial-offset list.
                    map = shopOrderQueue.removeMemberForRedMoney(offsetMoney, rs.getShop_id(), rs.getMember_id());
                    List<DelOrder> delOrderNos = (List<DelOrder>) map.get("delOrderNos");
                    DelOrder offsetN_order = (DelOrder)map.get("orderNo");
                    if(offsetN_order!=null&&StringUtils.isNotBlank(offsetN_order.getOrder_no())){
                        if(offset_n_li==null){
                            offset_n_li = new ArrayList<>();
                        }
                        offset_n_li.add(offsetN_order);
                    }

                    //如果没有需要抵扣的 直接设置为已用
                    if ((delOrderNos == null || delOrderNos.size() == 0)&&(offset_n_li == null || offset_n_li.size() == 0)&&StringUtils.isBlank(updateRed.getOrder_no())) {
                        // Only the used flag from updateType is pending here, so it is committed
                        // and the returned model is given type "1" to match.
                        rs.setType("1");
                        sqlSession.commit(true);
                        return rs;
                    }
                    //从预备队列数据 中删除已支付的订单
                    if (delOrderNos != null && delOrderNos.size() > 0) {
                        // Deleting none of the listed orders from the order-back queue table
                        // counts as a failure and rolls everything back.
                        int delRows = orderBackQueueMapper.delByOrderNoList(delOrderNos);
                        if (delRows < 1) {
                            exception = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                            throw exception;
                        }
                    }
                    //批量添加返利日志表
                    List<MemberRedPacket> memberRedPacketList = new ArrayList<>();
                    //将追问订单列表数据进行插入记录
                    memberRedPacketList = insertList(memberRedPacketList, delOrderNos,offset_n_li, rs);
                    // insertList also sets rs.real_red_packet to the sum of the row amounts in
                    // cents, which the rebate entry, pool deduction and record below all read, so
                    // it must run first.
                    if (memberRedPacketList != null && memberRedPacketList.size() > 0) {
                        int addRows = memberRedPacketMapper.addBatch(memberRedPacketList);
                        if (addRows < 1) {
                            exception = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                            throw exception;
                        }
                    }
                    List<MemberRedPacket> updateRedList = new ArrayList<>();
                    // updateRed is added only when delOrderNos is non-empty; otherwise the order
                    // settled by offsetMoney is not marked offset here.
                    if (delOrderNos != null && delOrderNos.size() > 0) {
                        for (DelOrder d : delOrderNos) {
                            MemberRedPacket m = new MemberRedPacket();
                            m.setOrder_no(d.getOrder_no());
                            m.setIs_offset("1");
                            updateRedList.add(m);
                        }
                        if(StringUtils.isNotBlank(updateRed.getOrder_no())){
                            updateRedList.add(updateRed);
                        }
                    }

                    /**
                     * 更新原未抵扣的表记录 修改为已抵扣
                     */
                    int updateRows = 0;
                    if (updateRedList != null && updateRedList.size() > 0) {
                        // The rows sent carry only an order number and is_offset "1"; a zero count
                        // passes this check.
                        updateRows = memberRedPacketMapper.updateTypeByOrderNos(updateRedList);
                        if (updateRows < 0) {
                            exception = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                            throw exception;
                        }
                    }
                    //插入返利表
                    OrderBackMemberListModel orderBackMemberListModel = new OrderBackMemberListModel(UUID.randomUUID().toString(), rs.getShop_id(),"", DateUtil.getNowPlusTime(), rs.getMember_id(), new BigDecimal(rs.getReal_red_packet()).doubleValue() /100, "领取商家红包", "1", "", OrderBackMemberListModel.ObjType.REDPACKET_RETURN.getKey() + "");

                    // The rebate entry stores real_red_packet divided by 100, so 850 cents becomes
                    // 8.5, with a fresh UUID as id and the REDPACKET_RETURN key as its type.
                    int rows = orderBackMemberListMapper.add(orderBackMemberListModel);
                    if (rows > 0) {
                        //减红包账户
                        ShopMoneyPoolModel shopMoneyPoolModel = new ShopMoneyPoolModel();
                        shopMoneyPoolModel.setShop_id(rs.getShop_id());
                        // The amount is negated so updateMoney subtracts it from the shop's red
                        // money; matching no pool row fails the transaction.
                        shopMoneyPoolModel.setRed_money(-new BigDecimal(rs.getReal_red_packet()).doubleValue()/100);
                        rows = shopMoneyPoolMapper.updateMoney(shopMoneyPoolModel);
                        if (rows < 1) {
                            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        }
                        //生成扣除金额记录;
                        ShopRedRecordModel shopRedRecordModel = new ShopRedRecordModel();
                        shopRedRecordModel.setId(UUID.randomUUID().toString());
                        shopRedRecordModel.setCreate_date(new Date());
                        shopRedRecordModel.setMember_id(rs.getMember_id());
                        // Unlike the two entries above, the record stores real_red_packet in cents
                        // without dividing by 100.
                        shopRedRecordModel.setMomey(rs.getReal_red_packet());
                        shopRedRecordModel.setShop_id(rs.getShop_id());
                        shopRedRecordModel.setType("1");
                        shopRedRecordModel.setOrder_no("");
                        int recordRows = shopRedRecordMapper.add(shopRedRecordModel);
                        if (recordRows < 1) {
                            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        }

                        // The queue removal comes after the commit, so a failed commit leaves
                        // ShopOrderQueue untouched.
                        sqlSession.commit(true);
                        if (delOrderNos != null && delOrderNos.size() > 0) {
                            shopOrderQueue.removeOrderNo(rs.getShop_id(), delOrderNos);
                        }
                    } else {
                        // Failing to add the rebate entry aborts the whole claim.
                        exception = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw exception;
                    }
                }
            }
            return rs;
        } catch (Exception e) {
            if(sqlSession !=null){
                // Rolls back every write since auto-commit was turned off, including the used
                // flag.
                sqlSession.rollback(true);
            }
            // Errors raised on purpose above are rethrown as they are; the exceptions from the
            // pool and record steps were never stored, so they are wrapped like any other.
            if(exception!=null){
                throw exception;
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                // On the success paths the transaction was already committed; the session is
                // closed in every case.
                sqlSession.commit();
                sqlSession.close();
            }
        }
    }

    /**
     * 添加成功记录
     */
    private static List<MemberRedPacket> insertList(List<MemberRedPacket> memberRedPacketList, List<DelOrder> delOrderNos,List<DelOrder> offset_n_li, TempRedPacketModel record) throws ServiceException {
        // Builds one row per order and adds each row's cents to realMoney, which replaces
        // record.real_red_packet before the list is returned.
        int realMoney = 0;
        if (delOrderNos != null && delOrderNos.size() > 0) {
            for (DelOrder no : delOrderNos) {
                // Converts the yuan price to whole cents with half-up rounding, e.g. 3.50 gives
                // 350.
                int m = new BigDecimal(no.getPrice() * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                MemberRedPacket t = new MemberRedPacket();
                t.setId(UUID.randomUUID().toString());
                t.setDate_time(new Date());
                t.setFlag("1");
                t.setType("0");
                t.setRed_packet(m);
                t.setShop_id(record.getShop_id());
                t.setMember_id(record.getMember_id());
                t.setInfo("领取返利红包");
                // Orders from delOrderNos are written with is_offset "1", those from offset_n_li
                // with "0"; all other fields are set the same way.
                t.setIs_offset("1");
                t.setOrder_no(no.getOrder_no());
                memberRedPacketList.add(t);
                realMoney = realMoney + m;
            }
        }
        if(offset_n_li!=null&&offset_n_li.size()>0){
            for(DelOrder o:offset_n_li){
                int m = new BigDecimal(o.getPrice() * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                MemberRedPacket t = new MemberRedPacket();
                t.setId(UUID.randomUUID().toString());
                t.setDate_time(new Date());
                t.setFlag("1");
                t.setType("0");
                t.setRed_packet(m);
                t.setShop_id(record.getShop_id());
                t.setMember_id(record.getMember_id());
                t.setInfo("领取返利红包");
                t.setIs_offset("0");
                t.setOrder_no(o.getOrder_no());
                memberRedPacketList.add(t);
                realMoney = realMoney + m;
            }
        }
        // Holds the sum over both lists; with both empty it becomes 0.
        record.setReal_red_packet(realMoney);
        return memberRedPacketList;
    }

    /**
     * 获取抵扣的红包金额
     */
    private static int offsetMoney(TempRedPacketModel record, MemberRedPacketMapper memberRedPacketMapper, ShopOrderQueue shopOrderQueue,DelOrder delOrder,MemberRedPacket updateRed, List<DelOrder> offset_n_li) {
        // Amounts here are cents. The result starts as the full packet and stays so when the
        // member has no unsettled record or no queued order matches.
        int offsetMoney = record.getRed_packet();
        MemberRedPacket redModel = new MemberRedPacket();
        redModel.setMember_id(record.getMember_id());
        redModel.setShop_id(record.getShop_id());
        redModel.setIs_offset("0");
        // Looks up this member's rebate records in this shop with is_offset "0"; only the first
        // one returned is settled.
        List<MemberRedPacket> offsetLi = memberRedPacketMapper.queryByModel(redModel);
        if (offsetLi != null && offsetLi.size() > 0) {
            int temRedMoney = record.getRed_packet();
            List<OrderBackQueueModel> orderLst = shopOrderQueue.getOrderQueue(record.getShop_id());
            if (orderLst != null && orderLst.size() > 0) {
                for (OrderBackQueueModel o : orderLst) {
                    if (StringUtils.equals(o.getOrder_no(), offsetLi.get(0).getOrder_no())) {
                        // Remaining unpaid cents on the matched queued order: back_money minus
                        // red_money, times 100, rounded half-up.
                        int lestMoney = new BigDecimal((o.getBack_money() - o.getRed_money()) * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        offsetMoney = temRedMoney - lestMoney;
                        // A packet of 500 against a remainder of 300 leaves 200. The order is
                        // fully covered, so updateRed and delOrder take its number and updateRed
                        // its remainder in yuan.
                        if (offsetMoney >= 0) {
                            updateRed.setOrder_no(offsetLi.get(0).getOrder_no());
                            updateRed.setIs_offset("1");
                            delOrder.setOrder_no(o.getOrder_no());
                            delOrder.setPrice(o.getBack_money() - o.getRed_money());
                        }else{
                            // A packet of 500 against a remainder of 800 returns -300. The packet
                            // is recorded as a partial offset of 5.00 on that order.
                            DelOrder offser_n = new DelOrder();
                            offser_n.setOrder_no(o.getOrder_no());
                            offser_n.setPrice(new BigDecimal(temRedMoney).doubleValue()/100);
                            offset_n_li.add(offser_n);
                            // Raises the queued order's red_money by the packet amount in yuan,
                            // changing the object held in the order list that ShopOrderQueue
                            // returned.
                            o.setRed_money(o.getRed_money()+new BigDecimal(temRedMoney).doubleValue()/100);
                        }
                    }
                }
            }
        } else {
            // Same value as the initial assignment; kept for the no-record branch.
            offsetMoney = record.getRed_packet();
        }

        return offsetMoney;
    }
}
