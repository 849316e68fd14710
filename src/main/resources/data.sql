-- 小招 基础数据：首次启动前就要有的数据（bin/init-db.sh 在 schema.sql 之后载入）
SET NAMES utf8mb4;

-- 字典：代码读取的每一项（图片目录拼在 RESOURCE_PATH 之后，即本机 OSS 替身 /stub/oss/<空间>/ 下）
INSERT INTO dictionary (code, val) VALUES
('RESOURCE_PATH', 'http://127.0.0.1:8080/xiaozhao_interface/stub/oss/xiaozhao/'),
('MEMBER_IMG', 'member/'),
('FoodShop_img', 'foodshop/'),
('PRODUCT_IMG', 'product/'),
('SHOP_IMG', 'shop/'),
('SYSIMG_IMG', 'sysimg/'),
('APPROVEICON_IMG', 'approveicon/'),
('cityCircle_img', 'citycircle/'),
('ACTIVE_IMG', 'active/'),
('DRIVERINFO_IMG', 'driverinfo/'),
('TOPIC_IMG', 'topic/'),
('SERVICE_PAGE_IMG', 'servicepage/'),
('AD_IMG', 'ad/'),
('CATEGORY_IMG', 'category/'),
('SHOP_GOODS_TYPE_IMG', 'shopgoodstype/'),
('newsInfo_img', 'newsinfo/'),
('telConsultation_img', 'telconsultation/'),
('communityService_img', 'communityservice/'),
('ALIYUN_UPLOAD_ID', 'xiaozhao-dev'),
('ALIYUN_UPLOAD_KEY', 'xiaozhao-dev-secret'),
('ALIYUN_UPLOAD_ENDPOINT', 'http://127.0.0.1:8080/xiaozhao_interface/stub/oss'),
('ALIYUN_UPLOAD_BUCKETNMAE', 'xiaozhao'),
('ABOUT_US', '<p>小找：身边的生活服务平台。</p>'),
('SYS_PROTOCOL', '<p>小找用户协议：请遵守法律法规，文明使用本平台。</p>'),
('REGISTER_INFO', '<p>注册即表示同意《小找用户协议》。</p>'),
('SHOP_PROTOCOL', '<p>小找商家入驻协议：如实填写店铺信息，诚信经营。</p>'),
('SERVICE_PAGE_PROTOCOL', '<p>小找黄页发布协议：发布的信息须真实有效。</p>'),
('RED_RULE', '<p>红包规则：每天可领取、偷取和抢红包，领取的红包可转为余额。</p>'),
('ACTIVE_RULE', '活动规则：每人每天可为喜欢的参与者投一票。'),
('LEG_WORK_FEE_INFO', '<p>跑腿费用 = 基础费用 + 按重量计费。</p>'),
('LEG_WORK_TAKE_FEE_INFO', '<p>接单收入为订单的跑腿费用。</p>'),
('LEGWORK_DO_BEST', '<p>成为配送员：认证后即可接跑腿订单。</p>'),
('LEGWORK_BASE_FEE', '5'),
('APP_SHARE', '小找：身边的生活服务平台'),
('RECOMMEND_CONTENT', '我在用小找，一起来吧'),
('SHARE_LINK', 'http://127.0.0.1:8080/xiaozhao_interface/share?phone=${CODE}'),
('SHARE_SHOP', 'http://127.0.0.1:8080/xiaozhao_interface/share/shop?id=${CODE}'),
('SHARE_CIRCLE', 'http://127.0.0.1:8080/xiaozhao_interface/share/circle?id=${CODE}'),
('SHARE_ACTIVE', 'http://127.0.0.1:8080/xiaozhao_interface/share/active?id=${CODE}'),
('SHARE_NEWSINFO', 'http://127.0.0.1:8080/xiaozhao_interface/share/news?id=${CODE}'),
('SHARE_SERVICE', 'http://127.0.0.1:8080/xiaozhao_interface/share/service?id=${CODE}'),
('ILLEGAL_SEARCH', 'http://127.0.0.1:8080/xiaozhao_interface/share/illegal'),
('APP_BTN', '1'),
('SHOP_ADD_FEE', '0.01'),
('ORDER_RETURN_INTEGRAL_RATE', '0.1'),
('CAR_RENTAL_MONEY', '0.01'),
('BE_DRIVER_MONEY', '0.01'),
('SIGN_IN_MIN', '1'),
('SIGN_IN_MAX', '5'),
('INTEGRAL_TRANS_RATE', '0.01'),
('COMMENT_INTEGRAL', '1'),
('COMMENT_INTEGRAL_MAX', '5'),
('RECEIVE_MAX', '10'),
('MAX_DAY', '7'),
('MAX_STEA_RATIO', '30'),
('MAX_SHOP_RED_POOL', '100'),
('MIN_SHOP_RED_POOL', '1'),
('LASR_TRANSFER_DATE', '2000-01-01 00:00:00'),
('SHOP_PACKET_RECORD_LIMIT', '10'),
('DRIVER_TIME_LIMIT', '15'),
('RED_TO_MONEY_RATE', '1'),
('RED_WITHDRAW_RATE', '0.01'),
('REWARD_WITHDRAW_FEE_RATE', '0.01'),
('SHOP_WITHDRAW_FEE_RATE', '0.01'),
('QC_ORDER_RE_MEMBER_RATE', '0.1'),
('QC_ORDER_RE_M_DIRED_RATE', '0.05'),
('QC_ORDER_RE_M_SERVICE_RATE', '0.05'),
('QC_ORDER_RE_S_DIREC_RATE', '0.05'),
('QC_ORDER_RE_S_POOL_RATE', '0.05'),
('QC_ORDER_RE_AREA_RATE', '0.02'),
('QC_ORDER_RE_CITY_RATE', '0.02'),
('QC_ORDER_RE_PROVINCE_RATE', '0.01'),
('ALIPAY_NOTIFY_URL', 'http://127.0.0.1:8080/xiaozhao_interface/notify/alipay'),
('WEIXIN_PAY_NOTIFY_URL', 'http://127.0.0.1:8080/xiaozhao_interface/notify/weixin'),
('THIRDPAY_NOTIFY_URL', 'http://127.0.0.1:8080/xiaozhao_interface/notify/thirdpay'),
('ALI_PUSH_APP_ACCESS_ID', 'xiaozhao-push'),
('ALI_PUSH_APP_SECRET', 'xiaozhao-push-secret'),
('ALI_PUSH_APP_KEY_ANDROID', '10000001'),
('ALI_PUSH_APP_SECRET_ANDROID', 'android-secret'),
('ALI_PUSH_APP_KEY_IOS', '10000002'),
('ALI_PUSH_APP_SECRET_IOS', 'ios-secret'),
('ALI_PUSH_TOKEN', '1'),
('BAIDU_PUSH_ANDROID_ID', 'android-api-key'),
('BAIDU_PUSH_ANDROID_KEY', 'android-secret-key'),
('BAIDU_PUSH_IOS_ID', 'ios-api-key'),
('BAIDU_PUSH_IOS_KEY', 'ios-secret-key'),
('RONG_APP_KEY', 'xiaozhao-rong'),
('RONG_APP_SECRET', 'xiaozhao-rong-secret');

-- 城市选择（1036 城市、1099 区县）：新用户首次启动时要选的城市和区县（百度定位替身默认在贵阳）
INSERT INTO province (id, name) VALUES ('52', '贵州省');
INSERT INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', '146', '52', '1');
INSERT INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1'),
('520103', '云岩区', '520100', '52', '1');

-- ======== 会员与账户 (members, accounts) ========

-- ======== end members ========

-- ======== 城市圈、话题、活动、新闻、公告 (city circle, topics, activities, news, notices) ========

-- 举报类型（1133：帖子详情页的举报选项）
INSERT INTO qc_report_type (id, name) VALUES
('1', '广告营销'),
('2', '色情低俗'),
('3', '违法违规'),
('4', '虚假信息'),
('5', '人身攻击'),
('6', '其他');

-- ======== end city circle ========

-- ======== 城市服务、社区服务、黄页 (city services, community services, yellow pages) ========

-- ======== end city services ========

-- ======== 店铺、商品 (shops, goods) ========

-- 商城商品分类（1025 商城首页、商品列表的分类菜单）：一级分类 parent_id 为空
INSERT INTO shop_goods_type (id, name, parent_id) VALUES
('1', '食品饮料', NULL),
('2', '日用百货', NULL),
('101', '休闲零食', '1'),
('102', '酒水饮料', '1'),
('201', '清洁用品', '2'),
('202', '厨房用品', '2');

-- ======== end shops ========

-- ======== 购物车、订单、支付、收入、银行卡、提现 (carts, orders, payments, income, bank cards, withdrawals) ========

-- ======== end orders ========

-- ======== 红包、优惠券 (red packets, coupons) ========

-- ======== end red packets ========

-- ======== 司机、包车、跑腿、配送员 (drivers, car hire, legwork, distributors) ========

-- 跑腿价格档（1156 1158 1164）：type 0 重量（公斤）、1 距离（公里）；下单计价取起始数值不超过实际值的最后一档
INSERT INTO legwork_config (id, type, num, price) VALUES
('weight-0', '0', 0, 0),
('weight-5', '0', 5, 2),
('weight-10', '0', 10, 5),
('weight-20', '0', 20, 10),
('distance-0', '1', 0, 0),
('distance-3', '1', 3, 3),
('distance-5', '1', 5, 6),
('distance-10', '1', 10, 12);

-- ======== end drivers ========
