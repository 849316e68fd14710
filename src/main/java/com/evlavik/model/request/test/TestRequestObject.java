/*
 * Request wrapper that joins the inherited base request with one TestRequestParam and gives a
 * readable string form of it.
 */
package com.evlavik.model.request.test;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
* //TODO 测试数据封装类，根据自己具体的bean类进行修改
*/
public class TestRequestObject extends RequestBaseObject implements Serializable{
	/**
	 * This class declares Serializable itself, so Java serialization checks this fixed stream
	 * version when it reads the object back.
	 */
	private static final long serialVersionUID = -218841919186161733L;
	
	private TestRequestParam param;

	
	public TestRequestParam getParam() {
		return param;
	}

	public void setParam(TestRequestParam param) {
		this.param = param;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TestRequestObject [");
		
		// A null param prints as "TestRequestObject []" instead of "param=null".
		builder.append(param != null ? "param=" + param : "");
		
		builder.append("]");
		return builder.toString();
	}

}
