/*
 * Moves a legwork order to a new status. After token authentication, doBusiness locks on the
 * interned orderId, loads the order and decides whether the requested status is a grab. It then
 * checks that the caller may act and that the current status allows the step. Allowed steps are:
 * grab from "1" via edit, "3" from "2" or "5" via edit, "4" from "3" via done, and "9" from "0" or
 * "1" via cancel; any other request raises LEGWORK_EDIT_ORDER. isAppRequestValid requires an
 * orderId and a status, plus a legworkid for status "2" or "5".
 */
package com.evlavik.action.legworkOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderEditResponseObject;

import org.apache.commons.lang.StringUtils;

public class LegworkOrderEditAction extends
        BaseAction<LegworkOrderEditRequestObject> {


    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return LegworkOrderEditRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new LegworkOrderEditResponseObject();
    }

    @Override
    protected void doBusiness(LegworkOrderEditRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        // Success is set first; each rejection below throws ServiceException instead.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        LegworkOrderEditResponseObject object = (LegworkOrderEditResponseObject)responseBase;

        //验证用户有效性
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel==null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // The token must be non-blank and match the stored one.
        if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        String orderId = request.getParam().getOrderId();
        // Locking on the interned id string serialises edits of the same order within this JVM.
        // Two concurrent grabs therefore cannot both read status "1" and both succeed.
        synchronized (orderId.intern()){
            String status = request.getParam().getStatus();
            String legworkid = request.getParam().getLegworkid();
        MemberLegworkOrderModel order = LegworkOrderDao.queryById(request.getParam().getOrderId());
        // The update model carries only the id and the new status, plus legworkid on a grab.
        MemberLegworkOrderModel model = new MemberLegworkOrderModel();
        model.setId(order.getId());
        model.setStatus(status);
        // A grab is status "2" on ordertype "0" or status "5" on ordertype "1". Ordertype "0" with
        // status "5" is not a grab, matches none of "3", "4" or "9", and ends in
        // LEGWORK_EDIT_ORDER.
        boolean grab = (order.getOrdertype().equals("0") && "2".equals(status)) || (order.getOrdertype().equals("1") && "5".equals(status));
        //抢单只能以本人的配送员身份；其他操作只能由下单会员或该单的配送员
        MemberDriverInfoModel legwork = MemberDriverInfoDao.queryByModel(request.getUserId());
        // For a grab, the caller's driver record must match the requested legworkid; otherwise it
        // must match the driver already assigned to the order.
        boolean isLegwork = legwork != null && StringUtils.equals(legwork.getId(), grab ? legworkid : order.getLegworkid());
        // A grab is allowed only to that driver, while other steps are also open to the member who
        // placed the order.
        if(!isLegwork && (grab || !StringUtils.equals(order.getMemberid(), request.getUserId()))){
            throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
        }
        if(grab){//已接单
            if(order.getStatus().equals("1")){//待抢单状态 可以抢单
                model.setLegworkid(legworkid);
                LegworkOrderDao.edit(model);
            }else {
                throw new ServiceException(AppErrorCode.LEGWORK_EDIT_ORDER,AppErrorCode.LEGWORK_EDIT_ORDER.getErrMsg());
            }
        }else if("3".equals(status)){//开始派单
            // "2" and "5" are the two grabbed states, one for each ordertype, so either can move
            // on to "3".
            if("2".equals(order.getStatus()) || "5".equals(order.getStatus())){//已接单可以派单
                LegworkOrderDao.edit(model);
            }else {
                throw new ServiceException(AppErrorCode.LEGWORK_EDIT_ORDER,AppErrorCode.LEGWORK_EDIT_ORDER.getErrMsg());
            }
        }else if("4".equals(status)){//已完成
            if("3".equals(order.getStatus())){//派单中状态可以做完成操作
                LegworkOrderDao.done(model);
            }else {
                throw new ServiceException(AppErrorCode.LEGWORK_EDIT_ORDER,AppErrorCode.LEGWORK_EDIT_ORDER.getErrMsg());
            }
        }else if("9".equals(status)){//订单取消操作
            if("0".equals(order.getStatus()) || "1".equals(order.getStatus())){//待接单状态 让别人接单,待支付操作取消
                LegworkOrderDao.cancel(model);
            }else {
                throw new ServiceException(AppErrorCode.LEGWORK_EDIT_ORDER,AppErrorCode.LEGWORK_EDIT_ORDER.getErrMsg());
            }
        }else {
            throw new ServiceException(AppErrorCode.LEGWORK_EDIT_ORDER,AppErrorCode.LEGWORK_EDIT_ORDER.getErrMsg());
        }
         }
    }

    @Override
    protected boolean isAppRequestValid(LegworkOrderEditRequestObject request)
            throws ServiceException {
        boolean result = false;

        do {
            if (StringUtils.isBlank(request.getUserId())) {
                break;
            }
            LegworkOrderEditRequestParam p = request.getParam();
            // Status "2" or "5" is where a grab can happen, so it must carry the legworkid that
            // doBusiness assigns.
            if(   p == null || StringUtils.isBlank(p.getOrderId())
                    //配送员有效性验证
                    || (StringUtils.isBlank(p.getStatus()))
                    || ((p.getStatus().equals("2") || p.getStatus().equals("5")) && StringUtils.isBlank(p.getLegworkid()))
                    ) {
                break;
            }
            result = true;
        } while (false);
        return result;
    }
}
