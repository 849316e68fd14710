/*
 * Lists orders for a legwork driver's view, one page at a time. doBusiness authenticates the
 * caller by token and checks that the requested legworkid belongs to the caller. It pins
 * firstQueryTime on page 1, then queries FoodOrdersDao with a filter model from buildInsertParam.
 * buildSuccessResponse enriches every order with its completion time, shop details, member
 * coordinates and current-status time, and adds the total count. isAppRequestValid enforces the
 * paging rules and the required client fields.
 */
package com.evlavik.action.legworkOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.memberaddr.AddrDao;
import com.evlavik.dao.orderState.OrderStateDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LegworkDriverOrderListAction extends
        BaseAction<LegworkDriverOrderListRequestObject> {


    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return LegworkDriverOrderListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new LegworkDriverOrderListResponseObject();
    }

    @Override
    protected void doBusiness(LegworkDriverOrderListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        // Success is set first; every failure below leaves by throwing ServiceException instead.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        LegworkDriverOrderListResponseObject response = (LegworkDriverOrderListResponseObject)responseBase;

        // The caller must exist and its stored token must equal the request token; validation has
        // already rejected a blank token.
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel==null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // A blank legworkid skips the lookup and the ownership check. An id that matches no record
        // also passes, because legwork is then null; only a record owned by another member is
        // rejected.
        MemberDriverInfoModel legwork = StringUtils.isBlank(request.getParam().getLegworkid()) ? null : MemberDriverInfoDao.queryById(request.getParam().getLegworkid());
        if(legwork != null && !StringUtils.equals(legwork.getMemberid(), request.getUserId())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        Date nowDate = new Date();
        try {
            // Page 1 stamps firstQueryTime from DateUtil.getPlusTime(now). Later pages must echo
            // that value back, which validation enforces, so every page of one listing carries the
            // same time. Any exception while computing it is reported as DATE_FORMMATE_FAIL.
            if(request.getPagination().getPage()==1){
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }

        // The param and the filter model built next share this same Pagination object.
        request.getParam().setPagination(request.getPagination());

        FoodOrdersModel model = buildInsertParam(request);
        List<FoodOrdersModel> list = FoodOrdersDao.queryByList(model);
        // Validation rejects page <= 0, so accepted requests always take the first branch and echo
        // firstQueryTime back.
        if(request.getPagination().getPage()>=0){
            response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        }else{
            response.setFirstQueryTime("");
        }
        // totalCount comes from a separate count query on the same filter model, while recordList
        // holds only what queryByList returned.
        buildSuccessResponse(response, list,FoodOrdersDao.queryByCount(model));
    }



    /**
     * Builds the query filter: pagination, shop id, state, legworkid, pattern and iscomment,
     * copied straight from the request.
     */
    private FoodOrdersModel buildInsertParam(LegworkDriverOrderListRequestObject request) {
        FoodOrdersModel model = new FoodOrdersModel();
        model.setPagination(request.getPagination());
        model.setShop_id(request.getParam().getShopid());
        model.setState(request.getParam().getState());
        model.setLegworkId(request.getParam().getLegworkid());
        model.setPattern(request.getParam().getPattern());
        model.setIscomment(request.getParam().getIscomment());
        return model;
    }

    private void buildSuccessResponse(LegworkDriverOrderListResponseObject response,
                                      List<FoodOrdersModel> list,int queryByCount) throws ServiceException{
        List<LegworkDriverOrderListResponseParam> recordList = new ArrayList<LegworkDriverOrderListResponseParam>();
        for(FoodOrdersModel f : list){
            LegworkDriverOrderListResponseParam p = new LegworkDriverOrderListResponseParam();
            // Each order costs four further lookups: completion state, shop, address and current
            // state.
            p.setTotalPrice((double)f.getTotal_price());
            p.setOrderId(f.getId().toString());
            //完成日期
            OrderStateModel m = new OrderStateModel();
            // The completion time is the date of the order's state-"4" record; without one, an
            // empty string is sent.
            m.setState("4");
            m.setOrdeid( f.getId().toString());
            m =  OrderStateDao.queryByModel(m);
            if(m!=null){
                p.setCompleteDate(DateUtil.formatDate(m.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
            }else{
                p.setCompleteDate("");
            }
            p.setCreatedate(StringUtils.defaultIfBlank(f.getCreate_date(),""));
            p.setMemberAddr(f.getAddr());
            p.setMemberId(f.getMember_id());
            p.setMemberName(f.getLinkname());
            p.setMemberPhone(f.getLinkphone());
            FoodShopModel shop = FoodShopDao.queryById(f.getShop_id());


            // Null shop coordinates become 0.0, so clients always receive numbers, and a missing
            // shop yields an empty address with 0.0/0.0.
            p.setShopAddr("");
            if(shop!=null ){
               p.setShopAddr(shop.getAddress());
               p.setShopLat(shop.getLat()==null?0.0:shop.getLat().doubleValue());
               p.setShopLng(shop.getLon()==null?0.0:shop.getLon().doubleValue());
            }else{
                p.setShopAddr("");
                p.setShopLat(0.0);
                p.setShopLng(0.0);
            }
            // Member coordinates come from the address record referenced by address_id, not from
            // the addr text copied above; nulls and a missing record become 0.0.
            AddrModel addr = AddrDao.queryById(f.getAddress_id());
            if(addr !=null ){
                p.setMemberLat(addr.getLat()==null?0.0:addr.getLat().doubleValue());
                p.setMemberLng(addr.getLon()==null?0.0:addr.getLon().doubleValue());
            }else{
                p.setMemberLat(0.0);
                p.setMemberLng(0.0);
            }
            p.setShopId(f.getShop_id());
            p.setShopName(f.getShopname());
            p.setShopPhone(f.getShopphone());
            p.setStatus(f.getState());
            // The status time is the date of the state record that matches the order's current
            // state; an empty string is sent if there is none.
            OrderStateModel state = new OrderStateModel();
            state.setOrdeid(p.getOrderId());
            state.setState(p.getStatus());
            state = OrderStateDao.queryByModel(state);
            if(state!=null){
                p.setStatusDate(DateUtil.formatDate(state.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
            }else {
                p.setStatusDate("");
            }
            recordList.add(p);
        }
        response.setTotalCount(queryByCount);
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(LegworkDriverOrderListRequestObject request)
            throws ServiceException {
        // The do/while(false) block lets each failed check break out early, leaving result false.
        boolean result = false;
        do {
            if(request==null || request.getPagination()==null || request.getParam() == null || StringUtils.isBlank(request.getToken())){
                break;
            }

            if(request.getParam() == null){
                request.setParam(new LegworkDriverOrderListRequestParam());
            }
            //分页信息不匹配
            if((request.getPagination().getPage()==1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
                    || (request.getPagination().getPage()>1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
                    || (request.getPagination().getPage()<=0|| request.getPagination().getRows()<=0)
                    )
            {
                break;
            }
            //用户id
            if(StringUtils.isEmpty(request.getUserId())){
                break;
            }
            //设备id
            if(StringUtils.isEmpty(request.getAppDeviceNumber())){
                break;
            }
            //app 平台
            if(StringUtils.isEmpty(request.getPlatform())){
                break;
            }
            //app 版本
            if(StringUtils.isEmpty(request.getVersion())){
                break;
            }

            // Reached only when userId, device number, platform and version are all non-empty.
            // isEmpty lets whitespace-only values through, unlike the isBlank test on the token.
            result = true;
        } while (false);
        return result;
    }
}
