/*
 * Runs an endless console menu that builds one request packet per chosen operation (consume,
 * consume query, pay-on-behalf, its result query, quick-pay confirm, quick pay), signs it, posts
 * it as JSON to requestURL and prints the signature and the raw reply. Every builder follows the
 * same order: stamp the transaction code, date and time from sf, fill fields from fixed values and
 * console input, digest toSignStr() plus key, store the first 16 characters of the uppercased
 * digest in field128, then serialize with toJson and pass the text to sendJsonMessage. Shared
 * state is small: getNum's rolling counter, and merhcnatOrderid, which the consume builders write
 * and queryConsumeResult reads.
 */
package com.evlavik.common.thirdpay.test;

import com.evlavik.common.thirdpay.model.pkg8583;
import com.evlavik.common.thirdpay.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class TestDemo {
	/**
	 * Produces a 14-digit stamp; builders take substring(0, 8) as the date, substring(8) as the
	 * six-digit time, and substring(10) as the last four digits (minutes and seconds).
	 */
	private static SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
	 private static DecimalFormat df = new DecimalFormat("00000000");
	/**
	 * Goes into field041, with merchantId in field042, in all six request builders.
	 */
	private static String customerId = "80000001";
	private static String merchantId = "100006700000106";
	
	/**
	 * Only ever appended to toSignStr() before digesting; it is never placed in a packet field.
	 */
	private static String key ="1234567890123456";
	
	private static String requestURL = "http://203.0.113.10:8088/webservice/order";
	//请求地址取自Business.config的thirdpay.requestURL
	static {
		String url = null;
		try {
			url = com.evlavik.common.PropertyUtil.getPropertyByKey("thirdpay.requestURL");
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		// Runs whether or not the lookup threw, so the inline value above never survives class
		// initialization; after an IOException the field becomes null.
		requestURL = url;
	}
	/**
	 * Counter behind getNum, kept within 1 to 99.
	 */
	private static int num = 1;
	
	/**
	 * Set to "10000" plus the stamp by testConsume and testKuaiJiePay; queryConsumeResult sends it
	 * as field048, so before any consume in this run it goes out empty.
	 */
	private static String  merhcnatOrderid = "";
	private static String  orderid = "";
	
	private static String  payorderid = "";
	public static void main(String[] args) {


		while(true)
		{
			
			System.out.printf("\n可用选项:");

			System.out.printf("\n1.消费	2.查询	3.代付	4.代付结果查询");
			System.out.printf("\n5.快捷支付确认  6.快捷支付\n ");
			Scanner sc = new Scanner(System.in);
			// Integers without a case, such as 0 or 7, match nothing and the menu is simply shown
			// again; a non-numeric entry makes nextInt throw here, outside the try blocks, which
			// ends main.
			int oper = sc.nextInt();
			System.out.printf("\n你的选择:"+oper+"\n");
			switch (oper) {
			case 1:
				// Each case catches any exception from its operation and prints the trace, so a
				// failed request returns to the menu instead of ending the loop.
				try {
					testConsume();	    
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 2:
				try {
					queryConsumeResult();
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					payForAnother();
					break;
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				break;
			case 4:	
				try {
					queryPayFA();
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:	
				try {
					quikPayOrderConfirm();
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6:	
				try {
					testKuaiJiePay();
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@SuppressWarnings("resource")
	private static void quikPayOrderConfirm() {
		pkg8583 pkg = new pkg8583();
		String dateTime = sf.format(new Date());
		pkg.setTxcode("F60003");
		pkg.setTxdate(dateTime.substring(0, 8));
		pkg.setTxtime(dateTime.substring(8));
		pkg.setVersion("2.0.0");
		pkg.setField003("900023"); //快捷支付
		
		pkg.setField011("000000");
		pkg.setField041(customerId);
		pkg.setField042(merchantId);
		
		System.out.printf("\n请输入平台订单号:");
		Scanner sc = new Scanner(System.in);
		payorderid = sc.nextLine();
		pkg.setField062(payorderid);
		
		System.out.printf("\n请输入短信验证码:");
		Scanner sc1 = new Scanner(System.in);
		String temp= sc1.nextLine();
		pkg.setField057(temp);
		pkg.setField125("25689");

		// Signed after every other field is set, so toSignStr sees them all; only field128 is
		// added afterwards. This method and queryPayFA digest with utf-8, while the other four
		// builders pass GBK, which yields different digests whenever a field holds non-ASCII text.
		String sign = Util.stringToMD5(pkg.toSignStr()+key,"utf-8").toUpperCase();
		System.out.printf("签名结果:  "+sign+"\n");
		pkg.setField128(sign.substring(0, 16));
		
		String tempStr = pkg.toJson();
		String str = sendJsonMessage(tempStr, requestURL);
		System.out.printf("返回结果:  "+str+"\n");
		
		
		
	}
	private static void queryPayFA() {
		
		pkg8583 pkg = new pkg8583();
		String dateTime = sf.format(new Date());

		pkg.setTxcode("F60008");
		pkg.setTxdate(dateTime.substring(0, 8));
		
		pkg.setTxtime(dateTime.substring(8));
		pkg.setVersion("2.0.0");
		pkg.setField003("000000");

		pkg.setField011("000000");
		pkg.setField041(customerId);
		pkg.setField042(merchantId);

		System.out.printf("\n请输入平台代付订单号:");
		Scanner sc = new Scanner(System.in);
		payorderid = sc.nextLine();

		// Sent empty; the order number typed above goes only into field062.
		pkg.setField048("");

		pkg.setField062(payorderid);

		pkg.setField125("25689");

		// utf-8, like quikPayOrderConfirm.
		String sign = Util.stringToMD5(pkg.toSignStr()+key,"utf-8").toUpperCase();
		System.out.printf("签名结果:  "+sign+"\n");
		pkg.setField128(sign.substring(0, 16));
		String tempStr = pkg.toJson();
		String str = sendJsonMessage(tempStr, requestURL);
		System.out.printf("返回结果:  "+str+"\n");
		
	}
	
	
	private static void payForAnother() throws UnsupportedEncodingException {
		pkg8583 pkg = new pkg8583();
		String dateTime = sf.format(new Date());

		pkg.setTxcode("F60007");
		pkg.setTxdate(dateTime.substring(0, 8)); 
		pkg.setTxtime(dateTime.substring(8));
		pkg.setVersion("2.0.0");
		pkg.setField003("000000");
		
		System.out.printf("\n代付金额：单位分\n ");
		Scanner sc = new Scanner(System.in);
		String tempIn = sc.nextLine();
		// The amount in cents is stored exactly as typed, with no check that it is numeric.
		pkg.setField004(tempIn);
		// Six characters: the stamp's last four digits plus getNum's two, so minutes and seconds
		// 3456 with counter 7 give "345607".
		pkg.setField011(dateTime.substring(10)+ getNum());

		System.out.printf("\n到账类别：0.T+0	1.T+1");
		Scanner sc1 = new Scanner(System.in);
		tempIn = sc1.nextLine();
		// The settlement choice is stored as typed, not mapped to a code.
		pkg.setField031(tempIn);
		pkg.setField041(customerId);
		pkg.setField042(merchantId);

		System.out.printf("\n输入订单号：");
		Scanner sc2 = new Scanner(System.in);
		tempIn = sc2.nextLine();
		pkg.setField048(tempIn);

		// Payee details are fixed, pipe-separated and pipe-terminated.
		pkg.setField055("李四|6200000000000000|中国农业银行深圳市分行|103584099993|12345678901|");


		pkg.setField125("235689");

		String strForSign = pkg.toSignStr()+key;
		// GBK here, unlike the two utf-8 builders.
		String sign = Util.stringToMD5(strForSign,"GBK").toUpperCase();
		System.out.printf("签名结果:  "+sign+"\n");
		pkg.setField128(sign.substring(0, 16));

		String tempStr = pkg.toJson();
		boolean urldecodeTest = false;
		if(urldecodeTest)
		{
			String sign2 = Util.stringToMD5(strForSign,"UTF-8").toUpperCase();
			System.out.printf("签名结果:  "+sign2+"\n");
			pkg.setField128(sign2.substring(0, 16));
			String tempStr2 = pkg.toJson();
			tempStr = URLEncoder.encode(tempStr2);
			
		}
		String str = sendJsonMessage(tempStr, requestURL);
		System.out.printf("返回结果:  "+str+"\n");	
	}

	private static void testConsume() {
		pkg8583 pkg = new pkg8583();
		String dateTime = sf.format(new Date());
		pkg.setTxcode("F60002");
		pkg.setTxdate(dateTime.substring(0, 8));
		pkg.setTxtime(dateTime.substring(8));
		pkg.setVersion("2.0.0");

		System.out.printf("\n付款方式：1.微信	2.支付宝	3.快捷支付	4.微信公众号");
		System.out.printf("\n5.快捷支付（手机控件）6.微信主扫	7.支付宝主扫	8.QQ钱包");
		
		
		System.out.printf("\n9.银联支付	10.微信WAP(实际使用时返回链接不用URL解码，这里因编码问题解码才能打印) 11.京东钱包 12.网关支付 ");
		Scanner sc = new Scanner(System.in);
		// Choices outside 1 to 12 leave field003 unset, yet the packet is still signed and sent;
		// choice 12 maps to 900033 rather than the next number in the run.
		int temp = sc.nextInt();
		if(temp==1) pkg.setField003("900021");
		if(temp==2) pkg.setField003("900022");
		if(temp==3) pkg.setField003("900023");
		if(temp==4) pkg.setField003("900024");
		if(temp==5) pkg.setField003("900025");
		if(temp==6) pkg.setField003("900026");
		if(temp==7) pkg.setField003("900027");
		if(temp==8) pkg.setField003("900028");
		if(temp==9) pkg.setField003("900029");
		if(temp==10) pkg.setField003("900030");
		if(temp==11) pkg.setField003("900031");
		if(temp==12) pkg.setField003("900033");//網關支付
		
		System.out.printf("\n交易金额（分）：");
		Scanner sc1 = new Scanner(System.in);
		String amount = sc1.nextLine();
		
		pkg.setField004(amount);
		
		pkg.setField011("000000");

		System.out.printf("支付类别：0.微信  1.支付宝   2.快捷  3.公众号\n");
		System.out.printf("	4.快捷手机控件	5.微信主扫  6.支付宝主扫	7.QQ钱包\n");
		System.out.printf("	8.银联支付	9.微信wap 10.京东钱包 11.网关支付 \n");

		
		Scanner sc2 = new Scanner(System.in);
		// Values outside 0 to 11 leave field031 unset; only choices 2, 3, 4, 5, 6 and 11 fill
		// field055, and 5 and 6 read it from the console.
		int temp2 = sc2.nextInt();
		if(temp2==0) pkg.setField031("26005");
		if(temp2==1) pkg.setField031("26001");
		if(temp2==2) 
		{
			pkg.setField031("26015");
			//银行名称 |持卡人|卡号|手机号|银行代码|有效期|CVV2|身份证号|
			String tb = "ABC|张三|1234567890123456|12345678901|CC|1812|123|123456789012345678|";
			// Sample card data laid out per the comment above, followed by two more '#'-separated
			// segments.
			pkg.setField055(tb+"#C|ABC|张三|1234567890123456|12345678901|123456789012345678|#0.30|100|");
		}
		
		if(temp2==4) {
			pkg.setField031("26040");
			pkg.setField055("ABC|张三|1234567890123456|12345678901|CC|1812|123|123456789012345678|#C|ABC|张三|1234567890123456|12345678901|123456789012345678|#0.50|36|");
		}
		
		if(temp2==3)
		{
			pkg.setField031("26030");
			pkg.setField055("1234567890123456|1234567890123456|");
		} 
		if(temp2==5)
		{
			pkg.setField031("26045");
			System.out.printf("请输入微信授权码：\n");
			Scanner sc3 = new Scanner(System.in);
			String tnpstr = sc3.nextLine();
			pkg.setField055(tnpstr); //微信授权码
		} 
		if(temp2==6)
		{
			pkg.setField031("26050");
			System.out.printf("请输入支付宝授权码：\n");
			Scanner sc3 = new Scanner(System.in);
			String tnpstr = sc3.nextLine();
			pkg.setField055(tnpstr); //支付宝授权码
		} 
		
		if(temp2==7) pkg.setField031("26055");
		if(temp2==8) pkg.setField031("26060");
		if(temp2==9) 
		{
			// Choice 9 is the only one that replaces the default "000000" in field011 and the only
			// one that sets field036.
			pkg.setField011("000001");
			pkg.setField031("26065");
			pkg.setField036("http://www.merchant.example/");
	    }

		if(temp2==10) pkg.setField031("26070");
		if(temp2==11) 
		{
			pkg.setField031("26080");
		   pkg.setField055("1008");
	    }
		pkg.setField035("203.0.113.11");
		
		pkg.setField041(customerId);
		pkg.setField042(merchantId);

		pkg.setField057("测试");
		// Rebuilt per call as 19 characters, "10000" plus the stamp, so two calls within the same
		// second produce the same order number.
		merhcnatOrderid = "10000" +dateTime;
		pkg.setField048(merhcnatOrderid);
		
		
		pkg.setField060("");
		
		pkg.setField125("123456");
		
		// The key-suffixed string is digested as GBK before only the first 16 characters are kept.
		String strForSign = pkg.toSignStr()+key;
		String sign = Util.stringToMD5(strForSign,"GBK").toUpperCase();
		
		System.out.printf("签名结果:  "+sign+"\n");
		
		pkg.setField128(sign.substring(0, 16));

		String tempStr = pkg.toJson();
		boolean urldecodeTest = false;
	
		if(urldecodeTest)
		{
			String sign2 = Util.stringToMD5(strForSign,"UTF-8").toUpperCase();
			System.out.printf("签名结果:  "+sign2+"\n");
			pkg.setField128(sign2.substring(0, 16));
			String tempStr2 = pkg.toJson();
			tempStr = URLEncoder.encode(tempStr2);
		}
		
		String str = sendJsonMessage(tempStr, requestURL);
		System.out.println("返回结果:  "+str+"\n");

	}
	/**
	 * Fixed variant of consume choice 3: field003 and field031 are hard-coded and only the amount
	 * is read from the console.
	 */
	private static void testKuaiJiePay() {
		pkg8583 pkg = new pkg8583();
		String dateTime = sf.format(new Date());
		pkg.setTxcode("F60002");
		pkg.setTxdate(dateTime.substring(0, 8));
		pkg.setTxtime(dateTime.substring(8));
		pkg.setVersion("2.0.0");

		pkg.setField003("900023");
		
		System.out.printf("\n交易金额（分）：");
		Scanner sc1 = new Scanner(System.in);
		String amount = sc1.nextLine();
		
		pkg.setField004(amount);
		
		pkg.setField011("000000");

		pkg.setField031("26015");
		
		String tb = "ABC|李四|6200000000000001|13800000000|CC|1212|000|110000000000000000|";
		// Same card layout as testConsume, but the final '#' segment carries two empty values.
		pkg.setField055(tb+"#C|ABC|张三|1234567890123456|12345678901|123456789012345678|#||");
		
		pkg.setField035("203.0.113.11");
		
		pkg.setField041(customerId);
		pkg.setField042(merchantId);

		pkg.setField057("测试");
		merhcnatOrderid = "10000" +dateTime;
		pkg.setField048(merhcnatOrderid);
		
		pkg.setField060("");
		
		pkg.setField125("123456");
		
		String strForSign = pkg.toSignStr()+key;
		String sign = Util.stringToMD5(strForSign,"GBK").toUpperCase();
		
		System.out.printf("签名结果:  "+sign+"\n");
		
		pkg.setField128(sign.substring(0, 16));

		String tempStr = pkg.toJson();
		boolean urldecodeTest = false;
	
		if(urldecodeTest)
		{
			String sign2 = Util.stringToMD5(strForSign,"UTF-8").toUpperCase();
			System.out.printf("签名结果:  "+sign2+"\n");
			pkg.setField128(sign2.substring(0, 16));
			String tempStr2 = pkg.toJson();
			tempStr = URLEncoder.encode(tempStr2);
		}
		
		String str = sendJsonMessage(tempStr, requestURL);
		System.out.println("返回结果:  "+str+"\n");
		
	}

	/**
	 * Returns the counter as two digits and advances it: num 7 gives "07" and num becomes 8; num
	 * 99 gives "99" and num wraps to 1, so results cycle "01" to "99" and "00" never appears.
	 */
	private static String getNum() {
		String numStr ="";
		if(num>=10)
			numStr = String.valueOf(num);
		else 
			numStr = "0"+String.valueOf(num);
		
		num = num+1;
		if(num>99) num = 1;
		return numStr;
	}

	private static void queryConsumeResult() {
		System.out.printf("\n请输入订单号:");
		Scanner sc = new Scanner(System.in);
		// Becomes field062; the merchant order number in field048 comes from the last consume
		// instead.
		orderid= sc.nextLine();
		
		pkg8583 pkg = new pkg8583();
		String dateTime = sf.format(new Date());
		pkg.setTxcode("F60004");
		pkg.setVersion("2.0.0");
		pkg.setTxdate(dateTime.substring(0, 8));
		pkg.setTxtime(dateTime.substring(8));
		
		
		System.out.printf("\n付款方式：1.微信	2.支付宝 	 3.快捷支付	4.公众号");
		System.out.printf("\n5.快捷手机控件	6.微信主扫	7.支付宝主扫	8.QQ钱包");
		System.out.printf("\n9.银联支付	10.微信WAP");
		Scanner sc1 = new Scanner(System.in);
		// The menu printed above stops at 10, yet 11 is also handled; other values leave field003
		// unset.
		int temp = sc1.nextInt();
		if(temp==1) pkg.setField003("900021");
		if(temp==2) pkg.setField003("900022");
		if(temp==3) pkg.setField003("900023");
		if(temp==4) pkg.setField003("900024");
		if(temp==5) pkg.setField003("900025");
		if(temp==6) pkg.setField003("900026");
		if(temp==7) pkg.setField003("900027");
		if(temp==8) pkg.setField003("900028");
		if(temp==9) pkg.setField003("900029");
		if(temp==10) pkg.setField003("900030");
		if(temp==11) pkg.setField003("900031");
		
		// The amount is fixed at "10" rather than read, so it need not match the order being
		// queried.
		pkg.setField004("10");
		// Uses the same time-plus-counter scheme as payForAnother, consuming one getNum value.
		pkg.setField011(dateTime.substring(10)+ getNum());
		pkg.setField041(customerId);
		pkg.setField042(merchantId);

		pkg.setField048(merhcnatOrderid);
		pkg.setField062(orderid);
		pkg.setField125("56897");

		
		String sign = Util.stringToMD5(pkg.toSignStr()+key,"GBK").toUpperCase();
		System.out.printf("签名结果:  "+sign+"\n");
		pkg.setField128(sign.substring(0, 16));
		String tempStr = pkg.toJson();
		String str = sendJsonMessage(tempStr, requestURL);
		System.out.printf("返回结果:  "+str+"\n");
		
	}

	 
	/**
	 * Posts jsonStr as a UTF-8 application/json body and returns the reply decoded as UTF-8, with
	 * the platform line separator appended after each line, so a non-empty reply always ends with
	 * one. Returns null when the call throws or the response has no entity; exceptions are
	 * printed, not rethrown.
	 */
	private static String sendJsonMessage(String jsonStr, String reqUrl) {
		CloseableHttpResponse response = null;
		CloseableHttpClient client = null;
		String resultStr = null;
		
		try {
			HttpPost httpPost = new HttpPost(reqUrl);
			StringEntity entityParams = new StringEntity(jsonStr, "utf-8");

			httpPost.setEntity(entityParams);
		    httpPost.setHeader("Content-Type", "application/json");
			// A new client is created per call and closed in the finally block, so no connection
			// state is shared between requests.
			client = HttpClients.createDefault();
			
			response = client.execute(httpPost);
			if (response != null && response.getEntity() != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				StringBuilder result = new StringBuilder();
				String message;
				while ((message = reader.readLine()) != null) {
					result.append(message).append(System.getProperty("line.separator"));
				}
				resultStr = result.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			// The response is closed before the client, each in its own try, so a failure closing
			// one still lets the other close.
			if(response!=null){
				try {
					response.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(client != null){
				try {
					client.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	return  resultStr;
	}
	
}
