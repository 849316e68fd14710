/*
 * Returns one page of the calling member's coupons, optionally narrowed by shop and expiry flag.
 * doBusiness checks that the member exists and the token matches, and fixes the first-query
 * timestamp on page 1. It then builds one query model from the request and runs both the list and
 * the count query with it. buildSuccessResponse maps each row to a response entry, derives an
 * expiry flag, trims the dates and attaches images from initImg. Images of type "5" are loaded
 * once per request and matched to coupons by object id.
 */
package com.evlavik.action.qcCoupons;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.qcCoupons.QccouponsDao;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcMemberCouponsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取钱仓代金券列表
 *
 */
public class MyqcCouponsListAction extends BaseAction<QcCouponsListRequestObject> {

    @Override
    protected void doBusiness(QcCouponsListRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        QcCouponsListResponseObject res = (QcCouponsListResponseObject) response;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        //校验用户的id和token值是否正确
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // The blank check is needed because StringUtils.equals treats two nulls as equal, so a
        // null token would otherwise match a member whose stored token is also null.
        if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }

        Date nowDate = new Date();

        //校验确认首次查询时间戳
        try {
            // Page 1 stamps the current time as the first query time; later pages keep the value
            // the client sends. Any formatting failure is reported as DATE_FORMMATE_FAIL.
            if(request.getPagination().getPage() == 1) {
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }
        // The pagination, now holding the first query time, is also attached to the param object.
        request.getParam().setPagination(request.getPagination());

        QcMemberCouponsModel model = buildInsertParam(request);

        //获取代金券列表
        List<QcMemberCouponsModel> list = QccouponsDao.queryMyList(model);
        //构建成功的响应体
        if(request.getPagination().getPage() >= 0) {
            res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        } else {
            res.setFirstQueryTime("");
        }
        // The list and the count use the same model, so the total applies the same shop, member
        // and expiry filters as the page.
        buildSuccessResponse(res, list, QccouponsDao.queryMyCount(model));
    }

    /**
     * The member id comes from the user id that was just verified, not from the param, so the
     * query is limited to that member's coupons.
     */
    private QcMemberCouponsModel buildInsertParam(QcCouponsListRequestObject request) {

        QcMemberCouponsModel model = new QcMemberCouponsModel();
        model.setPagination(request.getPagination());
        model.setShopid(request.getParam().getShopid());
        model.setMemberid(request.getUserId());
        model.setIsOut(request.getParam().getIsOut());

        return model;
    }

    private void buildSuccessResponse(QcCouponsListResponseObject response, List<QcMemberCouponsModel> list, int total) throws ServiceException {
        List<QcCouponsListResponseParam> recordList = new ArrayList<>();

        if (list != null) {

            // Image URLs are prefixed with the RESOURCE_PATH value followed by the SYSIMG_IMG
            // value. Both dictionary lookups run only when the list is non-null.
            String base = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
            String sdic = base + DictionaryDao.queryByCode("SYSIMG_IMG").getVal();


            //加载代金券图片数据
            SysImg img = new SysImg();
            // Type "5" is the type QcCouponsAddAction stamps on coupon images, so this one query
            // fetches every coupon image for the per-coupon matching below.
            img.setType("5");
            List<SysImg> imgList = ShopImgDao.queryList(img);
            for (QcMemberCouponsModel model : list) {
                QcCouponsListResponseParam param = new QcCouponsListResponseParam();

                param.setRecordId(model.getCouponsid());
                param.setShopid(model.getShopid());
                param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
                param.setTotalNum(Constant.formatIntegerNum(model.getTotalnum()));
                param.setLastNum(Constant.formatIntegerNum(model.getNum()));
                param.setMoney(Constant.formatFloat2Num(model.getMoney()));
                param.setCreateDate(DateUtil.getPlusTime2(model.getCreatedate()));
                param.setShopName(StringUtils.defaultIfEmpty(model.getShopName(), ""));
                param.setFullMoney(Constant.formatFloat2Num(model.getFullmoney()));
                param.setStatus(model.getStatus());
                // isOut is "1" when compareDate of the current date-time against the end date,
                // using the pattern yyyy-MM-dd, returns a positive value, and "0" otherwise. A
                // status of "1" then forces it to "1" whatever the date.
                param.setIsOut(DateUtil.compareDate(DateUtil.getCurrDateTime(),model.getEnddate(),"yyyy-MM-dd") > 0 ? "1" : "0");
                if(StringUtils.equals(model.getStatus(),"1")){//已用完
                    param.setIsOut("1");
                }
                if(StringUtils.isNotBlank(model.getStartdate())){
                    // Keeps only the first ten characters. A non-blank value shorter than ten
                    // would throw StringIndexOutOfBoundsException.
                    param.setStartdate(model.getStartdate().substring(0,10));
                }
                if(StringUtils.isNotBlank(model.getEnddate())){
                    param.setEnddate(model.getEnddate().substring(0,10));
                }
                //代金券图片列表
                param.setImgList(initImg(imgList, model.getCouponsid(), sdic));
                recordList.add(param);
            }
        }
        // The total comes from the count query, not the list size, so it covers matching rows
        // across all pages.
        response.setTotalCount(total);
        response.setRecordList(recordList);
    }


    /**
     * Returns full URLs for non-blank images whose object_id equals the coupon id, in the order of
     * the loaded list. A null or empty list, or a blank coupon id, gives an empty list, never
     * null.
     */
    private List<String> initImg(List<SysImg> list, String couponid, String dic){
        List<String> imgList = new ArrayList<>();
        if(list != null && list.size() > 0 && StringUtils.isNotBlank(couponid)) {
            for(SysImg s : list) {
                if(StringUtils.isNotBlank(s.getImg()) && StringUtils.equals(s.getObject_id(), couponid)) {
                    imgList.add(Constant.initImg(s.getImg(),dic));
                }
            }
            return imgList;
        } else {
            return imgList;
        }
    }


    @Override
    protected Class<? extends QcCouponsListRequestObject> getRequestObject() {
        return QcCouponsListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new QcCouponsListResponseObject();
    }

    @Override
    protected boolean isAppRequestValid(QcCouponsListRequestObject request)
            throws ServiceException {
        // User id and token are not checked here; doBusiness rejects an unknown user and a blank
        // token.
        return request!=null
                &&request.getParam() != null
                &&!StringUtils.isEmpty(request.getAppDeviceNumber())
                &&!StringUtils.isEmpty(request.getVersion())
                &&!StringUtils.isEmpty(request.getPlatform());
    }
}
