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

-- ======== end drivers ========
