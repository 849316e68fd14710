/*
 * Changes the quantity of one cart entry. doBusiness runs the member and token checks, loads the
 * entry with ShopcartDao.queryById and requires it to exist and belong to the requesting member.
 * It then builds an update model and passes it to ShopcartDao.updateNum, failing with
 * GOODS_EDIT_ERROR when fewer than one row is updated. buildInsertModel turns the action type into
 * a sign on the count.
 */
package com.evlavik.action.shopcart;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopcart.ShopcartEditRequestObject;
import com.evlavik.model.request.shopcart.ShopcartEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 修改购物车商品数量接口
 */
public class ShopcartEditAction extends BaseAction<ShopcartEditRequestObject> {

    @Override
    protected void doBusiness(ShopcartEditRequestObject request, ResponseBaseObject response) throws ServiceException {

        // 默认返回OK
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                    AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                    AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // The ownership check has to precede the update, since the update model carries only the
        // entry id and count, not the member.
        ShopCartModel goodsModel = ShopcartDao.queryById(request.getParam().getShopcartId());
        if (goodsModel == null || !StringUtils.equals(request.getUserId(), goodsModel.getMember_id())) {
            // A missing entry and one held by another member both produce SHOPCART_EDIT_NOT_OWNER.
            throw new ServiceException(AppErrorCode.SHOPCART_EDIT_NOT_OWNER, AppErrorCode.SHOPCART_EDIT_NOT_OWNER.getErrMsg());
        }
        // 构建修改的model
        ShopCartModel model = buildInsertModel(request);
        // An update reporting fewer than one affected row is reported as GOODS_EDIT_ERROR.
        if (ShopcartDao.updateNum(model) < 1) {
            throw new ServiceException(AppErrorCode.GOODS_EDIT_ERROR,
                    AppErrorCode.GOODS_EDIT_ERROR.getErrMsg());
        }
    }

    /**
     * 构建update model，减少时数量取负值
     */
    public ShopCartModel buildInsertModel(ShopcartEditRequestObject request) throws ServiceException {
        ShopCartModel model = new ShopCartModel();
        ShopcartEditRequestParam param=request.getParam();
        // Only id and pay_num are filled; every other field of the model stays unset.
        model.setId(param.getShopcartId());
        // With ACTION_TYPE_DECREASE and num 3 the model gets -3; any other action type, including
        // null, gives +3.
        if (StringUtils.equals(param.getActionType(), ShopcartEditRequestParam.ACTION_TYPE_DECREASE)) {
            model.setPay_num(-param.getNum());
        } else {
            model.setPay_num(param.getNum());
        }
        return model;
    }

    @Override
    protected boolean isAppRequestValid(ShopcartEditRequestObject request) throws ServiceException {
        // Among the parameters only shopcartId is required here; num and actionType are used as
        // received.
        return request != null && request.getParam()!=null
                && !StringUtils.isBlank(request.getParam().getShopcartId())
                && !StringUtils.isBlank(request.getToken()) &&
                !StringUtils.isEmpty(request.getUserId()) &&!StringUtils.isEmpty(request.getAppDeviceNumber())
                && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion()) ;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        // The edit request class carries the entry id, count and action type read by
        // buildInsertModel.
        return ShopcartEditRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

}
