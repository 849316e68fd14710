/*
 * Adds one product to a member's shopping cart and reports the cart count afterwards. doBusiness
 * looks up the member, requires the request token to equal the stored one, builds a new cart row
 * through buildInsertModel and hands it to ShopcartDao.insert together with the member record.
 * Only after a successful insert does it ask ShopcartDao.countByList for the member's count and
 * put it in the response. isAppRequestValid gates the request fields, while getRequestObject and
 * getResponseObject name the request class and create the response this action fills.
 */
package com.evlavik.action.shopcart;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopcart.ShopcartAddResponseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 加入购物车接口
 */
public class ShopcartAddAction extends BaseAction<ShopcartAddRequestObject> {

    @Override
    protected void doBusiness(ShopcartAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {

        // The cast matches the type getResponseObject creates; any other response type would fail
        // here with a ClassCastException.
        ShopcartAddResponseObject response = (ShopcartAddResponseObject) responseBase;
        // 默认返回OK
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        // The member must exist before its stored token can be compared, so a null lookup stops
        // the request with MEMBER_ISNOT_EXIST.
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
                    AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }

        // 只有验证token相等时，才可以继续
        if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,
                    AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // 构建插入的model
        ShopCartModel goodsModel = buildInsertModel(request);
        // An insert reporting fewer than one row ends the request with SHOPCART_ADD_ERROR, and the
        // count below is then never queried.
        if (ShopcartDao.insert(goodsModel, queryModel) < 1) {
            throw new ServiceException(AppErrorCode.SHOPCART_ADD_ERROR,
                    AppErrorCode.SHOPCART_ADD_ERROR.getErrMsg());
        }
        // The filter carries only the member id, so the count covers that member's cart rather
        // than just the added product.
        ShopCartModel cart = new ShopCartModel();
        cart.setMember_id(request.getUserId());
        response.setShopcartNum(ShopcartDao.countByList(cart));
    }

    /**
     * 构建购物车条目的model
     */
    public ShopCartModel buildInsertModel(ShopcartAddRequestObject request) throws ServiceException {
        ShopCartModel model = new ShopCartModel();
        // Each call gets a fresh random UUID as the row id.
        model.setId(UUID.randomUUID().toString());
        model.setMember_id(request.getUserId());
        model.setPay_num(Constant.formatIntegerNum(request.getParam().getNum()));
        model.setGoods_id(request.getParam().getProductId());
        model.setShop_id(request.getParam().getShopId());
        model.setPay_date(DateUtil.getCurrDateTime());

        return model;
    }

    @Override
    protected boolean isAppRequestValid(ShopcartAddRequestObject request) throws ServiceException {
        // The token must be non-blank, so a whitespace-only token is rejected, while the other
        // common fields only need to be non-empty; a num of 0 or less is refused.
        return request != null && request.getParam()!=null
                && !StringUtils.isBlank(request.getParam().getProductId())
                && request.getParam().getNum()>0
                && !StringUtils.isBlank(request.getToken()) &&
                !StringUtils.isEmpty(request.getUserId()) &&!StringUtils.isEmpty(request.getAppDeviceNumber())
                && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion()) ;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ShopcartAddRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ShopcartAddResponseObject();
    }

}
