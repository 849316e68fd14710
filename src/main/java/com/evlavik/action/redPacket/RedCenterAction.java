/*
 * Summarizes a member's red-packet money. After the user and token checks, doBusiness loads the
 * member's packet records through QcpacketDao.queryMoney. buildSuccessResponse sums the money of
 * types "1", "2" and "3" into robMoney and of type "0" into receiveMoney. It fills a single record
 * with those sums, a fixed zero steal amount, and the user's red_packet balance as both the total
 * and the withdrawable amount, each passed through Constant.formatFloat2Num.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.MathUtil;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcMemberPacketModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedCenterResponseObject;
import com.evlavik.model.response.redPacket.RedCenterResponseParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RedCenterAction extends
                BaseAction<RequestBaseObject> {

        @Override
        protected void doBusiness(RequestBaseObject request,
                        ResponseBaseObject responseBase) throws ServiceException {
                // The cast relies on getResponseObject below creating a RedCenterResponseObject.
                RedCenterResponseObject res = (RedCenterResponseObject) responseBase;
                long beginTime = System.currentTimeMillis();
                res.setErrorCode(AppErrorCode.SUCCESS.getCode());
                res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
                // Both checks compare against the stored user row. An unknown id gives
                // MEMBER_ISNOT_EXIST, and a known id with a different token gives TOKEN_INVALID.
                UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
                if (queryModel == null) {// 用户不存在
                        throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                                        AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
                }
                if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
                        throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                                        AppErrorCode.TOKEN_INVALID.getErrMsg());
                }

                List<QcMemberPacketModel> list = QcpacketDao.queryMoney(request.getUserId());
                // The logged time runs from beginTime, so it covers both the user lookup and the
                // packet query.
                log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
                // The already loaded user row is passed on, so the balance comes from the same row
                // that passed the token check, without a second query.
                buildSuccessResponse(res, list, queryModel);
        }
        
        private void buildSuccessResponse(RedCenterResponseObject response,
                        List<QcMemberPacketModel> list,UserModel user) throws ServiceException {
                RedCenterResponseParam param = new RedCenterResponseParam();
                float robMoney = 0f;//抢红包
                float receiveMoney = 0f;
                // A null or empty list skips the loop and leaves both sums at 0.
                if(list != null && list.size()>0){
                        // For example, records of type "1" 1.5, "3" 2.0, "0" 0.5 and "4" 9.0 give
                        // robMoney 3.5 and receiveMoney 0.5. Type "4" counts toward neither sum.
                        for (QcMemberPacketModel q : list) {
                                // 抢红包
                                if (StringUtils.equals(q.getType(), "3")
                                        || StringUtils.equals(q.getType(), "2")
                                        || StringUtils.equals(q.getType(), "1")) {
                                        robMoney = MathUtil.addFloat(robMoney, q.getMoney());
                                }
                                if (StringUtils.equals(q.getType(), "0")) {
                                        receiveMoney = MathUtil.addFloat(receiveMoney, q.getMoney());
                                }
                        }
                }
                // The total and the withdrawable amount both come from the user's red_packet
                // field, not from the sums above, so robMoney plus receiveMoney need not equal
                // totalMoney.
                float totalMoney = Constant.formatFloat2Num(user.getRed_packet());
                param.setReceiveMoney(Constant.formatFloat2Num(receiveMoney));
                param.setRobMoney(Constant.formatFloat2Num(robMoney));
                param.setStealMoney(Constant.formatFloat2Num(0f));//必须0
                param.setTotalMoney(Constant.formatFloat2Num(totalMoney));
                param.setWithdrawMoney(Constant.formatFloat2Num(user.getRed_packet()));
                response.setRecord(param);
               
        }

        @Override
        protected boolean isAppRequestValid(RequestBaseObject request)
                        throws ServiceException {
                // Requires a non-blank user id and token, because doBusiness looks the user up and
                // compares tokens unconditionally.
                return (request != null
                        && !StringUtils.isBlank(request.getUserId())
                        && !StringUtils.isBlank(request.getToken())
                        && !StringUtils.isEmpty(request.getVersion())
                        && !StringUtils.isEmpty(request.getPlatform())
                        && !StringUtils.isEmpty(request.getAppDeviceNumber()));
        }
        @Override
        protected Class<? extends RequestBaseObject> getRequestObject() {
                // The base request type is enough here because only the user id and token are
                // read; there is no param block.
                return RequestBaseObject.class;
        }
        @Override
        protected ResponseBaseObject getResponseObject() {
                return new RedCenterResponseObject();
        }

}
