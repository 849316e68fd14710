/*
 * Adds a goods item to a shop on behalf of the shop's owner. doBusiness checks, in order, that the
 * user exists, that the request token is non-blank and equal to the user's stored token, and that
 * the shop exists and its member id is this user. It then inserts a goods row built from the
 * request. Each failed check throws a ServiceException with its own error code, while an insert
 * affecting no row only rewrites the response code.
 */
package com.evlavik.action.foodGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodGoodsDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodGoods.FoodGoodsAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：商品增加
 */
public class FoodGoodsAddAction extends BaseAction<FoodGoodsAddRequestObject> {

    @Override
    protected void doBusiness(FoodGoodsAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        long beginTime = System.currentTimeMillis();
        // Success is assumed here; a failed check throws, and validDbResult overwrites these
        // fields only when the insert count is below one.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //查询用户是否存在
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // StringUtils.equals is null-safe, so a null stored token never matches a non-blank
        // request token. The isBlank test also rejects empty and whitespace-only tokens, even when
        // the stored token holds the same value.
        if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        // The shop is fetched by id alone, with no state filter. Both a missing shop and a shop
        // owned by another member lead to the same FOODGOODS_IS_NOT_SHOP error.
        FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopid());
        if(shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId())){
            throw new ServiceException(AppErrorCode.FOODGOODS_IS_NOT_SHOP, AppErrorCode.FOODGOODS_IS_NOT_SHOP.getErrMsg());
        }

        //插入食品
        FoodGoodsModel queryConditionModel = buildInsertParam(request);
        int flag = FoodGoodsDao.add(queryConditionModel);
        // The timing spans the user lookup, the shop lookup and the insert.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        validDbResult(responseBase, flag);
    }

    /**
     * A count of zero or less swaps in FOODGOODS_ADD_ERROR; nothing is thrown.
     */
    private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
        if (num < 1) {
            responseObject.setErrorCode(AppErrorCode.FOODGOODS_ADD_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.FOODGOODS_ADD_ERROR.getErrMsg());
        }
    }

    /**
     * Creates a new row with a random UUID id and state "1". The other fields are copied from the
     * request as they are; only name and shop id were validated, so the rest may be null.
     */
    private FoodGoodsModel buildInsertParam(FoodGoodsAddRequestObject request) throws ServiceException {

        FoodGoodsModel model = new FoodGoodsModel();
        model.setId(UUID.randomUUID().toString());
        model.setName(request.getParam().getName());
        model.setGoods_num(request.getParam().getGoodsnum());
        model.setState("1");
        model.setImg(request.getParam().getImg());
        model.setPrice(request.getParam().getPrice());
        model.setRecommend(request.getParam().getRecommend());
        model.setShop_goods_type(request.getParam().getShopgoodstype());
        model.setShop_id(request.getParam().getShopid());
        model.setSor_tnum(request.getParam().getSortnum());
        model.setInfo(request.getParam().getInfo());
        model.setTypeList(request.getParam().getTypeList());
        return model;
    }

    @Override
    protected boolean isAppRequestValid(FoodGoodsAddRequestObject request) throws ServiceException {
        // The token is not required here; doBusiness rejects a blank token after looking up the
        // user.
        return request != null
                && !StringUtils.isBlank(request.getUserId())
                && request.getParam() != null

                && !StringUtils.isBlank(request.getParam().getShopid())
                && !StringUtils.isBlank(request.getParam().getName())

                // 基本信息校验
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return FoodGoodsAddRequestObject.class;
    }

    /**
     * Returns the plain response type, since the add reports only a code and message.
     */
    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
