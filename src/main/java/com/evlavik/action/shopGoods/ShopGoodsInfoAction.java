/*
 * Returns the detail view of one goods record, enriched with shop, owner and per-viewer data.
 * doBusiness loads the goods by id and throws when they are missing. Only if the user exists and
 * the request token matches the stored one does it count the viewer's collects for these goods and
 * the viewer's cart entries. buildSuccessResponse builds full image paths from dictionary values,
 * adds shop owner details, and picks the delivery fee and category name by goods type. It also
 * adds the viewer's red packet balance, then stores the result on the response. User id and token
 * are optional, so anonymous requests get zero counts and no red packet.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Desc 商品详情
 *
 */
public class ShopGoodsInfoAction extends BaseAction<ProductInfoRequestObject> {
	

	@Override
	protected Class<ProductInfoRequestObject> getRequestObject() {

		return ProductInfoRequestObject.class;
	}



	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ProductInfoResponseObject();
	}

	@Override
	protected void doBusiness(ProductInfoRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// The cast holds because getResponseObject returns a ProductInfoResponseObject for this
		// action.
		ProductInfoResponseObject res = (ProductInfoResponseObject) response;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 请求开始时间
		long beginTime = System.currentTimeMillis();	
  		// 判断商品是否存在
		ShoppingShopGoodsModel isExsist = ShopGoodsDao.queryById(request.getParam().getGoodsid());
		// There is no state check here, so goods in state "0" are still returned.
		if(isExsist == null){
			throw new ServiceException(AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS,AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS.getErrMsg());
			
		}

		int collentnum = 0;
		int cartNum =0;
		// 只有 token 相符的登录用户才给本人的收藏、购物车与红包
		UserModel member = UserInfoDao.queryByUserId(request.getUserId());
		// memberId stays null for a blank token, an unknown user or a token mismatch. It gates
		// both the counts below and the red packet lookup.
		String memberId = member != null && StringUtils.isNotBlank(request.getToken()) && StringUtils.equals(member.getToken(), request.getToken()) ? request.getUserId() : null;
		if(memberId != null){
			// 查询收藏数，用于判断是否已经收藏此商品
			CollectsModel collectmodel = new CollectsModel();
			collectmodel.setMember_id(request.getUserId());
			collectmodel.setObject_id(request.getParam().getGoodsid());
			collentnum = CollectsDao.queryByModel(collectmodel);
			//查询购物车中数量
			ShopCartModel cart = new ShopCartModel();
			cart.setMember_id(request.getUserId());
			// The cart count is filtered by member only, so it is the size of the viewer's whole
			// cart, not the quantity of these goods.
			cartNum = ShopcartDao.countByList(cart);
		}
		
		// 业务处理完毕时间
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(res,isExsist,collentnum,cartNum,memberId);
		
	}
	
	private void buildSuccessResponse(ProductInfoResponseObject response, ShoppingShopGoodsModel model, int collentnum, int cartNum, String memberId)throws ServiceException {
        ProductInfoResponseParam param = new ProductInfoResponseParam();
		// Each folder is the RESOURCE_PATH value followed by a second dictionary value. For
		// example, "r/" plus "p/" gives "r/p/", and image "a.jpg" then becomes "r/p/a.jpg".
		String imgFolder = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).
		append(DictionaryDao.queryByCode("PRODUCT_IMG").getVal()).toString();
		String shopimgFolder = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).
		append(DictionaryDao.queryByCode("FoodShop_img").getVal()).toString();
		String mdic = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).
		append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();

        param.setGoodsId(StringUtils.defaultIfEmpty(model.getId(), ""));
        param.setInfo(model.getInfo()==null?"":model.getInfo().toString());
        param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
		param.setPrice(model.getPrice()==null?0:model.getPrice());
		param.setGoodsnum(model.getGoods_num()==null?0:model.getGoods_num());
        // This raw value is replaced by the later setSalenum call, which turns null into 0.
        param.setSalenum(model.getSalenum());
        param.setImg(model.getImg());
		param.setImgfull(StringUtils.isBlank(model.getImg())?"":new StringBuilder().append(imgFolder).append(model.getImg()).toString());
		List<SysImg> imgList = model.getImgList();
		if(imgList!=null &&imgList.size()>0){
			// The image list entries are updated in place, and the same list is put on the
			// response below, so each entry carries its full path.
			for (SysImg s:imgList ) {
				s.setImgfull(StringUtils.isBlank(s.getImg())?"":new StringBuilder().append(imgFolder).append(s.getImg()).toString());
			}
		}
		param.setIsLocal("0");
		FoodShopModel f = FoodShopDao.queryById(model.getShop_id());
		if(f!=null){
			param.setShopMemberId(f.getMember_id());
			UserModel user = UserInfoDao.queryById(f.getMember_id());
			if(user!=null){
				param.setShopMemberImg(StringUtils.isBlank(user.getFace())?"": new StringBuilder().append(mdic).append(user.getFace()).toString());
                param.setShopMemberName(StringUtils.defaultIfBlank(user.getNick_name(),""));
				param.setShopMemberPhone(user.getPhone());
				// Lat, lng and address are filled only when the shop flag is "1" and the owner
				// record exists, since this check sits inside the user null check.
				if(StringUtils.equals(f.getIsintegral(),"1")){
					param.setLat(f.getIntegrallat()==null?0:f.getIntegrallat());
					param.setLng(f.getIntegrallng()==null?0:f.getIntegrallng());
					param.setAddr(f.getIntegraladdr());
				}
			}
            // Type "2" takes the shop's xzpostmoney and type "0" its post_money, while any other
            // type leaves the postage unset. The same type rule picks cateName2 or cateName below.
            if(StringUtils.equals(model.getType(),"2")){
                param.setPostmoney(f.getXzpostmoney()==null?0:f.getXzpostmoney());
            }
            if(StringUtils.equals(model.getType(),"0")){
                param.setPostmoney(f.getPost_money()==null?0:f.getPost_money());
            }
            param.setSendtype(f.getSendtype());
		}
		param.setCartNum(cartNum);
		param.setImgList(imgList);
		param.setKfPhone(model.getKfPhone());
		// Any count above zero marks the goods as collected by the viewer, and anonymous viewers
		// always get COLLECT_N.
		param.setIscollect(collentnum>0? FoodShopModel.COLLECT_Y: FoodShopModel.COLLECT_N);
        param.setShopid(model.getShop_id());
        param.setShopname(StringUtils.defaultIfEmpty(model.getShopname(), ""));
        param.setShopimg(StringUtils.isBlank(model.getShopimg())?"":new StringBuilder().append(shopimgFolder).append(model.getShopimg()).toString());
        param.setShoptime(DateUtil.DateToStr(model.getShoptime(), "yyyy-MM-dd"));
		param.setFreemoney(model.getFree_money()==null?0:model.getFree_money());
		param.setStartMoney(Constant.formatFloat4Num(model.getStartMoney()));
		param.setSalenum(model.getSalenum()==null?0:model.getSalenum());
		param.setCateid(model.getSys_goods_type());
        param.setCateName("");
        if(StringUtils.equals(model.getType(),"2")){
            param.setCateName(StringUtils.defaultIfEmpty(model.getCateName2(), ""));
        }
        if(StringUtils.equals(model.getType(),"0")){
            param.setCateName(StringUtils.defaultIfEmpty(model.getCateName(), ""));
        }

		// Defaults to zero and is replaced only by a positive balance of a verified viewer, so a
		// negative or null balance shows as zero.
		param.setMemberRedPacket(0f);
		if(memberId!=null&&!memberId.isEmpty()) {
			UserModel user = UserInfoDao.queryById(memberId);
			if (user != null && user.getRed_packet()!=null && user.getRed_packet()>0 ) {
				param.setMemberRedPacket(user.getRed_packet());
			}
		}
		response.setRecord(param);
		
	}

	@Override
	protected boolean isAppRequestValid(ProductInfoRequestObject request)
			throws ServiceException {
		// User id and token are not required, which is what allows anonymous detail views.
		return request != null&&request.getParam()!=null&&!StringUtils.isBlank(request.getParam().getGoodsid())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber());

	}
}
