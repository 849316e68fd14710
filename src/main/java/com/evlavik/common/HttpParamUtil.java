/*
 * Packs a request object as UTF-8 JSON, gzip-compressed and then DES-encrypted with a fixed key;
 * parseData runs the same steps in reverse on a string. Any exception is swallowed, and
 * requestData then returns null while parseData returns an empty string.
 */
package com.evlavik.common;

import com.alibaba.fastjson.JSON;

public class HttpParamUtil {
 public static byte[] requestData( Object request){
	 byte[] newstrtwo = null;
	 try {
		byte[] requestStringBytes = JSON.toJSONString(request).getBytes("UTF-8");
		byte[] newstr_tmp = CompressUtil.compressByGzip(requestStringBytes);
		newstrtwo = EncryptUtil.encryptDES(newstr_tmp, "CHANGEME");
	 } catch (Exception e) {
		//正常情况下不会抛出任何异常
	 }
	 return newstrtwo;
 }
 public static String parseData( String data){
	String sendString ="";
	 try {
		byte[] newstrsan = CompressUtil.uncompressByGzip(EncryptUtil.decryptDES(data.getBytes("UTF-8"), "CHANGEME"), "UTF-8");
		sendString = new String(newstrsan, "UTF-8");
	 } catch (Exception e) {
		//恶意请求情况下可能会抛出错误
	 }
	 return sendString;
 }

}
