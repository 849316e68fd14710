-- 小招 数据库结构（MariaDB，snake_case）；表随使用它们的命令加入
SET NAMES utf8mb4;

-- 字典表（DIC_QUERY 1016 等读取）
CREATE TABLE dictionary (
  code VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '字典编码',
  val TEXT COMMENT '字典值'
) DEFAULT CHARSET = utf8mb4 COMMENT '系统字典';

-- 城市（CityList 1036）
CREATE TABLE city (
  id VARCHAR(32) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) NOT NULL COMMENT '名称',
  code VARCHAR(32) COMMENT '城市编码',
  provinceid VARCHAR(32) COMMENT '所属省份id',
  is_service CHAR(1) NOT NULL DEFAULT '0' COMMENT '是否开通服务 0否 1是'
) DEFAULT CHARSET = utf8mb4 COMMENT '城市';

-- 区县（TownList 1099）
CREATE TABLE town (
  id VARCHAR(32) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) NOT NULL COMMENT '名称',
  cityid VARCHAR(32) NOT NULL COMMENT '所属城市id',
  provinceid VARCHAR(32) COMMENT '所属省份id',
  is_service CHAR(1) NOT NULL DEFAULT '0' COMMENT '是否开通服务 0否 1是'
) DEFAULT CHARSET = utf8mb4 COMMENT '区县';

-- ======== 会员与账户 (members, accounts) ========

-- ======== end members ========

-- ======== 城市圈、话题、活动、新闻、公告 (city circle, topics, activities, news, notices) ========

-- ======== end city circle ========

-- ======== 城市服务、社区服务、黄页 (city services, community services, yellow pages) ========

-- ======== end city services ========

-- ======== 店铺、商品 (shops, goods) ========

-- 美食店铺（FoodShopMapper；店铺入驻 1111、重新审核 1112、编辑 1023、详情 1024、列表 1062，及各区引用的店铺）
CREATE TABLE food_shop (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键（店铺编号，数字串）',
  name VARCHAR(255) COMMENT '店铺名称',
  shop_title VARCHAR(255) COMMENT '店铺简称（红包标题）',
  shop_info TEXT COMMENT '商家介绍（分享内容）',
  city_code VARCHAR(64) COMMENT '营业地址代码（城市id）',
  loc_address VARCHAR(255) COMMENT '营业地址',
  address VARCHAR(255) COMMENT '详细地址',
  lat DOUBLE COMMENT '纬度',
  lon DOUBLE COMMENT '经度',
  area VARCHAR(64) COMMENT '区县id',
  tel VARCHAR(32) COMMENT '联系号码',
  shopphone VARCHAR(32) COMMENT '营业员联系电话',
  type VARCHAR(64) COMMENT '商家分类（分类id）',
  start_time VARCHAR(16) COMMENT '营业开始时间',
  end_time VARCHAR(16) COMMENT '营业结束时间',
  start_money DECIMAL(12,2) COMMENT '起送价格',
  post_money DECIMAL(12,2) COMMENT '派送费',
  free_send_fee DECIMAL(12,2) COMMENT '运费（满多少免配送费）',
  license_code VARCHAR(64) COMMENT '店铺营业执照代码',
  license_img VARCHAR(255) COMMENT '营业执照图片',
  code_img VARCHAR(255) COMMENT '二维码（许可证图片）',
  img VARCHAR(255) COMMENT '店铺图片',
  member_id VARCHAR(64) COMMENT '营业员（店主会员）id',
  legalname VARCHAR(64) COMMENT '法人名称',
  legalimg VARCHAR(255) COMMENT '法人身份证',
  create_date DATETIME COMMENT '申请时间',
  recommend VARCHAR(32) COMMENT '是否推荐 / 入驻时填写的推荐人手机号',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态（0：禁用 1：启用）',
  auditstate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态（0：申请中 1：审核通过 2：未通过）',
  ishome VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否首页显示（1：是 0：否）',
  pay_status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '支付状态（2：免缴 1：已缴纳 0：未缴纳）',
  pay_type VARCHAR(8) COMMENT '缴费方式（1：支付宝 2：微信 0：免费）',
  in_money DECIMAL(12,2) COMMENT '入驻费用（入账通知阈值）',
  returnrate DECIMAL(12,4) COMMENT '扣点',
  isclaim VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '认领状态（1：已认领 0：未认领）',
  claimshopid VARCHAR(64) COMMENT '认领的店铺id',
  sendtype VARCHAR(8) COMMENT '承运（配送）类型',
  isplat VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否平台填入（0：营业员填入 1：平台填入）',
  isintegral VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否积分商家（0：否 1：是）',
  integralstatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '积分是否赠送（0：关 1：开）',
  integral DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '满返积分方案（积分兑换商品累计收到的积分）',
  integraladdr VARCHAR(255) COMMENT '积分商家地址',
  integrallat DOUBLE COMMENT '积分商家高德坐标纬度',
  integrallng DOUBLE COMMENT '积分商家高德坐标经度',
  isxiaozhao VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否报名有奖/小招（0：否 1：是）',
  xz_audit_status VARCHAR(8) COMMENT '小招审核状态（0：未审核 1：审核通过 2：审核拒绝）',
  xzstatus VARCHAR(8) COMMENT '小招状态（是否开通优惠券服务）',
  xzpostmoney DECIMAL(12,2) COMMENT '小招派送费',
  KEY idx_food_shop_member (member_id),
  KEY idx_food_shop_city (city_code)
) DEFAULT CHARSET = utf8mb4 COMMENT '美食店铺（商家）';

-- 商家菜品(商品)分类（FoodCategoryMapper；1026 1027 1028 1033）
CREATE TABLE food_category (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  name VARCHAR(255) COMMENT '分类名称',
  img VARCHAR(255) COMMENT '分类图片',
  sortnum INT COMMENT '排序',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1正常',
  KEY idx_food_category_shop (shop_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商家菜品(商品)分类';

-- 商家外卖菜品（FoodGoodsMapper；1032）
CREATE TABLE food_goods (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  shop_goods_type VARCHAR(64) COMMENT '商品分类id',
  name VARCHAR(255) COMMENT '名称',
  img VARCHAR(255) COMMENT '图片',
  info TEXT COMMENT '描述',
  price DECIMAL(12,2) COMMENT '单价',
  goods_num INT NOT NULL DEFAULT 0 COMMENT '库存',
  salenum INT NOT NULL DEFAULT 0 COMMENT '月销量',
  sor_tnum INT COMMENT '排序',
  recommend VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否推荐',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1上架 2下架',
  auditstate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0待审核 1通过',
  KEY idx_food_goods_shop (shop_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商家菜品(商品)';

-- 商城商家（ShopMapper；1037 1038 1039，现金池 11000）
CREATE TABLE shop (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) COMMENT '会员id',
  name VARCHAR(255) COMMENT '商家名称',
  phone VARCHAR(32) COMMENT '商家电话',
  tel VARCHAR(32) COMMENT '联系电话',
  city_code VARCHAR(64) COMMENT '城市编码',
  area VARCHAR(64) COMMENT '区县编码',
  address VARCHAR(255) COMMENT '地址',
  loc_address VARCHAR(255) COMMENT '详细地址',
  lat DOUBLE COMMENT '纬度',
  lon DOUBLE COMMENT '经度',
  img VARCHAR(255) COMMENT '商家图片',
  code_img VARCHAR(255) COMMENT '二维码图片',
  legalname VARCHAR(64) COMMENT '法人姓名',
  legalimg VARCHAR(255) COMMENT '法人身份证图片',
  license_code VARCHAR(64) COMMENT '营业执照号',
  license_img VARCHAR(255) COMMENT '营业执照图片',
  post_money DECIMAL(12,2) COMMENT '配送费',
  free_money DECIMAL(12,2) COMMENT '满多少免配送费',
  recommend VARCHAR(32) COMMENT '是否推荐',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 1正常 2禁用',
  auditstate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0待审核 1通过',
  moneypool DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '现金池金额',
  moneyfull DECIMAL(12,2) COMMENT '现金池满额',
  returnmoney DECIMAL(12,2) COMMENT '现金池满返利金额',
  returnpoolrate DECIMAL(12,4) COMMENT '订单返利给现金池的比例',
  returnplatrate DECIMAL(12,4) COMMENT '订单返利给平台的比例',
  create_date DATETIME COMMENT '入驻时间',
  KEY idx_shop_member (member_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商城商家信息';

-- 商城商品分类（ShopGoodsTypeMapper；1025），parent_id 为空时是一级分类
CREATE TABLE shop_goods_type (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(255) COMMENT '分类名称',
  img VARCHAR(255) COMMENT '分类图片',
  parent_id VARCHAR(64) COMMENT '上级分类id（一级分类为空）',
  KEY idx_shop_goods_type_parent (parent_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商城商品分类';

-- 商城商品（ShopGoodsMapper；1040-1044 1148 1149，下单扣库存 1063，取消订单还库存 1064）
CREATE TABLE shop_goods (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  name VARCHAR(255) COMMENT '商品名称',
  type VARCHAR(8) COMMENT '商品类型 0普通商品 1钻石商品 2积分商品',
  sys_goods_type VARCHAR(64) COMMENT '商品分类id（商家菜品分类）',
  img VARCHAR(255) COMMENT '商品主图',
  info TEXT COMMENT '商品介绍',
  price DECIMAL(12,2) COMMENT '价格',
  goods_num INT NOT NULL DEFAULT 0 COMMENT '库存数量',
  salenum INT NOT NULL DEFAULT 0 COMMENT '销量',
  sor_tnum INT COMMENT '排序号',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1上架 2下架',
  auditstate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0待审核 1通过',
  recommend VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否推荐',
  create_date DATETIME COMMENT '创建时间',
  KEY idx_shop_goods_shop (shop_id),
  KEY idx_shop_goods_type (sys_goods_type)
) DEFAULT CHARSET = utf8mb4 COMMENT '商城商品';

-- 商城商品评论（ShopGoodsCommentMapper；1045 1046）
CREATE TABLE shop_goods_comment (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  goods_id VARCHAR(64) COMMENT '商品id',
  member_id VARCHAR(64) COMMENT '会员id',
  content TEXT COMMENT '评论内容',
  score DECIMAL(12,2) COMMENT '评分',
  create_date DATETIME COMMENT '评论时间',
  KEY idx_shop_goods_comment_goods (goods_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商城商品评论';

-- ======== end shops ========

-- ======== 购物车、订单、支付、收入、银行卡、提现 (carts, orders, payments, income, bank cards, withdrawals) ========

-- ======== end orders ========

-- ======== 红包、优惠券 (red packets, coupons) ========

-- ======== end red packets ========

-- ======== 司机、包车、跑腿、配送员 (drivers, car hire, legwork, distributors) ========

-- ======== end drivers ========
