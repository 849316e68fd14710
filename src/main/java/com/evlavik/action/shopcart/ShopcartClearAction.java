/*
 * Empties a member's cart. doBusiness confirms that the member exists and that the request token
 * equals the stored one, then calls ShopcartDao.deleteAll with a filter holding only the member
 * id. A result below one turns into SHOPCART_CLEAR_ERROR, so the request only succeeds when
 * deleteAll reports at least one row.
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
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 清空购物车接口
 */
public class ShopcartClearAction extends BaseAction<RequestBaseObject> {

    @Override
    protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {

        // 默认返回OK
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        // The lookup supplies the stored token; a missing member ends the request before any
        // delete.
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                    AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }

        // 只有验证token相等时，才可以继续
        if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                    AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        ShopCartModel m = new ShopCartModel();
        m.setMember_id(request.getUserId());
        // A return of 0, for example, ends the request with SHOPCART_CLEAR_ERROR even though the
        // token check passed.
        if(ShopcartDao.deleteAll(m)<1){
            throw new ServiceException(AppErrorCode.SHOPCART_CLEAR_ERROR,
                    AppErrorCode.SHOPCART_CLEAR_ERROR.getErrMsg());
        }
    }

    @Override
    protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
        // No parameter object is read, so only the common fields are checked, with the token
        // required to be non-blank.
        return request != null &&
                !StringUtils.isBlank(request.getToken()) &&
                !StringUtils.isEmpty(request.getUserId()) &&
                !StringUtils.isEmpty(request.getAppDeviceNumber()) &&
                !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion()) ;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        // The base request class is enough because clearing needs nothing beyond the user id and
        // token.
        return RequestBaseObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

}
