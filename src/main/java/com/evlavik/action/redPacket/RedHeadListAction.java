/*
 * Pages through shops for a member's red-packet list. After the user and token checks, page 1 is
 * stamped with a first-query time from DateUtil.getPlusTime. A FoodShopModel carrying the
 * pagination, member id and param type then drives both FoodShopDao.queryListForRed and
 * queryCountForRed. The response echoes the first-query time so the client can send it back on
 * later pages. Each shop maps to its id, an image URL built from two dictionary entries, its name
 * and its red count. isAppRequestValid enforces the paging contract: page 1 must arrive without a
 * first-query time, and later pages must carry one.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedHeadListResponseObject;
import com.evlavik.model.response.redPacket.RedHeadListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RedHeadListAction extends
                BaseAction<RedPacketListRequestObject> {

        @Override
        protected void doBusiness(RedPacketListRequestObject request,
                        ResponseBaseObject responseBase) throws ServiceException {
                // The cast relies on getResponseObject below creating a RedHeadListResponseObject.
                RedHeadListResponseObject res = (RedHeadListResponseObject) responseBase;
                long beginTime = System.currentTimeMillis();
                res.setErrorCode(AppErrorCode.SUCCESS.getCode());
                res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
                UserModel queryModel = UserInfoDao
                                .queryByUserId(request.getUserId());
                if (queryModel == null) {// 用户不存在
                        throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                                        AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
                }
                if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
                        throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                                        AppErrorCode.TOKEN_INVALID.getErrMsg());
                }
                Date nowDate = new Date();
                try {
                        // Only page 1 gets a new time. Later pages keep the value the client sent,
                        // which validation requires to be non-blank, so every page of one listing
                        // carries the same firstQueryTime into the query model.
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
                FoodShopModel model = new FoodShopModel();
                // The pagination is set after the page-1 stamping above, so the model used by both
                // queries already holds the first-query time.
                model.setPagination(request.getPagination());
                model.setMember_id(request.getUserId());
                model.setType(request.getParam().getType());
                // 查询列表商铺
                List<FoodShopModel> list = FoodShopDao.queryListForRed(model);
                UserModel userModel  =  UserInfoDao.queryByUserId(request.getUserId());
                        Float totalMoney = userModel.getRed_packet();
                        // Validation requires page > 0, so for accepted requests the echoed value
                        // is the time just set on page 1, or the client's own value on later
                        // pages.
                        if (request.getPagination().getPage() >= 0) {
                                res.setFirstQueryTime(
                                                request.getPagination().getFirstQueryTime());
                        } else {
                                res.setFirstQueryTime("");
                        }

                        // The count query reuses the list query's model, so both see the same
                        // member, type and pagination values.
                        int count = FoodShopDao.queryCountForRed(model);

                log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
                buildSuccessResponse(res, list, count,totalMoney);
        }
        
        private void buildSuccessResponse(RedHeadListResponseObject response,
                        List<FoodShopModel> list, int total, Float totalMoney)
                        throws ServiceException {
                List<RedHeadListResponseParam> recordList = new ArrayList<RedHeadListResponseParam>();
                // The image prefix is RESOURCE_PATH followed by FoodShop_img from the dictionary.
                // It is looked up once per response, even when the list is null, and each
                // queryByCode result is dereferenced directly.
                String dic =  DictionaryDao.queryByCode("RESOURCE_PATH").getVal() +
                        DictionaryDao.queryByCode("FoodShop_img").getVal();
                if(list != null){
                        RedHeadListResponseParam param;
                        for (FoodShopModel model : list) {
                                param =  new RedHeadListResponseParam();
                                param.setShopId(model.getId());
                                param.setShopImg(Constant.formatImgUrl(model.getImg(), dic));
                                // defaultIfBlank maps null and whitespace-only names to "".
                                param.setShopName(StringUtils.defaultIfBlank(model.getName(),""));
                                param.setNum(Constant.formatIntegerNum(model.getRedNum()));
                                recordList.add( param);
                        }
                }
                // totalCount comes from the separate count query, not from the number of records
                // on this page.
                response.setTotalCount(total);
                response.setRecordList(recordList);
        }

        @Override
        protected boolean isAppRequestValid(RedPacketListRequestObject request)
                        throws ServiceException {
                // For example, page 1 with a first-query time is rejected, page 2 without one is
                // rejected, and page 0 or rows 0 is rejected. param and pagination are
                // dereferenced without null checks, so a request must include both.
                return (request != null
                        && !StringUtils.isBlank(request.getUserId())
                        && !StringUtils.isBlank(request.getToken())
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
                return new RedHeadListResponseObject();
        }

}
