/*
 * Holds one shop's data as a plain serializable bean: identity, address and coordinates, category,
 * opening hours, delivery prices, licence data, review and sales figures, payment and audit
 * states, plus agent, points and coupon settings. Instance fields are private except couponsNum,
 * and their getters and setters only read or assign them, with no checks, copies or derived
 * values. Status-like fields are strings whose allowed values are the public constants at the top.
 * Two list fields start as empty ArrayLists, and paging settings and a ShopMoneyPoolModel detail
 * can travel on the same object.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 店铺信息 Model
 */
public class FoodShopModel implements Serializable{

	/**
	 * Fixed version number for Java serialization; changing it makes instances serialized with the
	 * old number fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 5457537968386856355L;

	/**
	 * Codes for the string field state. Because they are strings, compare with equals and put the
	 * constant first: STATUS_COMMON.equals(shop.getState()) gives true for "1" and false for "0".
	 * It also gives false, rather than a NullPointerException, when state is null.
	 */
	public final static String STATUS_COMMON = "1";//正常
	public final static String STATUS_FOBIDDEN = "0";//禁用
	
	/**
	 * These are three codes for pay_status, not a yes/no pair. A "not paid" check that tests only
	 * against PAY_STATUS_YES also catches exempt shops holding "2".
	 */
	public final static String PAY_STATUS_YES = "1";//已缴纳
	public final static String PAY_STATUS_NO = "0";//未缴纳
	public final static String PAY_STATUS_FREE = "2";//免缴

	/**
	 * Codes for auditstate; only these three audit values are defined in this class.
	 */
	public final static String AUDIT_STATE_APPLY = "0";//申请中
	public final static String AUDIT_STATE_YES = "1";//审核通过
	public final static String AUDIT_STATE_NO = "2";//未通过

	public final static String ISCLAIM_Y = "1";//已认领
	public final static String ISCLAIM_N = "0";//未认领

	/**
	 * Codes for ishome; an equals test against IS_HOME_YES treats a null ishome the same way as
	 * "0".
	 */
	public final static String IS_HOME_YES = "1";//首页显示
	public final static String IS_HOME_NO = "0";//不在首页显示

	/**
	 * Fixed category identifiers kept as whole strings. No structure inside them is relied on in
	 * this class, so match them exactly with equals rather than by prefix or as numbers.
	 */
	public final static String TYPE_SHANG_CHAO_DAO_JIA = "180615171328755";//尚超到家
	public final static String TYPE_MEI_SHI_WAI_MAI = "180615171604295";//美食外卖
	public final static String TYPE_PAO_TUI_FU_WU = "180615171543782";//跑腿服务
	public final static String TYPE_JING_XUAN_SHANG_JIA= "180615171826675";//精选商家

	/**
	 * Codes for pay_type. The same digit means different things across groups: "0" is free here,
	 * unpaid in PAY_STATUS_NO and disabled in STATUS_FOBIDDEN. A code therefore only has meaning
	 * next to the field it was read from.
	 */
	public final static String PAY_TYPE_ALIPAY = "1";//支付宝
	public final static String PAY_TYPE_WEIXIN = "2";//微信
	public final static String PAY_TYPE_FREE = "0";//免缴费

	public final static String IS_PLAT_Y = "1";//平台填入
	public final static String IS_PLAT_N = "0";//营业员填入

	/**
	 * Unlike the other flag groups these are Integer, not String, so they never equal the string
	 * codes. Compare them with equals or intValue, since == on boxed values compares references.
	 */
	public final static Integer COLLECT_Y = 1;//已收藏
	public final static Integer COLLECT_N = 0;//未收藏

	private String id;
	/**
	 * 店铺名称
	 */
	private String name;
	/**
	 * 店铺简称
	 */
	private String shopTitle;
	/**
	 * 商家介绍
	 */
	private String shopInfo;
	/**
	 * 营业地址代码
	 */
	private String city_code;
	/**
	 * 营业地址
	 */
	private String loc_address;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 纬度
	 */
	private Double lat;
	/**
	 * 经度
	 */
	private Double lon;
	/**
	 *城市Id
	 */
	private String cityid;
	/**
	 *省份名称
	 */
	private String provinceName;

	private String cityName;

	private String areaName;

	private String area;
	/**
	 * 联系号码
	 */
	private String tel;

	/**
	 * 营业员联系电话
	 */
	private String shopphone;
	/**
	 * 商家分类
	 */
	private String type;
	/**
	 * 营业开始时间
	 */
	private String start_time;
	/**
	 * 营业结束时间
	 */
	private String end_time;
	/**
	 * 起送价格
	 */
	private Float start_money;
	/**
	 * 派送费
	 */
	private Float post_money;
	/**
	 * 店铺营业执照代码
	 */
	private String license_code;
	/**
	 * 营业执照图片
	 */
	private String license_img;

	/**
	 * 营业员id
	 */
	private String member_id;

	/**
	 * 法人名称
	 */
	private String legalname;

	/**
	 * 法人身份证
	 */
	private String legalimg;

	/**
	 * 申请时间
	 */
	private Date create_date;
	/**
	 * 是否推荐（0：非推荐 1：推荐）
	 */
	private String recommend;
	/**
	 *截至时间
	 */
	private Date endDate;
	/**
	 * Pairs with endDate. The setters accept any pair, so a startDate later than endDate is not
	 * rejected here.
	 */
	private Date startDate;
	/**
	 * 状态（0：禁用 1：启用）
	 */
	private String state;
	
	/**
	 * Stored independently of type; setting type does not update type_name, and setting type_name
	 * does not update type.
	 */
	private String type_name;
	
	/**
	 * A single image string kept apart from imgList; this class does not derive either one from
	 * the other.
	 */
	private String img;
	
	/**
	 * Starts as an empty list, so getImgList on a new object returns an empty list rather than
	 * null. setImgList can still replace it with null.
	 */
	private List<SysImg> imgList = new ArrayList<SysImg>();

	//店铺分类Id
	private List<TypeCheckModel> typeList = new ArrayList<TypeCheckModel>();

	/**
	 * 运费
	 */
	private Float freeSendFee;
	
	/**
	 * Paging settings from the request package, carried on the shop object itself; null until
	 * setPagination is called.
	 */
	private PaginationBaseObject pagination;

	/**
	 * 代理商分类
	 */
	private Integer sorttype;
	/**
	 * 销售额
	 */
	private Float summoney;
	/**
	 * 月销售
	 */
	private Float monthmoney;
	/**
	 * 食品基数
	 */
	private Float poolmoney;

	/**
	 * Nested objects serialize with the shop. Writing an instance with detail, pagination or
	 * non-empty lists set needs ShopMoneyPoolModel, PaginationBaseObject, SysImg and
	 * TypeCheckModel to be Serializable too, or a NotSerializableException is thrown.
	 */
	private ShopMoneyPoolModel detail;

	/**
	 *省份Id
	 */
	private String provinceid;

	/**
	 * 是否首页显示（1：是 0：否）
	 */
	private String ishome;

	/**
	 * 支付状态（2：免缴 1：已缴纳 0：未缴纳）
	 */
	private String pay_status;

	/**
	 * 二维码
	 */
	private String code_img;
	/**
	 * 缴费方式（1：支付宝 2：微信 0：免费）
	 */
	private String pay_type;
	/**
	 * 认领状态（1：已认领 0：未认领）
	 */
	private String isclaim;
	/**
	 * 审核状态（0：申请中 1：审核通过 2：未通过）
	 */
	private String auditstate;

	private Integer redNum;

	private String  sendtype;

	private String  saleuploadid;

	/**
	 * 满返积分方案
	 */
	private Double integral;
	
	/**
	 * Not computed from lat and lon here; it holds only what a caller sets and is null otherwise.
	 */
	private Double distance;

	/**
	 * 总金额
	 */
	private float totalMoney;

	/**
	 * 区县Id
	 */
	private String regionid;

	/**
	 * 商家头像
	 */
	private String mimg;

	private String couponid;

	/**
	 * 是否平台填入（0：否 1：平台填入/营业员填入）
	 */
	private String isplat;

	/**
	 * 是否积分赠送（0：否 1：是）
	 */
	private String isintegral;

	/**
	 * 是否报名有奖/小招（0：否 1：是）
	 */
	private String isxiaozhao;


	/**
	 * 小招审核状态（0：未审核 1：审核通过 2：审核拒绝）
	 */
	private String  xzAuditStatus;

	/**
	 * 积分商家地址
	 */
	private String integraladdr;

	/**
	 * 积分商家高德坐标纬度
	 */
	private Double integrallat;

	/**
	 * 积分商家高德坐标经度
	 */
	private Double integrallng;

	/**
	 * 认领商家代理商id
	 */
	private String claimshopid;
	/**
	 * 积分是否赠送（0：关  1：开）
	 */
	private String integralstatus;

	/**
	 * 成功收藏数量
	 */
	private int collectNum;

	/**
	 * 可使用优惠券数量
	 */
	public int couponsNum;

	/**
	 * 小招状态（是否开通优惠券服务）
	 */
	private String xzstatus;

	/**
	 * 小招派送费
	 */
	private Float xzpostmoney;

	/**
	 * Primitive fields such as countNum, collectNum, lastPacket, totalMoney and redMoney default
	 * to 0 instead of null. An unset value therefore cannot be told apart from a real zero.
	 */
	private int countNum;

	/**
	 * 获取最后可领取红包 弹窗标识
	 */
	private int lastPacket;

	/**
	 * 领取红包金额
	 */
	private float redMoney;


	/**
	 * Returns the boxed value. Unboxing it, as in int n = getRedNum(), throws NullPointerException
	 * when redNum was never set.
	 */
	public Integer getRedNum() {
		return redNum;
	}

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public String getSaleuploadid() {
		return saleuploadid;
	}

	public void setSaleuploadid(String saleuploadid) {
		this.saleuploadid = saleuploadid;
	}

	public String getIsclaim() {
		return isclaim;
	}

	public void setIsclaim(String isclaim) {
		this.isclaim = isclaim;
	}

	public Double getIntegral() {
		return integral;
	}

	public void setIntegral(Double integral) {
		this.integral = integral;
	}

	public void setRedNum(Integer redNum) {
		this.redNum = redNum;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getCode_img() {
		return code_img;
	}

	public void setCode_img(String code_img) {
		this.code_img = code_img;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getAuditstate() {
		return auditstate;
	}

	/**
	 * returnrate and in_money are declared just below their accessors; a field's position in the
	 * class body does not change how it is accessed.
	 */
	public Float getReturnrate() {
		return returnrate;
	}

	public void setReturnrate(Float returnrate) {
		this.returnrate = returnrate;
	}

	/**
	 * 扣点
	 */
	private Float returnrate;

	public Float getIn_money() {
		return in_money;
	}

	public void setIn_money(Float in_money) {
		this.in_money = in_money;
	}

	/**
	 * 入账通知阈值
	 */
	private Float in_money;

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	/**
	 * nick_name, phone and sortnum are declared after these accessors.
	 */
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

	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}

	/**
	 * 代理商 名字
	 */
	private String nick_name;
	/**
	 * 代理商手机号
	 */
	private String phone;
	/**
	 * 代理商 排序
	 */
	private Integer sortnum;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * 评论数量
	 */
	private Integer commentnum;
	/**
	 * 评分
	 */
	private Float score;

	/**
	 * Comment count and score are independent values; nothing here recalculates score when
	 * commentnum changes.
	 */
	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Integer getSorttype() {
		return sorttype;
	}

	public void setSorttype(Integer sorttype) {
		this.sorttype = sorttype;
	}

	/**
	 * Amounts are float values and so binary approximations: 0.1f is stored as about 0.100000001.
	 * Sums built by repeated addition can therefore differ slightly from the exact decimal total.
	 */
	public Float getSummoney() {
		return summoney;
	}

	public void setSummoney(Float summoney) {
		this.summoney = summoney;
	}

	public Float getMonthmoney() {
		return monthmoney;
	}

	public void setMonthmoney(Float monthmoney) {
		this.monthmoney = monthmoney;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	/**
	 * 销量
	 */
	private Integer salenum;

	/**
	 * Returns the stored Date itself. Date is mutable, so changing the returned object also
	 * changes this shop's startDate.
	 */
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getLoc_address() {
		return loc_address;
	}
	public void setLoc_address(String loc_address) {
		this.loc_address = loc_address;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * lat and lon are separate Double fields, each null until set, so code using coordinates must
	 * check both.
	 */
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getLon() {
		return lon;
	}
	public void setLon(Double lon) {
		this.lon = lon;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Opening hours are plain strings; this class neither parses them nor compares the start with
	 * the end.
	 */
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public Float getStart_money() {
		return start_money;
	}
	public void setStart_money(Float start_money) {
		this.start_money = start_money;
	}
	public Float getPost_money() {
		return post_money;
	}
	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}
	public String getLicense_code() {
		return license_code;
	}
	public void setLicense_code(String license_code) {
		this.license_code = license_code;
	}
	public String getLicense_img() {
		return license_img;
	}
	public void setLicense_img(String license_img) {
		this.license_img = license_img;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	/**
	 * Returns the live list, not a copy, so adding to the result changes this shop's images.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}
	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show
	 * through this object.
	 */
	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * Shares the list by reference in the same way as getImgList and setImgList.
	 */
	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}
	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
	public String getLegalname() {
		return legalname;
	}
	public void setLegalname(String legalname) {
		this.legalname = legalname;
	}
	public String getLegalimg() {
		return legalimg;
	}
	public void setLegalimg(String legalimg) {
		this.legalimg = legalimg;
	}
	public Float getFreeSendFee() {
		return freeSendFee;
	}
	public void setFreeSendFee(Float freeSendFee) {
		this.freeSendFee = freeSendFee;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public Float getPoolmoney() {
		return poolmoney;
	}

	public void setPoolmoney(Float poolmoney) {
		this.poolmoney = poolmoney;
	}

	public ShopMoneyPoolModel getDetail() {
		return detail;
	}

	public void setDetail(ShopMoneyPoolModel detail) {
		this.detail = detail;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getIshome() {
		return ishome;
	}

	public void setIshome(String ishome) {
		this.ishome = ishome;
	}

	public String getShopphone() {
		return shopphone;
	}

	public void setShopphone(String shopphone) {
		this.shopphone = shopphone;
	}

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

	public int getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}

	public int getLastPacket() {
		return lastPacket;
	}

	public void setLastPacket(int lastPacket) {
		this.lastPacket = lastPacket;
	}

	/**
	 * Primitive float, so an unset red packet amount reads as 0.0 rather than null.
	 */
	public float getRedMoney() {
		return redMoney;
	}

	public void setRedMoney(float redMoney) {
		this.redMoney = redMoney;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public float getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(float totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getMimg() {
		return mimg;
	}

	public void setMimg(String mimg) {
		this.mimg = mimg;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getIsplat() {
		return isplat;
	}

	public void setIsplat(String isplat) {
		this.isplat = isplat;
	}

	public String getIsintegral() {
		return isintegral;
	}

	public void setIsintegral(String isintegral) {
		this.isintegral = isintegral;
	}

	public String getIsxiaozhao() {
		return isxiaozhao;
	}

	public void setIsxiaozhao(String isxiaozhao) {
		this.isxiaozhao = isxiaozhao;
	}

	public String getXzAuditStatus() {
		return xzAuditStatus;
	}

	public void setXzAuditStatus(String xzAuditStatus) {
		this.xzAuditStatus = xzAuditStatus;
	}

	/**
	 * couponsNum is public, so code can also read or write it directly; both routes reach the same
	 * field.
	 */
	public int getCouponsNum() {
		return couponsNum;
	}

	public void setCouponsNum(int couponsNum) {
		this.couponsNum = couponsNum;
	}

	public String getIntegraladdr() {
		return integraladdr;
	}

	public void setIntegraladdr(String integraladdr) {
		this.integraladdr = integraladdr;
	}

	/**
	 * The points address coordinates are held apart from lat and lon; setting one pair leaves the
	 * other unchanged.
	 */
	public Double getIntegrallat() {
		return integrallat;
	}

	public void setIntegrallat(Double integrallat) {
		this.integrallat = integrallat;
	}

	public Double getIntegrallng() {
		return integrallng;
	}

	public void setIntegrallng(Double integrallng) {
		this.integrallng = integrallng;
	}

	public String getClaimshopid() {
		return claimshopid;
	}

	public void setClaimshopid(String claimshopid) {
		this.claimshopid = claimshopid;
	}

	public String getIntegralstatus() {
		return integralstatus;
	}

	public void setIntegralstatus(String integralstatus) {
		this.integralstatus = integralstatus;
	}

	public String getXzstatus() {
		return xzstatus;
	}

	public void setXzstatus(String xzstatus) {
		this.xzstatus = xzstatus;
	}

	public Float getXzpostmoney() {
		return xzpostmoney;
	}

	public void setXzpostmoney(Float xzpostmoney) {
		this.xzpostmoney = xzpostmoney;
	}

	public int getCountNum() {
		return countNum;
	}

	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}


}
