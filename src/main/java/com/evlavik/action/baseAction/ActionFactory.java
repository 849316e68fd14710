/*
 * Turns a numeric command code, received as a string, into a new handler object for that request.
 * getBizAction parses the string to an int and maps it to a CommandType constant. A single switch
 * then picks the BaseAction subclass to create. Unparseable strings and constants without a case
 * both yield an UndefinedAction. The class keeps no fields, so each call stands alone and callers
 * get a new action every time rather than a shared one. main runs the codes 1000 to 1999 through
 * the same method and prints a tab-separated line for each code that resolves to a real handler.
 */
package com.evlavik.action.baseAction;

import com.evlavik.action.active.ActiveAddAction;
import com.evlavik.action.active.ActiveInfoAction;
import com.evlavik.action.active.ActiveListAction;
import com.evlavik.action.active.ActiveVoteAction;
import com.evlavik.action.ad.AdvListAction;
import com.evlavik.action.ad.AdvShopListAction;
import com.evlavik.action.agent.AgentApplyAction;
import com.evlavik.action.agent.AgentApplyListAction;
import com.evlavik.action.appDicInfo.AppConfigureAction;
import com.evlavik.action.appVersion.CheckUpdateAction;
import com.evlavik.action.attention.AttentionAddAction;
import com.evlavik.action.attention.AttentionListAction;
import com.evlavik.action.bank.BankAddAction;
import com.evlavik.action.bank.BankDelAction;
import com.evlavik.action.bank.BankEditAction;
import com.evlavik.action.bank.BankListAction;
import com.evlavik.action.category.CateListAction;
import com.evlavik.action.cityCircle.CityCircleAddAction;
import com.evlavik.action.cityCircle.CityCircleDelAction;
import com.evlavik.action.cityCircle.CityCircleEditAction;
import com.evlavik.action.cityCircle.CityCircleInfoAction;
import com.evlavik.action.cityCircle.CityCircleListAction;
import com.evlavik.action.cityCircle.CityCircleNewAddAction;
import com.evlavik.action.cityCircle.CityCircleZanAddAction;
import com.evlavik.action.cityCircle.UpdatePostAction;
import com.evlavik.action.cityCircleComment.CityCircleCommentAddAction;
import com.evlavik.action.cityCircleComment.CityCircleCommentListAction;
import com.evlavik.action.cityCircleComment.CommentReplayAddAction;
import com.evlavik.action.cityService.CityServiceAddAction;
import com.evlavik.action.cityService.CityServiceDelAction;
import com.evlavik.action.cityService.CityServiceEditAction;
import com.evlavik.action.cityService.CityServiceInfoAction;
import com.evlavik.action.cityService.CityServiceListAction;
import com.evlavik.action.cityService.CityServiceOptionListAction;
import com.evlavik.action.cityService.CityServiceZanAddAction;
import com.evlavik.action.cityService.PublishCityServiceAction;
import com.evlavik.action.cityServiceCate.CityServiceCateListAction;
import com.evlavik.action.collects.CollectsAddAction;
import com.evlavik.action.collects.CollectsDelAction;
import com.evlavik.action.collects.CollectsListAction;
import com.evlavik.action.consume.ConsumeListAction;
import com.evlavik.action.consume.MyQueueListAction;
import com.evlavik.action.consume.QueueListAction;
import com.evlavik.action.consume.RewardListAction;
import com.evlavik.action.consume.RewardWithdrawApplyAction;
import com.evlavik.action.consume.ShopRewardListAction;
import com.evlavik.action.cooperationApply.CooperationAddApplyAction;
import com.evlavik.action.cooperationApply.CooperationListApplyAction;
import com.evlavik.action.driverComment.DriverCommentAddAction;
import com.evlavik.action.driverComment.DriverCommentListAction;
import com.evlavik.action.driverInfo.DriverInfoAction;
import com.evlavik.action.driverInfo.DriverInfoAddAction;
import com.evlavik.action.driverInfo.DriverInfoEditAction;
import com.evlavik.action.driverInfo.DriverInfoListAction;
import com.evlavik.action.driverInfo.DriverInfoMapListAction;
import com.evlavik.action.driverInfo.DriverOpenCarAction;
import com.evlavik.action.driverOrder.DriverOrderAddAction;
import com.evlavik.action.driverOrder.DriverOrderInfoAction;
import com.evlavik.action.driverOrder.DriverOrderListAction;
import com.evlavik.action.driverOrder.IapPayAddAction;
import com.evlavik.action.driverOrder.PassengerOrderListAction;
import com.evlavik.action.driverSendRecord.DriverSendRecordAddAction;
import com.evlavik.action.driverSendRecord.DriverSendRecordInfoAction;
import com.evlavik.action.driverSendRecord.DriverSendRecordListAction;
import com.evlavik.action.foodGoods.FoodGoodsListAction;
import com.evlavik.action.foodShop.FoodShopAddAction;
import com.evlavik.action.foodShop.FoodShopEditAction;
import com.evlavik.action.foodShop.FoodShopInfoAction;
import com.evlavik.action.foodShop.FoodShopListAction;
import com.evlavik.action.foodShop.FoodShopReAuditAction;
import com.evlavik.action.foodShop.ShopMallAddAction;
import com.evlavik.action.foodcategory.CateAddAction;
import com.evlavik.action.foodcategory.CateDelAction;
import com.evlavik.action.foodcategory.CateEditAction;
import com.evlavik.action.foodcategory.FoodCateListAction;
import com.evlavik.action.goodsOrders.GoodsOrderAddAction;
import com.evlavik.action.goodsOrders.GoodsOrderEditAction;
import com.evlavik.action.goodsOrders.GoodsOrderInfoAction;
import com.evlavik.action.goodsOrders.GoodsOrderListAction;
import com.evlavik.action.goodsOrders.GoodsOrderOffAddAction;
import com.evlavik.action.goodsOrders.GoodsOrderRedMoneyAction;
import com.evlavik.action.goodsOrders.OrderPayStateQueryAction;
import com.evlavik.action.goodsOrders.WeixinOrderAddAction;
import com.evlavik.action.goodsOrders.WeixinOrderQueryAction;
import com.evlavik.action.historySearch.HistorySearchAction;
import com.evlavik.action.income.ShopIncomeListAction;
import com.evlavik.action.integralrecord.IntegralTransformAction;
import com.evlavik.action.integralrecord.IntegralrecordListAction;
import com.evlavik.action.keyword.KeywordQueryAction;
import com.evlavik.action.legwork.LegworkConfigAction;
import com.evlavik.action.legwork.LegworkConfigEvalAction;
import com.evlavik.action.legworkOrders.LegworkDriverOrderListAction;
import com.evlavik.action.legworkOrders.LegworkOrderAddAction;
import com.evlavik.action.legworkOrders.LegworkOrderEditAction;
import com.evlavik.action.legworkOrders.LegworkOrderInfoAction;
import com.evlavik.action.legworkOrders.LegworkOrderListAction;
import com.evlavik.action.memberDriverInfo.MemberDriverInfoAddAction;
import com.evlavik.action.memberDriverInfo.MemberDriverInfoQueryAction;
import com.evlavik.action.memberDriverInfo.MemberDriverInfoUpdateAction;
import com.evlavik.action.memberaddr.AddrAddAction;
import com.evlavik.action.memberaddr.AddrDelAction;
import com.evlavik.action.memberaddr.AddrEditAction;
import com.evlavik.action.memberaddr.AddrListAction;
import com.evlavik.action.memberaddr.MemberBindNowAddrAction;
import com.evlavik.action.memberaddr.MemberQueryNowAddrAction;
import com.evlavik.action.message.SendMessageByParamsAction;
import com.evlavik.action.message.SendMessageCodeAction;
import com.evlavik.action.newsInfo.NewsInfoAction;
import com.evlavik.action.newsInfo.NewsInfoListAction;
import com.evlavik.action.notices.NoticesCountAction;
import com.evlavik.action.notices.NoticesListAction;
import com.evlavik.action.orderComment.OrderCommentAddAction;
import com.evlavik.action.orderComment.OrderCommentListAction;
import com.evlavik.action.pay.PayAction;
import com.evlavik.action.pay.ThirdPayAction;
import com.evlavik.action.province.NewProvinceListAction;
import com.evlavik.action.qcCoupons.MyqcCouponsListAction;
import com.evlavik.action.qcCoupons.QcCouponsAddAction;
import com.evlavik.action.qcCoupons.QcCouponsDelAction;
import com.evlavik.action.qcCoupons.QcCouponsListAction;
import com.evlavik.action.qcCoupons.QcMemberCouponAddAction;
import com.evlavik.action.qcNews.QcNewsListAction;
import com.evlavik.action.qcPacket.CirclePacketListAction;
import com.evlavik.action.qcPacket.QcMPacketAddAction;
import com.evlavik.action.qcPacket.QcMemberPacketListAction;
import com.evlavik.action.qcPacket.RedToMoneyAddAction;
import com.evlavik.action.qcPacket.ShopPacketSortListAction;
import com.evlavik.action.qcPacket.ShopRedListAction;
import com.evlavik.action.qcPacket.ShopRedSendedListAction;
import com.evlavik.action.qcReport.QcReportTypeListAction;
import com.evlavik.action.qcReport.QcreportAddAction;
import com.evlavik.action.redPacket.ReceiveRedPacketListAction;
import com.evlavik.action.redPacket.RedCenterAction;
import com.evlavik.action.redPacket.RedHeadListAction;
import com.evlavik.action.redPacket.RedRankingListAction;
import com.evlavik.action.redPacket.RedReceiveAction;
import com.evlavik.action.redPacket.RedReceiveListAction;
import com.evlavik.action.redPacket.RedRobAction;
import com.evlavik.action.redPacket.RedRobListAction;
import com.evlavik.action.redPacket.RedStealAction;
import com.evlavik.action.redPacket.RedStealListAction;
import com.evlavik.action.redPacket.RedUserListAction;
import com.evlavik.action.redPacket.UpdateStealTimeAction;
import com.evlavik.action.salesUpload.SalesUploadAddAction;
import com.evlavik.action.salesUpload.SalesUploadListAction;
import com.evlavik.action.servicePage.ServicepageAddAction;
import com.evlavik.action.servicePage.ServicepageDelAction;
import com.evlavik.action.servicePage.ServicepageEditAction;
import com.evlavik.action.servicePage.ServicepageInfoAction;
import com.evlavik.action.servicePage.ServicepageListAction;
import com.evlavik.action.servicePage.ServiceparamListAction;
import com.evlavik.action.shequService.DistrictListAction;
import com.evlavik.action.shequService.ShequServiceInfoAction;
import com.evlavik.action.shequService.ShequServiceListAction;
import com.evlavik.action.shop.ShopAddAction;
import com.evlavik.action.shop.ShopEditAction;
import com.evlavik.action.shop.ShopInfoAction;
import com.evlavik.action.shopGoods.ShopGoodsAddAction;
import com.evlavik.action.shopGoods.ShopGoodsDelAction;
import com.evlavik.action.shopGoods.ShopGoodsEditAction;
import com.evlavik.action.shopGoods.ShopGoodsInfoAction;
import com.evlavik.action.shopGoods.ShopGoodsIntegralRecordAction;
import com.evlavik.action.shopGoods.ShopGoodsListAction;
import com.evlavik.action.shopGoodsComment.ShopGoodsCommentAddAction;
import com.evlavik.action.shopGoodsComment.ShopGoodsCommentListAction;
import com.evlavik.action.shopGoodsType.ShopGoodsTypeListAction;
import com.evlavik.action.shopImg.ShopImgAddAction;
import com.evlavik.action.shopImg.ShopImgDelAction;
import com.evlavik.action.shopImg.ShopImgListAction;
import com.evlavik.action.shopcart.ShopcartAddAction;
import com.evlavik.action.shopcart.ShopcartBatchDelAction;
import com.evlavik.action.shopcart.ShopcartClearAction;
import com.evlavik.action.shopcart.ShopcartDelAction;
import com.evlavik.action.shopcart.ShopcartEditAction;
import com.evlavik.action.shopcart.ShopcartListAction;
import com.evlavik.action.signin.SignInAction;
import com.evlavik.action.signin.SignInListAction;
import com.evlavik.action.telConsultation.TelConsultationInfoAction;
import com.evlavik.action.telConsultation.TelConsultationListAction;
import com.evlavik.action.test.ReturnMoneyAction;
import com.evlavik.action.topic.TopicAddAction;
import com.evlavik.action.topic.TopicDelAction;
import com.evlavik.action.topic.TopicEditAction;
import com.evlavik.action.topic.TopicInfoAction;
import com.evlavik.action.topic.TopicKeepAction;
import com.evlavik.action.topic.TopicListAction;
import com.evlavik.action.town.TownListAction;
import com.evlavik.action.undefined.UndefinedAction;
import com.evlavik.action.userInfo.BindPhoneAction;
import com.evlavik.action.userInfo.BindWeixinAction;
import com.evlavik.action.userInfo.CityAction;
import com.evlavik.action.userInfo.DelWeixinAction;
import com.evlavik.action.userInfo.ForgetPwdAction;
import com.evlavik.action.userInfo.LoginAction;
import com.evlavik.action.userInfo.MemberInfoAction;
import com.evlavik.action.userInfo.MemberPhoneAction;
import com.evlavik.action.userInfo.MemberTokenAction;
import com.evlavik.action.userInfo.ProvinceAction;
import com.evlavik.action.userInfo.RefereeCountAction;
import com.evlavik.action.userInfo.RefereeListAction;
import com.evlavik.action.userInfo.RegisterAction;
import com.evlavik.action.userInfo.UpdateMemberAction;
import com.evlavik.action.userInfo.UpdatePayPwdAction;
import com.evlavik.action.userInfo.UpdatePwdAction;
import com.evlavik.action.voteRecord.VoteRecordAddAction;
import com.evlavik.action.withdraw.WithdrawApplyAction;
import com.evlavik.action.withdraw.WithdrawApplyForDriverAction;
import com.evlavik.action.withdraw.WithdrawListAction;
import com.evlavik.model.command.CommandType;

/**
 * Holds only static methods and no fields. Nothing needs to be constructed or initialised before
 * calling getBizAction, and concurrent calls share no state of this class.
 */
public class ActionFactory {

	/**
	 * Returns the handler for one command code in two steps: Integer.valueOf on the raw string,
	 * then CommandType.valueOf on the int, whose constant selects a case below. Each case creates
	 * its action with new, so two requests with the same code get separate objects. For example
	 * "1000" and "01000" both parse to 1000 and therefore go through the same lookup and case. In
	 * the paths shown the result is never null: a parse failure returns early, every case assigns
	 * action, and default assigns UndefinedAction.
	 */
	public static BaseAction getBizAction(final String commandType)
	{
		// The 0 only satisfies the definite-assignment rule. It never reaches CommandType.valueOf,
		// because the catch returns before the lookup runs.
		int intCMD=0;
		try
		{
			 // Integer.valueOf accepts an optional sign followed by decimal digits only. "42" and
			 // "+42" both give 42. null, "", " 42" with a leading space, "4.2" and values beyond
			 // the int range such as "3000000000" all throw NumberFormatException.
			 intCMD=Integer.valueOf(commandType);
		}catch(Exception e)
		{
			// Catching Exception rather than only NumberFormatException means any failure in the
			// parse ends here. The caller still receives a usable action instead of an exception,
			// so a malformed code is treated the same as an unknown one.
			return new UndefinedAction();
		}
		
		// The switch below dereferences cType, so this lookup has to yield a constant. A null here
		// would throw NullPointerException at the switch instead of falling through to default.
		CommandType cType=CommandType.valueOf(intCMD);
		// Starts as null, but every branch of the switch, including default, assigns it before the
		// return.
		BaseAction action=null;
		// Case order has no effect except where a case lacks break. Java rejects duplicate case
		// labels at compile time, so each constant can appear only once. When a constant's handler
		// changes, its existing label must be edited rather than a second one added.
		switch (cType) {
		//会员管理
		case LOGIN:
			//登录
			action = new LoginAction();
			// Every case must end in break. Without it, control runs on into the next case and
			// overwrites action: LOGIN would then return a MemberInfoAction from the case below.
			break;
		case MEMEBR_INFO:
			//会员信息查询
			action = new MemberInfoAction();
			break;
		case MEMBER_UPDATE:
			//会员信息更新
			action = new UpdateMemberAction();
			break;
		case REGIST:
			//注册
			action = new RegisterAction();
			break;
			
		//首页及文旅  
		case AD_LIST:
			//查询广告
			action = new AdvListAction();
			break;
		case CATE_LIST:
			//查询行业分类
			action = new CateListAction();
			break;
		// The address cases use the memberaddr package. BIND_NOW_ADDR and QUEQY_NOW_ADDR_MEMBER
		// further down use the same package, each with its own class.
		case ADDR_ADD:
			//会员收货地址添加
			action = new AddrAddAction();
			break;
		case ADDR_EDIT:
			//会员收货地址编辑
			action = new AddrEditAction();
			break;
		case ADDR_DEL:
			//会员收货地址删除
			action = new AddrDelAction();
			break;
		case ADDR_LIST:
			//会员收货地址列表
			action = new AddrListAction();
			break;
		// These favourites commands use the collects package. The later SERVICE_PAGE_ADD and
		// TOPIC_KEEP cases create unrelated classes from other packages, so none of these share
		// code through this factory.
		case COLLECTS_ADD:
			//收藏添加
			action = new CollectsAddAction();
			break;
		case COLLECTS_DEL:
			//收藏删除
			action = new CollectsDelAction();
			break;
		case COLLECTS_LIST:
			//收藏列表
			action = new CollectsListAction();
			break;
		// 	会员编辑密码
		case PWD_UPDATE:
			//修改密码
			action = new UpdatePwdAction();
			break;
		case PWD_FORGET:
			//忘记密码
			action = new ForgetPwdAction();
			break;
		// The data-dictionary query is served by AppConfigureAction from the appDicInfo package.
		// The handler's class name does not follow the constant's name, so find the class from
		// this case rather than by searching for the constant name.
		case DIC_QUERY:
			//数据字典查询
			action = new AppConfigureAction();
			break;
		case CHECK_UPDATE:
			//app 版本查询
			action = new CheckUpdateAction();
			break;
		case MESSAGE_SEND:
			//发送消息
			action = new SendMessageByParamsAction();
			break;
		// MESSAGE_SEND and MESSAGECODE_GET create two different classes from the message package.
		// A general message and a verification-code request are therefore handled independently.
		case MESSAGECODE_GET:
			//短信验证码获取
			action = new SendMessageCodeAction();
			break;
		// Sign_Add and Sign_list differ in letter case from most constants. Case labels must match
		// CommandType exactly, and a misspelled label fails to compile rather than falling to
		// default.
		case Sign_Add:
			//SignIN Add
			action = new SignInAction();
			break;
		case Sign_list:
			//SignIN LIST
			action = new SignInListAction();
			break;
			
		case FoodShop_Edit:
			//商家资料编辑
			action = new FoodShopEditAction();
			break;
		case FoodShop_Info:
			//商家资料详情
			action = new FoodShopInfoAction();
			break;
		// The FoodGoodsCate codes use the foodcategory package, while CATE_LIST above uses
		// CateListAction from the category package. The two category families are separate
		// classes.
		case FoodGoodsCate_Add:
			//商品分类添加
			action = new CateAddAction();
			break;
		case FoodGoodsCate_Edit:
			//商品分类编辑
			action = new CateEditAction();
			break;
		case FoodGoodsCate_Del:
			//商品分类删除
			action = new CateDelAction();
			break;
		case FoodGoods_List:
			//商家商品列表
			action = new FoodGoodsListAction();
			break;
		case FoodGoodsCate_List:
			//商品分类列表
			action = new FoodCateListAction();
			break;
		case Integral_List:
			//积分记录列表
			action = new IntegralrecordListAction();
			break;
		case IntegralTransform:
			//积分转化
			action = new IntegralTransformAction();
			break;
		// ProvinceList and CityList are served from the userInfo package. NEW_PROVINCE_LIST
		// further down uses NewProvinceListAction from the province package, so the two province
		// lookups share no handler.
		case ProvinceList:
			//查询省/直辖市
			action = new ProvinceAction();
			break;
		case CityList:
			//查询市/区
			action = new CityAction();
			break;
		case Shop_Add:
			//商城商家添加
			action = new ShopAddAction();
			break;
		case Shop_Edit:
			//商城商家编辑
			action = new ShopEditAction();
			break;
		case Shop_Info:
			//商城商家详情
			action = new ShopInfoAction();
			break;
			
		// The ShopGoods cases, plus CASH_SHOP_GOODS_RECORD further down, all create classes from
		// the shopGoods package.
		case ShopGoods_Add:
			//商品添加
			action = new ShopGoodsAddAction();
			break;
		case ShopGoods_Edit:
			//商品编辑
			action = new ShopGoodsEditAction();
			break;
		case ShopGoods_Del:
			//商品删除
			action = new ShopGoodsDelAction();
			break;
		case ShopGoods_List:
			//商品列表
			action = new ShopGoodsListAction();
			break;
		case ShopGoods_Info:
			//商品详情
			action = new ShopGoodsInfoAction();
			break;
		case Districts_List:
			//商品评论添加
			action = new ShopGoodsCommentAddAction();
			break;
		case ShopGoodsComment_List:
			//商品评论列表
			action = new ShopGoodsCommentListAction();
			break;
		case ShopGoodsType_List:
			//商品类型列表
			action = new ShopGoodsTypeListAction();
			break;
			
		case ShopImg_Add:
			//商品图片添加
			action = new ShopImgAddAction();
			break;
		case ShopImg_Del:
			//商品图片删除
			action = new ShopImgDelAction();
			break;
		case ShopImg_List:
			//商品图片列表
			action = new ShopImgListAction();
			break;
		// CityCircle_Add and CITY_CIRCLE_NEW_ADD further down map to CityCircleAddAction and
		// CityCircleNewAddAction respectively. A change to one does not reach the other.
		case CityCircle_Add:
			//城市圈添加
			action = new CityCircleAddAction();
			break;
		case CityCircle_Edit:
			//城市圈编辑
			action = new CityCircleEditAction();
			break;
		case CityCircle_Del:
			//城市圈删除
			action = new CityCircleDelAction();
			break;
		case CityCircle_Info:
			//城市圈详情
			action = new CityCircleInfoAction();
			break;
		case CityCircle_List:
			//城市圈列表
			action = new CityCircleListAction();
			break;
		case CITY_CIRCLE_ZAN:
			//城市圈点赞
			action = new CityCircleZanAddAction();
			break;
			
		case CityCircleComment_Add:
			//城市圈评论添加
			action = new CityCircleCommentAddAction();
			break;
		case CityCircleComment_List:
			//城市圈评论列表
			action = new CityCircleCommentListAction();
			break;
			
		// Shop_List is served by FoodShopListAction from the foodShop package. Shop_Add, Shop_Edit
		// and Shop_Info above use classes from the shop package instead.
		case Shop_List:
			//商家列表
			action = new FoodShopListAction();
			break;
			
		case GoodsOrder_Add:
			//订单添加
			action = new GoodsOrderAddAction();
			break;
		case GoodsOrder_Edit:
			//订单编辑
			action = new GoodsOrderEditAction();
			break;
		case GoodsOrder_Info:
			//订单详情
			action = new GoodsOrderInfoAction();
			break;
		case GoodsOrder_List:
			//订单列表
			action = new GoodsOrderListAction();
			break;
		case OrderComment_Add:
			//订单评论添加
			action = new OrderCommentAddAction();
			break;
		case OrderComment_List:
			//订单评论列表
			action = new OrderCommentListAction();
			break;
			
		// Cart removal has two handlers: Shopcart_Del here and BATCH_DELETE_SHOPCART further down,
		// which creates ShopcartBatchDelAction.
		case Shopcart_Add:
			//购物车添加
			action = new ShopcartAddAction();
			break;
		case Shopcart_Edit:
			//购物车编辑
			action = new ShopcartEditAction();
			break;
		case Shopcart_Del:
			//购物车删除
			action = new ShopcartDelAction();
			break;
		case Shopcart_Clear:
			//购物车清空
			action = new ShopcartClearAction();
			break;
		case Shopcart_List:
			//购物车列表
			action = new ShopcartListAction();
			break;
		case NewsInfo_List:
			// 新闻咨询列表
			action = new NewsInfoListAction();
			break;
		case NewsInfo_Info:
			// 新闻咨询详情
			action = new NewsInfoAction();
			break;
		case ShequService_List:
			// 社區服务列表
			action = new ShequServiceListAction();
			break;
		case District_List:
			//区域列表
			action = new DistrictListAction();
			break;
		case ShequService_Info:
			// 社區服务详情
			action = new ShequServiceInfoAction();
			break;
		case TelConsultation_List:
			// 电话咨询列表
			action = new TelConsultationListAction();
			break;
		case TelConsultation_Info:
			// 电话咨询详情
			action = new TelConsultationInfoAction();
			break;
		
		case CityServiceCate_List:
			// 同城服务分类列表
			action = new CityServiceCateListAction();
			break;
		case CityService_List:
			//同城服务列表
			action = new CityServiceListAction();
			break;
		// CityService_Publish and CityService_Add map to two distinct classes,
		// PublishCityServiceAction and CityServiceAddAction. A client reaches each path by its own
		// code.
		case CityService_Publish:
			//同城服务发布
			action = new PublishCityServiceAction();
			break;
		case CityService_Add:
			//同城服务添加
			action = new CityServiceAddAction();
			break;
		case CityService_Edit:
			//同城服务编辑
			action = new CityServiceEditAction();
			break;
		case CityService_Del:
			//同城服务删除
			action = new CityServiceDelAction();
			break;
		case CityService_Info:
			//同城服务详情
			action = new CityServiceInfoAction();
			break;
		case CityService_Option_List:
			//同城服务选项列表
			action = new CityServiceOptionListAction();
			break;
		case CityServiceZan_Add:
			//同城服务点赞操作
			action = new CityServiceZanAddAction();
			break;
		case Bank_Add:
			// 添加银行信息
			action = new BankAddAction();
			break;
		case Bank_Edit:
			//编辑银行信息
			action = new BankEditAction();
			break;
		case Bank_Del:
			// 删除银行信息
			action = new BankDelAction();
			break;
		case Bank_List:
			//银行信息列表
			action = new BankListAction();
			break;
		// This is one of three withdrawal commands. WithdrawApply, REWARD_APPLY and
		// WITHDRAW_APPLY_FOR_DRIVER each create a different class, so a change to one withdrawal
		// flow leaves the other two unchanged.
		case WithdrawApply:
			// 提现申请
			action = new WithdrawApplyAction();
			break;
		case Withdraw_List:
			// 提现列表
			action = new WithdrawListAction();
			break;
		// The matching query constant below is spelled WEIXINGORDER_QUERY, with an extra G. Labels
		// must copy the CommandType spelling exactly.
		case WEIXINORDER_ADD:
			// 微信订单添加
			action = new WeixinOrderAddAction();
			break;
		case WEIXINGORDER_QUERY:
			// 微信订单查询
			action = new WeixinOrderQueryAction();
			break;
		case TOWN_LIST:
			// 乡镇列表
			action = new TownListAction();
			break;
		case UPDATE_POST:
			//地理位置同步
			action = new UpdatePostAction();
			break;
		// RETURN_TEST is dispatched like any other command, to ReturnMoneyAction from the test
		// package.
		case RETURN_TEST:
			// 退款
			action = new ReturnMoneyAction();
			break;
		case CONSUME_LIST:
			// 积分消费列表
			action = new ConsumeListAction();
			break;
		case QUEUE_LIST:
			// 排队列表
			action = new QueueListAction();
			break;
			
		case REWARD_LIST:
			// 红包消费列表
			action = new RewardListAction();
			break;
		case REWARD_APPLY:
			// 提现申请
			action = new RewardWithdrawApplyAction();
			break;
		case SHOP_REWARD_LIST:
			// 商家余额列表
			action = new ShopRewardListAction();
			break;
		case GOODSORDEROFF_ADD:
			// 商家线下订单添加
			action = new GoodsOrderOffAddAction();
			break;
		case FOODSHOP_ADD:
			// 商家添加
			action = new FoodShopAddAction();
			break;
		case SHOPADD_REAUDIT:
			//商家重新提交审核
			action = new FoodShopReAuditAction();
			break;
		// MY_REWARD_LIST is handled by MyQueueListAction from the consume package, not by
		// RewardListAction, which REWARD_LIST uses above.
		case MY_REWARD_LIST:
			//我的余额消费列表
			action = new MyQueueListAction();
			break;
		case BIND_PHONE:
			//绑定手机
			action = new BindPhoneAction();
			break;
		case BIND_WEIXIN:
			//绑定微信
			action = new BindWeixinAction();
			break;
		case DEL_WEIXIN:
			//解绑微信
			action = new DelWeixinAction();
			break;
		case COMMENT_REPLAY:
			//回复评论
			action = new CommentReplayAddAction();
			break;
		case UPDATE_STEAL_TIME:
			//更新偷红包时间
			action = new UpdateStealTimeAction();
			break;
		// The red-packet commands from here through ReceiveRedPacket_List each create their own
		// class from the redPacket package. List, receive, steal and rob are all separate
		// handlers.
		case RED_CENTER:
			//红包数据统计
			action = new RedCenterAction();
			break;
		case RED_USER_LIST:
			//抢红包活跃用户列表
			action = new RedUserListAction();
			break;
		case RED_RANKING_LIST:
			//排行列表
			action = new RedRankingListAction();
			break;
		case RED_HEAD:
			//商家抢红包头部
			action = new RedHeadListAction();
			break;
		case RED_RECEIVE_LIST:
			//收到的红包列表
			action = new RedReceiveListAction();
			break;
		case RED_STEAL_LIST:
			//偷红包列表
			action = new RedStealListAction();
			break;
		case RED_ROB_LIST:
			//被偷红包列表
			action = new RedRobListAction();
			break;
		case RED_RECEIVE:
			//收红包
			action = new RedReceiveAction();
			break;
		case RED_STEAL:
			//偷红包
			action = new RedStealAction();
			break;
		case RED_ROB:
			//抢红包
			action = new RedRobAction();
			break;
		case ReceiveRedPacket_List:
			//抢到红包列表（会员红包流水）
			action = new ReceiveRedPacketListAction();
			break;
		// RED_WIHDRAW has no statements and no break, so control falls into the QCNEWS_LIST case
		// and both codes return a QcNewsListAction. Adding a break directly after this label would
		// leave action null for this code.
		case RED_WIHDRAW:
			//没有单独处理，与头条列表共用
		case QCNEWS_LIST:
			//麒彩头条列表
			action = new QcNewsListAction();
			break;
		case NOTICE_LIST:
			//消息通知列表
			action = new NoticesListAction();
			break;
		case REPORT_ADD:
			//举报评论
			action = new QcreportAddAction();
			break;
		case REPORTTYPE_LIST:
			//举报类型
			action = new QcReportTypeListAction();
			break;
		case QCMEMBERPACKET_LIST:
			//麒彩红包列表
			action = new QcMemberPacketListAction();
			break;
		case QCMPACKET_ADD:
			//获取麒彩红包
			action = new QcMPacketAddAction();
			break;
		case SHOPRED_LIST:
			//商家发放红包列表
			action = new ShopRedListAction();
			break;
		case SHOPPACKET_SORTLIST:
			//排行版
			action = new ShopPacketSortListAction();
			break;
		// Coupon handling is spread over this case plus COUPONS_LIST, MYCOUPONS_LIST,
		// QCCOUPONS_DEL and QC_MEMEBR_COUPONS_ADD. All of them create classes from the qcCoupons
		// package.
		case COUPONS_ADD:
			//优惠券添加
			action = new QcCouponsAddAction();
			break;
		case COUPONS_LIST:
			//优惠券列表
			action = new QcCouponsListAction();
			break;
		// Payment-related codes are split across THIRDPAY_ADD, WEIXINORDER_ADD, PAY_ACTION and
		// IAP_PAY_ADD. Each creates its own class, so they share no handler through this factory.
		case THIRDPAY_ADD:
			//三方支付订单
			action = new ThirdPayAction();
			break;
		case MYCOUPONS_LIST:
			//会员优惠券
			action = new MyqcCouponsListAction();
			break;
		case REFEREE_LIST:
			//推荐人列表
			action = new RefereeListAction();
			break;
		case REFEREE_COUNT:
			//推荐人数量
			action = new RefereeCountAction();
			break;
		case CIRCLE_LIST:
			//城市圈红包列表
			action = new CirclePacketListAction();
			break;
		// ORDERRED_MONEY and RedToMoney carry similar Chinese descriptions but create different
		// classes: GoodsOrderRedMoneyAction from goodsOrders and RedToMoneyAddAction from
		// qcPacket.
		case ORDERRED_MONEY:
			//红包抵现
			action = new GoodsOrderRedMoneyAction();
			break;
		case SHOPRED_SENDED_THREE:
			// 商家发放红包前三
			action = new ShopRedSendedListAction();
			break;
		case RedToMoney:
			// 红包抵钱
			action = new RedToMoneyAddAction();
			break;
		case SELECT_SHOP:
			// 你选我送
			action = new AdvShopListAction();
			break;
		case CASH_SHOP_GOODS_RECORD:
			// 积分领取
			action =  new ShopGoodsIntegralRecordAction();
			break;
		case BIND_NOW_ADDR:
			// 绑定收货地址
			action =  new MemberBindNowAddrAction();
			break;
		case QUEQY_NOW_ADDR_MEMBER:
			// 查询收货地址
			action =  new MemberQueryNowAddrAction();
			break;
		// The MEMBER_DRIVER_INFO commands use the memberDriverInfo package. They are separate from
		// the driverInfo handlers further down.
		case MEMBER_DRIVER_INFO_ADD:
			// 添加购车毕业信息
			action = new MemberDriverInfoAddAction();
			break;
		case MEMBER_DRIVER_INFO_QUERY:
			// 购车毕业信息查询
			action = new MemberDriverInfoQueryAction();
			break;
		case MEMBER_DRIVER_INFO_UPDATE:
			// 修改购车毕业信息
			action = new MemberDriverInfoUpdateAction();
			break;
		case KEYWORD_QUERY_LIST:
			// 关键词搜索 
			action = new KeywordQueryAction();
			break;
		// The legwork cases come from two packages: LEGWORK_WEIGHT_LIST and LEGWORK_CONFIG_EVAL
		// from legwork, and the LEGWORK_ORDER cases from legworkOrders.
		case LEGWORK_WEIGHT_LIST:
			// 跑腿重量等级列表
			action = new LegworkConfigAction();
			break;
		case BATCH_DELETE_SHOPCART:
			// 批量删除购物车 
			action = new ShopcartBatchDelAction();
			break;
		case LEGWORK_ORDER_ADD:
			// 跑腿订单添加
			action = new LegworkOrderAddAction();
			break;
		case LEGWORK_ORDER_INFO:
			// 跑腿订单详情
			action = new LegworkOrderInfoAction();
			break;
		case LEGWORK_ORDER_LIST:
			// 跑腿订单列表
			action = new LegworkOrderListAction();
			break;
		case LEGWORK_ORDER_EDIT:
			// 跑腿订单编辑
			action = new LegworkOrderEditAction();
			break;
		case LEGWORK_ORDER_DRVEIER:
			// 骑手端跑腿订单列表
			action = new LegworkDriverOrderListAction();
			break;
		case UPDATE_PAY_PWD:
			// 修改支付密码
			action = new UpdatePayPwdAction();
			break;
		case LEGWORK_CONFIG_EVAL:
			// 跑腿服务评价选项
			action = new LegworkConfigEvalAction();
			break;
		case CITY_CIRCLE_NEW_ADD:
			// 城市圈发帖
			action = new CityCircleNewAddAction();
			break;
		case PAY_ACTION:
			// 付款（支付页链接）
			action = new PayAction();
			break;
		case ORDER_PAY_STATE_QUERY:
			// 订单支付状态查询
			action = new OrderPayStateQueryAction();
			break;
		// Besides LOGIN, a member can be identified through MEMBER_PHONE_ACTION or
		// MEMBER_TOKEN_ACTION. The three codes map to separate userInfo classes.
		case MEMBER_PHONE_ACTION:
			// 通过手机号登录
			action = new MemberPhoneAction();
			break;
		case MEMBER_TOKEN_ACTION:
			// accessToken 登陆
			action = new MemberTokenAction();
			break;
		case ORDER_INCOME_LIST:
			// 订单收入列表
			action = new ShopIncomeListAction();
			break;
		// Driver commands from here through DRIVER_OPEN_CAR draw on the driverInfo, driverComment,
		// driverSendRecord and driverOrder packages. PASSENGER_ORDER_LIST and IAP_PAY_ADD also
		// come from driverOrder, and the driver withdrawal comes from withdraw.
		case DRIVER_INFO_MAP_LIST:
			// 接单地图-代驾查询
			action = new DriverInfoMapListAction();
			break;
		case DRIVER_INFO:
			// 接单地图-司机查询
			action = new DriverInfoAction();
			break;
		case DRIVER_COMMENT_LIST:
			// 司机评论列表
			action = new DriverCommentListAction();
			break;
		case DRIVER_COMMENT_ADD:
			// 司机评论添加
			action = new DriverCommentAddAction();
			break;
		case DRIVER_SEND_RECORD_ADD:
			// 司机发布动态添加
			action = new DriverSendRecordAddAction();
			break;
		case DRIVER_SEND_RECORD_INFO:
			// 司机发布动态详情
			action = new DriverSendRecordInfoAction();
			break;
		case DRIVER_SEND_RECORD_LIST:
			// 司机发布动态列表
			action = new DriverSendRecordListAction();
			break;
		case DRIVER_ORDER_ADD:
			// 用户下单
			action = new DriverOrderAddAction();
			break;
		case DRIVER_ORDER_LIST:
			// 司机订单列表
			action = new DriverOrderListAction();
			break;
		case DRIVER_INFO_ADD:
			// 司机申请
			action = new DriverInfoAddAction();
			break;
		case DRIVER_INFO_EDIT:
			// 司机信息编辑
			action = new DriverInfoEditAction();
			break;
		case DRIVER_ORDER_INFO:
			// 司机订单详情
			action = new DriverOrderInfoAction();
			break;
		case PASSENGER_ORDER_LIST:
			// 乘客订单列表
			action = new PassengerOrderListAction();
			break;
		case IAP_PAY_ADD:
			// IAP订单支付
			action = new IapPayAddAction();
			break;
		case DRIVER_INFO_LIST:
			// 司机信息列表
			action = new DriverInfoListAction();
			break;
		case WITHDRAW_APPLY_FOR_DRIVER:
			// 司机提现申请
			action = new WithdrawApplyForDriverAction();
			break;
		case DRIVER_OPEN_CAR:
			// 司机开车状态
			action = new DriverOpenCarAction();
			break;
		// Activity voting (ACTIVE_VOTE) uses ActiveVoteAction from the active package. VOTE_ADD
		// further down uses VoteRecordAddAction from voteRecord, so the two vote codes share no
		// handler.
		case ACTIVE_LIST:
			// 活动列表
			action = new ActiveListAction();
			break;
		case ACTIVE_ADD:
			// 活动添加
			action = new ActiveAddAction();
			break;
		case ACTIVE_VOTE:
			// 活动投票
			action = new ActiveVoteAction();
			break;
		case ACTIVE_INFO:
			// 活动详情
			action = new ActiveInfoAction();
			break;
		// The topic cases, including TOPIC_ADD, TOPIC_DEL and TOPIC_EDIT further down, all create
		// classes from the topic package.
		case TOPIC_LIST:
			// 话题排行
			action = new TopicListAction();
			break;
		case TOPIC_INFO:
			// 话题详情
			action = new TopicInfoAction();
			break;
		case TOPIC_KEEP:
			// 话题收藏
			action = new TopicKeepAction();
			break;
		case NEW_PROVINCE_LIST:
			// 省市列表
			action = new NewProvinceListAction();
			break;
		case AGENT_APPLY:
			// 申请合作人
			action = new AgentApplyAction();
			break;
		case AGENT_LIST:
			// 申请合作人列表
			action = new AgentApplyListAction();
			break;
		case HISTORY_SEARCH_LIST:
			// 搜索记录列表
			action = new HistorySearchAction();
			break;
		case TOPIC_ADD:
			// 添加话题
			action = new TopicAddAction();
			break;
		case VOTE_ADD:
			// 创建者投票
			action = new VoteRecordAddAction();
			break;
		case SERVICE_PARAM_LIST:
			// 常用工具列表
			action = new ServiceparamListAction();
			break;
		// SERVICE_PARAM_LIST, the SERVICE_PAGE cases and SERVICEPAGE_DEL all use the servicePage
		// package. The delete constant is spelled without the underscore, so search both spellings
		// when changing these.
		case SERVICE_PAGE_ADD:
			// 创建收藏
			action = new ServicepageAddAction();
			break;
		case SERVICE_PAGE_LIST:
			// 常用工具收藏列表
			action = new ServicepageListAction();
			break;
		case SERVICE_PAGE_INFO:
			// 常用工具列表详情
			action = new ServicepageInfoAction();
			break;
		case SERVICE_PAGE_EDIT:
			// 常用工具列表编辑
			action = new ServicepageEditAction();
			break;
		case COOPERATIONAPPLY_ADD:
			// 医保门店信息提交
			action = new CooperationAddApplyAction();
			break;
		case COOPERATIONAPPLY_LIST:
			// 医保申请信息
			action = new CooperationListApplyAction();
			break;
		case SALESUPLOAD_ADD:
			// 医保销售信息上传
			action = new SalesUploadAddAction();
			break;
		case SALESUPLOAD_ADD_LIST:
			// 医保销售信息列表
			action = new SalesUploadListAction();
			break;
		case ATTENTION_LIST:
			// 点赞或关注列表
			action = new AttentionListAction();
			break;
		// This one constant covers adding, deleting and changing status. The factory creates
		// AttentionAddAction with no arguments, so nothing here tells those operations apart.
		case ATTENTION_ADD_DELETE_STATUS:
			// 点赞或关注或删除
			action = new AttentionAddAction();
			break;
		case SHOPMALL_ADD:
			// 商家圈添加
			action = new ShopMallAddAction();
			break;
		case QCCOUPONS_DEL:
			// 删除优惠券
			action = new QcCouponsDelAction();
			break;
		case QC_MEMEBR_COUPONS_ADD:
			// 领取优惠券
			action = new QcMemberCouponAddAction();
			break;
		case NOTICE_NO_READ_COUNT:
			// 消息数量
			action = new NoticesCountAction();
			break;
		case TOPIC_DEL:
			// 删除
			action = new TopicDelAction();
			break;
		case SERVICEPAGE_DEL:
			// 删除
			action = new ServicepageDelAction();
			break;
		case TOPIC_EDIT:
			// 编辑
			action = new TopicEditAction();
			break;
			// Reached for any constant without its own case above. Together with a parse failure,
			// this is one of two ways a code ends up as UndefinedAction, and callers cannot tell
			// the two apart from the returned type.
			default:
				action=new UndefinedAction();
				break;
		}
		
		// Returns the newly created action. No reference to it is kept here, so its lifetime is up
		// to the caller.
		return action;
	}
	/**
	 * Prints which codes in the probed range map to real handlers, calling getBizAction exactly as
	 * a request would.
	 */
	public static void main(String[] args) {
		// Covers 1000 through 1999, a thousand codes. A command numbered outside this range is
		// never printed, even if it has a handler.
		for(int i=1000;i<2000;i++)
		{
			// i+"" turns the int into its decimal string, for example 1234 becomes "1234". Each
			// probe therefore goes through the same parse and lookup as a real request.
			BaseAction ba=getBizAction(i+"");
			// Codes that resolve to UndefinedAction are skipped silently. The empty branch only
			// keeps them out of the output.
			if(ba instanceof UndefinedAction)
			{
				
			}else{
				// Builds one line of three tab-separated columns: the code, the name from
				// getRequestObject(), and the class name of getResponseObject(). If either call
				// returns null for a handler, the loop stops with a NullPointerException at that
				// code.
				String id=i+"\t"+ba.getRequestObject().getName()+"\t"+ba.getResponseObject().getClass().getName();
				// Writes to standard output, one line per mapped code, in ascending code order.
				System.out.println(id);
			}
		}
	}
}
