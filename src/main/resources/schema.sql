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

-- 会员（UserMapper：登录、注册、资料、余额、红包、积分、推荐关系）
CREATE TABLE member (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  phone VARCHAR(32) COMMENT '手机号',
  passwd VARCHAR(64) COMMENT '登录密码',
  pay_pwd VARCHAR(64) COMMENT '支付密码',
  nick_name VARCHAR(64) COMMENT '昵称',
  face VARCHAR(255) COMMENT '头像',
  sex VARCHAR(8) DEFAULT '2' COMMENT '性别 0女 1男 2未选择',
  token VARCHAR(128) COMMENT '当前登录token',
  openid VARCHAR(64) COMMENT '微信openid',
  weixin VARCHAR(64) COMMENT '微信号',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 1正常 2禁用',
  reg_date DATETIME COMMENT '注册时间',
  money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '钱包余额',
  red_packet DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '红包余额',
  integral DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '积分（钻石）',
  sign_num INT NOT NULL DEFAULT 0 COMMENT '连续签到天数',
  recid VARCHAR(64) COMMENT '推荐人id',
  recommende_phone VARCHAR(32) COMMENT '推荐人手机号',
  promotersid VARCHAR(64) COMMENT '所属推广员id',
  ispromoters VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否推广员 0否 1是',
  promoter_status VARCHAR(8) COMMENT '推广员申请状态 0未申请 1已申请 2驳回',
  promoter_audit_status VARCHAR(8) COMMENT '推广员审核状态',
  sale_status VARCHAR(8) COMMENT '销售员状态 1是销售员',
  reward_money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '奖励金额',
  consume_money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '消费金额',
  login_times INT NOT NULL DEFAULT 0 COMMENT '登录次数',
  KEY idx_member_phone (phone),
  KEY idx_member_openid (openid),
  KEY idx_member_recid (recid)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员';

-- 会员登录token（MemberTokenMapper）
CREATE TABLE member_token (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) COMMENT '会员id',
  token VARCHAR(128) COMMENT '登录token',
  create_time VARCHAR(19) COMMENT '创建时间 yyyy-MM-dd HH:mm:ss',
  KEY idx_member_token_member (member_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员登录token';

-- 短信发送记录（SysMessageMapper：验证码）
CREATE TABLE sys_message (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT '主键',
  phone VARCHAR(32) COMMENT '手机号',
  captcha VARCHAR(16) COMMENT '验证码',
  content VARCHAR(255) COMMENT '短信内容',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '验证码状态 0未使用 1已使用',
  identitystatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '验证状态 0未验证 1已验证',
  createdate DATETIME COMMENT '发送时间',
  KEY idx_sys_message_phone (phone, captcha)
) DEFAULT CHARSET = utf8mb4 COMMENT '短信发送记录';

-- APP版本（AppVersionMapper）
CREATE TABLE app_version (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT '主键',
  plat VARCHAR(8) COMMENT '平台',
  versionnum VARCHAR(32) COMMENT '版本号',
  addr VARCHAR(255) COMMENT '下载地址',
  type VARCHAR(8) DEFAULT '0' COMMENT '更新类型 0非强制 1强制',
  info VARCHAR(255) COMMENT '更新说明'
) DEFAULT CHARSET = utf8mb4 COMMENT 'APP版本';

-- 会员收货地址（AddrMapper）
CREATE TABLE addr (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) NOT NULL COMMENT '会员id',
  province VARCHAR(32) COMMENT '省份编码',
  city VARCHAR(32) COMMENT '城市编码',
  area VARCHAR(32) COMMENT '区县编码',
  loc_address VARCHAR(255) COMMENT '定位地址',
  info VARCHAR(255) COMMENT '详细地址',
  lat DOUBLE COMMENT '纬度',
  lon DOUBLE COMMENT '经度',
  phone VARCHAR(32) COMMENT '联系电话',
  name VARCHAR(64) COMMENT '联系人',
  is_default VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否默认地址 0否 1是',
  KEY idx_addr_member (member_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员收货地址';

-- 会员当前位置（MemberNowAddrMapper，主键即会员id）
CREATE TABLE member_now_addr (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键（会员id）',
  memberid VARCHAR(64) COMMENT '会员id',
  areaid VARCHAR(32) COMMENT '区县编码',
  lat DOUBLE COMMENT '纬度',
  lng DOUBLE COMMENT '经度',
  createdate DATETIME COMMENT '记录时间'
) DEFAULT CHARSET = utf8mb4 COMMENT '会员当前位置';

-- 会员签到记录（MemberSignMapper）
CREATE TABLE member_sign (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) NOT NULL COMMENT '会员id',
  sign_integral DECIMAL(12,2) COMMENT '签到获得的积分',
  info VARCHAR(255) COMMENT '说明',
  create_date VARCHAR(10) COMMENT '签到日期 yyyy-MM-dd',
  KEY idx_member_sign_member (member_id, create_date)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员签到记录';

-- 会员积分（钻石）记录（IntegralrecordMapper）
CREATE TABLE integralrecord (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) NOT NULL COMMENT '会员id',
  integral DECIMAL(12,2) COMMENT '积分数量',
  info VARCHAR(255) COMMENT '说明',
  flag VARCHAR(8) COMMENT '收支标记 0减少 1增加',
  objtype VARCHAR(8) COMMENT '积分来源 0签到 1积分转红包 2评论',
  objid VARCHAR(64) COMMENT '业务对象id',
  date_time VARCHAR(19) COMMENT '记录时间 yyyy-MM-dd HH:mm:ss',
  KEY idx_integralrecord_member (member_id, date_time)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员积分（钻石）记录';

-- 会员红包流水（MemberRedPacketMapper）
CREATE TABLE member_red_packet (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) COMMENT '会员id',
  shop_id VARCHAR(64) COMMENT '商家id',
  order_no VARCHAR(64) COMMENT '订单号',
  red_packet INT COMMENT '红包金额（分）',
  type VARCHAR(8) COMMENT '类型 0领取 2积分转红包 3取消订单返还',
  flag VARCHAR(8) COMMENT '收支标记 0支出 1收入',
  is_offset VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否已抵扣 0否 1是',
  info VARCHAR(255) COMMENT '说明',
  date_time DATETIME COMMENT '记录时间',
  KEY idx_member_red_packet_member (member_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员红包流水';

-- 会员领、抢、偷红包记录（RedPacketUserMapper）
CREATE TABLE red_packet_user (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  redid VARCHAR(64) COMMENT '红包编号',
  smallredid VARCHAR(64) COMMENT '小红包id',
  userid VARCHAR(64) COMMENT '会员id',
  orderid VARCHAR(64) COMMENT '订单id',
  shopid VARCHAR(64) COMMENT '商家id',
  money INT COMMENT '金额（分）',
  time BIGINT COMMENT '时间（毫秒）',
  type VARCHAR(8) COMMENT '类型 0领取 1偷 2抢',
  flag VARCHAR(8) COMMENT '收支标记 1收入',
  info VARCHAR(255) COMMENT '说明',
  KEY idx_red_packet_user_user (userid, time)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员领、抢、偷红包记录';

-- 会员关注（AttentionMapper）
CREATE TABLE attention (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) NOT NULL COMMENT '关注人id',
  bymemberid VARCHAR(64) NOT NULL COMMENT '被关注人id',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '屏蔽状态 0正常 1屏蔽',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否取消关注 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  editdate DATETIME COMMENT '修改时间',
  KEY idx_attention_member (memberid, bymemberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员关注';

-- 会员收藏（CollectsMapper）
CREATE TABLE collects (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) NOT NULL COMMENT '会员id',
  object_id VARCHAR(64) NOT NULL COMMENT '收藏对象id',
  row_id VARCHAR(64) COMMENT '服务行标识',
  type VARCHAR(8) COMMENT '收藏类型 0商品 1商家 2圈子 3服务 4活动',
  creatdate VARCHAR(19) COMMENT '创建时间 yyyy-MM-dd HH:mm:ss',
  KEY idx_collects_member (member_id, object_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员收藏';

-- 历史搜索（HistorySearchMapper）
CREATE TABLE history_search (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(255) COMMENT '搜索内容',
  type VARCHAR(8) COMMENT '类型 0商家 1圈子',
  ishot VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否热门 0否 1是',
  memberid VARCHAR(64) COMMENT '会员id',
  areaid VARCHAR(32) COMMENT '城市编码',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除',
  createdate DATETIME COMMENT '创建时间',
  KEY idx_history_search_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '历史搜索';

-- 搜索关键字（KeywordMapper）
CREATE TABLE keyword (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  parent_id VARCHAR(64) COMMENT '上级id',
  name VARCHAR(64) COMMENT '名称',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除'
) DEFAULT CHARSET = utf8mb4 COMMENT '搜索关键字';

-- 代理商（合作人）申请（AgentApplyMapper）
CREATE TABLE agent_apply (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) COMMENT '申请会员id',
  name VARCHAR(64) COMMENT '姓名',
  phone VARCHAR(32) COMMENT '电话',
  city VARCHAR(64) COMMENT '申请城市',
  info VARCHAR(255) COMMENT '申请说明',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0待审核',
  reason VARCHAR(255) COMMENT '审核意见',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除',
  createdate DATETIME COMMENT '创建时间',
  KEY idx_agent_apply_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '代理商申请';

-- 首页分类（CategoryMapper）
CREATE TABLE category (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) COMMENT '名称',
  icon VARCHAR(255) COMMENT '图标',
  flag VARCHAR(8) COMMENT '分类标识',
  type VARCHAR(8) COMMENT '类型',
  link VARCHAR(255) COMMENT '链接',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态',
  townid VARCHAR(32) COMMENT '城市编码'
) DEFAULT CHARSET = utf8mb4 COMMENT '首页分类';

-- 同城服务一级分类（CityServiceTypeMapper）
CREATE TABLE city_service_type (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) COMMENT '名称',
  icon VARCHAR(255) COMMENT '图标',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态',
  city_code VARCHAR(32) COMMENT '城市编码'
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务一级分类';

-- 同城服务二级分类（CityServiceTypeMapper 的下级列表）
CREATE TABLE city_service_two_type (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) COMMENT '名称',
  service_id VARCHAR(64) NOT NULL COMMENT '一级分类id',
  KEY idx_city_service_two_type_service (service_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务二级分类';

-- 省份（ProvinceMapper）
CREATE TABLE province (
  id VARCHAR(32) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) NOT NULL COMMENT '名称'
) DEFAULT CHARSET = utf8mb4 COMMENT '省份';

-- 社区（街道）（ProvinceMapper.queryDistrictLst）
CREATE TABLE district (
  id VARCHAR(32) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) NOT NULL COMMENT '名称',
  city_code VARCHAR(32) COMMENT '城市编码',
  lat DOUBLE COMMENT '纬度',
  lng DOUBLE COMMENT '经度',
  KEY idx_district_city (city_code)
) DEFAULT CHARSET = utf8mb4 COMMENT '社区（街道）';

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

-- ======== end drivers ========
