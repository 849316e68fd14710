/*
 * Holds one points or money movement record: who it belongs to, how much, whether it came in or
 * went out, whether the amount is points or money, and a category code. The string constants give
 * the allowed user-type, direction and amount-kind codes, and the nested ObjType enum maps integer
 * keys to descriptions. Fields are set either through setters or all at once through the
 * ten-argument constructor, which fills everything except createdate and memberId.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 积分记录表
 * @ClassName: IntegralrecordModel
 */
public class IntegralrecordModel implements Serializable {

	private static final long serialVersionUID = -2852502335619656838L;
	/**
	 * 用户类型
	 */
	public static final String USER_TYPE_SHOP="1";
	public static final String USER_TYPE_MEMBER="0";
	public static final String USER_TYPE_PLAT="2";
	public static final String USER_TYPE_AGENT ="3";

	public final static String TYPE_IN = "1";//转入
	public final static String TYPE_OUT = "0";//转出

	public final static String INTEGRALTYPE_INTEGRAL = "0";//积分
	public final static String INTEGRALTYPE_MONEY = "1";//金额

	/**
	 * Keys 0 to 3 map to descriptions, and keys 2 and 3 share the same text. getKey returns an
	 * int, so storing a key in a String field such as objtype needs String.valueOf; for
	 * RETURN_POOL that gives "1".
	 */
	public enum ObjType{
		RETURN_PLAT(0,"订单返利给平台"),
		RETURN_POOL(1,"订单返利给现金池"),
		RETURN_MEMBER(2,"现金池满返利给用户"),
		POOL_FULL_TO_MEMBER(3,"现金池满返利给用户");
		private String name;
		private int key;

		ObjType(int key, String name) {
			this.name = name;
			this.key = key;
		}
		/**
		 * Walks values() in declaration order and returns the description of the first constant
		 * whose key matches. An unknown key such as 7 returns null.
		 */
		public static String getName(int key){
			for(ObjType t:ObjType.values()){
				if(t.getKey()==key){
					return t.name;
				}
			}
			return null;
		}

		public String getName() {
			return name;
		}

		/**
		 * Enum constants are single shared instances, so setName or setKey changes the value for
		 * every user of that constant. A later getName(int) call then looks up the new key.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public int getKey() {
			return key;
		}

		public void setKey(int key) {
			this.key = key;
		}
	}

	private String memberId;
	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	//	integralrecord.id id
	private String id;

	private Timestamp createdate;

	//	integralrecord.num
	private Float num;
	
	//	integralrecord.info
	private String info;

	/**
	 * 积分或者金额  -> 0：积分   1：金额
	 */
	private String integraltype;
	
	/**
	 * 对象ID（userid）
	 */
	private String objectid;

	/***
	 * 类型 转入 转出
	 */
	private String type;

	/**
	 * 备注信息
	 */
	private String noteinfo;
	/*
        用户id
     */
	private String userid;
	/*
	    积分类别（0：服务返利 1：认领寻回 2：邀请推广 3：充值订单 4：现金福利 5：周消费积分 6：现金池满返流水
	 */
	private String objtype;
	/*
	    用户类型（0：会员 1：商家 2：平台 3：代理商）
	 */
	private String usertype;


	public String getUserid() {
		return userid;
	}

	public String getObjtype() {
		return objtype;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public IntegralrecordModel() {}

	/**
	 * Takes ten positional arguments, mostly Strings, so swapping for example type and objtype
	 * still compiles. createdate and memberId are not set here and stay null.
	 */
	public IntegralrecordModel(String id, Float num, String info,
			String type, String noteinfo, String userid, String objtype, String usertype,String integraltype,String objectid) {
		super();
		this.id = id;
		this.info = info;
		this.num = num;
		this.type = type;
		this.noteinfo = noteinfo;
		this.userid = userid;
		this.objtype = objtype;
		this.usertype = usertype;
		this.integraltype =integraltype;
		this.objectid = objectid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public Timestamp getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Timestamp createdate) {
		this.createdate = createdate;
	}

	public Float getNum() {
		return num;
	}
	public void setNum(Float num) {
		this.num = num;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

	public String getIntegraltype() {
		return integraltype;
	}

	public void setIntegraltype(String integraltype) {
		this.integraltype = integraltype;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNoteinfo() {
		return noteinfo;
	}
	public void setNoteinfo(String noteinfo) {
		this.noteinfo = noteinfo;
	}
}
