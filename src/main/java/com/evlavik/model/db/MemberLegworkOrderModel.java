/*
 * Holds one errand order as a mutable, serializable bean with only the implicit no-argument
 * constructor, so every field starts null (or false for useRedPacket) until a setter fills it.
 * Status and order type are String codes that should be compared against the ORDER_STATUS_* and
 * ORDER_TYPE_* constants. Beside the order's own columns it carries member and runner names,
 * address names, phone numbers and latitude/longitude pairs. Pricing inputs such as weight,
 * distance, tip and base fee sit next to payment results such as amount paid, red-packet amount
 * and pay state. No method here computes or checks one field from another.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 跑腿订单实体类
 */
public class MemberLegworkOrderModel implements Serializable {
    /**
     * 交易未完成未支付
     */
    public static final String ORDER_STATUS_NO_PAY = "0";
    /**
     * 交易未完成已支付待接单
     */
    public static final String ORDER_STATUS_PENDING = "1";
    /**
     * 交易未完成已支付待取件
     */
    public static final String ORDER_STATUS_PICKUP = "2";
    /**
     * 交易未完成已支付配送中
     */
    public static final String ORDER_STATUS_DISTRIBUTION = "3";
    /**
     * 交易完成
     */
    public static final String ORDER_STATUS_DONE = "4";
    /**
     * 交易未完成已支付采购中
     */
    public static final String ORDER_STATUS_PROCUREMENT = "5";
    /**
     * 交易取消
     */
    public static final String ORDER_STATUS_CANCEL = "9";
    /**
     * 类型 0：跑腿
     */
    public static final String ORDER_TYPE_DISPATCHING = "0";
    /**
     * 类型 1：跑腿代办
     */
    public static final String ORDER_TYPE_AGENT = "1";
    /**
     * Only its own getter and setter touch this value, so setting it changes nothing else in the
     * object.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * MoneyExchangeModel and NoticesModel generate a UUID in their constructors, but this class
     * does not, so the id stays null until setId is called.
     */
    private String id;
    /**
     * 会员ID
     */
    private String memberid;
    /**
     * 会员手机号
     */
    private String memberphone;
    /**
     * 会员地址
     */
    private String memberaddr;

    /**
     * 跑腿员ID
     */
    private String legworkid;
    /**
     * 订单类型（0：跑腿、1：跑腿代办）
     */
    private String ordertype;
    /**
     * 跑腿员手机号
     */
    private String legworkphone;
    /**
     * 跑腿员地址
     */
    private String legworkaddr;
    /**
     * 小费
     */
    private Double smallfee;
    /**
     * 总费用
     */
    private Double totalprice;
    /**
     * 任务说明
     */
    private String info;
    /**
     * 创建时间
     */
    private java.util.Date createdate;
    /**
     * 创建人
     */
    private String creator;
    /**
     * 编辑人
     */
    private String editor;
    /**
     * 编辑日期
     */
    private java.util.Date editdate;
    /**
     * 完成日期
     */
    private java.util.Date completedate;
    /**
     * 删除标记
     */
    private String isdeleted;
    /**
     * 订单状态（0：待支付、1：待派送、2：待取货、3：配送中、4：交易成功、9：交易取消、5：采购中）
     */
    private String status;

    //根据区域id查询
    private String areaid;

    /**
     * Only this accessor pair reads or writes the value, and no other field is derived from it.
     */
    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    /**
     * 重量
     */
    private Double weight;

    /**
     * 重量价格
     */
    private Double weightprice;
    /**
     * 距离（公里）
     */
    private Double distance;

    /**
     * 路程价格
     */
    private Double distanceprice;

    /**
     * Only this accessor pair uses the field, and no other field depends on it.
     */
    private String uselegworkaddr;

    /**
     * Like the other amount fields this is a boxed Double, so it may be null, and unboxing it in
     * arithmetic then throws NullPointerException.
     */
    private Double estimat;//预估金额（待代办任务）
    /**
     * Date objects are mutable, and the getter and setter hand over the same reference, so
     * changing the returned Date also changes this order's value.
     */
    private java.util.Date pickdate;
    private Double payredpacket;//红包金额
    /**
     * Stored independently of totalprice and payredpacket, and nothing here checks that they
     * agree.
     */
    private Double paymoney;//交易金额实付款
    private String paymethod;//支付方式
    /**
     * Kept apart from status, and no code in this class keeps the two in step.
     */
    private String paystate;//支付状态

    public Double getEstimat() {
        return estimat;
    }

    public void setEstimat(Double estimat) {
        this.estimat = estimat;
    }

    public java.util.Date getPickdate() {
        return pickdate;
    }

    public void setPickdate(java.util.Date pickdate) {
        this.pickdate = pickdate;
    }

    public Double getPayredpacket() {
        return payredpacket;
    }

    public void setPayredpacket(Double payredpacket) {
        this.payredpacket = payredpacket;
    }

    public Double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(Double paymoney) {
        this.paymoney = paymoney;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getPaystate() {
        return paystate;
    }

    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }

    public String getUselegworkaddr() {
        return uselegworkaddr;
    }

    public void setUselegworkaddr(String uselegworkaddr) {
        this.uselegworkaddr = uselegworkaddr;
    }

    /**
     * Expected to hold ORDER_TYPE_DISPATCHING ("0") or ORDER_TYPE_AGENT ("1"), but the setter
     * accepts any String, including null.
     */
    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getWeightprice() {
        return weightprice;
    }

    public void setWeightprice(Double weightprice) {
        this.weightprice = weightprice;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getDistanceprice() {
        return distanceprice;
    }

    public void setDistanceprice(Double distanceprice) {
        this.distanceprice = distanceprice;
    }

    /**
     * A primitive, so unlike the Double fields it cannot be null and defaults to false.
     */
    private boolean useRedPacket;

    /**
     * The "is" prefix on a boolean getter lets JavaBeans introspection expose this as the property
     * useRedPacket.
     */
    public boolean isUseRedPacket() {
        return useRedPacket;
    }

    public void setUseRedPacket(boolean useRedPacket) {
        this.useRedPacket = useRedPacket;
    }

    //会员昵称
    private String memberName;
    //跑腿员昵称
    private String legworkName;
    //跑腿员底薪
    private Double basefee;
    //跑腿员某一时刻的位置坐标的名称
    private String legworkAddrName;
    //会员地址的纬度
    private Double memberAddrLat;
    //会员地址的经度
    private Double memberAddrLon;
    //跑腿员某一时刻的位置坐标的纬度
    private Double legworkAddrLat;
    //跑腿员某一时刻的位置坐标的经度
    private Double legworkAddrLon;
    //跑腿员某一时刻的位置坐标的联系电话
    private String legworkAddrPhone;
    //会员某一时刻的地址坐标的名称
    private String memberAddrName;

    public String getMemberAddrName() {
        return memberAddrName;
    }

    public void setMemberAddrName(String memberAddrName) {
        this.memberAddrName = memberAddrName;
    }

    public String getLegworkAddrPhone() {
        return legworkAddrPhone;
    }

    public void setLegworkAddrPhone(String legworkAddrPhone) {
        this.legworkAddrPhone = legworkAddrPhone;
    }

    public String getLegworkAddrName() {
        return legworkAddrName;
    }

    public void setLegworkAddrName(String legworkAddrName) {
        this.legworkAddrName = legworkAddrName;
    }

    /**
     * Latitude and longitude are separate nullable Doubles, so either one can be missing on its
     * own, and code using a point should check both.
     */
    public Double getMemberAddrLat() {
        return memberAddrLat;
    }

    public void setMemberAddrLat(Double memberAddrLat) {
        this.memberAddrLat = memberAddrLat;
    }

    public Double getMemberAddrLon() {
        return memberAddrLon;
    }

    public void setMemberAddrLon(Double memberAddrLon) {
        this.memberAddrLon = memberAddrLon;
    }

    /**
     * These runner coordinates are stored as given; nothing here relates them to the distance
     * field.
     */
    public Double getLegworkAddrLat() {
        return legworkAddrLat;
    }

    public void setLegworkAddrLat(Double legworkAddrLat) {
        this.legworkAddrLat = legworkAddrLat;
    }

    public Double getLegworkAddrLon() {
        return legworkAddrLon;
    }

    public void setLegworkAddrLon(Double legworkAddrLon) {
        this.legworkAddrLon = legworkAddrLon;
    }

    /**
     * Nullable like the other fees, and no code here adds it into totalprice.
     */
    public Double getBasefee() {
        return basefee;
    }

    public void setBasefee(Double basefee) {
        this.basefee = basefee;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getLegworkName() {
        return legworkName;
    }

    public void setLegworkName(String legworkName) {
        this.legworkName = legworkName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }


    public String getMemberphone() {
        return memberphone;
    }

    public void setMemberphone(String memberphone) {
        this.memberphone = memberphone;
    }


    public String getMemberaddr() {
        return memberaddr;
    }

    public void setMemberaddr(String memberaddr) {
        this.memberaddr = memberaddr;
    }


    public String getLegworkid() {
        return legworkid;
    }

    public void setLegworkid(String legworkid) {
        this.legworkid = legworkid;
    }


    public String getLegworkphone() {
        return legworkphone;
    }

    public void setLegworkphone(String legworkphone) {
        this.legworkphone = legworkphone;
    }


    public String getLegworkaddr() {
        return legworkaddr;
    }

    public void setLegworkaddr(String legworkaddr) {
        this.legworkaddr = legworkaddr;
    }


    /**
     * The tip is stored on its own; totalprice is not recalculated when this setter runs.
     */
    public Double getSmallfee() {
        return smallfee;
    }

    public void setSmallfee(Double smallfee) {
        this.smallfee = smallfee;
    }


    /**
     * A plain stored value, so setting smallfee, weightprice or distanceprice does not change it.
     */
    public Double getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(Double totalprice) {
        this.totalprice = totalprice;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    public java.util.Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(java.util.Date createdate) {
        this.createdate = createdate;
    }


    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }


    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }


    public java.util.Date getEditdate() {
        return editdate;
    }

    public void setEditdate(java.util.Date editdate) {
        this.editdate = editdate;
    }


    /**
     * Stays null until it is set explicitly, because nothing here fills it when status changes to
     * ORDER_STATUS_DONE.
     */
    public java.util.Date getCompletedate() {
        return completedate;
    }

    public void setCompletedate(java.util.Date completedate) {
        this.completedate = completedate;
    }


    /**
     * A String flag with no default here. The other models in this package write "0" for a row
     * that is not deleted.
     */
    public String getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }


    /**
     * Compare with the ORDER_STATUS_* constants using equals, since the codes are Strings. Their
     * numeric order is not lifecycle order: ORDER_STATUS_PROCUREMENT is "5", yet it is a paid,
     * unfinished state, while ORDER_STATUS_DONE is "4".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
