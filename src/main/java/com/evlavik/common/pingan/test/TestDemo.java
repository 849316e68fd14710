/*
 * Manual test driver for signed JSON requests. Each routine fills a request object or map, signs
 * it with SignUtil, and posts the JSON to a comUtil endpoint through sendJsonMessage, which
 * returns the response body as text. main runs only the order-add request, and orderConfig builds
 * and signs a config request without sending it. Printed output is the only result.
 */
package com.evlavik.common.pingan.test;

import com.evlavik.common.Constant;
import com.evlavik.common.pingan.common.SignUtil;
import com.evlavik.common.pingan.common.comUtil;
import com.evlavik.common.pingan.request.PAOrderAddRequestParam;
import com.evlavik.common.pingan.request.PayConfig;
import com.evlavik.common.pingan.request.PayConfigRequestParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class TestDemo {
	
	/**
	 * Pads numbers to eight digits with leading zeros, e.g. 42 becomes "00000042".
	 */
	private static  DecimalFormat df = new DecimalFormat("00000000");

	public static void main(String[] args) {
		orderAdd();

	}
	
	private static void orderConfig() {
		PayConfigRequestParam param = new PayConfigRequestParam();
		param.setOpen_id(comUtil.open_Id);
		param.setTimestamp(new Date().getTime()+"");
		param.setRandStr(Constant.getCharAndNumr(20));
		param.setData(new PayConfig());
		param.getData().setCtt_code("");
		// The signature is computed last, from the values already set, so a field changed after
		// this line would no longer match the sign.
		param.setSign(SignUtil.getSign(param.toMap()));
	}

	/**
	 *    平安统一支付下单
	 *    
	 * */
  private static void orderAdd() {
		PAOrderAddRequestParam param = new PAOrderAddRequestParam();
		param.setOpen_id(comUtil.open_Id);
		param.setTimestamp(new Date().getTime()+"");
		// The string from Constant.getCharAndNumr(64) serves as both out_no and, below, the token.
		String outno=  Constant.getCharAndNumr(64);
		System.out.println(outno);
		param.setOut_no(outno); 
		param.setPmt_tag("WeixinOL");
		param.setOriginal_amount(100);
		param.setTrade_amount(100);
		param.setSub_appid("");
		param.setToken(outno);
		param.setSign(SignUtil.getSign(param.toMap()));
		//返回结果
		String str = sendJsonMessage(param.toJson(), comUtil.APP_ORDER_ADD);
		System.out.printf("返回结果:  " + str + "\n");
	}
	
	  private static void getPayList() {
			
			//凭证Token
			Map<String,String> map = new HashMap<>();
			map.put("openid", comUtil.open_Id);
			map.put("timestamp", new Date().getTime()+"");
			map.put("pmt_type", "5");
			map.put("sign",SignUtil.getSign(map));
			String openidToken = "\"open_id\":\""+comUtil.open_Id+"\",";
			String timestampToken ="\"timestamp\":\"" + new Date().getTime() + "\",";
			String pmt_typeToken="\"pmt_type\":\"5\",";
			String signToken = "\"sign\":\"" + SignUtil.getSign(map) + "\",";
	        String Token = "{" + openidToken + timestampToken + pmt_typeToken + signToken +"}";
	        
			//返回结果
			String str = sendJsonMessage(Token, comUtil.APP_ORDER_QUERY_PAY_LISYT);
			System.out.printf("返回结果:  " + str + "\n");
		}

	/* 用post方式请求获得响应结果 */
	private static String sendJsonMessage(String jsonStr, String reqUrl) {
		CloseableHttpResponse response = null;
		CloseableHttpClient client = null;
		String resultStr = null;
		try {
			HttpPost httpPost = new HttpPost(reqUrl);// 创建HttpPost
			StringEntity entityParams = new StringEntity(jsonStr, "utf-8");
			httpPost.setEntity(entityParams);
			httpPost.setHeader("Content-Type", "application/json");// 发送json数据需要设置contentType
			client = HttpClients.createDefault();
			response = client.execute(httpPost);
			if (response != null && response.getEntity() != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				StringBuilder result = new StringBuilder();
				String message = reader.readLine();
				while (message != null) {
					result.append(message).append(System.getProperty("line.separator"));
					message = reader.readLine();
				}
				resultStr = result.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The response is closed before the client, and each close has its own try, so a
			// failure in one close does not skip the other.
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				try {
					client.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultStr;
	}
}
