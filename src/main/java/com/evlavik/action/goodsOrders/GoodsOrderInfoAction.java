/*
 * Returns the full detail of one goods order to a signed-in user. doBusiness first checks that the
 * user exists and that the token matches. It then loads the order and lets the call through only
 * for the ordering member, the owner of the order's shop, or a caller whose driver record has
 * status "2". buildSuccessResponse copies the order, its shop and shop owner, the delivery
 * coordinates, the goods lines, the status history built by initStatusList and an Alipay parameter
 * string into one response record. Any failed check ends the call with a ServiceException carrying
 * an AppErrorCode.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.memberaddr.AddrDao;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.model.response.goodsOrders.OrderStatusResponeParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 外卖订单详情
 */
public class GoodsOrderInfoAction extends BaseAction<GoodsOrderInfoRequestObject> {

    @Override
    protected void doBusiness(GoodsOrderInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        // The cast relies on getResponseObject below returning this exact type. The success code
        // and message are set before any check runs.
        GoodsOrderInfoResponseObject response = (GoodsOrderInfoResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        // The user is found by the request's user id, and the stored token must equal the request
        // token exactly. isAppRequestValid has already rejected a blank request token.
        UserModel queryModel =UserInfoDao.queryByUserId( request.getUserId());
        if(queryModel ==null){
        	throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        //验证token是否有效
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
        	 throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        // The order id is never null here, because isAppRequestValid requires it.
        FoodOrdersModel model =  FoodOrdersDao.queryById(request.getParam().getOrderid());
        if(model == null){
        	throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_EXISTED, AppErrorCode.ORDER_INFO_NOT_EXISTED.getErrMsg());
        }
        //下单会员、店主或配送员才能查看
        FoodShopModel shop = FoodShopDao.queryById(model.getShop_id());
        // Viewing is allowed when any one of three things holds. Example: caller "u1" asks for an
        // order placed by "u2" in a shop owned by "u3". The call is refused unless u1 has a driver
        // record whose status is "2". A missing shop or a missing driver record only fails its own
        // branch and throws nothing here.
        MemberDriverInfoModel legwork = MemberDriverInfoDao.queryByModel(request.getUserId());
        if(!StringUtils.equals(model.getMember_id(), request.getUserId()) && (shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId()))
                && (legwork == null || !StringUtils.equals(legwork.getStatus(), "2"))){
        	throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER, AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
        }
        buildSuccessResponse(response,model);
    }

    /**
     * @Description: 组装成功响应
     * @param response
     * @param model
     * @throws ServiceException
     */
    private void buildSuccessResponse(GoodsOrderInfoResponseObject response,
    		FoodOrdersModel model) throws ServiceException {
    	// Image URLs are built by putting dictionary values in front of stored file names:
    	// RESOURCE_PATH plus a folder for each kind of image. Example: with RESOURCE_PATH "/res/"
    	// and PRODUCT_IMG "goods/", the item image "a.jpg" becomes "/res/goods/a.jpg". Every
    	// queryByCode result is dereferenced directly, so each code used here must exist in the
    	// dictionary.
    	String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();//存储图片基本路径
    	String proIng =colunmFolder+DictionaryDao.queryByCode("PRODUCT_IMG").getVal();//存储类型
    	String shopDic = colunmFolder+DictionaryDao.queryByCode("FoodShop_img").getVal();

    	// Member face images use the same base path followed by the MEMBER_IMG folder.
    	String mdic=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();
    	
    	if(model == null){
        	throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_EXISTED, AppErrorCode.ORDER_INFO_NOT_EXISTED.getErrMsg());
         }
    	GoodsOrderInfoResponseParam param =new GoodsOrderInfoResponseParam();
    	// The numeric id is turned into a string by concatenating it with an empty string.
    	param.setOrderid(""+model.getId());
    	param.setShopid(model.getShop_id());
    	param.setShopname(model.getShopname());
    	param.setShopphone(model.getShopphone());
    	// A blank shop image gives "" instead of the bare folder path.
    	param.setShopimg(StringUtils.isBlank(model.getShopImg()) ? "" : shopDic + model.getShopImg());
        // The shop supplies the address, coordinates, free-delivery threshold and owner. When the
        // shop is missing, the else branch sends "" and 0.00 placeholders, so these fields are
        // still filled.
        FoodShopModel f = FoodShopDao.queryById(model.getShop_id());
        if(f!=null){
    		param.setShopaddr(f.getAddress());
    		// Null coordinates become 0.00 instead of failing on doubleValue.
    		param.setShopLat(f.getLat() == null ? 0.00 :f.getLat().doubleValue());
    		param.setShopLng(f.getLon() == null ? 0.00 :f.getLon().doubleValue());
    		param.setFreeSendFee(Constant.formatFloat2Num(f.getFreeSendFee()));
    		param.setShopMemberId(f.getMember_id());
    		// Owner details come from the shop's member id. If that user is missing, the owner
    		// image, name and phone are left unset.
    		UserModel user = UserInfoDao.queryById(f.getMember_id());
            if(user!=null){
                param.setShopMemberImg(StringUtils.isBlank(user.getFace())?"":(mdic+user.getFace()));
                param.setShopMemberName(StringUtils.defaultIfBlank(user.getNick_name(),""));
                param.setShopMemberPhone(user.getPhone());
            }
            // For order type "3", the member latitude and longitude are taken from the shop's
            // integral coordinates instead of from a delivery address.
            if(StringUtils.equals(model.getOrdertype(),"3")){ //社区订单获取商品的经纬度
                param.setMemberLat(f.getIntegrallat()==null?0.00:f.getIntegrallat().doubleValue());
                param.setMemberLng(f.getIntegrallng()==null?0.00:f.getIntegrallng().doubleValue());
            }

    	}else{
    		param.setShopaddr("");
    		param.setShopLat(0.00);
    		param.setShopLng(0.00);
    		param.setFreeSendFee(0.00);
    		param.setShopMemberId("");
    	}
        // Delivery-address coordinates are used unless the order type equals ORDERTYPE_INTEGRAL
        // and the shop was found. A missing address gives 0.00 for both values.
        if(!StringUtils.equals(model.getOrdertype(),FoodOrdersModel.ORDERTYPE_INTEGRAL) || f==null){ //社区订单已取商品的经纬度
        AddrModel addr  =AddrDao.queryById(model.getAddress_id() );

        if(addr!=null){ //地址存在
            param.setMemberLat(addr.getLat() == null ?0.00:addr.getLat().doubleValue());
            param.setMemberLng(addr.getLon() == null ?0.00:addr.getLon().doubleValue());
        }else{
            param.setMemberLat(0.00);
            param.setMemberLng(0.00);
        }
        }

    	// Blank driver fields become "", so an order with no driver still returns strings.
    	param.setLegworkId(StringUtils.defaultIfBlank(model.getLegworkId(), ""));
    	param.setLegworkName(StringUtils.defaultIfBlank(model.getLegworkName(), ""));
    	param.setLegworkPhone(StringUtils.defaultIfBlank(model.getLegworkPhone(), ""));
    	param.setCreateDate(model.getCreate_date());
    	// Money values are passed through Constant.formatFloat2Num before they are sent.
    	param.setTotalPrice(Constant.formatFloat2Num(model.getTotal_price()));
    	param.setSendFee(Constant.formatFloat2Num(model.getPost_fee()));
    	// isCommented is "1" when commentcount is above zero. For example, 2 gives "1" and 0 gives
    	// "0".
    	param.setIsCommented(model.getCommentcount()>0 ? "1":"0");
    	
    	//订单的商品信息
    	List<GoodsDetailsResponeParam> goodsList = new ArrayList<GoodsDetailsResponeParam>();
    	
    	// goodsList is set only when the order has at least one line. With no lines the field
    	// stays unset instead of holding an empty list.
    	if(model.getFoodOrdersInfo()!=null && model.getFoodOrdersInfo().size()>0 ){
    		for(FoodOrdersInfo item:model.getFoodOrdersInfo()){
    			GoodsDetailsResponeParam p =new GoodsDetailsResponeParam();
    			p.setProid(item.getGoods_id());
    			p.setProimg(StringUtils.isBlank(item.getImg()) ? "" : proIng  + item.getImg());
    			// A null goods price is sent as 0. skuInfo is always "".
    			p.setPrice(item.getGoods_price()==null ? 0f :item.getGoods_price().floatValue());
    			p.setNum(Constant.formatIntegerNum(item.getPay_num()));
    			p.setProname(StringUtils.defaultIfEmpty(item.getGoods_name(),""));
    			p.setSkuInfo("");
    			goodsList.add(p);
    		}
    		param.setGoodsList(goodsList);
    	}
		param.setMemberName(StringUtils.defaultIfEmpty(model.getLinkname(), ""));
		param.setPhone(StringUtils.defaultIfEmpty(model.getLinkphone(), ""));
		param.setAddr(StringUtils.defaultIfEmpty(model.getAddr(), ""));
		param.setCouponId(StringUtils.defaultIfBlank(model.getCouponid(),""));
		param.setCouponMoney(model.getCouponmoney()==null?0f:model.getCouponmoney().floatValue());
		param.setPayMoney(Constant.formatFloat2Num(model.getPay_money()));
		param.setCreateDate(StringUtils.defaultIfEmpty(model.getCreate_date(),""));
		// An empty pay type is sent as "1".
		param.setPayType(StringUtils.defaultIfEmpty(model.getPay_type(), "1"));
		param.setKdCode(StringUtils.defaultIfEmpty(model.getKdcode(), ""));
		param.setKdName(StringUtils.defaultIfEmpty(model.getKdname(), ""));
		param.setKfPhone(StringUtils.defaultIfEmpty(model.getKdphone(), ""));
		param.setStatusList(initStatusList(model));
		param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
		param.setState(model.getState());
		param.setReturnMoney(Constant.formatFloat2Num(model.getReturnmoney()));
		param.setType(model.getType());
		param.setOrderType(model.getOrdertype());
		param.setRedPacket(Constant.formatFloat2Num(model.getRed_packet()));
		param.setPay_red_packet(Constant.formatFloat2Num(model.getPay_red_packet()));
		// The Alipay string uses "FOOD_" plus the order id as its reference, together with the
		// formatted pay amount and the notify URL from the ALIPAY_NOTIFY_URL dictionary entry.
		param.setParamStr(AlipayUtil.getAlipayParam("FOOD_"+model.getId(),Constant.formatFloat2Num(model.getPay_money()), "小找商品购买", "小找商品购买", DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
        response.setRecord(param);
		
	}
    /**
     * @Description: 初始化状态
     * @param model
     * @return
     */
    private List<OrderStatusResponeParam> initStatusList(
			FoodOrdersModel model) {
		// Turns the stored status history into display entries and keeps the stored order. States
		// "0" to "5" each map to a fixed label and flag, with the date formatted as yyyy-MM-dd
		// HH:mm:ss. Any other state is skipped. Example: history ["0","1","9"] gives two entries,
		// "submitted" with flag "0" and "paid" with flag "1". A null or empty history returns an
		// empty list, never null.
		List<OrderStateModel> modelList = model.getStatusList();
		List<OrderStatusResponeParam> list = new ArrayList<OrderStatusResponeParam>();
		if(modelList!=null && modelList.size()>0){
			for(OrderStateModel item :modelList){
				if(StringUtils.equals(item.getState(), "0")){
					OrderStatusResponeParam p =new OrderStatusResponeParam();
	    			p.setHappenDate(DateUtil.formatDate(item.getStatedate(),"yyyy-MM-dd HH:mm:ss"));	  
	    			p.setInfo(item.getInfo());
					p.setFlag("0");
					p.setStatusName("订单已提交");
					list.add(p);
				}else if(StringUtils.equals(item.getState(), "5")){
					OrderStatusResponeParam p =new OrderStatusResponeParam();
	    			p.setHappenDate(DateUtil.formatDate(item.getStatedate(),"yyyy-MM-dd HH:mm:ss"));	  
	    			p.setInfo(item.getInfo());
					p.setStatusName("订单已取消");
					p.setFlag("5");
					list.add(p);
				}else if(
						StringUtils.equals(item.getState(),"1")){
					OrderStatusResponeParam p =new OrderStatusResponeParam();
	    			p.setHappenDate(DateUtil.formatDate(item.getStatedate(),"yyyy-MM-dd HH:mm:ss"));	  
	    			p.setInfo(item.getInfo());
					p.setStatusName("订单已付款");
					p.setFlag("1");
					list.add(p);
				}else if(
						StringUtils.equals(item.getState(),"2")){
					OrderStatusResponeParam p =new OrderStatusResponeParam();
	    			p.setHappenDate(DateUtil.formatDate(item.getStatedate(),"yyyy-MM-dd HH:mm:ss"));	  
	    			p.setInfo(item.getInfo());
					p.setFlag("3");
					p.setStatusName("订单待处理");
					list.add(p);
				}else if(
						StringUtils.equals(item.getState(),"3")){
					OrderStatusResponeParam p =new OrderStatusResponeParam();
	    			p.setHappenDate(DateUtil.formatDate(item.getStatedate(),"yyyy-MM-dd HH:mm:ss"));	  
	    			p.setInfo(item.getInfo());
	    			p.setFlag("3");
					p.setStatusName("订单已发货");
					list.add(p);
				}else if(
						StringUtils.equals(item.getState(),"4")){
					OrderStatusResponeParam p =new OrderStatusResponeParam();
	    			p.setHappenDate(DateUtil.formatDate(item.getStatedate(),"yyyy-MM-dd HH:mm:ss"));	  
	    			p.setInfo(item.getInfo());
	    			p.setFlag("4");
					p.setStatusName("订单已完成");
					list.add(p);
				}
			}
			
		}
		return list;
	}


    @Override
    protected boolean isAppRequestValid(GoodsOrderInfoRequestObject request) throws ServiceException {
        // All of these must be present: order id, token, user id, device number, platform and
        // version. The token is checked with isBlank and the others with isEmpty, so a user id
        // made only of spaces passes this check.
        return request != null && request.getParam() != null && request.getParam().getOrderid() != null
                && !StringUtils.isBlank(request.getToken())
                && !StringUtils.isEmpty(request.getUserId())
                && !StringUtils.isEmpty(request.getAppDeviceNumber())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getVersion());

    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return GoodsOrderInfoRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // A new response object is created for each call. doBusiness casts responseBase to this
        // type, so the two must stay in step.
        return new GoodsOrderInfoResponseObject();
    }
}
