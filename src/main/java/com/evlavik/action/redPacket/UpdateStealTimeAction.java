/*
 * Records the current time for a caller at a shop through RedPackStealHandler.addOrderTime, but
 * only when the named order belongs to the caller at that shop and is unpaid. It checks that the
 * user exists and the token matches, then loads the order. The order's member, the param's member
 * id and the request's user id must all be equal, and the order's shop must equal the param's
 * shop. The response is a plain ResponseBaseObject with the success code, or an exception is
 * thrown instead.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.bcsh.handler.RedPackStealHandler;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.UpdateStealTimeRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class UpdateStealTimeAction extends BaseAction<UpdateStealTimeRequestObject> {

    @Override
    protected void doBusiness(UpdateStealTimeRequestObject request, ResponseBaseObject responseBase) throws
            ServiceException {
        // 设置返回码成功
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        //验证用户
        UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel==null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());//会员不存在
        }
        // Validation here does not require a token, so a blank token is rejected in this method
        // instead.
        if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        
        FoodOrdersModel  foodOrder=FoodOrdersDao.queryById(request.getParam().getOrderid());
        if(foodOrder==null){
        	 // An unknown order id is reported as ORDERCOM_NOT_EXISTS before any ownership check.
        	 throw new ServiceException(AppErrorCode.ORDERCOM_NOT_EXISTS, AppErrorCode.ORDERCOM_NOT_EXISTS.getErrMsg());//不存在该订单
        }
        //只记本人在该店的订单
        if(!StringUtils.equals(foodOrder.getMember_id(), request.getUserId()) || !StringUtils.equals(request.getParam().getMemberid(), request.getUserId())
                || !StringUtils.equals(foodOrder.getShop_id(), request.getParam().getShopId())){
            // A mismatch on any of the three comparisons is reported as ORDER_EDIT_NOT_OWNER.
            throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER, AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
        }
        // Only an order whose paystate equals PAY_STATE_NO records a time. For any other state the
        // request still succeeds with nothing recorded. The param member id passed in is equal to
        // the user id by the check above.
        if(StringUtils.equals(foodOrder.getPaystate(), FoodOrdersModel.PAY_STATE_NO)){
            RedPackStealHandler.newRedPackStealHandler().addOrderTime(request.getParam().getMemberid(),request.getParam().getShopId(), System.currentTimeMillis());
        }
        
        
    }


    @Override
    protected boolean isAppRequestValid(UpdateStealTimeRequestObject request) throws ServiceException {
        // Unlike the other red packet actions, this check tests for a null param before reading
        // its fields; memberid, shopId and orderid must all be non-blank.
        if(request==null
                || StringUtils.isBlank(request.getUserId())
                || request.getParam()==null
                || StringUtils.isBlank(request.getParam().getMemberid())
                || StringUtils.isBlank(request.getParam().getShopId())
                || StringUtils.isBlank(request.getParam().getOrderid())
                || StringUtils.isEmpty(request.getVersion())
                || StringUtils.isEmpty(request.getPlatform())
                || StringUtils.isEmpty(request.getAppDeviceNumber())
                ){
            return false;
        }

        return true;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return UpdateStealTimeRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // No response body type is needed, since only the error code and message are set.
        return new ResponseBaseObject();
    }
}
