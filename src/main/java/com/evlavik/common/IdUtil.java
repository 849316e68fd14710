/*
 * Issues time-based ids per key in the form yyMMddHHmmssSSS, 15 digits down to the millisecond.
 */
package com.evlavik.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IdUtil {
	public static final String SYS_TYPE="SYS_TYPE";
	public static final String FOOD_ORDER_OFF="FOOD_ORDER_OFF";
	public static final String SHOP_GOODS_TYPE="SHOP_GOODS_TYPE";
	
	public static final String LEGWORK_ORDER="LEGWORK_ORDER";//跑腿订单
	
	public static final String KEYWORD="KEYWORD";//关键字
	
	
	private  static SimpleDateFormat fmt = new SimpleDateFormat("yyMMddHHmmssSSS");
	private volatile static Map<String, String> ret = new ConcurrentHashMap<String, String>();

	public static String id(String table) {
		// Locks on the interned key so calls for the same key run one at a time; the shared
		// SimpleDateFormat is used under its own lock, and both locks are reentrant, so the
		// recursive retry does not deadlock.
		synchronized (table.intern()) {
			String id;
			synchronized (fmt) {
				id = fmt.format(new Date());
			}
			String last_id = ret.get(table);
			// A repeat within the same millisecond retries until the clock reaches a new one, so a
			// key never gets the same id twice in a row.
			if (id.equals(last_id)) {
				id = id(table.intern());
			} else {
				ret.put(table, id);
			}

			return id;
		}
	}
	
}
