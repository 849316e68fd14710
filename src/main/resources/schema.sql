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

-- ======== end shops ========

-- ======== 购物车、订单、支付、收入、银行卡、提现 (carts, orders, payments, income, bank cards, withdrawals) ========
-- 购物车（Shopcart 1069-1073、1157）
CREATE TABLE shopcart (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) NOT NULL COMMENT '会员id',
  goods_id VARCHAR(64) NOT NULL COMMENT '商品id',
  shop_id VARCHAR(64) COMMENT '商家id',
  pay_num INT NOT NULL DEFAULT 0 COMMENT '购买数量',
  pay_date VARCHAR(19) COMMENT '加入时间，yyyy-MM-dd HH:mm:ss',
  KEY idx_shopcart_member (member_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '购物车';

-- 商品订单（GoodsOrder 1063-1066、1168、1171，消费记录 1101，提现 1095/1096）
CREATE TABLE food_orders (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT '主键（订单号）',
  member_id VARCHAR(64) NOT NULL COMMENT '下单会员id',
  shop_id VARCHAR(64) COMMENT '商家id',
  shopmember_id VARCHAR(64) COMMENT '商家会员id（经办人）',
  shopname VARCHAR(255) COMMENT '商家名称',
  shopphone VARCHAR(32) COMMENT '商户电话',
  ordertype VARCHAR(8) COMMENT '订单类型 0自取 1商家配送 2小哥配送 3积分兑换',
  pattern VARCHAR(8) COMMENT '配送模式 0本地配送 1小程序配送',
  type VARCHAR(8) COMMENT '类型',
  info VARCHAR(255) COMMENT '订单备注/来源',
  order_code VARCHAR(64) COMMENT '订单编码',
  payorderid VARCHAR(64) COMMENT '合并支付订单号（支付流水号）',
  total_price DECIMAL(12,2) COMMENT '商品总额（含运费）',
  post_fee DECIMAL(12,2) COMMENT '运费',
  couponid VARCHAR(64) COMMENT '优惠券id',
  couponmoney DECIMAL(12,2) COMMENT '优惠券抵扣金额',
  red_packet DECIMAL(12,2) COMMENT '订单返给会员的红包金额',
  pay_red_packet DECIMAL(12,2) COMMENT '红包抵扣金额',
  pay_money DECIMAL(12,2) COMMENT '应付金额',
  returnmoney DECIMAL(12,2) COMMENT '返利金额',
  pay_type VARCHAR(8) COMMENT '支付方式 0微信 1支付宝 2零钱 3积分 7红包',
  paystate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否支付 0否 1是',
  state VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '订单状态 0未支付 1已支付 2已确认 3待收货 4已完成 5已取消 6删除',
  address_id VARCHAR(64) COMMENT '收货地址id',
  addr VARCHAR(512) COMMENT '收货地址',
  linkname VARCHAR(64) COMMENT '收货人',
  linkphone VARCHAR(32) COMMENT '收货人电话',
  kdname VARCHAR(64) COMMENT '快递公司',
  kdphone VARCHAR(32) COMMENT '快递/服务电话',
  kdcode VARCHAR(64) COMMENT '快递单号',
  pick_code VARCHAR(32) COMMENT '取货码',
  legwork_id VARCHAR(64) COMMENT '小哥配送员id',
  legwork_name VARCHAR(64) COMMENT '小哥配送员姓名',
  legwork_phone VARCHAR(32) COMMENT '小哥配送员电话',
  ntid VARCHAR(64) COMMENT '关联id',
  cancelreason VARCHAR(255) COMMENT '取消原因',
  cancel_type VARCHAR(8) COMMENT '取消类型 0会员取消 1管理员取消',
  create_date VARCHAR(19) COMMENT '下单时间，yyyy-MM-dd HH:mm:ss',
  KEY idx_food_orders_member (member_id),
  KEY idx_food_orders_shop (shop_id),
  KEY idx_food_orders_payorderid (payorderid)
) DEFAULT CHARSET = utf8mb4 COMMENT '商品订单';

-- 商品订单明细
CREATE TABLE food_orders_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  order_id VARCHAR(64) NOT NULL COMMENT '订单id',
  goods_id VARCHAR(64) COMMENT '商品id',
  goods_name VARCHAR(255) COMMENT '商品名称',
  goods_price DECIMAL(12,2) COMMENT '商品单价',
  pay_num INT COMMENT '购买数量',
  img VARCHAR(255) COMMENT '商品图片',
  skuid VARCHAR(64) COMMENT '规格id',
  shopcartid VARCHAR(64) COMMENT '购物车id',
  KEY idx_food_orders_info_order (order_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商品订单明细';

-- 合并支付订单（1063 下单、1097/1098 微信支付）
CREATE TABLE union_order (
  uninorderid VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '合并订单号',
  memberid VARCHAR(64) COMMENT '会员id',
  price DECIMAL(12,2) COMMENT '支付总金额',
  info VARCHAR(255) COMMENT '说明',
  state VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '支付状态 0未支付 1已支付 2已取消'
) DEFAULT CHARSET = utf8mb4 COMMENT '合并支付订单';

-- 商城订单（11000 返利测试、1039 商城商家提现金额）
CREATE TABLE shop_orders (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT '主键（自增）',
  member_id VARCHAR(64) COMMENT '会员id',
  shop_id VARCHAR(64) COMMENT '商家id',
  shopmember_id VARCHAR(64) COMMENT '商家会员id',
  shopname VARCHAR(255) COMMENT '商家名称',
  shop_phone VARCHAR(32) COMMENT '商家电话',
  payorderid VARCHAR(64) COMMENT '合并支付订单号',
  goods_total DECIMAL(12,2) COMMENT '订单总额',
  post_fee DECIMAL(12,2) COMMENT '配送费',
  pay_total DECIMAL(12,2) COMMENT '应付金额',
  red_packet DECIMAL(12,2) COMMENT '使用红包金额',
  state VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '订单状态 0未支付 1已支付 2已确认 3待收货 4已完成 5已取消',
  paystate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否支付 0否 1是',
  pay_date VARCHAR(19) COMMENT '支付（状态变更）时间，yyyy-MM-dd HH:mm:ss',
  address_id VARCHAR(64) COMMENT '收货地址id',
  addr VARCHAR(512) COMMENT '收货地址',
  linkname VARCHAR(64) COMMENT '收货人',
  linkphone VARCHAR(32) COMMENT '收货人电话',
  express_name VARCHAR(64) COMMENT '快递公司',
  express_num VARCHAR(64) COMMENT '快递单号',
  service_call VARCHAR(32) COMMENT '客服电话',
  isreturn VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否已返利 0否 1是',
  KEY idx_shop_orders_shop (shop_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商城订单';

-- 订单评论（1067、1068）
CREATE TABLE order_comment (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  order_id VARCHAR(64) NOT NULL COMMENT '订单id',
  objectid VARCHAR(64) COMMENT '评论对象id（商家、配送员）',
  member_id VARCHAR(64) COMMENT '评论会员id',
  content TEXT COMMENT '评论内容',
  score DECIMAL(4,1) COMMENT '评分',
  type VARCHAR(8) COMMENT '评论类型 0店铺订单',
  create_date VARCHAR(19) COMMENT '评论时间，yyyy-MM-dd HH:mm:ss',
  com_integral DECIMAL(12,2) COMMENT '评论获得的积分',
  KEY idx_order_comment_order (order_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '订单评论';

-- 订单返利明细
CREATE TABLE order_return (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  orderid VARCHAR(64) COMMENT '订单id',
  totalreturn DECIMAL(12,2) COMMENT '返利总额',
  buyget DECIMAL(12,2) COMMENT '会员消费返利',
  buypro DECIMAL(12,2) COMMENT '服务返利',
  buyprophone VARCHAR(32) COMMENT '服务返利对象手机号',
  shoppool DECIMAL(12,2) COMMENT '商家奖金池返利',
  shoprec DECIMAL(12,2) COMMENT '推荐商家返利',
  shoprecphone VARCHAR(32) COMMENT '推荐人手机号',
  arearec DECIMAL(12,4) COMMENT '区县代理返利',
  arearecphone VARCHAR(32) COMMENT '区县代理手机号',
  cityrec DECIMAL(12,4) COMMENT '城市代理返利',
  cityrecphone VARCHAR(32) COMMENT '城市代理手机号',
  provincerec DECIMAL(12,4) COMMENT '省级代理返利',
  provincephone VARCHAR(32) COMMENT '省级代理手机号'
) DEFAULT CHARSET = utf8mb4 COMMENT '订单返利明细';

-- 会员（商家、配送员）资金流水：奖励、红包、钱包、积分的每一笔收支（1103、1106 奖励列表，1001/1002 可提现金额）
CREATE TABLE order_back_member_list (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  order_no VARCHAR(64) COMMENT '订单号',
  member_id VARCHAR(64) COMMENT '会员（商家、配送员）id',
  back_money DECIMAL(12,2) COMMENT '金额',
  back_date VARCHAR(19) COMMENT '发生时间，yyyy-MM-dd HH:mm:ss',
  title VARCHAR(255) COMMENT '标题',
  info VARCHAR(255) COMMENT '说明',
  type VARCHAR(8) COMMENT '收支类型 1收入 2支出',
  objid VARCHAR(64) COMMENT '业务对象id',
  objtype VARCHAR(8) COMMENT '业务类型（OrderBackMemberListModel.ObjType）',
  usertype VARCHAR(8) COMMENT '用户类型 0会员 1商家 4配送员',
  moneytype VARCHAR(8) COMMENT '资金类型 0钱包 1红包 2积分',
  KEY idx_order_back_member (member_id),
  KEY idx_order_back_member_shop (shop_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员资金流水';

-- 平台的每笔奖金收入流水
CREATE TABLE order_back_platform_list (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  order_no VARCHAR(64) COMMENT '订单号',
  type VARCHAR(8) COMMENT '收支类型 0收入 1支出',
  create_date VARCHAR(19) COMMENT '发生时间，yyyy-MM-dd HH:mm:ss',
  money DECIMAL(12,2) COMMENT '金额',
  objtype INT COMMENT '业务类型（OrderBackPlatformListModel.ObjType）',
  title VARCHAR(255) COMMENT '标题',
  phone VARCHAR(32) COMMENT '会员手机号',
  moneytype VARCHAR(8) COMMENT '资金类型 0现金'
) DEFAULT CHARSET = utf8mb4 COMMENT '平台奖金收入流水';

-- 商家订单返利排队（1102 排队列表，启动时载入队列）
CREATE TABLE order_back_queue (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  order_no VARCHAR(64) COMMENT '订单号',
  member_id VARCHAR(64) COMMENT '会员id',
  back_money DECIMAL(12,2) COMMENT '应返金额',
  red_money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '已领取的红包金额',
  create_date VARCHAR(19) COMMENT '下单时间，yyyy-MM-dd HH:mm:ss',
  order_num INT COMMENT '排队序号',
  KEY idx_order_back_queue_shop (shop_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '商家订单返利排队';

-- 会员提现申请（1104 奖励/红包提现）
CREATE TABLE order_to_money (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) COMMENT '会员id',
  money DECIMAL(12,2) COMMENT '提现金额',
  fee DECIMAL(12,4) COMMENT '手续费',
  moneytype VARCHAR(8) COMMENT '提现类型 0钱包 1红包 2配送员收入',
  bank_code VARCHAR(64) COMMENT '银行卡号',
  bank_user VARCHAR(64) COMMENT '开户人',
  bank_name VARCHAR(255) COMMENT '开户银行',
  state VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0待审核',
  createdate DATETIME COMMENT '申请时间',
  KEY idx_order_to_money_member (member_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员提现申请';

-- 代理商（订单完成时按区域返利，1064）
CREATE TABLE agents (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT '主键',
  money DECIMAL(12,4) NOT NULL DEFAULT 0 COMMENT '账户金额'
) DEFAULT CHARSET = utf8mb4 COMMENT '代理商';

-- 代理商区域关系
CREATE TABLE agents_rel (
  agentid VARCHAR(64) NOT NULL COMMENT '代理商id',
  type VARCHAR(8) COMMENT '代理类型 0省级 1市级 2区域',
  provinceid VARCHAR(32) COMMENT '省份id',
  cityid VARCHAR(32) COMMENT '城市id',
  areaid VARCHAR(32) COMMENT '区县id',
  phone VARCHAR(32) COMMENT '代理商电话',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0有效',
  KEY idx_agents_rel_agent (agentid)
) DEFAULT CHARSET = utf8mb4 COMMENT '代理商区域关系';

-- 代理商收入明细
CREATE TABLE agent_money_record (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  money DECIMAL(12,4) COMMENT '金额',
  create_date DATETIME COMMENT '创建时间',
  order_id VARCHAR(64) COMMENT '订单id',
  agent_id VARCHAR(64) COMMENT '代理商id',
  type VARCHAR(8) COMMENT '类型',
  remark VARCHAR(255) COMMENT '备注'
) DEFAULT CHARSET = utf8mb4 COMMENT '代理商收入明细';

-- 会员银行卡（Bank 1090-1093）
CREATE TABLE bank (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) NOT NULL COMMENT '会员id',
  accountname VARCHAR(64) COMMENT '开户人姓名',
  bankname VARCHAR(255) COMMENT '银行名称',
  bankaddr VARCHAR(255) COMMENT '开户行地址',
  bankno VARCHAR(64) COMMENT '银行卡号',
  KEY idx_bank_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员银行卡';

-- 提现申请：商家、商城商家、司机（1095、1096、1187）
CREATE TABLE withdraw (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) COMMENT '会员id',
  shopid VARCHAR(64) COMMENT '商家id',
  driverid VARCHAR(64) COMMENT '司机id',
  money DECIMAL(12,2) COMMENT '提现金额',
  fee DECIMAL(12,4) COMMENT '手续费',
  type VARCHAR(8) COMMENT '类型 0商家 1商城商家 2司机',
  info VARCHAR(255) COMMENT '说明',
  bankname VARCHAR(255) COMMENT '开户银行',
  bankno VARCHAR(64) COMMENT '银行卡号',
  bankusername VARCHAR(64) COMMENT '开户人',
  bankaddr VARCHAR(255) COMMENT '开户行地址',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0审核中 1已通过 2未通过',
  checkreason VARCHAR(255) COMMENT '审核意见',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate VARCHAR(19) COMMENT '申请时间，yyyy-MM-dd HH:mm:ss',
  KEY idx_withdraw_shop (shopid),
  KEY idx_withdraw_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '提现申请';

-- ======== end orders ========

-- ======== 红包、优惠券 (red packets, coupons) ========

-- ======== end red packets ========

-- ======== 司机、包车、跑腿、配送员 (drivers, car hire, legwork, distributors) ========

-- ======== end drivers ========
