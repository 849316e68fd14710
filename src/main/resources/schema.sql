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

-- ======== end red packets ========

-- ======== 司机、包车、跑腿、配送员 (drivers, car hire, legwork, distributors) ========

-- 司机信息（DriverInfoMapper：1172 1173 1176 1181 1182 1185 1186 1187 1188，登录 1001/1002 查是否司机）
CREATE TABLE driver_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) NOT NULL COMMENT '用户id',
  drivername VARCHAR(64) COMMENT '司机姓名',
  driveridcard VARCHAR(32) COMMENT '司机身份证号',
  idcardimg VARCHAR(255) COMMENT '司机身份证照片',
  phone VARCHAR(32) COMMENT '联系方式',
  carcode VARCHAR(32) COMMENT '车牌号',
  carmodel VARCHAR(64) COMMENT '车型',
  color VARCHAR(32) COMMENT '车辆颜色',
  seatnum INT COMMENT '座位数',
  driverimg VARCHAR(255) COMMENT '司机图片',
  carimg VARCHAR(255) COMMENT '车辆图片',
  driverlicense VARCHAR(255) COMMENT '驾驶证',
  drivinglicense VARCHAR(255) COMMENT '行驶证',
  lat DOUBLE COMMENT '纬度',
  lon DOUBLE COMMENT '经度',
  state VARCHAR(8) NOT NULL DEFAULT '2' COMMENT '状态 0删除 1在线(已开工) 2离线(未开工) 3接单(出车中) 4已注册待审核',
  notes VARCHAR(1000) COMMENT '备注信息（司机介绍）',
  auditstate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0待审核 1拒绝 2同意',
  price DECIMAL(12,2) COMMENT '价格（送货单价）',
  opinion VARCHAR(255) COMMENT '审核意见',
  outopinion VARCHAR(255) COMMENT '退出意见',
  isorders VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否可接单 0不接单 1可接单',
  bankcode VARCHAR(64) COMMENT '银行卡号',
  bankname VARCHAR(64) COMMENT '开户银行',
  bankusername VARCHAR(64) COMMENT '开户姓名',
  isopencar VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否出车 0未出车 1出车中',
  baiducode VARCHAR(32) COMMENT '百度城市编号（city.code）',
  KEY idx_driver_info_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '司机信息';

-- 司机评论（DriverCommentMapper：1174 1175）
CREATE TABLE driver_comment (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  objectid VARCHAR(64) NOT NULL COMMENT '评论对象id（type 0司机id 1发车记录id）',
  type VARCHAR(8) NOT NULL COMMENT '评论类型 0司机 1发车记录',
  content VARCHAR(1000) COMMENT '评论内容',
  score DECIMAL(12,2) COMMENT '评分',
  memberid VARCHAR(64) COMMENT '评论人id',
  createtime DATETIME COMMENT '创建时间',
  KEY idx_driver_comment_obj (objectid, type)
) DEFAULT CHARSET = utf8mb4 COMMENT '司机评论';

-- 司机发布路线（发车记录，DriverSendRecordMapper：1176 1177 1178 1179 1180）
CREATE TABLE driver_send_record (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  driverid VARCHAR(64) NOT NULL COMMENT '司机id',
  startcityid VARCHAR(32) COMMENT '出发城市id',
  startareaid VARCHAR(32) COMMENT '出发区县id',
  arrivecityid VARCHAR(32) COMMENT '到达城市id',
  arriveareaid VARCHAR(32) COMMENT '到达区县id',
  starttime DATETIME COMMENT '出发时间',
  arrivetime DATETIME COMMENT '到达时间',
  createtime DATETIME COMMENT '创建时间',
  seatnum INT COMMENT '座位数',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 1可用 0下架',
  KEY idx_driver_send_record_driver (driverid)
) DEFAULT CHARSET = utf8mb4 COMMENT '司机发布路线';

-- 司机车票（DriverTicketMapper：1176 1177 1179 1185）
CREATE TABLE driver_ticket (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  driverid VARCHAR(64) COMMENT '司机id',
  driversendid VARCHAR(64) NOT NULL COMMENT '司机发布路线id',
  ticketnum INT COMMENT '车票数量',
  ticketprice DECIMAL(12,2) COMMENT '车票价格',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 1可用 0下架',
  KEY idx_driver_ticket_send (driversendid)
) DEFAULT CHARSET = utf8mb4 COMMENT '司机车票';

-- 司机订单：车票/包车/成为司机（DriverOrderMapper：1095 1097 1098 1179 1180 1183 1184 1185 1187）
CREATE TABLE driver_order (
  id BIGINT NOT NULL PRIMARY KEY COMMENT '主键（订单号，IdUtil 生成）',
  type VARCHAR(8) NOT NULL COMMENT '订单类型 0成为司机 1购买车票 2司机租赁（包车）',
  memberid VARCHAR(64) COMMENT '下单会员id',
  driverid VARCHAR(64) COMMENT '司机id',
  driversendid VARCHAR(64) COMMENT '司机发布路线id',
  ticketid VARCHAR(64) COMMENT '车票id',
  areaid VARCHAR(32) COMMENT '区域id',
  address VARCHAR(255) COMMENT '上车地址',
  paytype VARCHAR(8) COMMENT '支付方式 0微信 1支付宝 2苹果内购',
  state VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '支付状态 0未支付 1已支付 2过期',
  paynum INT COMMENT '购买数量',
  price DECIMAL(12,2) COMMENT '订单金额',
  ticket_num INT COMMENT '车票数量',
  ticket_price DECIMAL(12,2) COMMENT '车票单价',
  createtime DATETIME COMMENT '下单时间',
  KEY idx_driver_order_member (memberid),
  KEY idx_driver_order_driver (driverid),
  KEY idx_driver_order_send (driversendid)
) DEFAULT CHARSET = utf8mb4 COMMENT '司机订单';

-- 跑腿价格配置（LegworkConfigMapper：1156 1158 1164；参考数据）
CREATE TABLE legwork_config (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  type VARCHAR(8) NOT NULL COMMENT '类型 0重量 1距离',
  num DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '起始数值（重量kg/距离km）',
  price DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '价格',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是'
) DEFAULT CHARSET = utf8mb4 COMMENT '跑腿价格配置';

-- 会员跑腿配送员（小哥）信息（MemberDriverInfoMapper：1152 1153 1154 1161 1104，登录 1001/1002）
CREATE TABLE member_driver_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) NOT NULL COMMENT '会员id',
  realname VARCHAR(64) COMMENT '真实姓名',
  phone VARCHAR(32) COMMENT '联系电话',
  idcardno VARCHAR(32) COMMENT '身份证号',
  idcardimg VARCHAR(255) COMMENT '身份证照片',
  areaid VARCHAR(32) COMMENT '所在区县id（town.id）',
  addr VARCHAR(255) COMMENT '详细地址',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0离线（新申请） 1在线 2已认证 4申请被驳回 5封号一段时间 6永久封号',
  reason VARCHAR(255) COMMENT '驳回理由',
  money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '账户金额',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  creator VARCHAR(64) COMMENT '创建人',
  createdate DATETIME COMMENT '创建时间',
  KEY idx_member_driver_info_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员跑腿配送员信息';

-- 跑腿订单（MemberLegworkOrderMapper：1097 1098 1158 1159 1160 1161 1168）
CREATE TABLE member_legwork_order (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键（LEG+IdUtil 订单号）',
  memberid VARCHAR(64) NOT NULL COMMENT '会员ID',
  memberphone VARCHAR(32) COMMENT '会员手机号',
  memberaddr VARCHAR(500) COMMENT '会员地址',
  member_addr_name VARCHAR(64) COMMENT '会员地址联系人名称',
  member_addr_lat DOUBLE COMMENT '会员地址纬度',
  member_addr_lon DOUBLE COMMENT '会员地址经度',
  legworkid VARCHAR(64) COMMENT '跑腿员ID（member_driver_info.id）',
  legworkphone VARCHAR(32) COMMENT '跑腿员手机号',
  legworkaddr VARCHAR(500) COMMENT '跑腿地址（取件/代办地址）',
  legwork_addr_name VARCHAR(64) COMMENT '跑腿地址联系人名称',
  legwork_addr_lat DOUBLE COMMENT '跑腿地址纬度',
  legwork_addr_lon DOUBLE COMMENT '跑腿地址经度',
  legwork_addr_phone VARCHAR(32) COMMENT '跑腿地址联系电话',
  uselegworkaddr VARCHAR(8) COMMENT '是否使用跑腿地址 0否 1是',
  ordertype VARCHAR(8) NOT NULL COMMENT '订单类型 0跑腿 1跑腿代办',
  keyword VARCHAR(255) COMMENT '关键词（代办物品）',
  info VARCHAR(1000) COMMENT '任务说明',
  areaid VARCHAR(32) COMMENT '下单区域id',
  weight DECIMAL(12,2) COMMENT '重量',
  weightprice DECIMAL(12,2) COMMENT '重量价格',
  distance DECIMAL(12,2) COMMENT '距离（公里）',
  distanceprice DECIMAL(12,2) COMMENT '路程价格',
  basefee DECIMAL(12,2) COMMENT '跑腿基础费',
  smallfee DECIMAL(12,2) COMMENT '小费',
  totalprice DECIMAL(12,2) COMMENT '总费用',
  estimat DECIMAL(12,2) COMMENT '预估金额（代办任务）',
  pickdate DATETIME COMMENT '取件时间',
  payredpacket DECIMAL(12,2) COMMENT '红包金额',
  paymoney DECIMAL(12,2) COMMENT '实付金额',
  paymethod VARCHAR(8) COMMENT '支付方式',
  paystate VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '支付状态 0未支付 1已支付',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '订单状态 0待支付 1待接单 2待取货 3配送中 4交易成功 5采购中 9交易取消',
  createdate DATETIME COMMENT '创建时间',
  creator VARCHAR(64) COMMENT '创建人',
  editor VARCHAR(64) COMMENT '编辑人',
  editdate DATETIME COMMENT '编辑日期',
  completedate DATETIME COMMENT '完成日期',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '删除标记 0否 1是',
  KEY idx_member_legwork_order_member (memberid),
  KEY idx_member_legwork_order_legwork (legworkid),
  KEY idx_member_legwork_order_area (areaid, status)
) DEFAULT CHARSET = utf8mb4 COMMENT '跑腿订单';

-- 单据状态流转记录（OrderStateMapper：商品订单 1063 1064、跑腿订单 1158，查询 1159 1160 1162）
CREATE TABLE order_state (
  stateid VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  ordeid VARCHAR(64) NOT NULL COMMENT '订单id',
  state VARCHAR(8) COMMENT '订单状态',
  type VARCHAR(8) COMMENT '订单类型',
  info VARCHAR(255) COMMENT '状态说明',
  statedate DATETIME COMMENT '状态时间',
  KEY idx_order_state_order (ordeid, state)
) DEFAULT CHARSET = utf8mb4 COMMENT '单据状态流转记录';

-- ======== end drivers ========
