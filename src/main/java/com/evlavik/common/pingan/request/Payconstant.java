/*
 * Static payment settings plus lookups that turn caller type codes into fixed code strings. It
 * keeps merchant identifiers, a request URL loaded from configuration, and mutable order-number
 * fields. Each lookup compares or parses its input and falls back to "000000" or an empty string
 * when nothing matches.
 */
package com.evlavik.common.pingan.request;

import org.apache.commons.lang.StringUtils;

public class Payconstant {
    //商户号
	public static  String customerId="80000001";
	//产品id
	public static  String merchantId="YOUR_MERCHANT_ID";
	//秘钥
	public static  String key = "YOUR_SECRET_KEY";
	//请求地址
	public static  String requestURL="http://203.0.113.10:8088/webservice/order";
	//请求地址取自Business.config的thirdpay.requestURL
	static {
		// Static initializers run in textual order, so this block always replaces the literal
		// requestURL above. If the property read throws IOException, url stays null and requestURL
		// becomes null.
		String url = null;
		try {
			url = com.evlavik.common.PropertyUtil.getPropertyByKey("thirdpay.requestURL");
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		requestURL = url;
	}
	//业务参数编号
	public static  int num =1;
	public static   String merhcnatOrderid ="";
	//订单号
	public static   String orderid ="";
	public static  String payorderid ="";
	public static  final String PAY_TAXCODE = "F60002";
	
	/**
	 * 获取源码
	 * @param typestr
	 */
	public static String getAppType(String typestr){
		// Null-safe comparison: "0" gives "000001", "1" gives "000002", and null or any other text
		// gives "000000".
		return StringUtils.equals(typestr, "0")?"000001":StringUtils.equals(typestr, "1")?"000002":"000000";
	}

	
	/**
	 * 获取请求支付类型代码
	 * @param paytypestr
	 */
	public static String getPayTypeStr( String paytypestr ){
		int paytype = 0;
		String paycode = "";
		try {
			// Input such as null, "abc" or " 3" fails to parse and leaves paytype at 0, which
			// matches no case, so the result is "".
			paytype = Integer.valueOf(paytypestr);
			
		} catch (Exception e) {
		}
		
		switch (paytype) {
			case 1:
				paycode="900021";//支付宝当面付
				break;
			case 2:
				paycode = "900022";//微信小程序支付
				break;	
			case 3:
				paycode = "900023";
				break;
			case 4:
				paycode = "900024";
				break;
			case 5:
				paycode = "900025";
				break;
			case 6:
				paycode = "900026";
				break;
			case 7:
				paycode = "900027";
				break;
			case 8:
				paycode = "900028";
				break;
			case 9:
				paycode = "900029";
				break;
			case 10:
				paycode = "900030";
				break;
			case 11:
				paycode = "900031";
				break;
			// Types 1 to 11 give 900020 plus the type (7 gives 900027), while 12 gives 900033.
			case 12:
				paycode = "900033";
				break;
		}
	    return paycode;
	}
	
	
	/**
	 * 获取请求支付类型代码
	 * @param paytypestr
	 */
	public static String getPayCate( String paytypestr ){
		int paytype = 0;
		String paycode = "";
		try {
			paytype = Integer.valueOf(paytypestr);
			
		} catch (Exception e) {
		}
		
		// Only 1 and 2 are mapped: "2" yields "26001" and "3" yields "".
		switch (paytype) {
			case 1:
				paycode="26005";//支付宝当面付
				break;
			case 2:
				paycode = "26001";//微信小程序支付
				break;
		}
	    return paycode;
	}
	
}
