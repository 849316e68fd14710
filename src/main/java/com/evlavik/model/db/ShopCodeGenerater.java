/*
 * Keeps the latest shop code in a single shared instance, with synchronized access so that threads
 * reading and writing it see one consistent value.
 */
package com.evlavik.model.db;

/**
 * 商家编号生成器（单例）
 * 系统启动时加载当前最大的商家编号
 */
public class ShopCodeGenerater {

	private static final ShopCodeGenerater INSTANCE = new ShopCodeGenerater();

	private String code;	// 当前最大的商家编号

	private ShopCodeGenerater() {
	}

	public static ShopCodeGenerater getInstance() {
		return INSTANCE;
	}

	public synchronized String getCode() {
		return code;
	}

	public synchronized void setCode(String code) {
		this.code = code;
	}
}
