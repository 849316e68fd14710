/*
 * Returns one page of goods orders, filtered by shop, state, member, comment flag, order type and
 * area, together with the total count. isAppRequestValid enforces the paging contract. doBusiness
 * checks the user and token, limits the query to the caller's own orders or orders of a shop the
 * caller owns, and stamps a first-query time on page 1. It then builds one filter model that both
 * the list query and the count query use. buildSuccessResponse turns each order into an entry with
 * shop owner, buyer, driver and goods details.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 外卖订单列表
 */
public class GoodsOrderListAction extends BaseAction<GoodsOrderListRequestObject> {

    @Override
    protected void doBusiness(GoodsOrderListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        GoodsOrderListResponseObject response = (GoodsOrderListResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        // The user must exist and the stored token must equal the request token exactly, as in the
        // detail action.
        UserModel queryModel =UserInfoDao.queryByUserId( request.getUserId());
        if(queryModel ==null){
        	throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        //验证token是否有效
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
        	 throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        //只能查自己的订单或自己店铺的订单
        FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopid());
        // Passes if the requested memberid is the caller, or the requested shop exists and belongs
        // to the caller. Example: caller "u1" asking for memberid "u2" in a shop owned by "u1" is
        // allowed. The same request for a shop owned by "u3" is refused.
        if(!StringUtils.equals(request.getParam().getMemberid(), request.getUserId()) && (shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId()))){
        	throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER, AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
        }
        
        //生成一个当次查询第一条数据的最后时间字符串
        Date nowDate =new Date();
        try {
        	// On page 1, a first-query time is made from the current time with
        	// DateUtil.getPlusTime and stored on the pagination. Later pages keep the value the
        	// client sent. Any exception from this step becomes DATE_FORMMATE_FAIL.
        	if(request.getPagination().getPage()==1){
        		request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
        	}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
        
        
        // The same pagination object, including the first-query time, is attached to the request
        // param and, in buildInsertParam, to the filter model.
        request.getParam().setPagination(request.getPagination());
        FoodOrdersModel model =buildInsertParam(request);
       List<FoodOrdersModel> list = FoodOrdersDao.queryByList(model);
       if(request.getPagination().getPage() >= 0){
    	   // The first-query time is sent back so the client can send it on the following pages;
    	   // isAppRequestValid requires it from page 2 on.
    	   response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
       }else{
    	   response.setFirstQueryTime("");
       }
      // The count query uses the same model as the list query, so total covers the same filters
      // whatever page is asked for.
      int total =FoodOrdersDao.queryByCount(model);
        buildSuccessResponse(response,list,total);
    }
    /**
     * @Description: 组装查询条件
     * @param request
     * @return
     */
    private FoodOrdersModel buildInsertParam(
			GoodsOrderListRequestObject request) {
    	// Each filter is copied straight from the request param with no defaults, so null fields
    	// reach the DAO unchanged.
    	FoodOrdersModel model = new FoodOrdersModel();
    	model.setPagination(request.getPagination());
    	model.setShop_id(request.getParam().getShopid());
    	model.setState(request.getParam().getState());
    	model.setMember_id(request.getParam().getMemberid());
    	model.setIscomment(request.getParam().getIscomment());
    	model.setOrdertype(request.getParam().getOrdertype());
        model.setAreaId(request.getParam().getAreaId());
		return model;
	}


	private void buildSuccessResponse(GoodsOrderListResponseObject response, List<FoodOrdersModel> list, int total) throws ServiceException {
    	
    	List<GoodsOrderListResponseParam> orderList =new ArrayList<GoodsOrderListResponseParam>();
    	if(list!=null && list.size()>0){
    		// The dictionary paths are read once per call, and only when there is at least one
    		// order. Product images use RESOURCE_PATH plus PRODUCT_IMG. Member images use
    		// RESOURCE_PATH plus MEMBER_IMG.
    		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
            String mdic=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();
    		for(FoodOrdersModel model : list){
    			GoodsOrderListResponseParam param =new GoodsOrderListResponseParam();
    			param.setOrderid(""+model.getId());
    			param.setShopid(model.getShop_id());
                //添加配置会员的信息
                FoodShopModel f = FoodShopDao.queryById(model.getShop_id());
                if(f!=null){
                    param.setShopMemberId(f.getMember_id());
                    UserModel user = UserInfoDao.queryById(f.getMember_id());
                    if(user!=null){
                        param.setShopMemberImg(StringUtils.isBlank(user.getFace())?"":(mdic+user.getFace()));
                        param.setShopMemberName(StringUtils.defaultIfBlank(user.getNick_name(),""));
                        param.setShopMemberPhone(user.getPhone());
                    }
                }else{
                    param.setShopMemberId( "");
                }
    			param.setShopname(model.getShopname());
    			param.setCreateDate(model.getCreate_date());
    			param.setTotalPrice(Constant.formatFloat2Num(model.getTotal_price()));
    			param.setPayMoney(Constant.formatFloat2Num(model.getPay_money()));
    			param.setType(model.getType());
    			// An empty state is sent as "0".
    			param.setState(StringUtils.defaultIfEmpty(model.getState() , "0"));
    			// An Alipay parameter string is built only for order types other than "3". For
    			// type "3", paramStr stays unset.
    			if(!StringUtils.equals(model.getOrdertype(),"3")){
                    param.setParamStr(AlipayUtil.getAlipayParam("FOOD_" + model.getId(), Constant.formatFloat2Num(model.getPay_money()), "小找", "小找", DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
                }
    			// In list entries the red-packet value is always formatted from 0.
    			param.setRedPacket(Constant.formatFloat2Num(0f));
    			param.setReturnMoney(Constant.formatFloat2Num(model.getReturnmoney()));
    			param.setIsCommented(model.getCommentcount()>0 ?"1":"0");
    			param.setShopPhone(StringUtils.defaultIfBlank(model.getShopphone(), ""));
    			param.setPickCode(StringUtils.defaultIfEmpty(model.getPickCode(), ""));
                param.setAddr(StringUtils.defaultIfEmpty(model.getAddr(), ""));
                param.setLegworkId(StringUtils.defaultIfBlank(model.getLegworkId(), ""));
        	    param.setLegworkName(StringUtils.defaultIfBlank(model.getLegworkName(), ""));
    	        param.setLegworkPhone(StringUtils.defaultIfBlank(model.getLegworkPhone(), ""));
                param.setPayType(model.getPay_type());
                param.setOrderType(model.getOrdertype());
                param.setMname(StringUtils.defaultIfEmpty(model.getMembername(),""));
                // A blank buyer image gives "". Otherwise the stored name follows the member image
                // folder.
                param.setMimg( StringUtils.isBlank(model.getMimg())?"":(mdic+ model.getMimg()));
                param.setMphone(StringUtils.defaultIfEmpty(model.getMphone(),""));
                param.setMid(model.getMember_id());
    			//订单的商品信息
    			List<GoodsDetailsResponeParam> goodsList = new ArrayList<GoodsDetailsResponeParam>();
    			// goodsList is set only when the order has lines. Unlike the detail action, the
    			// price here goes through formatFloat2Num.
    			if(model.getFoodOrdersInfo()!=null && model.getFoodOrdersInfo().size()>0){
    				for(FoodOrdersInfo item :model.getFoodOrdersInfo()){
    					GoodsDetailsResponeParam p =new GoodsDetailsResponeParam();
    					p.setProid(item.getGoods_id());
    					p.setProimg(StringUtils.isBlank(item.getImg()) ? "" : colunmFolder + item.getImg());
    					p.setPrice(Constant.formatFloat2Num(item.getGoods_price()));
    					p.setNum(Constant.formatIntegerNum(item.getPay_num()));
    					p.setProname(StringUtils.defaultIfEmpty(item.getGoods_name(),""));
    					p.setSkuInfo("");
    					goodsList.add(p);
    				}
    				param.setGoodsList(goodsList);
    			}
    			
    			orderList.add(param);
    		}
    	}
        // totalCount comes from the separate count query. orderList is never null and is empty
        // when no rows match.
        response.setTotalCount(total);
        response.setOrderList(orderList);
    }

    @Override
    protected boolean isAppRequestValid(GoodsOrderListRequestObject request) throws ServiceException {
        boolean valid = false;
        // valid stays false unless every check passes. Pagination, param and token are checked
        // first so that the getters called later do not throw.
        if (request != null && request.getPagination() != null
                && request.getParam() != null
                && !StringUtils.isBlank(request.getToken())) {
            if (request.getParam() == null) {
                request.setParam(new GoodsOrderListRequestParam());
            }
            //第一页不能带首次查询时间，后续页必须带
            if (((request.getPagination().getPage() == 1 && !StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
                    || (request.getPagination().getPage() > 1 && !StringUtils.isBlank(request.getPagination().getFirstQueryTime())))
                    && request.getPagination().getPage() > 0
                    && request.getPagination().getRows() > 0
                    && !StringUtils.isEmpty(request.getUserId())
                    && !StringUtils.isEmpty(request.getAppDeviceNumber())
                    && !StringUtils.isEmpty(request.getPlatform())
                    && !StringUtils.isEmpty(request.getVersion())) {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return GoodsOrderListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new GoodsOrderListResponseObject();
    }
}
