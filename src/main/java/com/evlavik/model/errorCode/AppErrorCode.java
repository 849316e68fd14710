/*
 * Defines the application's error catalogue as enum constants, each pairing a five-digit string
 * code with a user-facing message. Code "00000" with message "success" is the success case, and
 * every other constant describes a failure. Constants are grouped by feature area, from general
 * errors through accounts, captcha, social features, addresses, bank cards, favourites, posts,
 * services, shops, goods, cart, orders, payment, drivers, coupons, red packets and withdrawals.
 * Codes rise by one in declaration order from 00000 to 00261. Each constant is immutable: both
 * fields are final and set once by the constructor.
 */
package com.evlavik.model.errorCode;

/** 错误码定义 */
public enum AppErrorCode {

    // 通用
    SUCCESS("00000", "success"),
    /**
     * Codes are Strings so the leading zeros survive: FAIL is "00001", and parsing it to an int
     * would give 1 and lose the fixed five-character width.
     */
    FAIL("00001", "操作失败"),
    CONNECT_DB_FAIL("00002", "数据库连接失败"),
    INVALID_REQUEST_PARAM("00003", "请求参数错误"),
    INVALID_REQUEST_FORMATTER("00004", "请求格式错误"),
    UNDEFIND_COMMAND("00005", "未定义的请求命令"),
    NO_LOGIN("00006", "用户未登录"),
    NO_SUCH_ALGORITHM("00007", "加密算法不可用"),
    DATE_FORMMATE_FAIL("00008", "日期格式化失败"),
    GET_DICTIONARY_FAILED("00009", "获取字典配置失败"),
    GET_LATEST_VERSION_FAIL("00010", "获取最新版本失败"),
    CHECK_UPDATE_NO_PEI_ZHI("00011", "未配置版本更新地址"),
    INSERT_APP_LOG("00012", "保存日志失败"),
    /**
     * This ends the general group at 00013. The account group resumes directly at 00014, so no
     * codes are reserved between groups, and a code inserted mid-group would collide with or
     * renumber its neighbours.
     */
    RETURN_RATE_ERROR("00013", "获取返利比例配置失败"),

    // 用户、登录、注册
    UNKNOWN_USERNAME("00014", "账号不存在"),
    FORBIDDEN_USERNAME("00015", "账号已被禁用"),
    /**
     * Same message text as SEND_MSG_PHONE_EXSITED ("00044"). Messages repeat across constants, so
     * only the code tells two errors apart.
     */
    ACCOUNT_EXIST("00016", "该手机号已注册"),
    ACCOUNT_INSERT_FAILED("00017", "账号注册失败"),
    ACCOUNT_BUILD_PWD_FAILED("00018", "密码加密失败"),
    /**
     * The same message also appears at FOODSHOP_ADD_REC_ERROR ("00125") and
     * FOODSHOP_REAUDIT_REC_ERROR ("00135").
     */
    ACCOUNT_INSERT_RECOM_ERROR("00019", "推荐人不存在"),
    LOGINNAME_IS_EXIST("00020", "账号已存在"),
    PHONE_IS_EXIST("00021", "手机号已存在"),
    TOKEN_INVALID("00022", "登录已失效，请重新登录"),
    MEMBER_NOT_EXISTED("00023", "用户不存在"),
    WEIXIN_NOT_EXIST("00024", "该微信尚未绑定手机号"),
    /**
     * Its message is close to MEMBER_NOT_EXISTED ("00023") but it has a different code, so clients
     * matching on code see two distinct errors.
     */
    MEMBER_ISNOT_EXIST("00025", "会员不存在"),
    UPDATE_USER_FAIL("00026", "修改用户信息失败"),
    UPDATE_PWD_ERROR("00027", "修改密码失败"),
    UPDATE_PWD_PERROR("00028", "原密码错误"),
    UPDATE_PAY_PWD_PERROR("00029", "支付密码错误"),
    /**
     * The six-character minimum exists only in this message text; the enum itself enforces
     * nothing.
     */
    UPDATE_PAY_PWD_LENGTH_LT_SIX("00030", "支付密码长度不能少于6位"),
    FORGET_PWD_ERROR("00031", "重置密码失败"),
    FORGET_PWD_MEMBER_EXIST("00032", "该手机号未注册"),
    BINDPHONE_WEIXIN_EXSITED("00033", "该手机号已绑定其他微信"),
    BINDWEIXIN_ERROR("00034", "绑定微信失败"),
    BINDWEIXIN_EXSITED("00035", "当前账号已绑定微信"),
    BINDWEIXIN_OTHER_EXSITED("00036", "该微信已绑定其他账号"),
    DELWEIXIN_ERROR("00037", "解绑微信失败"),
    DELWEIXIN_NOT_EXSITED("00038", "当前账号未绑定微信"),

    // 验证码、短信
    CAPTCHA_IN_ERROR("00039", "验证码错误"),
    CAPTCHA_IN_VOID("00040", "验证码已失效"),
    REG_CAPTCHA_IN_ERROR("00041", "验证码错误或已过期"),
    /**
     * Registration captcha errors have their own codes (00041, 00042), separate from the general
     * pair 00039 and 00040, so callers choose which family to report.
     */
    REG_CAPTCHA_IN_VOID("00042", "验证码已使用，请重新获取"),
    UPDATE_BANK_CAPTCHA_ERROR("00043", "验证码错误或已使用"),
    SEND_MSG_PHONE_EXSITED("00044", "该手机号已注册"),
    SEND_MSG_PHONE_NOT_EXSIT("00045", "该手机号未注册"),
    SEND_MSG_PHONE_NOT_EXSIT1("00046", "该手机号用户不存在"),
    SEND_MSG_PHONE_WEIXIN_EXSITED("00047", "该手机号已绑定微信"),

    // 关注、签到、活动
    ATTENTION_EXIST_ERROR("00048", "已关注该用户"),
    ATTENTION_NOT_ADD("00049", "尚未关注该用户"),
    SHIELD("00050", "该用户已被屏蔽"),
    SIGN_IN_COUNT_ERROR("00051", "今天已签到"),
    SIGN_IN_ERROR("00052", "签到失败"),
    ACTIVE_IS_NOT_EXISTS("00053", "活动不存在"),
    ACTIVE_IS_NOT_START("00054", "活动尚未开始"),
    ACTIVE_IS_END("00055", "活动已结束"),

    // 收货地址
    ADDR_ADD_ERROR("00056", "添加地址失败"),
    ADDR_EDIT_ERROR("00057", "修改地址失败"),
    ADDR_EDIT_NOT_EXIST("00058", "修改的地址不存在"),
    ADDR_DEL_ERROR("00059", "删除地址失败"),
    ADDR_DEL_NOT_EXIST("00060", "删除的地址不存在"),

    // 银行卡
    BANK_ADD_ERROR("00061", "添加银行卡失败"),
    BANK_EDIT_ERROR("00062", "修改银行卡失败"),
    BANK_DEL_ERROR("00063", "删除银行卡失败"),
    BANK_IS_NOT_EXSISTS("00064", "银行卡不存在"),

    // 收藏
    COLLECTOR_TYPE_ERROR("00065", "收藏类型错误"),
    COLLECTS_IS_EXISTED("00066", "已收藏，请勿重复收藏"),
    COLLECTS_NOT_EXIST("00067", "收藏记录不存在"),
    COLLECTS_OBJECT_ERROR("00068", "收藏失败"),
    COLLECTS_DEL_ERROR("00069", "取消收藏失败"),
    COLLECTS_DEL_MEMBER_NOT_EXIST("00070", "只能取消自己的收藏"),
    COLLECTS_SELF_PRO_ERROR("00071", "不能收藏自己的商品"),
    COLLECTS_SELF_SHOP_ERROR("00072", "不能收藏自己的店铺"),
    COLLECTS_SELF_CIRCLE_ERROR("00073", "不能收藏自己发布的内容"),

    // 同城圈、评论
    CITYCIRCLE_ADD_ERROR("00074", "发布同城圈失败"),
    CITYCIRCLE_EDIT_ERROR("00075", "修改同城圈失败"),
    CITYCIRCLE_DEL_ERROR("00076", "删除同城圈失败"),
    CITYCIRCLE_IS_NOT_EXSISTS("00077", "同城圈信息不存在"),
    CITYCIRCLEBROWSE_ADD_ERROR("00078", "保存浏览记录失败"),
    CIRCLE_RED_NOT_EXISTS("00079", "同城圈不存在"),
    COMMENT_IS_NOT_EXSISTS("00080", "评论不存在"),
    COMMENTREPLAY_ADD_ERROR("00081", "回复评论失败"),
    CITYSERIVCECOM_ADD_ERROR("00082", "评论失败"),
    CITYSERIVCECOM_IS_NOT_EXSISTS("00083", "评论对象不存在"),
    /**
     * Constant names are used exactly as spelt, mixed case included (News_IS_NOT_EXSISTS,
     * CITYSERIVCEZan_ADD_ERROR, IntegralTransform_ERROR). valueOf and name() match that exact
     * spelling, so renaming a constant changes any string lookup.
     */
    News_IS_NOT_EXSISTS("00084", "信息不存在"),

    // 同城服务
    CITYSERIVCE_ADD_ERROR("00085", "发布同城服务失败"),
    CITYSERIVCE_EDIT_ERROR("00086", "修改同城服务失败"),
    CITYSERIVCE_DEL_ERROR("00087", "删除同城服务失败"),
    CITYSERIVCE_DEL_NOT_EXSISTS("00088", "删除的同城服务不存在"),
    CITYSERIVCE_IS_NOT_EXSISTS("00089", "同城服务不存在"),
    CITYSERIVCETEMP_IS_NOT_EXSISTS("00090", "服务模板不存在"),
    CITYSERIVCEZan_ADD_ERROR("00091", "点赞失败"),
    CITYSERIVCEZan_IS_NOT_EXSISTS("00092", "点赞的服务不存在"),

    // 话题
    TOPIC_EDIT__ERROR("00093", "修改话题失败"),
    TOPIC_EDIT_NOT_EXSISTS("00094", "修改的话题不存在"),
    TOPIC_EDIT_SELF__ERROR("00095", "只能修改自己发布的话题"),
    TOPIC_DEL__ERROR("00096", "删除话题失败"),
    TOPIC_DEL_NOT_EXSISTS("00097", "删除的话题不存在"),
    TOPIC_DEL_SELF__ERROR("00098", "只能删除自己发布的话题"),

    // 举报
    REPORT_ADD_ERROR("00099", "举报失败"),
    REPORT_ADD_CIRCLE_NOT_EXISTS("00100", "举报的同城圈不存在"),
    REPORT_ADD_RECORD_NOT_EXISTS("00101", "举报的记录不存在"),

    // 服务页
    SERVICE_PAGE_ERROR("00102", "发布服务页失败"),
    SERVICE_PAGE_ADD_MONEY_ERROR("00103", "余额不足，无法发布服务页"),
    SERVICE_PAGE_EDIT__ERROR("00104", "修改服务页失败"),
    SERVICE_PAGE_EDIT_NOT_EXSISTS("00105", "服务页不存在"),
    SERVICE_PAGE_DEL__ERROR("00106", "只能删除自己的服务页"),
    SERVICE_PAGE_INFO_NOT_EXSISTS("00107", "服务页信息不存在"),

    // 合作申请
    COOPERATION_ADD_ERROR("00108", "合作申请提交失败"),
    COOPERATION_APPLY_AUDITING_ERROR("00109", "合作申请正在审核中"),
    COOPERATION_APPLY_EXIST_ERROR("00110", "合作申请已通过，请勿重复申请"),
    COOPERATION_SERVICE_EXIST_ERROR("00111", "已申请该服务，请勿重复申请"),

    // 店铺
    SHOP_ADD_ERROR("00112", "添加店铺失败"),
    SHOP_EDIT_ERROR("00113", "修改店铺失败"),
    SHOP_IS_EXISTS("00114", "店铺已存在"),
    /**
     * Several constants across the shop, order, coupon and red packet groups share this exact
     * message, so the code is the only way to tell which operation failed.
     */
    SHOP_NOT_EXISTS("00115", "店铺不存在"),
    SHOP_INFO_NOT_EXIST("00116", "店铺信息不存在"),
    SHOPID_NOT_NULL("00117", "店铺ID不能为空"),
    USER_IS_NOT_SHOP("00118", "当前用户不是该店铺店主"),
    IS_NOT_SHOP_ERROR("00119", "店铺不存在"),
    DEL_IS_NOT_SHOP_ERROR("00120", "店铺不存在，无法删除图片"),
    ADD_IMGS_ERROR("00121", "添加图片失败"),
    SHOPIMG_DEL_ERROR("00122", "删除店铺图片失败"),
    FOODSHOP_ADD_ERROR("00123", "店铺申请提交失败"),
    FOODSHOP_ADD_AUDIT_FAIL("00124", "店铺审核未通过"),
    FOODSHOP_ADD_REC_ERROR("00125", "推荐人不存在"),
    FOODSHOP_APPLY_EXIST("00126", "该店铺已被认领"),
    FOODSHOP_APPLY_NOT_EXIST("00127", "认领的店铺不存在"),
    FOODSHOP_IS_APPLYING("00128", "店铺正在审核中"),
    FOODSHOP_IS_EXISTS("00129", "店铺已存在"),
    FOODSHOP_EDIT_ERROR("00130", "修改店铺信息失败"),
    FOODSHOP_INFO_NOT_EXISTS("00131", "店铺信息不存在"),
    FOODSHOP_NOT_EXISTS("00132", "店铺不存在或无权操作"),
    FOODSHOP_REAUDIT_IS_EXISTS("00133", "店铺已审核通过，无需重新提交"),
    FOODSHOP_REAUDIT_NOT_EXISTS("00134", "重新审核的店铺不存在"),
    FOODSHOP_REAUDIT_REC_ERROR("00135", "推荐人不存在"),
    FOODSHOPCOM_ADD_ERROR("00136", "店铺评论失败"),
    FOODSHOPCOM_NOT_EXISTS("00137", "评论的店铺不存在"),
    SHOP_MALL_ADD_ERROR("00138", "商城入驻申请失败"),
    SHOP_MALL_ADD_SHOP_ERROR("00139", "店铺不存在或未审核通过"),
    SHOP_MALL_ADD_WAITING("00140", "商城入驻申请审核中"),
    /**
     * The shop group spans 00112 to 00141, the largest single block; FOODSHOP_IS_EXISTS repeats
     * the message of SHOP_IS_EXISTS under another code.
     */
    SHOP_MALL_EXIST_ERROR("00141", "已入驻商城，请勿重复申请"),

    // 商品分类
    CATE_ADD_ERROR("00142", "添加分类失败"),
    CATE_EDIT_ERROR("00143", "修改分类失败"),
    CATE_EDIT_NOT_EXIST("00144", "修改的分类不存在"),
    CATE_DEL_ERROR("00145", "删除分类失败"),
    CATEGORY_NOT_EXISTS("00146", "分类不存在"),

    // 商品
    FOODGOODS_ADD_ERROR("00147", "添加商品失败"),
    FOODGOODS_EDIT_ERROR("00148", "修改商品失败"),
    FOODGOODS_DEL_ERROR("00149", "删除商品失败"),
    FOODGOODS_IS_NOT_EXSISTS("00150", "商品不存在"),
    FOODGOODSDEL_IS_NOT_EXSISTS("00151", "删除的商品不存在"),
    FOODGOODS_IS_NOT_SHOP("00152", "商品所属店铺不存在"),
    SHOPGOODS_ADD_ERROR("00153", "添加商品失败"),
    SHOPGOODS_EDIT_ERROR("00154", "修改商品失败"),
    SHOPGOODS_DEL_ERROR("00155", "商品已是该状态，请勿重复操作"),
    SHOPGOODS_IS_NOT_EXSISTS("00156", "商品不存在"),
    SHOPGOODSDEL_IS_NOT_EXSISTS("00157", "删除的商品不存在"),
    SHOPGOODS_IS_NOT_SHOP("00158", "商品所属店铺不存在"),
    PRODUCTCOM_ADD_ERROR("00159", "商品评论失败"),
    PRODUCTCOM_NOT_EXISTS("00160", "评论的商品不存在"),
    SALES_UPLOAD_EDIT_ERROR("00161", "销量上传失败"),
    SALES_UPLOAD_AUDIT_ERROR("00162", "记录不存在或已审核"),
    SALES_UPLOAD_SALES_NOT_EXSISTS("00163", "销售申请不存在"),

    // 购物车
    SHOPCART_ADD_ERROR("00164", "加入购物车失败"),
    SHOPCART_ADD_NOT_SHOP("00165", "商品不存在"),
    SHOPCART_ADD_NOT_PRO("00166", "商品所属店铺不存在"),
    SHOPCART_EDIT_NOT_OWNER("00167", "无权修改该购物车商品"),
    GOODS_EDIT_ERROR("00168", "修改购物车商品数量失败"),
    SHOPCART_DEL_ERROR("00169", "删除购物车商品失败"),
    SHOPCART_DEL_NOT_OWNER("00170", "无权删除该购物车商品"),
    SHOPCART_CLEAR_ERROR("00171", "清空购物车失败"),

    // 订单
    ORDER_ADD_ERROR("00172", "下单失败"),
    ORDER_ADD_ADDR_ERROR("00173", "收货地址不存在"),
    ORDER_ADD_NOT_SHOP("00174", "店铺不存在"),
    ORDER_ADD_SHOP_ERROR("00175", "商品必须来自同一家店铺"),
    ORDER_ADD_SHOP_STATE_ERROR("00176", "店铺当前不可下单"),
    ORDER_ADD_USER_ERROR("00177", "下单用户不存在"),
    /**
     * Stock shortage (00178) and a bad purchase quantity (00179) are separate codes, so a client
     * can tell an out-of-stock item from invalid input.
     */
    ORDER_ADD_NOT_ENOUGH("00178", "商品库存不足"),
    ORDER_ADD_PRODUCT_NUM_ERROR("00179", "商品购买数量错误"),
    ORDER_ADD_PRODUCT_DOWN_ERROR("00180", "商品已下架"),
    ORDER_ADD_PWD_ERROR("00181", "支付密码错误"),
    /**
     * Balance shortage and points shortage are separate codes; Integral_ERROR ("00254") reuses the
     * points message for the conversion flow.
     */
    ORDER_ADD_MYMONEY_NOTENUGHT("00182", "余额不足"),
    ORDER_ADD_MYINTEGRAL_NOTENUGHT("00183", "积分不足"),
    ORDER_ADD_COUPONS_NOTEXSIT("00184", "优惠券不存在"),
    ORDER_ADD_COUPONS_NOT_MATCH("00185", "优惠券不适用于该店铺"),
    ORDER_ADD_COUPONS_OUTTIME("00186", "优惠券已过期"),
    ORDER_ADD_DRIVER_NOT_EXSIT("00187", "司机不存在"),
    ORDER_EDIT_ERROR("00188", "修改订单失败"),
    ORDER_EDIT_IS_DONE("00189", "订单已完成"),
    /**
     * The message for this code is shared by ORDER_INFO_NOT_EXISTED ("00195") and
     * ORDERCOM_NOT_EXISTS ("00198").
     */
    ORDER_EDIT_NOT_EXIST("00190", "订单不存在"),
    ORDER_EDIT_NOT_OWNER("00191", "无权操作该订单"),
    ORDER_EDIT_NOT_SHOP("00192", "店铺不存在"),
    ORDER_EDIT_PICKCODE_ERROR("00193", "提货码错误"),
    ORDER_EDIT_STATUS_ERROR("00194", "订单状态错误"),
    ORDER_INFO_NOT_EXISTED("00195", "订单不存在"),
    ORDERCOM_ADD_ERROR("00196", "订单评价失败"),
    ORDERCOM_IS_SELF("00197", "只能评价自己的订单"),
    ORDERCOM_NOT_EXISTS("00198", "订单不存在"),
    GOODSORDEROFF_ADD_ERROR("00199", "线下订单提交失败"),
    LEGWORK_EDIT_ORDER("00200", "当前订单状态不允许此操作"),
    /**
     * Recharge-order creation sits at the end of the order group rather than in payment, which
     * starts at 00202.
     */
    MEMBER_CHARGE_ADD_ERROR("00201", "充值订单创建失败"),

    // 支付
    WEIXIN_ORDER_ADD_ERROR("00202", "微信统一下单失败"),
    WEIXIN_ORDER_ADD_ERROR1("00203", "微信预支付订单生成失败"),
    WEIXIN_ORDER_ADD_ERROR2("00204", "微信支付请求发送失败"),
    WEIXIN_ORDER_ADD_NOT_EXIST("00205", "支付订单不存在"),
    /**
     * The same message appears at THIRDPAY_ORDER_ADD_PAY_DONE ("00215"), and 00205/00214 repeat
     * the order-not-found text likewise, so the WEIXIN and THIRDPAY flows are told apart only by
     * code.
     */
    WEIXIN_ORDER_ADD_PAY_DONE("00206", "订单已支付"),
    WEIXIN_ORDER_QUERY_ERROR("00207", "微信订单查询失败"),
    WEIXIN_ORDER_QUERY_NOT_EXIST("00208", "订单不存在或已过期"),
    WEIXIN_ORDER_QUERY_ORDER_CLOSED("00209", "订单已关闭"),
    WEIXIN_ORDER_QUERY_ORDER_REFUND("00210", "订单已转入退款"),
    /**
     * The query-result codes 00208 to 00213 give each non-success payment state its own code, so a
     * caller can report why a queried order is not paid.
     */
    WEIXIN_ORDER_QUERY_ORDER_NOPAY("00211", "订单未支付"),
    WEIXIN_ORDER_QUERY_ORDER_PAYERROR("00212", "支付失败"),
    WEIXIN_ORDER_QUERY_ORDER_USERPAYING("00213", "用户支付中"),
    THIRDPAY_ORDER_ADD_NOT_EXIST("00214", "支付订单不存在"),
    THIRDPAY_ORDER_ADD_PAY_DONE("00215", "订单已支付"),

    // 司机、拼车
    DRIVER_ADD_ERROR("00216", "司机信息提交失败"),
    DRIVER_IS_EXISTS("00217", "司机信息已存在"),
    DRIVER_NOT_EXISTS("00218", "司机不存在"),
    DRIVER_SEATNUM_ZERO("00219", "座位数不能为0"),
    /**
     * With DRIVER_SEATNUM_ZERO this implies a seat range of 1 to 20, but that range lives only in
     * the two messages.
     */
    DRIVER_SEATNUM_THAN20("00220", "座位数不能超过20"),
    DRIVER_SARTTIME_IS_NULL("00221", "出发时间不能为空"),
    DRIVER_SARTTIME_SMALL("00222", "出发时间必须晚于当前时间"),
    /**
     * Together with 00222, the messages describe the time order now < departure < arrival; the
     * enum holds the texts only, not the checks.
     */
    DRIVER_ARRIVETIME_SMALL("00223", "到达时间必须晚于出发时间"),
    DRIVERCOM_ADD_ERROR("00224", "司机评价失败"),
    DRIVERORDER_ADD_ERROR("00225", "拼车订单提交失败"),
    DRIVERORDER_NOT_EXISTS("00226", "拼车订单不存在"),
    DRIVERORDER_DRIVERINFO_NOT_EXISTS("00227", "司机信息不存在"),
    DRIVERORDER_DRIVERSEND_NOT_EXISTS("00228", "发车信息不存在"),

    // 优惠券
    COUPONS_ADD_ERROR("00229", "添加优惠券失败"),
    COUPONS_ADD_SHOP_ERROR("00230", "店铺不存在"),
    COUPONS_ADD_SHOP_RIGHTS_ERROR("00231", "无权为该店铺添加优惠券"),
    COUPONS_LIST_SHOP_ERROR("00232", "店铺不存在"),
    COUPON_GET_LIST_ERROR("00233", "优惠券不存在或无权查看"),
    QC_COUPONS_DEL_ERROR("00234", "优惠券不存在或无权删除"),
    QC_MEMBRE_COUPON_EXIST("00235", "已领取过该优惠券"),
    QC_MEMBRE_COUPON_NOT_ENOUGH("00236", "优惠券已领完"),
    QC_MEMBRE_COUPON_NOT_EXIST("00237", "优惠券不存在"),

    // 红包、积分
    MEMBERPACKET_ADD_ERROR("00238", "领取红包失败"),
    MEMBERPACKET_CIRCLE_RED_NOT_EXISTS("00239", "同城圈红包不存在"),
    MEMBERPACKET_SHOP_NOT_EXISTS("00240", "店铺不存在"),
    PACKET_ALSO_GET("00241", "已领取过该红包"),
    PACKET_NOT_ENOUGH("00242", "红包已领完"),
    SHOP_PACKET_ALSO_GET("00243", "已领取过该店铺红包"),
    SHOP_PACKET_NOT_ENOUGH("00244", "店铺红包已领完"),
    PACKET_LIST_SHOP_ERROR("00245", "店铺不存在"),
    RED_PACKET_SORT_LIST_ERROR("00246", "同城圈不存在"),
    RED_PACKET_TO_MONEY_ERROR("00247", "红包转余额失败"),
    RED_BIG_ADD_ERROR("00248", "大红包生成失败"),
    RECEIVE_IS_ENOUGH("00249", "领取红包次数已达上限"),
    REDPACKET_IS_EXIXTS("00250", "红包已领取或已领完"),
    ROD_RED_IS_ENOUGH("00251", "红包已抢完"),
    STEAL_REDPACKET_IS_EXIXTS("00252", "红包不存在或已被偷走"),
    IntegralTransform_ERROR("00253", "积分转换失败"),
    Integral_ERROR("00254", "积分不足"),

    // 提现
    WITHDRAW_APPLY_ERROR("00255", "提现申请失败"),
    WITHDRAW_NOT_ENOUGH("00256", "可提现余额不足"),
    WITHDRAW_OBJECT_ERROR("00257", "获取提现手续费配置失败"),
    REWARD_WITHDRAW_APPLY_ERROR("00258", "奖励提现申请失败"),
    REWARD_WITHDRAW_NOT_ENOUGH("00259", "可提现金额不足"),
    /**
     * The reward-withdrawal codes 00258 to 00261 mirror the plain withdrawal codes 00255 to 00257,
     * with this message identical to 00257.
     */
    REWARD_WITHDRAW_OBJECT_ERROR("00260", "获取提现手续费配置失败"),
    /**
     * The semicolon ends the constant list, so appending a constant means turning it into a comma,
     * and the next sequential code would be 00262.
     */
    REWARD_BANK_IS_NOT_EXSISTS("00261", "提现银行卡不存在");

    /** 错误码 */
    private final String code;

    /** 错误信息 */
    private final String errMsg;

    /**
     * An enum constructor runs once per constant at class initialisation, so code and message are
     * fixed for the life of the class.
     */
    private AppErrorCode(String code, String errMsg) {
        this.code = code;
        this.errMsg = errMsg;
    }

    /**
     * Returns the declared string, for example "00022" for TOKEN_INVALID. While numbering stays
     * sequential from 00000, its numeric value equals ordinal(), but the two diverge as soon as
     * constants are reordered.
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the message exactly as declared; SUCCESS is the only constant whose text is English.
     */
    public String getErrMsg() {
        return errMsg;
    }
}
