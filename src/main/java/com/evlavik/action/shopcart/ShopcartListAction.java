/*
 * Returns a member's cart grouped by shop. doBusiness checks the member and token, fetches rows
 * from ShopcartDao.queryList for the member id, logs the elapsed time as database time and hands
 * the rows to buildResponeStream. Each returned row is read as a shop whose goods sit in
 * getChildList. The builder turns them into ShopcartListResponseParam entries with nested
 * GoodsDetailsResponeParam items, then drops later entries whose shop id repeats an earlier one.
 * Null or empty input yields an empty record list rather than null.
 */
package com.evlavik.action.shopcart;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.shopcart.ShopcartListResponseObject;
import com.evlavik.model.response.shopcart.ShopcartListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 购物车列表接口
 */
public class ShopcartListAction extends BaseAction<RequestBaseObject> {

    @Override
    protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {

        // The cast matches the ShopcartListResponseObject that getResponseObject creates;
        // setRecordList exists only on that type.
        ShopcartListResponseObject responseObject = (ShopcartListResponseObject) response;
        // 默认返回OK
        responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        // Timing starts before the member lookup, so the logged database time covers both the user
        // query and the cart query.
        long beginTime = System.currentTimeMillis();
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
        ShopCartModel cart = new ShopCartModel();
        cart.setMember_id(request.getUserId());

        List<ShopCartModel> catelist = ShopcartDao.queryList(cart);
        log.setDbTimeUsed(String.valueOf((System.currentTimeMillis() - beginTime)));
        buildResponeStream(responseObject,catelist);
    }
    /**
     * 构建响应输出流
     */
    private void buildResponeStream(ShopcartListResponseObject responseObject,List<ShopCartModel> dataList )
            throws ServiceException {
        // The list is created before the emptiness check so an empty cart still returns an empty
        // record list.
        List<ShopcartListResponseParam> list = new ArrayList<>();
        if(dataList != null && dataList.size()>0){

            // The image prefix is built once per call from two dictionary values and reused for
            // every item.
            String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("PRODUCT_IMG").getVal();

            for (ShopCartModel pList : dataList) {

                ShopcartListResponseParam param = new ShopcartListResponseParam();
                // Empty or null shop ids become "", which also keeps the duplicate check below
                // from calling equals on null.
                param.setShopId(StringUtils.defaultIfEmpty(pList.getShop_id(),""));
                param.setShopName(StringUtils.defaultIfEmpty(pList.getShop_name(),""));
                // A null postage or free-shipping amount is sent as 0.0F.
                param.setPostMoney(pList.getPost_money()==null?0.0F:pList.getPost_money().floatValue());
                param.setFreeMoney(pList.getFree_money()==null?0.0F:pList.getFree_money().floatValue());
                param.setStartMoney(Constant.formatFloat4Num(pList.getStartMoney()));
                List<ShopCartModel> cList = pList.getChildList();
                if(cList != null && cList.size()>0){

                    List<GoodsDetailsResponeParam> itemList = new ArrayList<>();

                    for (ShopCartModel model: cList) {
                        GoodsDetailsResponeParam goodsParam = new GoodsDetailsResponeParam();

                        // Shop-level values are copied into each item, so every item repeats its
                        // shop's id, name and amounts.
                        goodsParam.setShopId(StringUtils.defaultIfEmpty(pList.getShop_id(),""));
                        goodsParam.setShopName(StringUtils.defaultIfEmpty(pList.getShop_name(),""));
                        goodsParam.setPostMoney(pList.getPost_money()==null?0.0F:pList.getPost_money().floatValue());
                        goodsParam.setFreeMoney(pList.getFree_money()==null?0.0F:pList.getFree_money().floatValue());
                        goodsParam.setStartMoney(Constant.formatFloat4Num(pList.getStartMoney()));

                        goodsParam.setProid(model.getGoods_id());
                        // A blank image name gives "", otherwise prefix plus name, so prefix "P/"
                        // and "a.jpg" become "P/a.jpg".
                        goodsParam.setProimg(StringUtils.isBlank(model.getGoods_img())?"":dic+model.getGoods_img());
                        // A null count is sent as 0 and a null price as 0.0F.
                        goodsParam.setNum(model.getPay_num() ==null?0:model.getPay_num().intValue());
                        goodsParam.setPrice(model.getPrice()==null?0.0F:model.getPrice().floatValue());
                        goodsParam.setProname(model.getGoods_name());
                        goodsParam.setShopcartid(model.getId());
                        goodsParam.setInfo(StringUtils.defaultIfEmpty(model.getInfo(),""));
                        itemList.add(goodsParam);
                    }

                    // A shop without children gets no item list set here.
                    param.setItemList(itemList);
                }

                list.add(param);
            }

            // 去除重复的店铺，保留第一次出现的
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getShopId().equals(list.get(i).getShopId())) {
                        list.remove(j);
                    }
                }
            }
        }
        // The record list is set on every path, whether or not rows were found.
        responseObject.setRecordList(list);
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return RequestBaseObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ShopcartListResponseObject();
    }

    @Override
    protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
        // The same common fields are required as in the other cart actions, with the token
        // non-blank.
        return request != null && !StringUtils.isBlank(request.getToken()) &&
                !StringUtils.isEmpty(request.getUserId()) && !StringUtils.isEmpty(request.getVersion()) &&
                !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getAppDeviceNumber()) ;
    }
}
