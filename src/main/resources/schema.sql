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

-- ======== end orders ========

-- ======== 红包、优惠券 (red packets, coupons) ========
-- 广告（AdvList 1005、AdvShopList 1148，领/偷/抢红包后的广告 1126-1128）
CREATE TABLE ad (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  title VARCHAR(255) COMMENT '标题',
  content TEXT COMMENT '内容',
  ad_img VARCHAR(255) COMMENT '广告图片',
  position VARCHAR(8) COMMENT '广告位置',
  type VARCHAR(8) COMMENT '类型',
  object_id VARCHAR(64) COMMENT '关联对象id',
  link INT DEFAULT 0 COMMENT '是否链接',
  goods_type VARCHAR(8) COMMENT '商品类型',
  townid VARCHAR(32) COMMENT '城市编码（空为不限城市）'
) DEFAULT CHARSET = utf8mb4 COMMENT '广告';

-- 系统日志（商家红包池发放任务记录）
CREATE TABLE log_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  type VARCHAR(64) COMMENT '类型',
  info TEXT COMMENT '日志内容',
  createdate DATETIME COMMENT '创建时间'
) DEFAULT CHARSET = utf8mb4 COMMENT '系统日志信息';

-- 红包转钱包记录（RedToMoneyAdd 1147）
CREATE TABLE money_exchange (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  creator VARCHAR(64) COMMENT '创建人',
  createdate DATETIME COMMENT '创建时间',
  editdate DATETIME COMMENT '修改时间',
  editor VARCHAR(64) COMMENT '修改人',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  memberid VARCHAR(64) COMMENT '会员id',
  money DECIMAL(12,2) COMMENT '转入钱包金额',
  ratenum DECIMAL(12,4) COMMENT '转换比例',
  red DECIMAL(12,2) COMMENT '转出红包金额',
  info VARCHAR(255) COMMENT '说明'
) DEFAULT CHARSET = utf8mb4 COMMENT '账户转换（红包转钱包）';

-- 商家优惠券（QcCouponsAdd 1138、QcCouponsList 1139、QcCouponsDel 1214、QcMemberCouponAdd 1215）
CREATE TABLE qc_coupons (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shopid VARCHAR(64) COMMENT '商家id',
  title VARCHAR(255) COMMENT '标题',
  num INT DEFAULT 0 COMMENT '剩余数量',
  totalnum INT DEFAULT 0 COMMENT '发放总数量',
  money DECIMAL(12,2) COMMENT '优惠金额',
  fullmoney DECIMAL(12,2) COMMENT '满多少可用',
  startdate DATETIME COMMENT '有效期开始日期',
  enddate DATETIME COMMENT '有效期结束日期',
  info VARCHAR(255) COMMENT '说明',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  KEY idx_qc_coupons_shop (shopid)
) DEFAULT CHARSET = utf8mb4 COMMENT '商家优惠券';

-- 会员领取的优惠券（QcMemberCouponAdd 1215、MyqcCouponsList 1141、下单用券 1063）
CREATE TABLE qc_member_coupons (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  couponsid VARCHAR(64) COMMENT '优惠券id',
  memberid VARCHAR(64) COMMENT '会员id',
  shopid VARCHAR(64) COMMENT '商家id',
  title VARCHAR(255) COMMENT '标题',
  money DECIMAL(12,2) COMMENT '优惠金额',
  fullmoney DECIMAL(12,2) COMMENT '满多少可用',
  startdate DATETIME COMMENT '有效期开始日期',
  enddate DATETIME COMMENT '有效期结束日期',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0未使用 1已使用',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '领取时间',
  KEY idx_qc_member_coupons_member (memberid),
  KEY idx_qc_member_coupons_coupon (couponsid)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员领取的优惠券';

-- 红包池红包：商家、城市圈的红包池拆分出的待领取红包（QcMPacketAdd 1135，商家红包池发放任务）
CREATE TABLE qc_packets (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  money DECIMAL(12,2) COMMENT '红包金额',
  info VARCHAR(255) COMMENT '说明',
  objid VARCHAR(64) COMMENT '所属对象id（商家、城市圈）',
  objtype VARCHAR(8) COMMENT '所属对象类型 0帖子分享 1帖子评论 2商家',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0待领取 1已领取',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  editdate DATETIME COMMENT '修改时间',
  KEY idx_qc_packets_obj (objid, objtype, status)
) DEFAULT CHARSET = utf8mb4 COMMENT '红包池红包';

-- 会员领取的红包记录（QcMPacketAdd 1135、QcMemberPacketList 1134、排行榜 1121/1144、RedCenter 1119、订单现金红包 1064）
CREATE TABLE qc_member_packet (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  userid VARCHAR(64) COMMENT '会员id',
  money DECIMAL(12,2) COMMENT '红包金额',
  type VARCHAR(8) COMMENT '类型 0订单现金红包 1商家分享 2帖子分享 3帖子评论',
  objid VARCHAR(64) COMMENT '红包池红包id',
  shopid VARCHAR(64) COMMENT '商家id',
  info VARCHAR(255) COMMENT '说明',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '领取时间',
  KEY idx_qc_member_packet_user (userid),
  KEY idx_qc_member_packet_shop (shopid),
  KEY idx_qc_member_packet_obj (objid)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员领取的红包记录';

-- 商家红包记录：商家发出、供会员抢的红包（RedRobList 1125）
CREATE TABLE red_packet_record (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shop_id VARCHAR(64) COMMENT '商家id',
  member_id VARCHAR(64) COMMENT '会员id',
  title VARCHAR(255) COMMENT '标题',
  num INT DEFAULT 0 COMMENT '红包个数',
  lest_num INT DEFAULT 0 COMMENT '剩余个数',
  start_time BIGINT COMMENT '开抢时间（毫秒）',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 1进行中 2已结束',
  KEY idx_red_packet_record_shop (shop_id, state)
) DEFAULT CHARSET = utf8mb4 COMMENT '商家红包记录';

-- 红包明细：商家红包记录拆出的小红包（RedRobList 1125 载入抢红包队列）
CREATE TABLE red_packet_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  red_packet_id VARCHAR(64) COMMENT '所属红包记录id',
  shop_id VARCHAR(64) COMMENT '商家id',
  member_id VARCHAR(64) COMMENT '领取会员id',
  money INT DEFAULT 0 COMMENT '红包金额（分）',
  state VARCHAR(8) NOT NULL DEFAULT '2' COMMENT '状态 1已领取 2待领取',
  create_time DATETIME COMMENT '领取时间',
  KEY idx_red_packet_info_record (red_packet_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '红包明细';

-- 会员待领取的商家红包（临时红包）
CREATE TABLE temp_red_packet (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) COMMENT '会员id',
  shop_id VARCHAR(64) COMMENT '商家id',
  red_packet INT DEFAULT 0 COMMENT '红包金额（分）',
  real_red_packet INT DEFAULT 0 COMMENT '实际抵扣的红包金额（分）',
  type VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0未使用 1已使用',
  create_date DATETIME COMMENT '创建时间',
  KEY idx_temp_red_packet_member (member_id, shop_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员待领取的商家红包（临时红包）';

-- 大红包：订单返利生成，按时间单元拆成小红包（启动时载入）
CREATE TABLE red_packet_info_big (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  redid VARCHAR(64) COMMENT '红包编号',
  orderid VARCHAR(64) COMMENT '订单id',
  shopid VARCHAR(64) COMMENT '商家id',
  userid VARCHAR(64) COMMENT '会员id',
  initmoney INT DEFAULT 0 COMMENT '红包金额（分）',
  num INT DEFAULT 0 COMMENT '拆出的小红包个数',
  createtime BIGINT COMMENT '创建时间（毫秒）',
  state VARCHAR(8) COMMENT '状态',
  KEY idx_red_packet_info_big_redid (redid)
) DEFAULT CHARSET = utf8mb4 COMMENT '大红包信息';

-- 大红包拆分时间单元
CREATE TABLE redpack_timeunit_big (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  redid VARCHAR(64) COMMENT '所属大红包编号',
  num INT COMMENT '第几个小红包',
  time INT COMMENT '距大红包创建的时长',
  timeunit VARCHAR(16) COMMENT '时长单位',
  ratio INT COMMENT '金额比例（百分比）',
  money INT COMMENT '小红包金额（分）',
  KEY idx_redpack_timeunit_big_redid (redid)
) DEFAULT CHARSET = utf8mb4 COMMENT '大红包拆分时间单元';

-- 小红包：供领取、偷取（启动时载入红包引擎）
CREATE TABLE red_packet_info_small (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  redid VARCHAR(64) COMMENT '所属大红包编号',
  orderid VARCHAR(64) COMMENT '订单id',
  shopid VARCHAR(64) COMMENT '商家id',
  userid VARCHAR(64) COMMENT '会员id',
  num INT COMMENT '序号',
  money INT DEFAULT 0 COMMENT '红包金额（分）',
  balance INT DEFAULT 0 COMMENT '剩余金额（分）',
  time BIGINT COMMENT '可领取时间（毫秒）',
  atomic INT NOT NULL DEFAULT 0 COMMENT '领取状态 0待领取 大于0已被领取',
  KEY idx_red_packet_info_small_atomic (atomic)
) DEFAULT CHARSET = utf8mb4 COMMENT '小红包信息';

-- 红包时间单元配置（红包引擎的拆分时段）
CREATE TABLE redpack_timeunit (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  num INT COMMENT '第几个小红包',
  time INT COMMENT '距大红包创建的时长',
  timeunit VARCHAR(16) COMMENT '时长单位',
  ratio INT COMMENT '金额比例（百分比）'
) DEFAULT CHARSET = utf8mb4 COMMENT '红包时间单元配置';

-- 商家资金池：奖金池与红包池，每个商家一行（订单返利 1064，商家红包池发放任务）
CREATE TABLE shop_money_pool (
  shop_id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '商家id',
  pool_money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '奖金池金额',
  red_money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '红包池金额',
  lastmoney DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '上次拆分剩余的红包池金额',
  back_radto DECIMAL(12,4) COMMENT '订单返利比例'
) DEFAULT CHARSET = utf8mb4 COMMENT '商家资金池';

-- ======== end red packets ========

-- ======== 司机、包车、跑腿、配送员 (drivers, car hire, legwork, distributors) ========

-- ======== end drivers ========
