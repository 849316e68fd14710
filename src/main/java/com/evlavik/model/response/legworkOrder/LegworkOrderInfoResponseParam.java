/*
 * Serializable detail record for one legwork order, held in LegworkOrderInfoResponseObject.record.
 * Each field has a plain getter and setter, with no checks, conversion or derived values, so a
 * reader gets back exactly what was set. Amounts, weight, distance and coordinates are boxed
 * Double, and every other field is a String, so any field can be null when it has not been set.
 * Dates and flags stay as text and are never parsed here.
 */
package com.evlavik.model.response.legworkOrder;

import java.io.Serializable;

public class LegworkOrderInfoResponseParam implements Serializable {
	
	 /**
	  * The ids, phone numbers and addresses of the member and of the legwork side are plain
	  * strings. Nothing here checks their format or ties an id to its phone or address.
	  */
	 private String orderId;
	 private String memberid;
	 private String memberphone;
	 private String memberaddr;
	 private String legworkid;
	 private String legworkphone;
	 private String legworkaddr;
	 /**
	  * Money amounts are boxed Double, so null (not set) is kept apart from 0.0. Binary floating
	  * point may not hold decimal cents exactly. totalprice is stored as given and is never worked
	  * out from the fee fields.
	  */
	 private Double smallfee;
	 private Double totalprice;
	 private String info;
	 /**
	  * Dates are kept as strings in whatever format the producer wrote. Comparing or sorting them
	  * needs parsing outside this class.
	  */
	 private String createdate;
	 private String completedate;

	private Double estimat;
	private String pickdate;

	 /**
	  * Flags and states such as isdeleted, ordertype, uselegworkaddr, paymethod and paystate are
	  * strings. Callers must compare them as text with equals, not ==, and the producer decides
	  * which values are allowed.
	  */
	 private String isdeleted;
	 private String keyword;
	 private String ordertype;
	 private String uselegworkaddr;
	 private String paymethod;
	 private String paystate;
	/**
	 * Display names are set apart from the ids and codes they go with; for example, statusName is
	 * never derived from status, so nothing keeps the two in step.
	 */
	private String memberName;
	private String legworkName;
	private String statusName;

	 /**
	  * status and statusDate are separate strings; setting one does not change the other.
	  */
	 private String status;
	 private String statusDate;
	private String legworkAddrName;
	private Double baseFee;
	private Double legworkFee;

	/**
	 * Positions of the member address and the legwork address. They are boxed Double, so a missing
	 * position stays null instead of becoming 0.0, which is a real point on the map.
	 */
	private Double memberAddrLat;
	private Double memberAddrLon;
	private Double legworkAddrLat;
	private Double legworkAddrLon;
	private String legworkAddrPhone;
	/**
	 * A field separate from payredpacket below, with its own getter and setter. Writing one leaves
	 * the other unchanged, so readers must use the same one the producer filled.
	 */
	private Double pay_red_packet;

	 /**
	  * weight with weightprice and distance with distanceprice are stored as given. This class
	  * derives no total from them.
	  */
	 private Double weight;
	 private Double weightprice;
	 private Double distance;
	 private Double distanceprice;
	/**
	 * Read through getPayredpacket, not getPay_red_packet. A serializer that maps by accessor name
	 * sees these as two different properties.
	 */
	private Double payredpacket;
	private Double paymoney;

	public Double getBaseFee() {
		return baseFee;
	}

	public void setBaseFee(Double baseFee) {
		this.baseFee = baseFee;
	}

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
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
	public Double getSmallfee() {
		return smallfee;
	}
	public void setSmallfee(Double smallfee) {
		this.smallfee = smallfee;
	}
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
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getCompletedate() {
		return completedate;
	}
	public void setCompletedate(String completedate) {
		this.completedate = completedate;
	}
	public String getIsdeleted() {
		return isdeleted;
	}
	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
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
	public String getUselegworkaddr() {
		return uselegworkaddr;
	}
	public void setUselegworkaddr(String uselegworkaddr) {
		this.uselegworkaddr = uselegworkaddr;
	}

	public Double getEstimat() {
		return estimat;
	}

	public void setEstimat(Double estimat) {
		this.estimat = estimat;
	}

	public String getPickdate() {
		return pickdate;
	}

	public void setPickdate(String pickdate) {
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

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public String getLegworkAddrName() {
		return legworkAddrName;
	}

	public void setLegworkAddrName(String legworkAddrName) {
		this.legworkAddrName = legworkAddrName;
	}

	public Double getLegworkFee() {
		return legworkFee;
	}

	public void setLegworkFee(Double legworkFee) {
		this.legworkFee = legworkFee;
	}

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

	public Double getPay_red_packet() {
		return pay_red_packet;
	}

	public void setPay_red_packet(Double pay_red_packet) {
		this.pay_red_packet = pay_red_packet;
	}

	public String getLegworkAddrPhone() {
		return legworkAddrPhone;
	}

	public void setLegworkAddrPhone(String legworkAddrPhone) {
		this.legworkAddrPhone = legworkAddrPhone;
	}
}
