/*
 * Creates a legwork order and tells the client how to pay for it. isAppRequestValid requires a
 * userId, an orderType of "0" or "1", and an areaid. doBusiness checks the user and token, then
 * LegworkOrderDao.add turns the request into a stored order. validResult builds the response from
 * that order: whether payment is already done, the order id and the price. For paymethod "1" it
 * adds an Alipay parameter string.
 */
package com.evlavik.action.legworkOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderAddResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import org.apache.commons.lang.StringUtils;

public class LegworkOrderAddAction extends
        BaseAction<LegworkOrderAddRequestObject> {


    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return LegworkOrderAddRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new LegworkOrderAddResponseObject();
    }

    @Override
    protected void doBusiness(LegworkOrderAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {


        // Success is set first; an invalid user or token replaces it by throwing ServiceException.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        LegworkOrderAddResponseObject response = (LegworkOrderAddResponseObject)responseBase;

        //验证用户有效性
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        // The user must exist, and the token must be non-blank and equal the stored one.
        if (queryModel==null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        // The whole request goes to the DAO, and the returned order, not the request, drives the
        // response.
        MemberLegworkOrderModel order = LegworkOrderDao.add(request);
        validResult(response, order, queryModel);
    }

    private void validResult(LegworkOrderAddResponseObject response,
                             MemberLegworkOrderModel order,UserModel user) throws ServiceException {
        LegworkOrderAddResponseParam param = new LegworkOrderAddResponseParam();
        // Paystate is compared as a string, so it must be non-null. Any value other than "1"
        // reports IsPayDone "0".
        if(order.getPaystate().equals("1")){
            //无需支付
            param.setIsPayDone("1");
        }else{
            param.setIsPayDone("0");
            // Only paymethod "1" gets a payment parameter object; for any other method,
            // response.getParam() is left unset.
            if(StringUtils.equals(order.getPaymethod(), "1")){
                response.setParam(new AlipayResponseParam());
                // The signed parameters combine the order id, paymoney as a float, two fixed title
                // strings and the notify URL held under the dictionary code ALIPAY_NOTIFY_URL.
                response.getParam().setParamStr( AlipayUtil.getAlipayParam(order.getId(),order.getPaymoney().floatValue(),"星桥在线支付","星桥在线支付",
                        DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
            }
        }
        param.setOrderId(order.getId());
        // The returned price is paymoney passed through Constant.formatDouble2Num.
        param.setPrice(Constant.formatDouble2Num( order.getPaymoney()) );
        response.setRecord(param);
    }

    @Override
    protected boolean isAppRequestValid(LegworkOrderAddRequestObject request)
            throws ServiceException {
        boolean result = false;
        do {
            // The userId must be non-blank, and getParam() is assumed non-null when orderType and
            // areaid are read.
            if (StringUtils.isBlank(request.getUserId())) {
                break;
            }
            LegworkOrderAddRequestParam p = request.getParam();
            if (!in(p.getOrderType(),"0","1") ||
                    isBlank(p.getAreaid())//下单区域id

                    ) {
                break;
            }
            result = true;
        } while (false);
        return result;
    }

    /**
     * Treats only null or "" as blank, so a whitespace-only areaid such as " " passes, unlike
     * StringUtils.isBlank.
     */
    private boolean isBlank(String obj) {
        if(obj == null || obj.isEmpty()){
            return true;
        }
        return false;
    }
    /**
     * The first argument is the value and the rest are the allowed choices. For example,
     * in("1","0","1") is true, while in("2","0","1"), in(null,"0") and in("","0") are false. With
     * no arguments at all, ss[0] throws ArrayIndexOutOfBoundsException.
     */
    public boolean in(String... ss){
        boolean result = false;
        String s = ss[0];
        if(s == null || s.isEmpty()){
            return result;
        }
        for(int i=1;i<ss.length;i++){
            if(s.equals(ss[i])){
                return true;
            }
        }
        return  result;
    }

}
