/*
 * Handles a driver's withdrawal request, paid to the bank account stored on the driver record.
 * doBusiness checks the user and token, then requires the driver to belong to the calling member.
 * It tags the request as type 2 before the balance check, so queryTotalMoney sees that type. It
 * then inserts a fee-free WithdrawModel built from the driver's bank fields. Validation here
 * accepts any non-negative amount and leaves the token check to doBusiness.
 */
package com.evlavik.action.withdraw;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.db.WithdrawModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 申请提现-司机
 */
public class WithdrawApplyForDriverAction extends BaseAction<WithdrawApplyRequestObject> {

    @Override
    protected void doBusiness(
            WithdrawApplyRequestObject request,
            ResponseBaseObject responseBase) throws ServiceException {
        // The time measured from here to after the insert is recorded through log.setDbTimeUsed.
        long beginTime = System.currentTimeMillis();
        // 初始化返回结果
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        // 从数据库获取用户信息。
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(
                    AppErrorCode.MEMBER_ISNOT_EXIST,
                    AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // isAppRequestValid does not require a token in this action, so the blank check here stops
        // a null request token from matching a null stored token.
        if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        DriverInfoModel driver = DriverInfoDao.queryById(request.getParam().getDriverId());
        // A driver id that exists but is owned by another member is treated the same as a missing
        // driver, so no one can withdraw against another member's driver record.
        if(driver == null || !StringUtils.equals(driver.getMemberid(), request.getUserId())){
            throw new ServiceException(
                    AppErrorCode.DRIVER_NOT_EXISTS,
                    AppErrorCode.DRIVER_NOT_EXISTS.getErrMsg());

        }
          // The type is written onto the request before queryTotalMoney receives it, so the
          // balance is looked up for type 2.
          request.getParam().setType("2");
        //余额是否充足
        float totalMoney = WithdrawDao.queryTotalMoney(request);
        // A strict less-than, so a request equal to the whole balance is allowed.
        if(totalMoney < request.getParam().getIntegralNum()){
            throw new ServiceException(AppErrorCode.WITHDRAW_NOT_ENOUGH,
                    AppErrorCode.WITHDRAW_NOT_ENOUGH.getErrMsg());
        }
        // 把请求的Model转换成数据库实体Model
        WithdrawModel queryConditionModel = buildInsertParam(request,driver);
        //插入提现记录
        int flag = WithdrawDao.insert(queryConditionModel);
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()
                - beginTime));
        // If the insert reports fewer than one row, the response is switched to
        // WITHDRAW_APPLY_ERROR; the record is not retried.
        validDbResult(responseBase,flag,queryModel);


    }

    private void validDbResult(ResponseBaseObject registerResponseObject, int num,UserModel user)
            throws ServiceException {
        // Only the row count is inspected; the user argument plays no part in the result.
        if(num < 1 ){
            registerResponseObject
                    .setErrorCode(AppErrorCode.WITHDRAW_APPLY_ERROR.getCode());
            registerResponseObject.setErrorMsg(AppErrorCode.WITHDRAW_APPLY_ERROR
                    .getErrMsg());
        }
    }

    /**
     * 构建提现model
     * @param request
     * @return
     */
    private  WithdrawModel buildInsertParam(WithdrawApplyRequestObject request,DriverInfoModel driver) throws ServiceException {
        WithdrawModel model = new WithdrawModel();
        model.setId(UUID.randomUUID().toString());
        model.setMemberid(request.getUserId());
        model.setCreatedate(DateUtil.getCurrDateTime());
        model.setMoney(request.getParam().getIntegralNum());
        model.setIsdeleted("0");
        model.setStatus("0");
        // Driver withdrawals carry no fee, unlike the shop path, which applies the
        // SHOP_WITHDRAW_FEE_RATE dictionary rate.
        model.setFee(0f);
        model.setInfo("司机提现");
        // Type 2 matches the value set on the request above and the value WithdrawListAction uses
        // when a driver id is supplied.
        model.setType("2");
        model.setBankname(driver.getBankname());
        // The driver record's bank code is stored in the bankno column.
        model.setBankno(driver.getBankcode());
        model.setBankusername(driver.getBankusername());
        model.setDriverid(request.getParam().getDriverId());
        return model;
    }

    @Override
    protected boolean isAppRequestValid(WithdrawApplyRequestObject request)
            throws ServiceException {
        // The amount only has to be non-null and not negative, so 0 passes here, whereas the shop
        // action requires at least 10.
        return request != null && !StringUtils.isBlank(request.getUserId())
                && request.getParam() != null
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber())
                && request.getParam().getIntegralNum() != null
                && !(request.getParam().getIntegralNum() < 0);

    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return WithdrawApplyRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }

}
