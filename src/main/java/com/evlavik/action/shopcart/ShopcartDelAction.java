/*
 * Deletes one or more cart entries named in a comma-separated id string. After the member and
 * token checks it splits the string, looks up every id with ShopcartDao.queryById, and deletes
 * only once all of them pass. A missing entry or one held by another member fails the whole
 * request before any delete runs. A delete that affects no row ends it with SHOPCART_DEL_ERROR.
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
import com.evlavik.model.request.shopcart.ShopcartDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 删除购物车内容接口
 */
public class ShopcartDelAction extends BaseAction<ShopcartDelRequestObject> {

    @Override
    protected void doBusiness(ShopcartDelRequestObject request, ResponseBaseObject response) throws ServiceException {

        // 默认返回OK
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                    AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }

        // 只有token相同时，才能继续进行操作
        if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                    AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // String.split drops trailing empty pieces but does not trim, so "a1,b2," gives
        // ["a1","b2"] while "a1, b2" gives "a1" and " b2".
        String[] ids = request.getParam().getShopcartId().split(",");
        // 只有购物车条目属于该用户，才能进行删除操作
        for(String id:ids){
            ShopCartModel model = ShopcartDao.queryById(id);
            // Unlike the batch action, a null lookup also counts as not owned, so an unknown id
            // rejects the request.
            if (model == null || !StringUtils.equals(request.getUserId(), model.getMember_id())) {
                throw new ServiceException(AppErrorCode.SHOPCART_DEL_NOT_OWNER, AppErrorCode.SHOPCART_DEL_NOT_OWNER.getErrMsg());
            }
        }


        // 删除处理
        for(String id:ids){
            // Deletes run in split order; a result below one raises SHOPCART_DEL_ERROR and skips
            // the remaining ids.
            if (ShopcartDao.delete(id) < 1) {
                throw new ServiceException(AppErrorCode.SHOPCART_DEL_ERROR,
                        AppErrorCode.SHOPCART_DEL_ERROR.getErrMsg());
            }
        }

    }

    @Override
    protected boolean isAppRequestValid(ShopcartDelRequestObject request) throws ServiceException {
        // shopcartId must be non-blank, so an all-space string is rejected before it reaches the
        // split.
        return request != null && request.getParam()!=null
                && !StringUtils.isBlank(request.getParam().getShopcartId())
                && !StringUtils.isBlank(request.getToken()) &&
                !StringUtils.isEmpty(request.getUserId()) &&!StringUtils.isEmpty(request.getAppDeviceNumber())
                && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion()) ;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ShopcartDelRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

}
