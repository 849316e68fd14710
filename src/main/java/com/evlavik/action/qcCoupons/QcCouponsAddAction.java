/*
 * Creates a coupon, with its images, for a shop owned by the calling member. doBusiness verifies
 * the member and token, loads the shop and requires the member to own it. buildInsertParam then
 * assembles the new row and QccouponsDao.add stores it. A zero affected-row count does not throw:
 * validDbResult marks the response with COUPONS_ADD_ERROR, so the client sees a failure code in an
 * otherwise normal response.
 */
package com.evlavik.action.qcCoupons;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.qcCoupons.QccouponsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.QcCouponsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 添加钱仓代金券
 *
 */
public class QcCouponsAddAction extends BaseAction<QcCouponsAddRequestObject> {

    @Override
    protected void doBusiness(QcCouponsAddRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {

        long beginTime = System.currentTimeMillis();
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //校验用户的id和token值是否正确
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // This compares tokens only. isAppRequestValid requires a non-blank token, because
        // StringUtils.equals alone would accept a null token against a stored null.
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopid());
        if(shop == null) {
            throw new ServiceException(AppErrorCode.COUPONS_ADD_SHOP_ERROR, AppErrorCode.COUPONS_ADD_SHOP_ERROR.getErrMsg());

        }

        // Ownership rule: the shop's member_id must equal the verified member's id, so one member
        // cannot add coupons to another member's shop.
        if(!StringUtils.equals(shop.getMember_id(),queryModel.getId())) {
            throw new ServiceException(AppErrorCode.COUPONS_ADD_SHOP_RIGHTS_ERROR, AppErrorCode.COUPONS_ADD_SHOP_RIGHTS_ERROR.getErrMsg());

        }

        QcCouponsModel queryConditionModel = buildInsertParam(request);

        int flag = QccouponsDao.add(queryConditionModel);


        // The timer started at the top of the method, so the logged time includes the user and
        // shop lookups as well as the insert.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        //校验db操作是否成功
        validDbResult(responseBase, flag);

    }

    private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
        // Any count below one, including zero rows inserted, is treated as failure.
        if (num<1) {
            responseObject.setErrorCode(AppErrorCode.COUPONS_ADD_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.COUPONS_ADD_ERROR.getErrMsg());
        }

    }

    private QcCouponsModel buildInsertParam(QcCouponsAddRequestObject request) throws ServiceException {
        QcCouponsModel model = new QcCouponsModel();
        QcCouponsAddRequestParam param = request.getParam();
        // The id must be set before initImgList runs, because each image is linked to the coupon
        // through model.getId().
        model.setId(UUID.randomUUID().toString());
        model.setIsdeleted("0");
        model.setCreatedate(DateUtil.getCurrentDate());
        model.setImgList(initImgList(request.getParam().getImgList(),model.getId()));
        model.setTitle(param.getTitle());
        model.setShopid(param.getShopid());
        // The remaining count and the total count both start at the requested number, so a new
        // coupon begins fully available. For example, num 50 stores num 50 and totalnum 50.
        model.setNum(param.getNum());
        model.setTotalnum(param.getNum());
        model.setMoney(param.getMoney());
        model.setFullmoney(param.getFullmoney());
        model.setStartdate(param.getStartdate());
        model.setEnddate(param.getEnddate());
        model.setInfo(param.getInfo());

        return model;
    }

    /**
     * Mutates and returns the given SysImg objects. Each non-blank image gets a fresh UUID, the
     * coupon id as object_id and type "5", which is what MyqcCouponsListAction filters on. Blank
     * images are dropped, and a null or empty list gives an empty list.
     */
    private List<SysImg> initImgList(List<SysImg> list, String objid){
        List<SysImg> imgList = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(SysImg s : list){
                if(StringUtils.isNotBlank(s.getImg())) {
                    s.setId(UUID.randomUUID().toString());
                    s.setObject_id(objid);
                    s.setType("5");
                    imgList.add(s);
                }
            }
            return imgList;
        } else {
            return imgList;
        }
    }

    @Override
    protected boolean isAppRequestValid(QcCouponsAddRequestObject request)
            throws ServiceException {
        return request != null
                && !StringUtils.isBlank(request.getUserId())
                && request.getParam() != null
                && !StringUtils.isBlank(request.getParam().getShopid())
                && !StringUtils.isBlank(request.getToken())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return QcCouponsAddRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // Adding returns only an error code and message, so the plain base response is enough.
        return new ResponseBaseObject();
    }
}
