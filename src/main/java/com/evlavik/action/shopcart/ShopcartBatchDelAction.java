/*
 * Deletes cart entries for a member, either the whole cart or a listed set of entry ids. After the
 * member lookup and token check, a type of "0" removes every row carrying that member id. Any
 * other type walks the id list twice, first checking the owner of each entry and only then
 * deleting. Because all checks finish before the first delete, one entry held by another member
 * stops the request with nothing removed.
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
import com.evlavik.model.request.shopcart.ShopcartBatchDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 批量删除接口
 */
public class ShopcartBatchDelAction extends BaseAction<ShopcartBatchDelRequestObject> {

    @Override
    protected void doBusiness(ShopcartBatchDelRequestObject request, ResponseBaseObject response) throws ServiceException {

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

        //如果type为0，全部删除
        if (request.getParam().getType().equals("0")){
            // Only the member id is set, so deleteAll receives a filter scoped to this member's
            // rows.
            ShopCartModel m = new ShopCartModel();
            m.setMember_id(request.getUserId());
            ShopcartDao.deleteAll(m);
        }else {
            List<String> list = request.getParam().getShopcartIdList();
            // 只有购物车条目属于该用户，才能进行删除操作
            for (String id : list) {
                ShopCartModel model = ShopcartDao.queryById(id);
                // An id that queryById does not find passes this check; only an entry whose member
                // id differs raises SHOPCART_DEL_NOT_OWNER.
                if (model != null && !StringUtils.equals(request.getUserId(), model.getMember_id())) {
                    throw new ServiceException(AppErrorCode.SHOPCART_DEL_NOT_OWNER, AppErrorCode.SHOPCART_DEL_NOT_OWNER.getErrMsg());
                }
            }
            //根据shopcartid删除对应购物车条目
            for (String id : list) {
                ShopcartDao.delete(id);
            }
        }
    }

    @Override
    protected boolean isAppRequestValid(ShopcartBatchDelRequestObject request) throws ServiceException {
        // The id list is not part of this validation; only type must be present alongside the
        // common fields, and the token must be non-blank rather than merely non-empty.
        return request != null && request.getParam()!=null
                && !StringUtils.isBlank(request.getToken())
                && !StringUtils.isEmpty(request.getUserId())
                &&!StringUtils.isEmpty(request.getAppDeviceNumber())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getVersion())
                && request.getParam().getType() != null
                && !request.getParam().getType().isEmpty();
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ShopcartBatchDelRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // A plain ResponseBaseObject suffices because only the error code and message are
        // returned.
        return new ResponseBaseObject();
    }

}
