/*
 * Defines the API actions the server recognises, each enum constant carrying its action code as a
 * string, plus a static lookup that turns a numeric code back into its constant. A caller holding
 * an int code calls valueOf(int), which walks a switch of literal cases and falls back to
 * UNDEFINED for any code it does not list. getValue gives the string form in the other direction.
 * The string in each constructor call and the int in the matching case are kept by hand, so both
 * must change together or lookups and string codes will disagree.
 */
package com.evlavik.model.command;

//Api action
public enum CommandType {
	//商家后台命令类型 10
	LOGIN("1001"), // 商家登录
	/**
	 * Codes mostly rise by one from 1001, but declaration order is not strictly numeric, so
	 * ordinal() and values() order do not follow code order; ShopGoodsType_List further down is
	 * declared after 1046 yet carries 1025.
	 */
	MEMEBR_INFO("1002"), // 会员详情
	MEMBER_UPDATE("1003"), // 修改会员
	REGIST("1004"), // 注册
	AD_LIST("1005"), // 广告位列表

	CATE_LIST("1006"), // 首页分类列表

	ADDR_ADD("1007"), // 地址添加
	ADDR_EDIT("1008"), // 地址修改
	ADDR_DEL("1009"), // 地址删除
	ADDR_LIST("1010"), // 地址列表

	COLLECTS_ADD("1011"), // 收藏添加
	COLLECTS_DEL("1012"), // 收藏删除
	COLLECTS_LIST("1013"), // 收藏列表

	PWD_UPDATE("1014"), // 修改密码
	PWD_FORGET("1015"), // 忘记密码

	DIC_QUERY("1016"), // 字典表查询

	CHECK_UPDATE("1017"), // 检测更新

	MESSAGE_SEND("1018"), // 发短信
	MESSAGECODE_GET("1019"), // 获取短信验证码

	Sign_Add("1020"), // 签到
	Sign_list("1021"), // 或去签到记录

	/**
	 * No constant uses 1022, so valueOf(1022) reaches the default branch and returns UNDEFINED.
	 */
	FoodShop_Edit("1023"), // 商户编辑
	FoodShop_Info("1024"), // 商户详情

	/**
	 * 1025, which would sit between FoodShop_Info and this entry numerically, belongs to
	 * ShopGoodsType_List further down.
	 */
	FoodGoodsCate_Add("1026"), // 商品分类添加
	FoodGoodsCate_Edit("1027"), // 商品分类修改
	FoodGoodsCate_Del("1028"), // 商品分类删除

	/**
	 * Codes 1029 to 1031 have no constant, so valueOf returns UNDEFINED for each of them.
	 */
	FoodGoods_List("1032"), // 商家商品列表
	FoodGoodsCate_List("1033"), // 商品分类列表

	Integral_List("1034"), // 积分列表
	ProvinceList("1035"), // 省份列表
	CityList("1036"), // 城市列表
	Shop_Add("1037"), // 商城商家添加
	Shop_Edit("1038"), // 商城商家编辑
	Shop_Info("1039"), // 商城商家详情

	ShopGoods_Add("1040"), // 店铺商品添加
	ShopGoods_Edit("1041"), // 店铺商品编辑
	ShopGoods_Del("1042"), // 店铺商品删除
	ShopGoods_List("1043"), // 店铺商品列表
	ShopGoods_Info("1044"), // 店铺商品详情

	Districts_List("1045"), // 行政区信息列表

	ShopGoodsComment_List("1046"), // 店铺商品评论列表
	/**
	 * Declared here but coded 1025, so sorting values() by ordinal puts it after 1046 while
	 * sorting by code puts it before 1026.
	 */
	ShopGoodsType_List("1025"), // 商Li店铺品分类列表

	// 通用图片删除/增加/列表
	ShopImg_Add("1047"), // 商品图片添加
	ShopImg_Del("1048"), // 商品图片删除
	ShopImg_List("1049"), // 商品图片列表

	CityCircle_Add("1050"), // 商家圈子添加
	CityCircle_Edit("1051"), // 商家圈子编辑
	CityCircle_Del("1052"), // 商家圈子删除
	CityCircle_Info("1053"), // 商家圈子详情
	CityCircle_List("1054"), // 商家圈子列表

	CITY_CIRCLE_ZAN("1055"), // 城市商家给赞

	CityCircleComment_Add("1056"), // 评论添加
	CityCircleComment_List("1057"), // 评论列表

	/**
	 * @deprecated 该接口已过时
	 */
	@Deprecated
	RedPacketRecord_List("1058"), // 红包列表
	/**
	 * Deprecated constants stay in the enum and keep their cases in valueOf, so codes 1058 to 1061
	 * still resolve to these constants rather than UNDEFINED; the annotation only makes the
	 * compiler warn where Java code references them.
	 */
	@Deprecated
	ReceiveRedPacket("1059"), // 抢到红包
	@Deprecated
	ReceiveRedPacket_List("1060"), // 抢到红包列表
	@Deprecated
	RedPacketRecord_Detail("1061"), // 红包详情
	Shop_List("1062"), // 商家列表

	GoodsOrder_Add("1063"), // 添加商品订单
	GoodsOrder_Edit("1064"), // 编辑/取消商品订单
	GoodsOrder_Info("1065"), // 编辑/取消商品订单详情
	GoodsOrder_List("1066"), // 商城订单列表(新的API)
	OrderComment_Add("1067"), // 票据添加
	OrderComment_List("1068"), // 票据列表
	// 添加购物车
	Shopcart_Add("1069"), // 购物车添加
	Shopcart_Edit("1070"), // 购物车编辑
	Shopcart_Del("1071"), // 购物车删除
	Shopcart_Clear("1072"), // 清空购物车
	Shopcart_List("1073"), // 购物车列表
	NewsInfo_List("1074"), // 新闻列表
	NewsInfo_Info("1075"), // 新闻详情
	ShequService_List("1076"), // sheu服务列表
	District_List("1077"), // 区县列表
	ShequService_Info("1078"), // sheu服务详情
	TelConsultation_List("1079"), // 电话咨询列表
	TelConsultation_Info("1080"), // 电话咨询详情
	CityServiceCate_List("1081"), // 城市服务分类列表
	CityService_List("1082"), // 城市服务列表
	CityService_Publish("1083"), // 城市服务发布
	CityService_Add("1084"), // 城市服务添加
	CityService_Edit("1085"), // 城市服务编辑
	CityService_Del("1086"), // 城市服务删除
	CityService_Info("1087"), // 城市服务详情
	CityService_Option_List("1088"), // 城市服务详情意见列表
	CityServiceZan_Add("1089"), // 城市服务赞
	Bank_Add("1090"), // 资金账户添加
	Bank_Edit("1091"), // 资金账户编辑
	/**
	 * @deprecated 该接口已过时
	 */
	@Deprecated
	Bank_Del("1092"), // 资金账户删除
	Bank_List("1093"), // 资金账户列表
	/**
	 * @deprecated 该接口已过时
	 */
	@Deprecated
	IntegralTransform("1094"), // 积分转化
	WithdrawApply("1095"), // 提现申请
	Withdraw_List("1096"), // 提现申请列表
	WEIXINORDER_ADD("1097"), // 微信订单添加
	WEIXINGORDER_QUERY("1098"), // 微信订单查询
	TOWN_LIST("1099"), // 乡镇列表

	UPDATE_POST("1100"), // 帖子改版

	/**
	 * The only five-digit code; valueOf has its own case 11000 for it, distinct from 1100
	 * (UPDATE_POST), so dropping or adding a zero changes which constant comes back.
	 */
	RETURN_TEST("11000"),

	CONSUME_LIST("1101"), // 消费记录

	QUEUE_LIST("1102"), // 排队列表
	REWARD_LIST("1103"), // 所有返现列表
	REWARD_APPLY("1104"), // 到店返现
  /**
   * 1105 has no constant, so valueOf(1105) returns UNDEFINED.
   */
  SHOP_REWARD_LIST("1106"), //商户返现列表
	// 线下下单，点比订单
	GOODSORDEROFF_ADD("1110"), // 线下下单，点比订单
	FOODSHOP_ADD("1111"), // 个人开店
	SHOPADD_REAUDIT("1112"), // 开店申请失败 个人开店
	@Deprecated
	MY_REWARD_LIST("1113"), // 我的返现列表
	
	BIND_PHONE("1114"), //绑定手机号码
	
	BIND_WEIXIN("1115"), //绑定微信
	
	DEL_WEIXIN("1116"), //删除微信绑定
	
	COMMENT_REPLAY("1117"), //评论回复
	
	/* 摇一摇红包 start*/
	UPDATE_STEAL_TIME("1118"), //可偷的红包是否可偷（修改时间）
	RED_CENTER("1119"), //摇一摇红包中心
	RED_USER_LIST("1120"), //会员列表
	RED_RANKING_LIST("1121"), //偷红包排行榜
	RED_HEAD("1122"), //红包头部信息
	RED_RECEIVE_LIST("1123"), //领红包列表
	RED_STEAL_LIST("1124"), //偷红包列表
	RED_ROB_LIST("1125"), //抢红包列表
	RED_RECEIVE("1126"), //领取红包
	RED_STEAL("1127"), //偷红包
	RED_ROB("1128"), //抢红包
	@Deprecated
	RED_WIHDRAW("1129"), //红包提现
	/* 摇一摇红包 end*/
	QCNEWS_LIST ("1130"), //黔城资讯列表
	
	NOTICE_LIST("1131"), // 获取消息列表

	// 举报
	REPORT_ADD("1132"),         //举报添加
	REPORTTYPE_LIST("1133"),    //举报类型列表
	QCMEMBERPACKET_LIST("1134"),//会员黔城红包列表
	QCMPACKET_ADD("1135"),      //领取黔城红包
	SHOPRED_LIST("1136"),      //商家红包列表
	SHOPPACKET_SORTLIST("1137"),      //商家偷红包排行榜
	
	COUPONS_ADD("1138") ,  // 领取优惠券 
	COUPONS_LIST("1139") ,  // 优惠券列表
	
	THIRDPAY_ADD("1140"),         //第三方充值
	MYCOUPONS_LIST("1141"),       //获取商家购物券列表
	REFEREE_LIST("1142"),       //裂变
	REFEREE_COUNT("1143"),       //裂变
	CIRCLE_LIST("1144"),       //裂变圈子列表
	ORDERRED_MONEY("1145"),       //订单生成商家返现红包
	SHOPRED_SENDED_THREE("1146"),       //商家所发红包前三名列表
	RedToMoney("1147"),         //会员红包转换为用户金额
	SELECT_SHOP("1148"),         // 商家信息
	CASH_SHOP_GOODS_RECORD("1149"),         //商品兑换前校验
	
	/**
	 *app端增加跑腿功能
	 */
	BIND_NOW_ADDR("1150"),         //前台编辑当前位置
	QUEQY_NOW_ADDR_MEMBER("1151"),         //查询当前小区的用户
	MEMBER_DRIVER_INFO_ADD("1152"),         //司机信息添加
	MEMBER_DRIVER_INFO_QUERY("1153"),         //司机信息查询
	MEMBER_DRIVER_INFO_UPDATE("1154"),         //司机信息修改
	KEYWORD_QUERY_LIST("1155"),         //查询卡通图片列表
	LEGWORK_WEIGHT_LIST("1156"),         //获取重量列表
	BATCH_DELETE_SHOPCART("1157"),         //批量删除购物车
	LEGWORK_ORDER_ADD("1158"),         //跑腿订单添加
	LEGWORK_ORDER_INFO("1159"),         //订单详情查看
	LEGWORK_ORDER_LIST("1160"),         //订单列表查看
	LEGWORK_ORDER_EDIT("1161"),         //订单修改
	LEGWORK_ORDER_DRVEIER("1162"),         //获取当前骑手
	UPDATE_PAY_PWD("1163"),         //修改支付密码
	LEGWORK_CONFIG_EVAL("1164"),      //跑腿服务费、保价费、过载费
	@Deprecated
	PAY_ACTION("1165"),	//	付款
	NIU_TUAN_GOODSORDER_ADD("1166"),	//牛团订单创建
	CITY_CIRCLE_NEW_ADD("1167"),	//城市圈新版添加
	ORDER_PAY_STATE_QUERY("1168"),	//订单支付状态查询
	MEMBER_PHONE_ACTION("1169"),	//会员手机查询
	MEMBER_TOKEN_ACTION("1170"),	//会员Token查询
	ORDER_INCOME_LIST("1171"),	//订单收入流水
	DRIVER_INFO_MAP_LIST("1172"),	//地图附近司机

	DRIVER_INFO("1173"),		//获取司机信息
	DRIVER_COMMENT_LIST("1174"),		//司机评论列表
	DRIVER_COMMENT_ADD("1175"),		//司机评论
	DRIVER_SEND_RECORD_ADD("1176"),		//司机预约发布信息
	DRIVER_SEND_RECORD_INFO("1177"),		//司机预约发布信息详情
	DRIVER_SEND_RECORD_LIST("1178"),		//司机预约列表
	DRIVER_ORDER_ADD("1179"),		//司机接单
	DRIVER_ORDER_LIST("1180"),		//司机订单列表
	DRIVER_INFO_ADD("1181"),		//司机添加
	DRIVER_INFO_EDIT("1182"),		//司机编辑
	DRIVER_ORDER_INFO("1183"),	//司机订单详情
	PASSENGER_ORDER_LIST("1184"),	//乘客订单
	IAP_PAY_ADD("1185"),	//苹果报道
	DRIVER_INFO_LIST("1186"),	//司机列表
	WITHDRAW_APPLY_FOR_DRIVER("1187"),	//司机申请提现列表
	DRIVER_OPEN_CAR("1188"),	//司机开车模式
	
	ACTIVE_LIST("1189"),		//活动列表
	ACTIVE_ADD("1190"),		//活动添加
	ACTIVE_VOTE("1191"),		//活动投票
	ACTIVE_INFO("1192"),		//活动详情
	
	TOPIC_LIST("1193"),		//话题列表
	TOPIC_INFO("1194"),		//话题详情
	TOPIC_KEEP("1195"),		//话题收藏
	NEW_PROVINCE_LIST("1196"),		//商圈列表
	
	AGENT_APPLY("1197"),		//商家申请
	AGENT_LIST("1198"),		//商家列表
	
	HISTORY_SEARCH_LIST("1199"),		//搜索记录列表
	
	TOPIC_ADD("1200"),		//话题上传
	VOTE_ADD("1201"),		//投票上传
	
	SERVICE_PARAM_LIST("1202"),		//参数列表
	SERVICE_PAGE_ADD("1203"),		//服务页面 添加
	SERVICE_PAGE_LIST("1204"),		//服务页面列表
	SERVICE_PAGE_INFO("1205"),		//服务页面 查看
	SERVICE_PAGE_EDIT("1206"),		//服务页面 修改
	COOPERATIONAPPLY_ADD("1207"),		//用户提交申请 (班车,保险，贷款申请，卡通，黔城美食，信用卡办理)
	COOPERATIONAPPLY_LIST("1208"),		//服务页面 查询多个列表 (班车,保险，贷款申请，卡通)
	SALESUPLOAD_ADD("1209"),		//服务页面 查询多个列表 (班车，保险)
	SALESUPLOAD_ADD_LIST("1210"),		//服务页面 某服务条数 （保险，班车）
	
	ATTENTION_LIST("1211"),		//关注列表  成功
	ATTENTION_ADD_DELETE_STATUS("1212"),		//关注新增 / 删除/ 获取关注状态


	SHOPMALL_ADD("1213"),		//商城点击记录

	QCCOUPONS_DEL("1214"),		// 黔城红包优惠券作废
	QC_MEMEBR_COUPONS_ADD("1215"),   //同城红包记录
    NOTICE_NO_READ_COUNT("1216"),   //未读消息数
    TOPIC_DEL("1217"),		        // 话题删除
	SERVICEPAGE_DEL("1218"),		//服务页面删除
	TOPIC_EDIT("1219"),		        // 话题编辑
	QC_COUPON_GET("1220"),		        // 领取优惠券
	/**
	 * Highest action code; a new action needs both a constant here and a case in valueOf,
	 * otherwise looking up its code returns UNDEFINED even though getValue reports it correctly.
	 */
	POST_TYPE_LIST_ADD("1221"),		        // 查询帖子分类

	/**
	 * Fallback returned by the default branch of valueOf; its own code 9999 has no case, so
	 * valueOf(9999) also yields UNDEFINED, just through the default path, and getValue on it gives
	 * "9999".
	 */
	UNDEFINED("9999");

	/**
	 * String form of the action code, set by the constructor; valueOf(int) never reads it and
	 * relies only on its own int literals, which is why the two can drift apart.
	 */
	String value;

	/**
	 * Enum constructors are implicitly private, so only the constant declarations above call this,
	 * each passing its code string.
	 */
	CommandType(String value) {
		this.value = value;
	}

	/**
	 * Returns the code as a string, for example LOGIN gives "1001" and RETURN_TEST gives "11000";
	 * no method here maps such a string back to a constant.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Overloads the compiler-generated valueOf(String), which matches constant names and throws
	 * IllegalArgumentException for anything else, so valueOf("1001") throws while valueOf(1001)
	 * returns LOGIN. Unknown ints never throw here; they come back as UNDEFINED, which callers
	 * have to test for.
	 */
	public static CommandType valueOf(int value) {
		// Java rejects duplicate case labels at compile time, so each code maps to at most one
		// constant; the order of cases does not affect which constant is returned.
		switch (value) {

		// Each case literal must equal the string passed to that constant's constructor, as case
		// 1001 pairs with LOGIN("1001"); the compiler does not check this pairing.
		case 1001:
			return LOGIN;
		case 1002:
			return MEMEBR_INFO;
		case 1003:
			return MEMBER_UPDATE;
		case 1004:
			return REGIST;
		case 1005:
			return AD_LIST;
		case 1006:
			return CATE_LIST;
		case 1007:
			return ADDR_ADD;
		case 1008:
			return ADDR_EDIT;
		case 1009:
			return ADDR_DEL;
		case 1010:
			return ADDR_LIST;
		case 1011:
			return COLLECTS_ADD;
		case 1012:
			return COLLECTS_DEL;
		case 1013:
			return COLLECTS_LIST;
		case 1014:
			return PWD_UPDATE;
		case 1015:
			return PWD_FORGET;
		case 1016:
			return DIC_QUERY;
		case 1017:
			return CHECK_UPDATE;
		case 1018:
			return MESSAGE_SEND;
		case 1019:
			return MESSAGECODE_GET;
		case 1020:
			return Sign_Add;
		case 1021:
			return Sign_list;
		case 1023:
			return FoodShop_Edit;
		case 1024:
			return FoodShop_Info;

		case 1032:
			return FoodGoods_List;
		case 1033:
			return FoodGoodsCate_List;
		case 1034:
			return Integral_List;
		case 1035:
			return ProvinceList;
		case 1036:
			return CityList;
		case 1037:
			return Shop_Add;
		case 1038:
			return Shop_Edit;
		case 1039:
			return Shop_Info;
		case 1040:
			return ShopGoods_Add;
		case 1041:
			return ShopGoods_Edit;
		case 1042:
			return ShopGoods_Del;

		case 1043:
			return ShopGoods_List;
		case 1044:
			return ShopGoods_Info;
		// Out of numeric order after 1044, which is harmless because position inside a switch has
		// no effect on the result.
		case 1026:
			return FoodGoodsCate_Add;
		case 1027:
			return FoodGoodsCate_Edit;
		case 1028:
			return FoodGoodsCate_Del;
		case 1045:
			return Districts_List;


		case 1046:
			return ShopGoodsComment_List;
		// 1025 resolves to ShopGoodsType_List, matching the string given to that constant in its
		// declaration.
		case 1025:
			return ShopGoodsType_List;

		case 1047:
			return ShopImg_Add;
		case 1048:
			return ShopImg_Del;
		case 1049:
			return ShopImg_List;

		case 1050:
			return CityCircle_Add;
		case 1051:
			return CityCircle_Edit;
		case 1052:
			return CityCircle_Del;
		case 1053:
			return CityCircle_Info;
		case 1054:
			return CityCircle_List;
		case 1055:
			return CITY_CIRCLE_ZAN;

		case 1056:
			return CityCircleComment_Add;
		case 1057:
			return CityCircleComment_List;

		// Deprecated constants are still returned for their codes; without these cases the codes
		// would fall to the default branch and yield UNDEFINED.
		case 1058:
			return RedPacketRecord_List;
		case 1059:
			return ReceiveRedPacket;
		case 1060:
			return ReceiveRedPacket_List;
		case 1061:
			return RedPacketRecord_Detail;
		case 1062:
			return Shop_List;
		case 1063:
			return GoodsOrder_Add;
		case 1064:
			return GoodsOrder_Edit;
		case 1065:
			return GoodsOrder_Info;
		case 1066:
			return GoodsOrder_List;
		case 1067:
			return OrderComment_Add;
		case 1068:
			return OrderComment_List;
		
		case 1069:
			return Shopcart_Add;
		case 1070:
			return Shopcart_Edit;
		case 1071:
			return Shopcart_Del;
		case 1072:
			return Shopcart_Clear;
		case 1073:
			return Shopcart_List;
		case 1074:
			return NewsInfo_List;
		case 1075:
			return NewsInfo_Info;
		case 1076:
			return ShequService_List;
		case 1077:
			return District_List;
		case 1078:
			return ShequService_Info;
		case 1079:
			return TelConsultation_List;
		case 1080:
			return TelConsultation_Info;
		case 1081:
			return CityServiceCate_List;
		case 1082:
			return CityService_List;
		case 1083:
			return CityService_Publish;
		case 1084:
			return CityService_Add;
		case 1085:
			return CityService_Edit;
		case 1086:
			return CityService_Del;
		case 1087:
			return CityService_Info;
		case 1088:
			return CityService_Option_List;
		case 1089:
			return CityServiceZan_Add;
		case 1090:
			return Bank_Add;
		case 1091:
			return Bank_Edit;
		case 1092:
			return Bank_Del;

		case 1093:
			return Bank_List;

		case 1094:
			return IntegralTransform;

		case 1095:
			return WithdrawApply;

		case 1096:
			return Withdraw_List;
			
		case 1097:
			return WEIXINORDER_ADD;
			
		case 1098: 
			return WEIXINGORDER_QUERY;
			
		case 1099:
			return TOWN_LIST;
			
			
		case 1100:
			return UPDATE_POST;
			
		// Example: valueOf(11000) returns RETURN_TEST, while valueOf(1100) matched UPDATE_POST
		// just above.
		case 11000:
			return RETURN_TEST;
		case 1101:
			return CONSUME_LIST;
		case 1102:
			return QUEUE_LIST;
		case 1103:
			return REWARD_LIST;
		case 1104:
			return REWARD_APPLY;
		// There is no case 1105, so that code falls through to the default branch.
		case 1106:
			return SHOP_REWARD_LIST;

		case 1110:
			return GOODSORDEROFF_ADD;
		case 1111:
			return FOODSHOP_ADD;
		case 1112:
			return SHOPADD_REAUDIT;

		case 1113:
			return MY_REWARD_LIST;
			
		case 1114:
			return BIND_PHONE;
		case 1115:
			return BIND_WEIXIN;
		case 1116:
			return DEL_WEIXIN;
		case 1117:
			return COMMENT_REPLAY;
			
		case 1118:
			return UPDATE_STEAL_TIME; 
		case 1119:
			return RED_CENTER;
		case 1120:
			return RED_USER_LIST; 
		case 1121:
			return RED_RANKING_LIST; 
		case 1122:
			return RED_HEAD;
		case 1123:
			return RED_RECEIVE_LIST; 
		case 1124:
			return RED_STEAL_LIST; 
		case 1125:
			return RED_ROB_LIST;
		case 1126:
			return RED_RECEIVE;
		case 1127:
			return RED_STEAL;
		case 1128:
			return RED_ROB;
		case 1129:
			return RED_WIHDRAW;
		case 1130:
			return QCNEWS_LIST;
		case 1131: 
			return  NOTICE_LIST;
		case 1132: 
			return  REPORT_ADD;
		case 1133: 
			return  REPORTTYPE_LIST;
		case 1134: 
			return  QCMEMBERPACKET_LIST;
		case 1135: 
			return  QCMPACKET_ADD;
		case 1136: 
			return  SHOPRED_LIST;
		case 1137: 
			return  SHOPPACKET_SORTLIST;
		case 1138: 
			return  COUPONS_ADD;
		case 1139: 
			return  COUPONS_LIST;
		
		case 1140:                        //第三方充值
			return  THIRDPAY_ADD;
		case 1141:                       //获取商家购物券列表
			return  MYCOUPONS_LIST;
		case 1142:                       //获取裂变列表
			return  REFEREE_LIST;
		case 1143:                       //获取裂变数
			return  REFEREE_COUNT;
		case 1144:                       // 裂变圈子列表
			return  CIRCLE_LIST;
		case 1145:                       //订单生成商家返现红包
			return  ORDERRED_MONEY;
		case 1146:                       //商家所发红包前三名列表
			return  SHOPRED_SENDED_THREE;
		case 1147:                       //会员红包转换为用户金额
			return  RedToMoney;
		case 1148:                       //商家信息
			return  SELECT_SHOP;
		case 1149:                       //商品兑换前校验
			return  CASH_SHOP_GOODS_RECORD;
		case 1150:
			return  BIND_NOW_ADDR;
		case 1151:
			return  QUEQY_NOW_ADDR_MEMBER;
		case 1152:
			return  MEMBER_DRIVER_INFO_ADD;
		case 1153:
			return  MEMBER_DRIVER_INFO_QUERY;
		case 1154:
			return  MEMBER_DRIVER_INFO_UPDATE;
		case 1155:
			return  KEYWORD_QUERY_LIST;
		case 1156:
			return  LEGWORK_WEIGHT_LIST;
		case 1157:
			return  BATCH_DELETE_SHOPCART;
		case 1158:
			return  LEGWORK_ORDER_ADD;
		case 1159:
			return  LEGWORK_ORDER_INFO;
		case 1160:
			return  LEGWORK_ORDER_LIST;
		case 1161:
			return  LEGWORK_ORDER_EDIT;
		case 1162:
			return  LEGWORK_ORDER_DRVEIER;

		case 1163:
			return  UPDATE_PAY_PWD;	
		case 1164:
			return  LEGWORK_CONFIG_EVAL;
		case 1165:
			return  PAY_ACTION;	
		case 1166:
			return  NIU_TUAN_GOODSORDER_ADD;			
		case 1167:
			return  CITY_CIRCLE_NEW_ADD;
		case 1168:
			return  ORDER_PAY_STATE_QUERY;
		case 1169:
			return  MEMBER_PHONE_ACTION;
		case 1170:
			return  MEMBER_TOKEN_ACTION; 
		case 1171:
			return  ORDER_INCOME_LIST;
		case 1172:
			return  DRIVER_INFO_MAP_LIST;   
		case 1173:
			return  DRIVER_INFO;
		case 1174:
			return  DRIVER_COMMENT_LIST;
		case 1175:
			return  DRIVER_COMMENT_ADD;
		case 1176:
			return  DRIVER_SEND_RECORD_ADD;
		case 1177:
			return  DRIVER_SEND_RECORD_INFO;  
		case 1178:
			return  DRIVER_SEND_RECORD_LIST;
		case 1179:
			return  DRIVER_ORDER_ADD;
		case 1180:
			return  DRIVER_ORDER_LIST;  
		case 1181:
			return  DRIVER_INFO_ADD;
		case 1182:
			return  DRIVER_INFO_EDIT;
		case 1183:
			return  DRIVER_ORDER_INFO;
		case 1184:
			return  PASSENGER_ORDER_LIST;
		case 1185:
			return  IAP_PAY_ADD;
		case 1186:
			return  DRIVER_INFO_LIST;
		case 1187:
			return  WITHDRAW_APPLY_FOR_DRIVER;
		case 1188:
			return  DRIVER_OPEN_CAR;

		case 1189:
			return  ACTIVE_LIST;
		case 1190:
			return  ACTIVE_ADD;
		case 1191:
			return  ACTIVE_VOTE;
		case 1192:
			return  ACTIVE_INFO;

		case 1193:
			return  TOPIC_LIST;
		case 1194:
			return  TOPIC_INFO;
		case 1195:
			return  TOPIC_KEEP;
		case 1196:
			return  NEW_PROVINCE_LIST;
		case 1197:
			return  AGENT_APPLY;
		case 1198:
			return  AGENT_LIST;
		case 1199:
			return  HISTORY_SEARCH_LIST;
		case 1200:
			return  TOPIC_ADD;
		case 1201:
			return  VOTE_ADD;
		case 1202:
			return  SERVICE_PARAM_LIST;
		case 1203:
			return  SERVICE_PAGE_ADD;
		case 1204:
			return  SERVICE_PAGE_LIST;
		case 1205:
			return  SERVICE_PAGE_INFO;
		case 1206:
			return  SERVICE_PAGE_EDIT;
		case 1207:
			return  COOPERATIONAPPLY_ADD;
		case 1208:
			return  COOPERATIONAPPLY_LIST;
		case 1209:
			return  SALESUPLOAD_ADD;
		case 1210:
			return  SALESUPLOAD_ADD_LIST;

		case 1211:
			return  ATTENTION_LIST;
		case 1212:
			return  ATTENTION_ADD_DELETE_STATUS;
			case 1213:
				return  SHOPMALL_ADD;
		case 1214:
			return  QCCOUPONS_DEL;
		case 1215:
			return  QC_MEMEBR_COUPONS_ADD;
        case 1216:
			return  NOTICE_NO_READ_COUNT;
        case 1217:
			return  TOPIC_DEL;
        case 1218:
			return  SERVICEPAGE_DEL;
		case 1219:
			return  TOPIC_EDIT;
		case 1220:
			return  QC_COUPON_GET;
		case 1221:
			return  POST_TYPE_LIST_ADD;
		// Any int not listed, including zero, negatives, codes such as 1022 or 1105, and 9999
		// itself, lands here, so the method returns a constant on every path and never null.
		default:
			return UNDEFINED; // 未识别命令
		}
	}

}
