/*
 * Carries one city circle post between layers: its content, author details, region ids, payment
 * and red packet data, counters and a pagination object. Every accessor only reads or writes its
 * own field, so no value is checked or derived here. The string code constants are the values
 * callers are expected to put into the matching string fields. Counters mix nullable wrapper types
 * and primitive ints, so an unset count reads as null or as 0 depending on the field.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 同城圈子model层
 */
public class CityCircleModel implements Serializable {

	/**
	 * Kept fixed so serialized instances match this class; changing it makes forms serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8729049056376900239L;

	/**
	 * Codes for redtype, held as strings; a null redtype matches neither code.
	 */
	public static final String REDTYPE_COMMON ="0";//0普通
    public static final String REDTYPE_REDPACKET = "1";//1红包

    /**
     * Codes for paytype; compare them with equals on the string, since these are String constants,
     * not numbers.
     */
    public static final String PAYTYPE_WEIXIN = "0";//0微信支付
    public static final String PAYTYPE_ALIPAY = "1";//1支付宝
    public static final String PAYTYPE_MYMONEY = "2";//2我的零钱

    /**
     * Codes meant for paystatus; nothing here ties them to the field, so the setter accepts any
     * string.
     */
    public static final String PAYSTATUS_YES = "1";//1是
    public static final String PAYSTATUS_NO = "0";//0否

    /**
     * Codes for circleType; the order is reversed from the other pairs, with "1" for circle and
     * "0" for service.
     */
    public static final String CIRCLE_TYPE_CIRCLE = "1";//1圈子
    public static final String CIRCLE_TYPE_SERVICE = "0";//0服务

    /**
     * Yes/no codes held as strings, while myCollect is an int, so one must be converted before
     * they can be compared.
     */
    public static final String IS_COLLECT_YES = "1";//1是
    public static final String IS_COLLECT_NO = "0";//0否

    private String id;		//主键

	private String circleType;//圈子类型 0服务 1圈子
	private String type;		//圈子类型id
	
	private String typeLevel;		//圈子類型 0本地   1热聊
	private String title;		//标题
	private String content;		//内容
	private String create_date;		//创建时间
	private String member_id;		//用户id
	private String essence;		//是否精华(0=否，1=是)
	private String districtsid;//区域id
	private String recommend;//是否推荐 (0=否,1=是)
	private String state;//状态
	private String city_code;//城市Id
	private String member_img;//用户头像
	private String nick_name;//用户昵称
	/**
	 * Amounts are Float, so they carry binary rounding; for example, 0.1f is stored as a value
	 * slightly above 0.1.
	 */
	private Float money;//金额
	private Float returnmoney;//返还金额
	private String paytype;//支付类型 0微信支付，1支付宝，2我的零钱
	private String paystatus;//支付状态
	private String redtype;//红包类型
	/**
	 * Two order references of different types: orderid is a Long and payOrderid a String, and each
	 * has its own accessors.
	 */
	private Long orderid;//订单id
	private String payOrderid;//付款订单号
	private Date paydate;//支付日期
	/**
	 * imgs is a Long with no label and is kept separate from imgList; its accessors only store and
	 * return it.
	 */
	private Long imgs;
	/**
	 * broNum (Long) and browse_num (Integer) are two separate view counts; setting one does not
	 * change the other.
	 */
	private Long broNum;//浏览数量

	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Declared after its accessors, which Java allows; the placement has no effect on behaviour.
	 */
	private String phone;

	public Integer getCollectnum() {
		return collectnum;
	}
	public void setCollectnum(Integer collectnum) {
		this.collectnum = collectnum;
	}
	/**
	 * Wrapper type, so an unset collect count reads as null rather than 0 and must be null-checked
	 * before unboxing.
	 */
	private Integer collectnum;//收藏量
	
	public String getMember_img() {
		return member_img;
	}
	public void setMember_img(String member_img) {
		this.member_img = member_img;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public Integer getBrowse_num() {
		return browse_num;
	}
	public void setBrowse_num(Integer browse_num) {
		this.browse_num = browse_num;
	}
	private String typename; // 类型名称
	private Integer browse_num;		//浏览量
	
	/**
	 * The setter keeps the list reference it is given, so later changes to that list show through
	 * getImgList.
	 */
	private List<SysImg> imgList;	//圈子图片列表
	private String areaid;//区县id
	private String cityid;//市县id
	
	private String loginUserid;//登录用户id
	/**
	 * Primitive ints default to 0 when never set, unlike the Integer counters, which default to
	 * null.
	 */
	private int myCollect;//我收藏
	private int lastNum;//剩余名额
	private int zanCount;//点赞数

	private String provinceid;//省份ID
	private String regionid;//地区ID
	/**
	 * Paging settings carried with the record; this class neither reads nor fills them.
	 */
	private PaginationBaseObject pagination;

	/**
	 * These Integer counters throw NullPointerException if unboxed to int while still unset.
	 */
	private Integer sharenum;//分享量
	private Integer comnum;//留言量
	private Integer sortNum;//排序量
	/**
	 * commentnum and comnum are separate fields with separate accessors; neither is derived from
	 * the other.
	 */
	private Integer commentnum;//评论量


	public Integer getSharenum() {
		return sharenum;
	}
	public void setSharenum(Integer sharenum) {
		this.sharenum = sharenum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getEssence() {
		return essence;
	}
	public void setEssence(String essence) {
		this.essence = essence;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public Integer getCommentnum() {
		return commentnum;
	}
	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}
	public String getTypeLevel() {
		return typeLevel;
	}
	public void setTypeLevel(String typeLevel) {
		this.typeLevel = typeLevel;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	public Float getMoney() {
		return money;
	}
	public void setMoney(Float money) {
		this.money = money;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
	public String getRedtype() {
		return redtype;
	}
	public void setRedtype(String redtype) {
		this.redtype = redtype;
	}
	public Integer getComnum() {
		return comnum;
	}
	public void setComnum(Integer comnum) {
		this.comnum = comnum;
	}
	
	public Date getPaydate() {
		return paydate;
	}
	public void setPaydate(Date paydate) {
		this.paydate = paydate;
	}
	public Long getOrderid() {
		return orderid;
	}
	public void setOrderid(Long orderid) {
		this.orderid = orderid;
	}
	public String getPayOrderid() {
		return payOrderid;
	}
	public void setPayOrderid(String payOrderid) {
		this.payOrderid = payOrderid;
	}
	public String getDistrictsid() {
		return districtsid;
	}
	public void setDistrictsid(String districtsid) {
		this.districtsid = districtsid;
	}
	public String getCircleType() {
		return circleType;
	}
	public void setCircleType(String circleType) {
		this.circleType = circleType;
	}
	public Integer getSortNum() {
		return sortNum;
	}
	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}
	public String getProvinceid() {
		return provinceid;
	}
	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
	public String getRegionid() {
		return regionid;
	}
	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getLoginUserid() {
		return loginUserid;
	}
	public void setLoginUserid(String loginUserid) {
		this.loginUserid = loginUserid;
	}

	public int getMyCollect() {
		return myCollect;
	}

	public void setMyCollect(int myCollect) {
		this.myCollect = myCollect;
	}

	public int getLastNum() {
		return lastNum;
	}

	public void setLastNum(int lastNum) {
		this.lastNum = lastNum;
	}
	public Long getImgs() {
		return imgs;
	}
	public void setImgs(Long imgs) {
		this.imgs = imgs;
	}
	public int getZanCount() {
		return zanCount;
	}
	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}
	public Long getBroNum() {
		return broNum;
	}
	public void setBroNum(Long broNum) {
		this.broNum = broNum;
	}
	/**
	 * Declared late in the class with its accessors; like the other ids, it is a plain string with
	 * no format check.
	 */
	private String topicid;//话题id

	public String getTopicid() {
		return topicid;
	}
	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

    /**
     * returnmoney is independent of money; no code here relates the two amounts.
     */
    public Float getReturnmoney() {
        return returnmoney;
    }

    public void setReturnmoney(Float returnmoney) {
        this.returnmoney = returnmoney;
    }

	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}
}
