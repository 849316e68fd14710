/*
 * Holds one food order as a serializable data bean: money amounts, buyer, shop and courier
 * details, state codes and the order's item lines, plus a pagination object and a date range that
 * let the same type also carry list-query parameters. Every method is a plain getter or setter
 * that stores or returns the field as given, with no validation, defaulting or computation, so
 * derived amounts must be worked out by callers before they are set. The constants supply the
 * string codes that fields such as state, pay_type, ordertype and pattern are compared against,
 * with a display label paired to each order status code.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodOrdersModel implements Serializable {

    /**
     * Fixed, so streams written before a field is added or removed still match this id; the static
     * constants below are never written to the stream.
     */
    private static final long serialVersionUID = 3871971119926555843L;

    /**
     * Payment codes in this block are "0", "1", "2", "3" and "7", all strings, so compare a stored
     * pay_type with equals, not ==.
     */
    public static String PAY_TYPE_WEIXIN = "0";
    /**
     * "0" here is also the text of PAY_TYPE_WEIXIN, ORDER_STATUS_NOPAY, ORDERTYPE_LOCAL_SELFGET
     * and CANCEL_TYPE_MEMBER, so a bare "0" only means something relative to the field it was read
     * from.
     */
    public static String PATTERN_LOCAL="0";
    public static String PATTERN_SHOP="1";
    /**
     * Each status code is followed by its _STR display label; code "1" pairs with
     * ORDER_STATUS_CONFIRM_STR rather than a WAIT_CONFIRM_STR, so match labels by value, not by
     * name.
     */
    public static final String ORDER_STATUS_WAIT_CONFIRM = "1";//已支付
    public static final String ORDER_STATUS_CONFIRM_STR = "等待确认";//已支付
    public static final String ORDER_STATUS_WAIT_SEND = "2";//已确认,待发货
    public static final String ORDER_STATUS_WAIT_SEND_STR = "待发货";//已确认,待发货
    public static final String ORDER_STATUS_SEND = "3";//已发货,待收货
    public static final String ORDER_STATUS_SEND_STR = "待收货";//已发货,待收货
    public static final String ORDER_STATUS_DONE = "4";//已完成
    public static final String ORDER_STATUS_DONE_STR = "已完成";//已完成
    public static final String ORDER_STATUS_CANCLE = "5";//已取消
    public static final String ORDER_STATUS_CANCLE_STR = "已取消";//已取消
    public static final String ORDER_STATUS_NOPAY = "0";//未支付
    public static final String ORDER_STATUS_NOPAY_STR = "买家未付款";//未支付
    /**
     * Holds null rather than a code, so calling ORDER_STATUS_WAITUSE.equals(x) throws
     * NullPointerException; compare with x == null or Objects.equals.
     */
    public static final String ORDER_STATUS_WAITUSE = null;//未使用
    public static String PAY_TYPE_ALIPAY = "1";//支付宝
    public static String PAY_TYPE_MYMONEY = "2";//零钱
    public static String PAY_TYPE_INTEGRAL = "3";//积分支付
    /**
     * Cancel codes share "0" and "1" with the pattern and pay-type codes, which stays unambiguous
     * only while each field is compared with its own constants.
     */
    public static final String CANCEL_TYPE_MEMBER = "0";//会员自己取消
    public static final String CANCEL_TYPE_ADMIN = "1";//管理员取消
    public static final String ORDERTYPE_LOCAL_SELFGET = "0";//自取
    public static final String ORDERTYPE_LOCAL_SEND = "1";
    public static final String ORDERTYPE_XZ_KD = "2";
    /**
     * Marks a points exchange by ordertype; isIntegralOrder is a separate field, so setting one
     * does not update the other.
     */
    public static final String ORDERTYPE_INTEGRAL ="3";//积分兑换
    public static String PAY_TYPE_RED_PACKET = "7";
    /**
     * The two paystate values; paystate and state are set independently, so a caller moving an
     * order to a paid status must set both.
     */
    public static String PAY_STATE_NO = "0";
    public static String PAY_STATE_YES = "1";
    /**
     * No field in this class is named for these codes; note DELIVER is "2" and THIRD is "1".
     */
    public static final String KDTYPE_DELIVER = "2";
    public static final String KDTYPE_THIRD = "1";//第三方
    /**
     * An int while redState is an Integer, so getRedState() == RED_STATE_FAIL unboxes and throws
     * NullPointerException when redState was never set.
     */
    public static final int RED_STATE_FAIL=1;//红包过期

    /**
     * Wrapper money fields start as null, not 0.0, so arithmetic on a getter result needs a null
     * check first; Float keeps about seven significant digits, so large totals can lose cents.
     */
    private Float withdrawMoney;
    private Float monethMoney;
    private Float monethReturn;
    private Float monethCoupon;
    private Float monethPost;
    private Float totalReturn;
    private Float returnmoney;
    /**
     * totalPrice and total_price are separate fields with separate accessors (getTotalPrice and
     * getTotal_price); setting one leaves the other unchanged.
     */
    private Float totalPrice;
    private String mimg;
    private String mphone;
    private String membername;
    /**
     * Primitive counters default to 0, so an unset count cannot be told apart from a real zero.
     */
    private int commentcount;
    private String kdname;
    private String kdphone;
    private String kdcode;
    private String addr;
    private String shopname;
    private String linkname;
    private String linkphone;
    private String type;//1病例 2处方
    private String shopphone;//商户电话
    private String payorderid;//支付流水号
    private String info;
    private Long id;
    private String ordertype;//0 自取 1商家配送 2小哥配送 3积分兑换
    private String member_id;
    private String shopmemberId;//经办人id，自取关联取货码
    private String shop_id;
    /**
     * Defaults to false; its accessor is isUseRedPacket, the form bean mappers expect for a
     * primitive boolean.
     */
    private boolean useRedPacket;//是否使用红包
    private Float pay_red_packet;//红包使用金额
    private Float total_price;//商品总额--红包只可以抵扣此金额
    private Float red_packet;//红包金额
    /**
     * Not computed here; by the formula on this line, goods 30.0 plus postage 5.0 minus coupon 3.0
     * minus red packet 2.0 gives 30.0, and the red-packet part is capped by total_price, not by
     * the postage-inclusive sum.
     */
    private Float pay_money;//应付 商品总额 + 邮费 - 优惠券 - 红包
    private String order_code;
    private String create_date;
    private String state;//订单状态 0：未支付  1：已支付  2: 已确认  3: 待收货   4： 已完成  5： 已取消  6：删除
    private String paystate;//是否支付 0：否  1：是
    private String address_id;
    private String pay_type;//0:微信  1：支付宝   3:积分
    private Float post_fee;
    /**
     * Serialized along with the order, so a non-null value must itself be serializable or writing
     * the order fails with NotSerializableException; the same holds for the elements of both
     * lists.
     */
    private PaginationBaseObject pagination;
    private String pattern;//0--本地配送  1--小程序配送

    /**
     * Starts as an empty list, so getFoodOrdersInfo is non-null until a caller passes null to the
     * setter.
     */
    private List<FoodOrdersInfo> foodOrdersInfo = new ArrayList<FoodOrdersInfo>();
    //餐品拼接在一起，加上shopid对象展示

    private int foodTotalNum;//餐品总数
    private int shopTotalNum;//商店总数
    /**
     * Double here while the per-order money fields are Float, so moving values between them needs
     * an explicit conversion.
     */
    private Double foodTotalPrice;//餐品总价格
    private Double shopTotalPrice;//店铺总价格
    private String shopImg;
    /**
     * Defaults to 0 like the other int counters, so a missing count reads as no items.
     */
    private int orderNum;//同一餐厅的餐品数据
    private String couponid;//优惠券
    private Float couponmoney;//优惠券抵扣金额
    private String cancelreason;
    private String cancelType;
    private Integer redCount;
    private Integer redMoney;
    /**
     * Boxed, so it is null until set; see RED_STATE_FAIL before comparing it.
     */
    private Integer redState;//红包状态
    private String iscomment;//是否评论
    private String isIntegralOrder;//是否积分商品兑换
    private String legworkId;//小哥配送员id
    private String legworkName;//小哥配送员姓名
    private String legworkPhone;//小哥配送员电话

    private String ntid;
    /**
     * Kept apart from kdcode and payorderid; each code field is set on its own and none is derived
     * from another.
     */
    private String pickCode;//快递取货码
    private String areaId;
    /**
     * startDate and endDate are plain strings with no parsing here; the bean never checks their
     * format or that start comes before end.
     */
    private String startDate;
    private String endDate;
    private String shopMemberName;
    private String shopMemberImg;
    private String shopMemberPhone;



    /**
     * Unlike foodOrdersInfo this list has no initializer, so getStatusList returns null until it
     * is set.
     */
    private List<OrderStateModel> statusList;
    public String getNtid() {
        return ntid;
    }

    public void setNtid(String ntid) {
        this.ntid = ntid;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getCancelreason() {
        return cancelreason;
    }

    public void setCancelreason(String cancelreason) {
        this.cancelreason = cancelreason;
    }
    public String getCancelType() {
        return cancelType;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }
    public Integer getRedState() {
        return redState;
    }

    public void setRedState(Integer redState) {
        this.redState = redState;
    }
    public Integer getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(Integer redMoney) {
        this.redMoney = redMoney;
    }
    public Integer getRedCount() {
        return redCount;
    }

    public void setRedCount(Integer redCount) {
        this.redCount = redCount;
    }
    public String getPayorderid() {
        return payorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public String getShopphone() {
        return shopphone;
    }

    public void setShopphone(String shopphone) {
        this.shopphone = shopphone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFoodTotalNum() {
        return foodTotalNum;
    }

    public void setFoodTotalNum(int foodTotalNum) {
        this.foodTotalNum = foodTotalNum;
    }

    public int getShopTotalNum() {
        return shopTotalNum;
    }

    public void setShopTotalNum(int shopTotalNum) {
        this.shopTotalNum = shopTotalNum;
    }

    public Double getFoodTotalPrice() {
        return foodTotalPrice;
    }

    public void setFoodTotalPrice(Double foodTotalPrice) {
        this.foodTotalPrice = foodTotalPrice;
    }

    public Double getShopTotalPrice() {
        return shopTotalPrice;
    }

    public void setShopTotalPrice(Double shopTotalPrice) {
        this.shopTotalPrice = shopTotalPrice;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getShopmemberId() {
        return shopmemberId;
    }

    public void setShopmemberId(String shopmemberId) {
        this.shopmemberId = shopmemberId;
    }

    /**
     * Returns the stored list itself, so a caller adding entries changes this order's list
     * directly.
     */
    public List<OrderStateModel> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<OrderStateModel> statusList) {
        this.statusList = statusList;
    }
    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public List<FoodOrdersInfo> getFoodOrdersInfo() {
        return foodOrdersInfo;
    }

    /**
     * Stores the caller's list itself, so later changes on either side are seen by both; passing
     * null replaces the empty default.
     */
    public void setFoodOrdersInfo(List<FoodOrdersInfo> foodOrdersInfo) {
        this.foodOrdersInfo = foodOrdersInfo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    /**
     * Goods-only amount that a red packet may offset; distinct from getTotalPrice.
     */
    public Float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(Float total_price) {
        this.total_price = total_price;
    }

    public Float getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(Float red_packet) {
        this.red_packet = red_packet;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public Float getPay_money() {
        return pay_money;
    }

    public void setPay_money(Float pay_money) {
        this.pay_money = pay_money;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public Float getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(Float post_fee) {
        this.post_fee = post_fee;
    }

    public String getPaystate() {
        return paystate;
    }

    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }

    /**
     * Returns null unless set; no default page object is ever created.
     */
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getKdname() {
        return kdname;
    }

    public void setKdname(String kdname) {
        this.kdname = kdname;
    }

    public String getKdphone() {
        return kdphone;
    }

    public void setKdphone(String kdphone) {
        this.kdphone = kdphone;
    }

    public String getKdcode() {
        return kdcode;
    }

    public void setKdcode(String kdcode) {
        this.kdcode = kdcode;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public Float getReturnmoney() {
        return returnmoney;
    }

    public void setReturnmoney(Float returnmoney) {
        this.returnmoney = returnmoney;
    }

    public Float getTotalReturn() {
        return totalReturn;
    }

    public void setTotalReturn(Float totalReturn) {
        this.totalReturn = totalReturn;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getMimg() {
        return mimg;
    }

    public void setMimg(String mimg) {
        this.mimg = mimg;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public Float getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(Float couponmoney) {
        this.couponmoney = couponmoney;
    }

    public Float getMonethMoney() {
        return monethMoney;
    }

    public void setMonethMoney(Float monethMoney) {
        this.monethMoney = monethMoney;
    }

    public Float getMonethReturn() {
        return monethReturn;
    }

    public void setMonethReturn(Float monethReturn) {
        this.monethReturn = monethReturn;
    }

    public Float getMonethCoupon() {
        return monethCoupon;
    }

    public void setMonethCoupon(Float monethCoupon) {
        this.monethCoupon = monethCoupon;
    }

    public Float getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(Float withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    /**
     * Reads the primitive flag, so it returns false for orders where it was never set.
     */
    public boolean isUseRedPacket() {
        return useRedPacket;
    }

    public void setUseRedPacket(boolean useRedPacket) {
        this.useRedPacket = useRedPacket;
    }

    public Float getPay_red_packet() {
        return pay_red_packet;
    }

    public void setPay_red_packet(Float pay_red_packet) {
        this.pay_red_packet = pay_red_packet;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getLegworkId() {
        return legworkId;
    }

    public void setLegworkId(String legworkId) {
        this.legworkId = legworkId;
    }

    public String getLegworkName() {
        return legworkName;
    }

    public void setLegworkName(String legworkName) {
        this.legworkName = legworkName;
    }

    public String getLegworkPhone() {
        return legworkPhone;
    }

    public void setLegworkPhone(String legworkPhone) {
        this.legworkPhone = legworkPhone;
    }

    public Float getMonethPost() {
        return monethPost;
    }

    public void setMonethPost(Float monethPost) {
        this.monethPost = monethPost;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getIsIntegralOrder() {
        return isIntegralOrder;
    }

    public void setIsIntegralOrder(String isIntegralOrder) {
        this.isIntegralOrder = isIntegralOrder;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getShopMemberName() {
        return shopMemberName;
    }

    public void setShopMemberName(String shopMemberName) {
        this.shopMemberName = shopMemberName;
    }

    public String getShopMemberImg() {
        return shopMemberImg;
    }

    public void setShopMemberImg(String shopMemberImg) {
        this.shopMemberImg = shopMemberImg;
    }

    /**
     * shopMemberName, shopMemberImg and shopMemberPhone are set one at a time with no link to
     * shopmemberId, so the id and these details can disagree if only some are updated.
     */
    public String getShopMemberPhone() {
        return shopMemberPhone;
    }

    public void setShopMemberPhone(String shopMemberPhone) {
        this.shopMemberPhone = shopMemberPhone;
    }
}
