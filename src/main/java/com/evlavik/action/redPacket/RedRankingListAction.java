/*
 * Pages through a ranking of members by red-packet money, and guests may call it. A user id is
 * optional, but when given it must exist and come with a matching non-blank token. Pagination uses
 * a first-query-time contract: page 1 gets a new time from DateUtil.getPlusTime, and later pages
 * must send it back. The list and count come from QcpacketDao ranking queries, using a model that
 * carries only the pagination. Each row maps to an avatar URL, member id, formatted money and
 * member name.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcMemberPacketModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedRankingListResponseObject;
import com.evlavik.model.response.redPacket.RedRankingListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RedRankingListAction extends
                BaseAction<RedPacketListRequestObject> {

        @Override
        protected void doBusiness(RedPacketListRequestObject request,
                        ResponseBaseObject responseBase) throws ServiceException {
                RedRankingListResponseObject res = (RedRankingListResponseObject) responseBase;
                res.setErrorCode(AppErrorCode.SUCCESS.getCode());
                res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
                // queryModel stays null for a guest request; it exists only for the identity check
                // below.
                UserModel queryModel = null;
                // A blank user id skips the identity checks entirely, which allows anonymous
                // ranking queries.
                if(StringUtils.isNotBlank(request.getUserId())){
                        queryModel = UserInfoDao.queryByUserId(request.getUserId());
                        if (queryModel == null) {// 用户不存在
                                throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                                                AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
                        }
                        // Validation does not require a token, so the blank check is made here.
                        // For example, user id "u1" with token "" is rejected even if the stored
                        // token is also empty.
                        if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
                                throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                                                AppErrorCode.TOKEN_INVALID.getErrMsg());
                        }
                }
                Date nowDate = new Date();
                try {
                        // Only page 1 gets a new time. Later pages keep the client's value, which
                        // validation requires to be non-blank, so every page of one ranking
                        // carries the same firstQueryTime.
                        if (request.getPagination().getPage() == 1) {
                                // 第一页，设置首次查询时间
                                request.getPagination().setFirstQueryTime(
                                                DateUtil.getPlusTime(nowDate));
                        }
                } catch (Exception e) {
                        // Any exception in the block becomes DATE_FORMMATE_FAIL, and the original
                        // exception is not attached.
                        throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
                                        AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
                }
                // The query model carries no user id or param type, so the ranking query is
                // filtered only by the pagination set on the next line.
                QcMemberPacketModel model = new QcMemberPacketModel();
                model.setPagination(request.getPagination());
                List<QcMemberPacketModel> list = QcpacketDao.queryRankingList(model);
                        // Validation requires page > 0, so for accepted requests the echoed value
                        // is the time set above on page 1, or the client's own value on later
                        // pages.
                        if (request.getPagination().getPage() >= 0) {
                                res.setFirstQueryTime(
                                                request.getPagination().getFirstQueryTime());
                        } else {
                                res.setFirstQueryTime("");
                        }
                // The count query runs after the list query with the same model. totalCount comes
                // from that query, not from the number of rows on this page.
                buildSuccessResponse(res, list, QcpacketDao.queryRankingCount(model));
        }
        
        
        private void buildSuccessResponse(RedRankingListResponseObject response,
                        List<QcMemberPacketModel> list, int total) throws ServiceException {
                List<RedRankingListResponseParam> recordList = new ArrayList<RedRankingListResponseParam>();
                if(list != null){
                        RedRankingListResponseParam param;
                        // The avatar prefix is RESOURCE_PATH followed by MEMBER_IMG. It is read
                        // once per response and only when the list is non-null, and each
                        // queryByCode result is dereferenced directly.
                        String dic =  DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + 
                                DictionaryDao.queryByCode("MEMBER_IMG").getVal();
                        for (QcMemberPacketModel model : list) {
                                param = new RedRankingListResponseParam();
                                param.setImgUrl(Constant.formatImgUrl(model.getMemberImg(), dic));
                                param.setMemberId(model.getUserid());
                                param.setMoney(Constant.formatFloat2Num(model.getMoney()));
                                // defaultIfBlank maps null and whitespace-only member names to "".
                                param.setMemberName(StringUtils.defaultIfBlank(model.getMemberName(),""));
                                recordList.add(param);
                        }
                }
                response.setTotalCount(total);
                response.setRecordList(recordList);
        }

        @Override
        protected boolean isAppRequestValid(RedPacketListRequestObject request)
                        throws ServiceException {
                // Unlike the other red-packet actions, user id and token are not required here.
                // param and pagination are dereferenced without null checks, so a request must
                // include both.
                return (request != null
                        // 用户和TOKEN可以为空 用于非用户的游客查询
                        && !StringUtils.isBlank(request.getParam().getType())
                        && !(request.getPagination().getPage() == 1 && StringUtils
                                        .isNotBlank(request.getPagination()
                                                        .getFirstQueryTime()))
                        && !(request.getPagination().getPage() > 1 && StringUtils
                                        .isBlank(request.getPagination()
                                                        .getFirstQueryTime()))
                        && request.getPagination().getPage() > 0
                        && request.getPagination().getRows() > 0
                        && !StringUtils.isEmpty(request.getVersion())
                        && !StringUtils.isEmpty(request.getPlatform())
                        && !StringUtils.isEmpty(request.getAppDeviceNumber()));
        }
        @Override
        protected Class<? extends RequestBaseObject> getRequestObject() {
                return RedPacketListRequestObject.class;
        }
        @Override
        protected ResponseBaseObject getResponseObject() {
                return new RedRankingListResponseObject();
        }

}
