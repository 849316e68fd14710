/*
 * Changes the state of a goods item for the owner of its shop. The row is not removed:
 * FoodGoodsDao.edit is called with a model that carries only the id and the client-supplied state.
 * Before that, the user must exist, the token must match the stored one, the goods item must
 * exist, and its shop must belong to this user. Each failed check throws a ServiceException with
 * its own code.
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
import com.evlavik.model.request.foodGoods.FoodGoodsDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：商品删除
 */
public class FoodGoodsDelAction extends BaseAction<FoodGoodsDelRequestObject> {

    @Override
    protected void doBusiness(FoodGoodsDelRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        long beginTime = System.currentTimeMillis();
        // This success code stays only if the update reports at least one row.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //查询用户是否存在
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // A blank request token, or one that differs from the stored token (including a null
        // stored token), is rejected before any goods lookup.
        if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        //食品是否存在
        FoodGoodsModel isExsist = FoodGoodsDao.queryById(request.getParam().getFoodGoodId());
        // A missing goods id gives FOODGOODSDEL_IS_NOT_EXSISTS, which is a different code from the
        // one the edit action uses for the same case.
        if(isExsist == null){
            throw new ServiceException(AppErrorCode.FOODGOODSDEL_IS_NOT_EXSISTS, AppErrorCode.FOODGOODSDEL_IS_NOT_EXSISTS.getErrMsg());
        }
        // Ownership follows the goods row's own shop id, so the request cannot name a shop of its
        // own to pass the check.
        FoodShopModel shop = FoodShopDao.queryById(isExsist.getShop_id());
        // A missing shop and a shop owned by someone else both give USER_IS_NOT_SHOP.
        if(shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId())){
            throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP, AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
        }

        //更新食品状态
        FoodGoodsModel model = new FoodGoodsModel();
        // Only the id and state are filled in. The state is whatever non-blank string the client
        // sent, and its value is not checked here.
        model.setId(request.getParam().getFoodGoodId());
        model.setState(request.getParam().getState());


        int flag = FoodGoodsDao.edit(model);
        // The timing covers all three lookups and the update.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        validDbResult(responseBase, flag);
    }

    /**
     * An update count of zero or less swaps in FOODGOODS_DEL_ERROR without throwing.
     */
    private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
        if (num < 1) {
            responseObject.setErrorCode(AppErrorCode.FOODGOODS_DEL_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.FOODGOODS_DEL_ERROR.getErrMsg());
        }
    }

    @Override
    protected boolean isAppRequestValid(FoodGoodsDelRequestObject request) throws ServiceException {
        // Requires user id, goods id and state to be non-blank, along with the common version,
        // platform and device fields; the token is checked later in doBusiness.
        return request != null
                && !StringUtils.isBlank(request.getUserId())      //用户id
                && request.getParam() != null

                && !StringUtils.isBlank(request.getUserId())
                && !StringUtils.isBlank(request.getParam().getFoodGoodId())
                && !StringUtils.isBlank(request.getParam().getState())

                // 基本信息校验
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return FoodGoodsDelRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
