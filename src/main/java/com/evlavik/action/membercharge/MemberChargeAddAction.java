/*
 * Records a member top-up as a pending charge and replies with the order id and amount. The flow
 * is: check the request fields, look up the member, build a charge record with pay status "0",
 * then insert it through MemberChargeDao together with the looked-up user. validDbResult turns the
 * insert's return value into either an error code or a result record. The success code is set
 * first and is only replaced when the insert reports no rows; an unknown member throws instead.
 */
package com.evlavik.action.membercharge;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.membercharge.MemberChargeDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberChargeModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.membercharge.MemberChargeAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.membercharge.MemberChargeAddResponseObject;
import com.evlavik.model.response.membercharge.MemberChargeAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 会员充值接口
 */
public class MemberChargeAddAction extends BaseAction<MemberChargeAddRequestObject>{


    @Override
    @SuppressWarnings("unused")
    protected void doBusiness(MemberChargeAddRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        // This cast holds because getResponseObject below always creates a
        // MemberChargeAddResponseObject.
        MemberChargeAddResponseObject responseBase = (MemberChargeAddResponseObject)response;
        long beginTime = System.currentTimeMillis();
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        // If no member has this id, a ServiceException is thrown, so no charge row is written.
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        /**入库 交易流水*/
        MemberChargeModel queryConditionModel = buildInsertParam(request);
      int flag =  MemberChargeDao.insert(queryConditionModel,queryModel);
      // beginTime is taken before the user lookup, so the logged time covers both the lookup and
      // the insert.
      log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
      validDbResult(responseBase,queryConditionModel,flag,request.getParam().getPayMethod());
    }
    private void validDbResult(MemberChargeAddResponseObject response,MemberChargeModel model, int num,String method)throws ServiceException {
        // num is the insert result; zero or less counts as nothing stored, and the response gets
        // the add-error code with no record.
        if (num < 1) {
            response.setErrorCode(AppErrorCode.MEMBER_CHARGE_ADD_ERROR.getCode());
            response.setErrorMsg(AppErrorCode.MEMBER_CHARGE_ADD_ERROR.getErrMsg());
        } else {
            MemberChargeAddResponseParam param = new MemberChargeAddResponseParam();
            // The order id is the model's id read after the insert, turned into a string by
            // concatenation.
            param.setOrderId(""+model.getId());
            // The price echoes the amount already stored on the model, which buildInsertParam
            // formatted.
            param.setPrice(Constant.formatDouble2Num(model.getMoney()));
            /**使用支付宝支付  setParam 调用的支付宝的接口*/
            if(StringUtils.equals(method, "1")){
                response.setParam(new AlipayResponseParam());
            }
            response.setRecord(param);
        }
    }
     private MemberChargeModel buildInsertParam(MemberChargeAddRequestObject request) throws ServiceException{
         MemberChargeModel model = new MemberChargeModel();
         model.setMemberid(request.getUserId());
         model.setCreatedate(DateUtil.getCurrentDate());
         model.setInfo(request.getParam().getInfo());
         // The amount is formatted with formatDouble2Num before it is stored; validDbResult reads
         // back this stored value.
         model.setMoney(Constant.formatDouble2Num(request.getParam().getMoney()));
         model.setPaystatus("0");     // 交易状态 0 待付款
         model.setStatus("0");        // 状态 0

         return model;
     }

    @Override
    protected boolean isAppRequestValid(MemberChargeAddRequestObject request)
            throws ServiceException {
        // Every field must be present; the amount after formatDouble4Num must be strictly above
        // zero, so 0 or a negative value fails.
        return request != null
                && !StringUtils.isBlank(request.getUserId())
                && request.getParam()!=null
                && !StringUtils.isBlank(request.getParam().getPayMethod())
                && !(Constant.formatDouble4Num(request.getParam().getMoney()) <= 0) //充值金额
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return MemberChargeAddRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // Gives the concrete response type that doBusiness casts to.
        return new MemberChargeAddResponseObject();
    }

}
