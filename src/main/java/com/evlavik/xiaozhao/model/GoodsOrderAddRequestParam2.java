/*
 * Carries the fields for creating an order: order type and payment method codes, a delivery
 * address id, payment password, red-packet switch, a flat product list, per-shop order entries,
 * free-text info and two more type strings. Every value is stored as given, and the code values
 * listed in the existing comments are not checked here. GoodsOrderAddRequestObject2 carries it as
 * its param.
 */
package com.evlavik.xiaozhao.model;

import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;

import java.io.Serializable;
import java.util.List;

/**
 * 生成订单请求参数
 */
public class GoodsOrderAddRequestParam2 implements Serializable {

    private static final long serialVersionUID = -3184811397243560502L;
    private String orderType;//订单大类型 (1 普通订单 2 团购)
    private String payMethod;//支付方式(离线支付不传    在线支付 1 红包 2UUCOIN   3微信 4支付宝)
    private String addressid;
    /**
     * Plain String field that is not marked transient, so it is written out with the rest of the
     * object when serialized.
     */
    private String payPwd;//支付密码
    private String useRedPacket;//是否使用红包
    //商品列表
    private List<GoodsDetailsRequestParam> proList;
    private String info;
    /**
     * orderList and proList are independent; setting one leaves the other as it was, including
     * null, and each setter stores the given list reference rather than a copy.
     */
    private List<OrdersDetailsRequestParam> orderList;
    /**
     * paytype and type are separate strings from payMethod and orderType; nothing here links them
     * or checks that they agree.
     */
    private String paytype;
    private String type;
    public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	
	
    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }
    public String getAddressid() {
        return addressid;
    }
    
    
	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public void setUseRedPacket(String useRedPacket) {
        this.useRedPacket = useRedPacket;
    }
    public String getUseRedPacket() {
        return useRedPacket;
    }

    public List<GoodsDetailsRequestParam> getProList() {
        return proList;
    }

    public void setProList(List<GoodsDetailsRequestParam> proList) {
        this.proList = proList;
    }

    public String getInfo() {
        return info;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    /** 
    * 分散多店铺的订单
    */ 
	public void setOrderList(List<OrdersDetailsRequestParam> orderList) {
		this.orderList = orderList;
	}
	public List<OrdersDetailsRequestParam> getOrderList() {
		return orderList;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPaytype() {
		return paytype;
	}

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Being static, this accessor is not a property of instances, so bean tooling does not treat
     * the serialization id as a request field.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	
}
