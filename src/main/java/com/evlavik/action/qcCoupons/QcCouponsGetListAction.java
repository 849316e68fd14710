/*
 * Lists, page by page, the members who claimed one coupon, and shows them only to the owner of
 * that coupon's shop. doBusiness verifies the member and token, loads the coupon and its shop, and
 * requires the caller to own the shop. It then fixes the first-query timestamp and runs the claim
 * list and count queries, filtered by coupon id and status. buildSuccessResponse maps each claim
 * record to its id, claim date and member details.
 */
package com.evlavik.action.qcCoupons;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.qcCoupons.QccouponsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.QcCouponsModel;
import com.evlavik.model.db.QcMemberCouponsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcCoupons.QcCouponsGetListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsGetListResponseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsGetListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 代金券领取列表
 *
 */
public class QcCouponsGetListAction extends BaseAction<QcCouponsGetListRequestObject> {

    @Override
    protected void doBusiness(QcCouponsGetListRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        QcCouponsGetListResponseObject res = (QcCouponsGetListResponseObject) response;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        //校验用户的id和token值是否正确
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // The blank check matters because StringUtils.equals treats two nulls as equal, so a null
        // token would otherwise match a member whose stored token is null.
        if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        QcCouponsModel coupons = QccouponsDao.queryById(request.getParam().getCouponid());
        if(coupons == null) {
            // A missing coupon and a shop the caller does not own both produce
            // COUPON_GET_LIST_ERROR, so the response does not say which check failed.
            throw new ServiceException(AppErrorCode.COUPON_GET_LIST_ERROR, AppErrorCode.COUPON_GET_LIST_ERROR.getErrMsg());

        }
        FoodShopModel shop = FoodShopDao.queryById(coupons.getShopid());
        if(shop == null || !StringUtils.equals(shop.getMember_id(), queryModel.getId())) {
            throw new ServiceException(AppErrorCode.COUPON_GET_LIST_ERROR, AppErrorCode.COUPON_GET_LIST_ERROR.getErrMsg());
        }
        Date nowDate = new Date();
        //校验确认首次查询时间戳
        try {
            // Only page 1 sets the first query time; later pages use the value carried in the
            // request. A formatting failure becomes DATE_FORMMATE_FAIL.
            if(request.getPagination().getPage() == 1) {
               request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }
        // The pagination, including the first query time, is also copied onto the param object.
        request.getParam().setPagination(request.getPagination());

        QcMemberCouponsModel model = buildInsertParam(request);

        //获取代金券领取列表
        List<QcMemberCouponsModel> list = QccouponsDao.queryGetList(model);
        //构建成功的响应体
        if(request.getPagination().getPage() >= 0) {
            res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        } else {
            res.setFirstQueryTime("");
        }
        // The list and the count share one model, so totalCount counts every claim matching the
        // coupon and status, not just this page.
        buildSuccessResponse(res, list, QccouponsDao.queryGetCount(model));
    }

    private QcMemberCouponsModel buildInsertParam(QcCouponsGetListRequestObject request) {

        QcMemberCouponsModel model = new QcMemberCouponsModel();
        model.setPagination(request.getPagination());
        // The query filters on the coupon that passed the ownership check above, and the status is
        // passed through unchanged from the request.
        model.setCouponsid(request.getParam().getCouponid());
        model.setStatus(request.getParam().getStatus());
        return model;
    }

    private void buildSuccessResponse(QcCouponsGetListResponseObject response, List<QcMemberCouponsModel> list, int total) throws ServiceException {
        List<QcCouponsGetListResponseParam> recordList = new ArrayList<>();

        if (list != null) {
            for (QcMemberCouponsModel model : list) {
                QcCouponsGetListResponseParam param = new QcCouponsGetListResponseParam();

                param.setRecordId(model.getId());
                // The creation date is formatted with the pattern yyyy-MM-dd. A missing member
                // name or phone becomes an empty string rather than null.
                param.setCreatedate(DateUtil.formatDate(model.getCreatedate(),"yyyy-MM-dd"));
                param.setMemberId(model.getMemberid());
                param.setMemberName(StringUtils.defaultIfEmpty(model.getMemberName(),""));
                param.setMemberPhone(StringUtils.defaultIfEmpty(model.getMemberPhone(),""));

                recordList.add(param);
            }
        }
        // The total comes from the count query, while the data holds only this page's mapped
        // records.
        response.setTotalCount(total);
        response.setData(recordList);
    }


    @Override
    protected Class<? extends QcCouponsGetListRequestObject> getRequestObject() {
        return QcCouponsGetListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new QcCouponsGetListResponseObject();
    }

    @Override
    protected boolean isAppRequestValid(QcCouponsGetListRequestObject request)
            throws ServiceException {
        // The token is not required here, because doBusiness rejects a blank token. A blank coupon
        // id fails validation.
        return request!=null
                &&request.getParam() != null
                &&!StringUtils.isBlank(request.getUserId())
                &&!StringUtils.isEmpty(request.getAppDeviceNumber())
                &&!StringUtils.isEmpty(request.getVersion())
                &&!StringUtils.isEmpty(request.getPlatform())
                &&!StringUtils.isBlank(request.getParam().getCouponid());
    }
}
