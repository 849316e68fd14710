/*
 * Lists a shop's comments, optionally narrowed to one member. doBusiness checks that the user
 * exists and stamps a first query time on page 1. It then runs a page query and a count query with
 * the same condition object and maps the rows into response records. The request's pagination
 * object is carried on that condition, so the time set here reaches the DAO and is echoed back to
 * the client. getResponseObject must create FoodCommentListResponseObject, because doBusiness
 * casts the response it receives to that type.
 */
package com.evlavik.action.foodComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.food.FoodShopCommentDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopComment;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodComment.FoodCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodComment.FoodCommentListResponseObject;
import com.evlavik.model.response.foodComment.FoodCommentListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：列出商铺评论
 */
public class FoodShopCommentListAction extends BaseAction<FoodCommentListRequestObject> {

    @Override
    protected void doBusiness(FoodCommentListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        // This cast depends on getResponseObject below returning this subclass; any other response
        // type would fail here with ClassCastException.
        FoodCommentListResponseObject res = (FoodCommentListResponseObject) responseBase;
        long beginTime = System.currentTimeMillis();
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //查询用户是否存在
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }

        //分页时间设置
        Date nowDate = new Date();
        // Only page 1 gets a new time from DateUtil.getPlusTime; later pages keep the value the
        // client sends back, so one listing shares a single first query time. Any exception in
        // this block becomes DATE_FORMMATE_FAIL, including a NullPointerException from a null
        // pagination.
        try {
            if (request.getPagination().getPage() == 1) {
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }

        //查询评论列表
        FoodShopComment model = buildInsertParam(request);
        List<FoodShopComment> list = FoodShopCommentDao.queryByList(model);

        // For page 0 or above, the stored time is echoed, whether set above or sent by the client.
        // A negative page number returns an empty string instead.
        if (request.getPagination().getPage() >= 0) {
            res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        } else {
            res.setFirstQueryTime("");
        }

        // The count query gets the same model as the list query, so the total is filtered by the
        // same shop and member values.
        buildSuccessResponse(res, list, FoodShopCommentDao.queryByCount(model));
    }

    /**
     * Builds the condition shared by the list and count queries: pagination, member id and shop
     * id. The member id may be blank or null, because isAppRequestValid does not check it.
     */
    private FoodShopComment buildInsertParam(FoodCommentListRequestObject request) {

        FoodShopComment model = new FoodShopComment();
        model.setPagination(request.getPagination());
        model.setMember_id(request.getParam().getMemberid());
        model.setShop_id(request.getParam().getShopid());

        return model;
    }

    /**
     * A null list gives an empty record list rather than null, and totalCount is still set from
     * the count query.
     */
    private void buildSuccessResponse(FoodCommentListResponseObject response, List<FoodShopComment> list, int total) throws ServiceException {

        List<FoodCommentListResponseParam> recordList = new ArrayList<>();
        if (list != null) {
            for (FoodShopComment model : list) {
                FoodCommentListResponseParam param = new FoodCommentListResponseParam();
                param.setCreateDate(model.getCreate_date());
                param.setCommentId(model.getId());
                // Null or empty content is sent as "".
                param.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
                param.setMemberId(model.getMember_id());
                // The display name is the nickname when it is non-empty; otherwise it is
                // Constant.conventPhone applied to the phone. conventPhone is called in either
                // case, because Java evaluates the argument first.
                param.setMemberName(StringUtils.defaultIfEmpty(model.getNick_name(), Constant.conventPhone(model.getPhone()))); //如果有用户名
                param.setShopId(model.getShop_id());
                param.setShopName(model.getShop_name());
                // A null score becomes 0.0f; any other value is converted with floatValue().
                param.setScore(model.getScore() == null ? 0.0f : model.getScore().floatValue());
                recordList.add(param);
            }
        }
        response.setTotalCount(total);
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(FoodCommentListRequestObject request) throws ServiceException {
        // Only the shop id is required inside param; the member filter is optional.
        return request != null
                && request.getParam() != null
                && !StringUtils.isBlank(request.getUserId())
                && !StringUtils.isBlank(request.getParam().getShopid())
                // 基本信息校验
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return FoodCommentListRequestObject.class;

    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // Must stay FoodCommentListResponseObject so that the cast at the start of doBusiness
        // succeeds.
        return new FoodCommentListResponseObject();
    }


}
