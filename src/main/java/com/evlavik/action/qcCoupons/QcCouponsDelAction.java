/*
 * Deletes a batch of coupons only after confirming that the caller owns every one. doBusiness
 * verifies the member and token, then loads the listed coupons that are not yet deleted and
 * requires one row per requested id. It checks that each coupon's shop belongs to the member, and
 * only then calls delBacth with the same query model. Any failed check throws before delBacth is
 * reached, so a request that fails any check deletes nothing.
 */
package com.evlavik.action.qcCoupons;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.qcCoupons.QccouponsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.QcCouponsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcCoupons.QcCouponsDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 删除钱仓代金券
 *
 */
public class QcCouponsDelAction extends BaseAction<QcCouponsDelRequestObject> {

    @Override
    protected void doBusiness(QcCouponsDelRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {

        long beginTime = System.currentTimeMillis();
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //校验用户的id和token值是否正确
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        QcCouponsModel queryConditionModel = buildInsertParam(request);

        List<QcCouponsModel> list = QccouponsDao.queryList(queryConditionModel);

        // Count check: if 3 ids are sent but only 2 undeleted coupons come back, the whole request
        // fails.
        if(list == null || list.size() != request.getParam().getCouponIds().size()) {
            throw new ServiceException(AppErrorCode.QC_COUPONS_DEL_ERROR, AppErrorCode.QC_COUPONS_DEL_ERROR.getErrMsg());
        }

        // One shop lookup runs per coupon. A missing shop, or a shop owned by someone else,
        // rejects the whole batch.
        for(QcCouponsModel coupon : list) {
            FoodShopModel shop = FoodShopDao.queryById(coupon.getShopid());
            if(shop == null || !StringUtils.equals(shop.getMember_id(), queryModel.getId())) {
                throw new ServiceException(AppErrorCode.QC_COUPONS_DEL_ERROR, AppErrorCode.QC_COUPONS_DEL_ERROR.getErrMsg());
            }
        }

        // Reuses the query model, so the delete gets the same id list and isdeleted "0" condition
        // that were checked above.
        int flag = QccouponsDao.delBacth(queryConditionModel);


        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        //校验db操作是否成功
        validDbResult(responseBase, flag);

    }

    private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
        // Zero affected rows sets an error code on the response instead of throwing.
        if (num<1) {
            responseObject.setErrorCode(AppErrorCode.COUPONS_ADD_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.COUPONS_ADD_ERROR.getErrMsg());
        }

    }

    private QcCouponsModel buildInsertParam(QcCouponsDelRequestObject request) throws ServiceException {
        QcCouponsModel model = new QcCouponsModel();
        // isdeleted "0" limits the lookup to coupons not yet deleted, which is why an
        // already-deleted id makes the count check fail.
        model.setIsdeleted("0");
        model.setIdList(request.getParam().getCouponIds());
        return model;
    }

    @Override
    protected boolean isAppRequestValid(QcCouponsDelRequestObject request)
            throws ServiceException {
        return request != null
                && !StringUtils.isBlank(request.getUserId())
                && request.getParam() != null
                && !StringUtils.isBlank(request.getToken())
                && request.getParam().getCouponIds() != null
                && request.getParam().getCouponIds().size() != 0
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return QcCouponsDelRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
