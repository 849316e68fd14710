/*
 * Adds a comment to a food shop. doBusiness first checks that the requesting user exists. It then
 * checks that a shop with the given id and state "1" exists, builds a comment row from the
 * request, inserts it and logs the elapsed time. A missing user or shop ends the call with a
 * ServiceException. A failed insert instead rewrites the success response with an error code.
 * isAppRequestValid gates the required fields.
 */
package com.evlavik.action.foodComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopCommentDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopComment;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodComment.FoodCommentAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：商铺评论增加
 */
public class FoodShopCommentAddAction extends BaseAction<FoodCommentAddRequestObject> {

    @Override
    protected void doBusiness(FoodCommentAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        long beginTime = System.currentTimeMillis();
        // Success is set first; each later step either throws or overwrites these two fields, so a
        // response left unchanged means the insert reported at least one row.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //查询用户是否存在
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }

        //查询店铺是否存在
        FoodShopModel shop = new FoodShopModel();
        // The lookup filters on state "1" as well as id, so a shop row with any other state is
        // treated as not existing.
        shop.setState("1");
        shop.setId(request.getParam().getShopid());
        if(FoodShopDao.queryModel(shop) == null){
            throw new ServiceException(AppErrorCode.FOODSHOPCOM_NOT_EXISTS, AppErrorCode.FOODSHOPCOM_NOT_EXISTS.getErrMsg());
        }

        //插入评论
        FoodShopComment queryConditionModel = buildInsertParam(request);
        // The row count from the DAO is not thrown on here; validDbResult turns a count below one
        // into an error code on the response.
        int flag = FoodShopCommentDao.add(queryConditionModel);
        // beginTime was taken before the user lookup, so this figure covers both lookups as well
        // as the insert.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        validDbResult(responseBase, flag);
    }

    /**
     * A count of zero or less replaces the success code and message with the comment-add error;
     * one or more leaves the response as it is, and nothing is thrown either way.
     */
    private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
        if (num < 1) {
            responseObject.setErrorCode(AppErrorCode.FOODSHOPCOM_ADD_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.FOODSHOPCOM_ADD_ERROR.getErrMsg());
        }
    }

    /**
     * Each call gets a fresh random UUID string as the id, so two identical requests insert two
     * separate rows.
     */
    private FoodShopComment buildInsertParam(FoodCommentAddRequestObject request) throws ServiceException {

        FoodShopComment model = new FoodShopComment();
        model.setId(UUID.randomUUID().toString());
        model.setContent(request.getParam().getContent());
        // A new SimpleDateFormat is made per call and the create date is stored as text in the
        // JVM's local time, 19 characters in the pattern shown.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        model.setCreate_date(df.format(new Date()));
        // The member id is the request's user id, which doBusiness has already confirmed exists.
        model.setMember_id(request.getUserId());
        model.setScore(request.getParam().getScore());
        model.setShop_id(request.getParam().getShopid());
        return model;
    }

    /**
     * Returns false unless user id, content and shop id are non-blank, score is non-null, and
     * version, platform and device number are non-empty. isBlank rejects whitespace-only values,
     * while isEmpty accepts a value such as " ".
     */
    @Override
    protected boolean isAppRequestValid(FoodCommentAddRequestObject request) throws ServiceException {
        return request != null
                && !StringUtils.isBlank(request.getUserId())
                && request.getParam() != null

                && !StringUtils.isBlank(request.getParam().getContent())
                && !StringUtils.isBlank(request.getParam().getShopid())
                && request.getParam().getScore() != null

                // 基本信息校验
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return FoodCommentAddRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
