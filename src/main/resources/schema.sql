-- 小招 数据库结构（MariaDB，snake_case）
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

-- 会员关注（收藏）的话题（TopicUserMapper：1195 收藏/取消，1193 1194 是否已关注）
CREATE TABLE topic_user (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  topicid VARCHAR(64) NOT NULL COMMENT '话题id',
  memberid VARCHAR(64) NOT NULL COMMENT '会员id',
  status VARCHAR(8) COMMENT '状态',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  creator VARCHAR(64) COMMENT '创建人',
  createdate DATETIME COMMENT '创建时间',
  KEY idx_topic_user_topic (topicid, memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '会员关注话题';

-- 投票（报名）记录（VoteRecordMapper：1201）
CREATE TABLE vote_record (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) COMMENT '会员id',
  name VARCHAR(64) COMMENT '姓名',
  phone VARCHAR(32) COMMENT '联系电话',
  info TEXT COMMENT '说明',
  areacode VARCHAR(64) COMMENT '区域编码',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  KEY idx_vote_record_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '投票（报名）记录';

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
-- 同城服务发布模板（CityService_Publish 1083、CityService_Add 1084）
CREATE TABLE approve_template (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  service_two_id VARCHAR(64) COMMENT '二级服务id',
  citycode VARCHAR(32) COMMENT '城市编码',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0停用 1启用',
  timelimit VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否需要设置时间 0否 1是',
  KEY idx_approve_template_service (service_two_id, citycode)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务发布模板';

-- 同城服务模板项（1083 模板项、1088 搜索项）
CREATE TABLE city_service_field (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键（日期项以RIQI_开头，时间项以TIME_开头）',
  templateid VARCHAR(64) COMMENT '模板id',
  service_two_id VARCHAR(64) COMMENT '二级服务id',
  field_name VARCHAR(255) COMMENT '字段名称',
  field_type VARCHAR(8) COMMENT '字段类型 0单行文本 1多行文本 2单选 3多选 4批量 5日期 6时间 7文件',
  is_required VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否必填 0否 1是',
  max_length INT COMMENT '字段长度',
  sort_num INT NOT NULL DEFAULT 0 COMMENT '字段排序',
  is_show VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否列表显示 0否 1是',
  is_search VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否可用作搜索条件 0否 1是',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '数据状态 0删除 1正常',
  KEY idx_city_service_field_template (templateid)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务模板项';

-- 同城服务模板项选项
CREATE TABLE city_service_field_option (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  field_id VARCHAR(64) NOT NULL COMMENT '所属模板项id',
  option_label VARCHAR(255) COMMENT '选项名称',
  sort_num INT NOT NULL DEFAULT 0 COMMENT '选项排序',
  KEY idx_city_service_field_option_field (field_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务模板项选项';

-- 同城服务帖子关键信息（一帖一行，saveid 为帖子行标识）
CREATE TABLE template_key_com_val (
  valid VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  saveid VARCHAR(64) NOT NULL COMMENT '帖子唯一标识（行id）',
  servicetwoid VARCHAR(64) COMMENT '二级服务id',
  memberid VARCHAR(64) COMMENT '发布会员id',
  info TEXT COMMENT '内容',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1正常',
  timelimit VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否限时 0否 1是',
  limittime VARCHAR(32) COMMENT '截止时间 yyyy-MM-dd HH:mm:ss',
  creatdate VARCHAR(32) COMMENT '发布（刷新）时间 yyyy-MM-dd HH:mm:ss',
  UNIQUE KEY uk_template_key_com_val_saveid (saveid),
  KEY idx_template_key_com_val_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务帖子关键信息';

-- 同城服务帖子模板项数据（一项一行）
CREATE TABLE city_service_save (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  row_id VARCHAR(64) NOT NULL COMMENT '行标识（帖子唯一标识）',
  row_num INT COMMENT '行号',
  service_two_id VARCHAR(64) COMMENT '二级服务id',
  member_id VARCHAR(64) COMMENT '会员id',
  field_id VARCHAR(64) COMMENT '模板项id',
  field_value TEXT COMMENT '模板项值',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1正常',
  KEY idx_city_service_save_row (row_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务模板数据保存';

-- 同城服务帖子模板选项值
CREATE TABLE template_option_val_save (
  valid VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  saveid VARCHAR(64) NOT NULL COMMENT '帖子唯一标识（行id）',
  servicetwoid VARCHAR(64) COMMENT '二级服务id',
  fieldid VARCHAR(64) COMMENT '模板字段id',
  optionid VARCHAR(64) COMMENT '选项id',
  val VARCHAR(255) COMMENT '选项值',
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 0删除 1正常',
  KEY idx_template_option_val_save_saveid (saveid),
  KEY idx_template_option_val_save_option (optionid)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务帖子模板选项值';

-- 同城服务浏览量（CityService_Info 1087）
CREATE TABLE city_service_browse (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  service_two_id VARCHAR(64) COMMENT '二级服务id',
  browse_num INT NOT NULL DEFAULT 0 COMMENT '浏览次数',
  row_id VARCHAR(64) COMMENT '帖子行标识',
  KEY idx_city_service_browse_row (row_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务浏览量';

-- 同城服务点赞（CityServiceZan_Add 1089）
CREATE TABLE city_service_zan (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  member_id VARCHAR(64) COMMENT '点赞会员id',
  service_two_id VARCHAR(64) COMMENT '二级服务id',
  row_id VARCHAR(64) COMMENT '帖子行标识',
  create_date VARCHAR(32) COMMENT '点赞时间 yyyy-MM-dd HH:mm:ss',
  KEY idx_city_service_zan_row (row_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '同城服务点赞';

-- 社区服务（ShequService_List 1076、ShequService_Info 1078）
CREATE TABLE shequ_service (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(255) COMMENT '名称',
  tel VARCHAR(64) COMMENT '电话',
  address VARCHAR(255) COMMENT '地址',
  img VARCHAR(255) COMMENT '图片',
  info TEXT COMMENT '简介',
  lat DOUBLE COMMENT '纬度',
  lon DOUBLE COMMENT '经度',
  area_id VARCHAR(64) COMMENT '社区id',
  city_code VARCHAR(32) COMMENT '城市编码',
  KEY idx_shequ_service_area (city_code, area_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '社区服务';

-- 电话咨询 / 黄页（TelConsultation_List 1079、TelConsultation_Info 1080）
CREATE TABLE tel_consultation (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  parent_id VARCHAR(64) COMMENT '上级分类id',
  type VARCHAR(8) COMMENT '类型',
  name VARCHAR(255) COMMENT '名称',
  tel VARCHAR(64) COMMENT '电话',
  address VARCHAR(255) COMMENT '地址',
  info TEXT COMMENT '介绍',
  img VARCHAR(255) COMMENT '图片',
  area_id VARCHAR(64) COMMENT '区县编码',
  citycode VARCHAR(32) COMMENT '城市编码',
  lat DOUBLE COMMENT '纬度',
  lon DOUBLE COMMENT '经度',
  recommend VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否推荐 0否 1是',
  store_num INT NOT NULL DEFAULT 0 COMMENT '分店数',
  KEY idx_tel_consultation_city (citycode, area_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '电话咨询（黄页）';

-- 服务套餐参数（SERVICE_PARAM_LIST 1202）
CREATE TABLE service_param (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  name VARCHAR(255) COMMENT '套餐名称',
  price DECIMAL(12,2) COMMENT '价格',
  daynum INT COMMENT '服务天数',
  type VARCHAR(8) COMMENT '类型',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是'
) DEFAULT CHARSET = utf8mb4 COMMENT '服务套餐参数';

-- 服务页面（SERVICE_PAGE_ADD 1203 … SERVICEPAGE_DEL 1218；id 即支付订单号）
CREATE TABLE service_page (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT '主键（自增）',
  memberid VARCHAR(64) COMMENT '发布会员id',
  name VARCHAR(255) COMMENT '名称',
  type VARCHAR(8) COMMENT '类型',
  cateid VARCHAR(64) COMMENT '分类id',
  districtsid VARCHAR(64) COMMENT '社区id',
  areaid VARCHAR(64) COMMENT '区县编码',
  imgurl VARCHAR(255) COMMENT '图片',
  phone VARCHAR(64) COMMENT '联系电话',
  info TEXT COMMENT '介绍',
  serviceparamid VARCHAR(64) COMMENT '服务套餐id',
  totalmoney DECIMAL(12,2) COMMENT '服务费用',
  servicetime INT COMMENT '服务天数',
  paytype VARCHAR(8) COMMENT '支付方式 1支付宝 2余额',
  paystatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '支付状态 0待支付 1已支付',
  paydate DATETIME COMMENT '支付时间',
  auditstatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0待审核 1通过',
  auditdate DATETIME COMMENT '审核时间',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  editdate DATETIME COMMENT '修改时间',
  KEY idx_service_page_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '服务页面';

-- 合作意向申请（COOPERATIONAPPLY_ADD 1207、COOPERATIONAPPLY_LIST 1208；业务员校验 1209）
CREATE TABLE cooperation_apply (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  memberid VARCHAR(64) COMMENT '申请会员id',
  name VARCHAR(255) COMMENT '姓名',
  phone VARCHAR(64) COMMENT '电话',
  areaid VARCHAR(64) COMMENT '区域编码',
  cityname VARCHAR(64) COMMENT '城市名称',
  info TEXT COMMENT '申请说明',
  type VARCHAR(8) COMMENT '合作类型 0店铺合作 1服务商合作',
  status VARCHAR(8) COMMENT '状态',
  auditstatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0审核中 1通过',
  auditdate DATETIME COMMENT '审核时间',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '创建时间',
  KEY idx_cooperation_apply_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '合作意向申请';

-- 业务员销售上报（SALESUPLOAD_ADD 1209、SALESUPLOAD_ADD_LIST 1210）
CREATE TABLE sales_upload (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  salesid VARCHAR(64) COMMENT '销售员（合作申请）id',
  memberid VARCHAR(64) COMMENT '会员id',
  name VARCHAR(255) COMMENT '商户名称',
  phone VARCHAR(64) COMMENT '联系电话',
  areaid VARCHAR(64) COMMENT '区县编码',
  addr VARCHAR(255) COMMENT '地址',
  lat DOUBLE COMMENT '纬度',
  lng DOUBLE COMMENT '经度',
  catetype VARCHAR(64) COMMENT '商户分类',
  imgurl VARCHAR(255) COMMENT '图片',
  type VARCHAR(8) COMMENT '类型',
  auditstatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0待审核',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '上报时间',
  KEY idx_sales_upload_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '业务员销售上报';

-- 商城入驻申请（SHOPMALL_ADD 1213）
CREATE TABLE shopmall_apply (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  shopid VARCHAR(64) COMMENT '商家id',
  memberid VARCHAR(64) COMMENT '会员id',
  name VARCHAR(255) COMMENT '姓名',
  phone VARCHAR(64) COMMENT '联系电话',
  license_code VARCHAR(128) COMMENT '营业执照号',
  license_img VARCHAR(255) COMMENT '营业执照图片',
  info TEXT COMMENT '推荐信息',
  auditstatus VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '审核状态 0待审核 1通过 2驳回',
  isdeleted VARCHAR(8) NOT NULL DEFAULT '0' COMMENT '是否删除 0否 1是',
  createdate DATETIME COMMENT '申请时间',
  KEY idx_shopmall_apply_member (memberid)
) DEFAULT CHARSET = utf8mb4 COMMENT '商城入驻申请';

-- ======== end city services ========

-- ======== 店铺、商品 (shops, goods) ========

-- 美食店铺（FoodShopMapper；店铺入驻 1111、重新审核 1112、编辑 1023、详情 1024、列表 1062，及其他命令引用的店铺）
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
  state VARCHAR(8) NOT NULL DEFAULT '1' COMMENT '状态 1进行中 0已抢完',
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
