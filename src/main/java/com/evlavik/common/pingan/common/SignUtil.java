/*
 * Computes a request signature from string parameters. Entries are sorted by key and written as
 * key=value& pairs, closed with open_key from comUtil, then hashed with SHA-1, and that hex text
 * is hashed again with MD5. main builds an order-add request with an open id and timestamp, then
 * prints its map and signature. An exception inside getSign is swallowed and yields null.
 */
package com.evlavik.common.pingan.common;

import com.evlavik.common.DateUtil;
import com.evlavik.common.pingan.request.PAOrderAddRequestParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class SignUtil {

	
	public static  String getSign (Map<String,String> map){
		try {
			
			        List<Map.Entry<String,String>> infoIds =
					        new ArrayList<>(map.entrySet());
					        // 排序
					        Collections.sort(infoIds, new Comparator<Map.Entry<String,String>>() {
					            public int compare(Map.Entry<String, String> o1,
                                                   Map.Entry<String, String> o2) {
					              return (o1.getKey().toString().compareTo(o2.getKey()));
					            }
					        });
			//最后map排序结果
			StringBuilder  buffer = new StringBuilder();
			for (Map.Entry<String, String> item : infoIds) {
				if(item.getKey()==null&&item.getKey()==""){
					continue;
				}
				String key = item.getKey();
				String val = item.getValue();
				if(val!=""&&val!=null)
					buffer.append(key+"="+val+"&");
			}
			buffer.append("open_key="+comUtil.open_key);
			
			String strReqContent = buffer.toString();
			String sreBody = DigestUtils.sha1Hex(strReqContent).toLowerCase();
			System.out.println("sha1:"+sreBody);
			// MD5 runs over the 40-character SHA-1 hex text, not its raw bytes, so the result is
			// 32 lowercase hex characters.
			sreBody = DigestUtils.md5Hex(sreBody).toLowerCase();
			System.out.println("md5:"+sreBody);
			return sreBody;

		} catch (Exception e) {
		}
		return null;
	}
	
	public static void main(String[] args) {
		PAOrderAddRequestParam param  = new PAOrderAddRequestParam();
		param.setOpen_id("0111");
		param.setTimestamp(DateUtil.getCurrDateTime());
		System.out.println(param.toMap());
		System.out.println(getSign(param.toMap()));
	}
}
