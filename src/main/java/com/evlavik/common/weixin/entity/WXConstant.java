/*
 * Parses a response XML string into an instance of the given class with XStream.
 */
package com.evlavik.common.weixin.entity;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * 微信支付常用方法
 */
public class WXConstant {

	/**
	 * 把微信返回的XML（根节点为xml）解析为响应实体，实体中没有的节点忽略
	 * @param xml 微信返回的XML串
	 * @param clazz 响应实体的类
	 * @return 响应实体
	 */
	public static Object getObjFromXml(String xml, Class<?> clazz) {
		XStream xStream = new XStream(new DomDriver("UTF-8", new NoNameCoder()));
		// Permitting only clazz lets XStream's type checks accept the target while refusing any
		// other type named in the XML.
		xStream.allowTypes(new Class[] { clazz });
		xStream.alias("xml", clazz);
		xStream.ignoreUnknownElements();
		return xStream.fromXML(xml);
	}
}
