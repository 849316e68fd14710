/*
 * Looks up red packets and runs one member's claim of a packet. queryModel fetches one packet row
 * matching the given model. queryOneModel does the whole claim in a single session: it reads the
 * claim limit from the dictionary and counts the member's earlier claims. It then either assigns a
 * packet found with state "2" to the member, logs the claim and updates the user, or sets the
 * first record's state to "2" when no packet is found. All writes share that session, so they
 * commit together or roll back together.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.redPacket.RedPacketMapper;
import com.evlavik.data.redPacket.RedPacketRecordMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestObject;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class RedPacketDao {

    public static RedPacketInfoModel queryModel(RedPacketInfoModel queryInfoModel) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            RedPacketMapper mapper = session.getMapper(RedPacketMapper.class);
            RedPacketInfoModel user = mapper.queryModel(queryInfoModel);
            // Returns null when no row matches, and a failure rolls the session back before it is
            // wrapped as CONNECT_DB_FAIL.
            session.commit(true);
            return user;
        } catch (Exception e) {
            if (session != null) {
                session.rollback();
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null)
                session.close();
        }
    }

    public static RedPacketInfoModel queryOneModel(ReceiveRedPacketRequestObject requestObject) throws ServiceException {
        SqlSession session = null;
        // Holds a business error raised inside the try, so the catch can rethrow it as it is
        // instead of wrapping it.
        ServiceException se = null;
        RedPacketInfoModel record = null;
        try {
            String redpacketid = "";
            session = SqlSessionUtil.getSessionFactory().openSession();
            RedPacketMapper mapper = session.getMapper(RedPacketMapper.class);
            RedPacketRecordMapper recordMapper = session.getMapper(RedPacketRecordMapper.class);
            MemberRedPacketMapper membermapper = session.getMapper(MemberRedPacketMapper.class);
            UserMapper userMapper = session.getMapper(UserMapper.class);
            DictionaryMapper tbmapper = session.getMapper(DictionaryMapper.class);
            // The limit comes from the dictionary entry RECEIVE_MAX, and a missing entry or a
            // non-numeric value fails here and is reported as CONNECT_DB_FAIL.
            int receive_max = Constant.formatIntegerNum(Integer.parseInt(tbmapper.queryByCode("RECEIVE_MAX").getVal()));
            //判断红包个数是否超过
            MemberRedPacket integralModel = new MemberRedPacket();
            integralModel.setMember_id(requestObject.getUserId());
            integralModel.setType("0");
            int comNum = membermapper.queryByMemberId(integralModel);
            // Example: with RECEIVE_MAX 3 and a count of 3, the check 3 >= 3 rejects the request
            // with RECEIVE_IS_ENOUGH before anything is written.
            if (comNum >= receive_max) {
                se = new ServiceException(AppErrorCode.RECEIVE_IS_ENOUGH, AppErrorCode.RECEIVE_IS_ENOUGH.getErrMsg());
                throw se;
            }
            RedPacketRecordModel recordmodel = new RedPacketRecordModel();
            // This is queried with an empty model, and when it returns nothing no branch runs,
            // nothing is committed and the method returns null.
            List<RedPacketRecordModel> recordList = recordMapper.queryList(recordmodel);
            if (recordList != null && recordList.size() > 0) {
                RedPacketInfoModel query = new RedPacketInfoModel();
                query.setState("2");
                record = mapper.queryOneModel(query);
                // When no packet is found, the first record from the list gets state "2" and the
                // method still returns null, with that update committed.
                if (record == null) {
                    RedPacketRecordModel m = new RedPacketRecordModel();
                    m.setState("2");
                    m.setId(recordList.get(0).getId());
                    int num = recordMapper.updateBySelective(m);
                    if (num < 1) {
                        se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;
                    }
                } else {
                    RedPacketInfoModel infot = new RedPacketInfoModel();
                    infot.setId(record.getId());
                    infot.setMember_id(requestObject.getUserId());
                    infot.setCreate_time(DateUtil.getCurrDateTime());
                    infot.setState("1");
                    // Each write must touch at least one row, and otherwise se is thrown and the
                    // catch's rollback undoes the earlier writes.
                    int num1 = mapper.updateBySelective(infot);
                    if (num1 < 1) {
                        se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;
                    }
                    MemberRedPacket t = new MemberRedPacket();
                    // Logs the claim for the member under a fresh UUID with type "0", the same
                    // type the count above filters on.
                    t.setId(UUID.randomUUID().toString());
                    t.setDate_time(new Date());
                    t.setFlag("1");
                    t.setType("0");
                    t.setShop_id(record.getId());
                    t.setMember_id(requestObject.getUserId());
                    t.setInfo("领取红包");
                    int num2 = membermapper.add(t);
                    if (num2 < 1) {
                        se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;
                    }
                    UserModel userModel = new UserModel();
                    userModel.setId(requestObject.getUserId());
                    int num3 = userMapper.updateByRedPacket(userModel);
                    if (num3 < 1) {
                        se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;
                    }
                }
                // This is the single commit point for every write above, so a failure at any step
                // leaves no partial claim behind.
                session.commit(true);

            }
        } catch (Exception e) {
            if(session!= null){
                session.rollback(true);
            }
            // Keeps the specific code, such as RECEIVE_IS_ENOUGH, rather than turning a business
            // rejection into CONNECT_DB_FAIL.
            if(se != null){
                throw se;
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(session != null)
                session.close();
        }
        // The result is null unless a packet was claimed, and then it is the row as read before
        // its state changed.
        return record;
    }
}
