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

-- 同城圈帖子（CityCircleMapper：1050 1051 1052 1053 1054 1100 1167 ...）
CREATE TABLE city_circle (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  circle_type VARCHAR(8) COMMENT '圈子类型 0服务 1圈子',
  type VARCHAR(64) COMMENT '帖子分类id（category.id）',
  title VARCHAR(255) COMMENT '标题',
  content TEXT COMMENT '内容',
  create_date VARCHAR(19) COMMENT '创建时间 yyyy-MM-dd HH:mm:ss',
  member_id VARCHAR(64) COMMENT '发帖会员id',
  essence VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否精华 0否 1是',
  districtsid VARCHAR(64) COMMENT '区域id',
  recommend VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否推荐 0否 1是',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1正常',
  city_code VARCHAR(64) COMMENT '城市编号',
  topicid VARCHAR(64) COMMENT '话题id',
  money DECIMAL(12,2) NOT NULL DEFAULT 0 COMMENT '红包金额',
  paytype VARCHAR(8) COMMENT '支付类型 0微信 1支付宝 2我的零钱',
  paystatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '支付状态 0未支付 1已支付',
  redtype VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '红包类型 0普通 1红包',
  orderid BIGINT COMMENT '订单号（递增）',
  pay_orderid VARCHAR(64) COMMENT '付款订单号',
  paydate DATETIME COMMENT '支付日期',
  imgs INT NOT NULL DEFAULT 0 COMMENT '图片数量',
  bro_num BIGINT NOT NULL DEFAULT 0 COMMENT '浏览数量',
  KEY idx_city_circle_member (member_id),
  KEY idx_city_circle_orderid (orderid),
  KEY idx_city_circle_topic (topicid)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城圈帖子';

-- 同城圈浏览量（CityCircleBrowseMapper：1053）
CREATE TABLE city_circle_browse (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  circle_id VARCHAR(64) NOT NULL COMMENT '圈子id',
  browse_num INT NOT NULL DEFAULT 0 COMMENT '浏览量',
  KEY idx_city_circle_browse_circle (circle_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城圈浏览量';

-- 评论（CityCircleCommentMapper：1056 1057 1117 1086；类型 0新闻 1电话咨询 2社区服务 3城市服务 4/5帖子）
CREATE TABLE city_circle_comment (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  content TEXT COMMENT '评论内容',
  create_date VARCHAR(19) COMMENT '创建时间 yyyy-MM-dd HH:mm:ss',
  member_id VARCHAR(64) COMMENT '评论人id',
  object_id VARCHAR(64) COMMENT '评论对象id',
  type VARCHAR(8) COMMENT '评论类型',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1正常',
  KEY idx_city_circle_comment_object (object_id, type)
) DEFAULT CHARSET = utf8mb4 COMMENT '评论';

-- 帖子点赞（CityCircleZanMapper：1053 1054 1055）
CREATE TABLE city_circle_zan (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  circle_id VARCHAR(64) NOT NULL COMMENT '圈子id',
  member_id VARCHAR(64) NOT NULL COMMENT '点赞人id',
  create_date DATETIME COMMENT '创建时间',
  KEY idx_city_circle_zan_circle (circle_id, member_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '帖子点赞';

-- 评论回复（CommentReplayMapper：1117）
CREATE TABLE comment_replay (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  comment_id VARCHAR(64) NOT NULL COMMENT '评论id',
  replay_id VARCHAR(64) COMMENT '回复人id',
  replay_name VARCHAR(64) COMMENT '回复人名称',
  replay_content TEXT COMMENT '回复内容',
  parent_id VARCHAR(64) COMMENT '上级回复id（回复评论本身时为空）',
  parent_name VARCHAR(64) COMMENT '被回复人名称',
  type VARCHAR(8) COMMENT '类型',
  create_date DATETIME COMMENT '创建时间',
  KEY idx_comment_replay_comment (comment_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '评论回复';

-- 系统图片（SysImgMapper：帖子、商家、商品、活动、优惠券等的图片）
CREATE TABLE sys_img (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  object_id VARCHAR(64) NOT NULL COMMENT '所属对象id',
  type VARCHAR(8) COMMENT '所属对象类型 1商家 2帖子 4活动 5优惠券 ...',
  img VARCHAR(255) COMMENT '图片路径',
  seq BIGINT NOT NULL AUTO_INCREMENT UNIQUE COMMENT '插入顺序（图片按上传顺序列出）',
  KEY idx_sys_img_object (object_id, type)
) DEFAULT CHARSET = utf8mb4 COMMENT '系统图片';

-- 话题（TopicMapper：1056 1193 1194 1200 1217 1219）
CREATE TABLE topic (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  title VARCHAR(255) COMMENT '标题',
  content TEXT COMMENT '内容',
  imgurl VARCHAR(255) COMMENT '图片',
  type VARCHAR(8) COMMENT '类型',
  area_id VARCHAR(64) COMMENT '区县编码',
  city_id VARCHAR(64) COMMENT '城市id',
  province_id VARCHAR(64) COMMENT '省份id',
  memberid VARCHAR(64) COMMENT '发布会员id',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  editdate DATETIME COMMENT '修改时间',
  KEY idx_topic_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '话题';

-- 活动与参与作品（ActiveMapper：1189 1190 1191 1192；type 0活动 1参与作品）
CREATE TABLE active (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  parentid VARCHAR(64) COMMENT '父活动id（参与作品所属活动）',
  type VARCHAR(8) COMMENT '类型 0活动 1参与作品',
  title VARCHAR(255) COMMENT '标题',
  info TEXT COMMENT '内容',
  imgurl VARCHAR(255) COMMENT '图片',
  active_no INT COMMENT '参与编号',
  hits BIGINT NOT NULL DEFAULT 0 COMMENT '点击量',
  memberid VARCHAR(64) COMMENT '用户id',
  province_id VARCHAR(64) COMMENT '省份id',
  city_id VARCHAR(64) COMMENT '城市id',
  area_id VARCHAR(64) COMMENT '区县id',
  startdate DATETIME COMMENT '开始时间',
  enddate DATETIME COMMENT '结束时间',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0待审核 1已通过',
  is_rec VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否推荐 0否 1是',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  creator VARCHAR(64) COMMENT '创建人',
  KEY idx_active_parent (parentid)
) DEFAULT CHARSET = utf8mb4 COMMENT '活动与参与作品';

-- 活动投票记录（ActiveRecordMapper：1189 1191 1192）
CREATE TABLE active_record (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  activeid VARCHAR(64) NOT NULL COMMENT '活动（参与作品）id',
  memberid VARCHAR(64) COMMENT '投票用户id',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  creator VARCHAR(64) COMMENT '创建人',
  KEY idx_active_record_active (activeid, memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '活动投票记录';

-- 新闻资讯（NewsInfoMapper：1056 1074 1075；由运营录入）
CREATE TABLE news_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  title VARCHAR(255) COMMENT '标题',
  content TEXT COMMENT '内容',
  icon VARCHAR(1000) COMMENT '图片，多张以逗号分隔',
  type VARCHAR(8) COMMENT '资讯类型',
  townid VARCHAR(64) COMMENT '所属城市编码',
  recommend VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否推荐 0否 1是',
  is_hot INT NOT NULL DEFAULT 0 COMMENT '是否热门 0否 1是',
  browernum INT NOT NULL DEFAULT 0 COMMENT '浏览次数',
  create_date DATETIME COMMENT '发布时间'
) DEFAULT CHARSET = utf8mb4 COMMENT '新闻资讯';

-- 消息通知（NoticesMapper：评论、回复、红包等通知；1131 1216）
CREATE TABLE notices (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  creator VARCHAR(64) COMMENT '创建人',
  createdate DATETIME COMMENT '创建时间',
  editdate DATETIME COMMENT '修改时间',
  editor VARCHAR(64) COMMENT '修改人',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  memberid VARCHAR(64) COMMENT '通知人id（为空时是发给所有人的系统消息）',
  type VARCHAR(8) COMMENT '类型 0系统消息 1功能消息(评论) 2打赏',
  title VARCHAR(255) COMMENT '标题',
  content TEXT COMMENT '内容',
  status VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '状态 0未读 1已读',
  objid VARCHAR(64) COMMENT '业务对象id',
  objtype VARCHAR(8) COMMENT '业务对象类型（消息枚举的key）',
  KEY idx_notices_member (memberid, status)
) DEFAULT CHARSET = utf8mb4 COMMENT '消息通知';

-- 平台公告/资讯（QcNewsMapper：1130；由运营录入）
CREATE TABLE qc_news (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  title VARCHAR(255) COMMENT '标题',
  content TEXT COMMENT '内容',
  areacode VARCHAR(64) COMMENT '区域编码',
  createdate DATETIME COMMENT '发布时间'
) DEFAULT CHARSET = utf8mb4 COMMENT '平台公告';

-- 举报记录（QcReportMapper：1132）
CREATE TABLE qc_report (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) COMMENT '举报会员id',
  objid VARCHAR(64) COMMENT '被举报对象id',
  objtype VARCHAR(8) COMMENT '被举报对象类型 0/1帖子 2/3黄页',
  typestr VARCHAR(255) COMMENT '举报类型',
  info VARCHAR(255) COMMENT '被举报对象说明',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '举报时间'
) DEFAULT CHARSET = utf8mb4 COMMENT '举报记录';

-- 举报类型（QcReportTypeMapper：1133）
CREATE TABLE qc_report_type (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(64) COMMENT '类型名称',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是'
) DEFAULT CHARSET = utf8mb4 COMMENT '举报类型';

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
