/*
 * Detail payload for one product, combining goods data, shop and shop-owner data, pricing and
 * delivery settings, location, and nested lists for delivery types, categories, images and SKUs.
 * It is a plain bean: each instance field has a getter and setter that read or replace it
 * directly, with no validation and no derived values. The only state prepared at construction is
 * the three lists typeList, cateList and imgList, which start empty. ProductInfoResponseObject
 * carries an instance of it as its record.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfoResponseParam implements Serializable {

    /**
     * Java serialization checks this value when reading a stream; changing it breaks
     * deserialization of previously written instances.
     */
    private static final long serialVersionUID = 6289753867237475228L;

    private String goodsId;
    private String shopid;
    private String shopname;//	店铺名字
    private String shoptime;//	店铺营业时间
    private String shopimg;
    private String info;
    private String name;//	商品名称
    /**
     * The money fields here, price, postmoney, freemoney, startMoney and memberRedPacket, are
     * boxed Float. Each is null until set, and unboxing an unset one in arithmetic throws
     * NullPointerException.
     */
    private Float price;//	商品售价
    private String sysgoodstype;//	0优选商品 1自营
    /**
     * As a boxed Integer this can also be null, which any caller that checks the value must treat
     * as distinct from 0.
     */
    private Integer goodsnum;//	总库存 为0或no则无限制
    private Integer salenum;//	已售数量
    private Float postmoney;//	物流费
    private Float freemoney;//	达到此商品金额则包邮
    private Float startMoney;//	起送金额
    /**
     * State, recommend, sendtype and isLocal hold codes as Strings, so they must be compared with
     * equals on the code text, not with ==, and a null value matches no code.
     */
    private String state;//	0上架 1下架
    private String recommend;//	“0”不推荐 “1”推荐
    private String sendtype;//	配送类型 1快递 2同城
    private String img;//图片地址
    private String imgfull;//图片地址(完整)
    /**
     * The shop-owner fields are filled independently of shopid and shopname; nothing here keeps
     * them consistent with each other.
     */
    private String shopMemberId;//老板id
    private String shopMemberName;
    private String shopMemberImg;
    private String shopMemberPhone;
    /**
     * Boxed Integer, so a product with no sort value set has null here. Any sort comparator must
     * handle null before applying the larger-first order.
     */
    private Integer sortnum;//	排序 数字大的排前面
    /**
     * Unlike the String codes elsewhere in this class, this flag is an Integer, so compare it
     * numerically and guard against null.
     */
    private Integer iscollect;//	0否 1是 是否收藏
    private Float memberRedPacket;//是否可领券
    private Integer cartNum;//购物车数量
    /**
     * typeList and cateList share the element type TypeCheckModel, and both are created empty in
     * the constructor.
     */
    private List<TypeCheckModel> typeList;// 配送方式
    private List<TypeCheckModel> cateList;// 分类
    /**
     * Initialized at declaration, so getImgList returns an empty list rather than null until
     * setImgList replaces it.
     */
    private List<SysImg> imgList = new ArrayList<>();//	商品图片列表
    /**
     * No default is given, so this stays null until setSkuList is called, unlike the other three
     * lists.
     */
    private List<SkuResponseParam> skuList;// 规格列表
    private String auditstate;

    private String shareShopAddr;
    /**
     * Coordinates are boxed Double and null when unknown, so distance code must check both before
     * use.
     */
    private Double lng;//	经度
    private Double lat;//	纬度
    private String addr;//	地址
    private String kfPhone;//	客服电话

    private String isLocal;//是否支持同城寄送 0-不支持 1-支持

    /**
     * A single category id and name, kept alongside the cateList list; the setters do not sync
     * them with that list.
     */
    private String cateid;
    private String cateName;

    /**
     * Creates typeList and cateList here, so a freshly built instance returns empty, non-null
     * lists for them. Any other constructor added later must do the same to keep that guarantee.
     */
    public ProductInfoResponseParam() {
        this.typeList = new ArrayList<>();
        this.cateList = new ArrayList<>();
    }

    public String getAuditstate() {
        return auditstate;
    }

    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }

    public Float getPostmoney() {
        return postmoney;
    }

    public void setPostmoney(Float postmoney) {
        this.postmoney = postmoney;
    }

    public Float getFreemoney() {
        return freemoney;
    }

    public void setFreemoney(Float freemoney) {
        this.freemoney = freemoney;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopimg() {
        return shopimg;
    }

    public void setShopimg(String shopimg) {
        this.shopimg = shopimg;
    }

    public String getShoptime() {
        return shoptime;
    }

    public void setShoptime(String shoptime) {
        this.shoptime = shoptime;
    }

    public Integer getIscollect() {
        return iscollect;
    }

    public void setIscollect(Integer iscollect) {
        this.iscollect = iscollect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns the internal list itself, so adding to the returned list changes this object's
     * images.
     */
    public List<SysImg> getImgList() {
        return imgList;
    }

    /**
     * Replaces the list reference outright; passing null makes getImgList return null from then
     * on.
     */
    public void setImgList(List<SysImg> imgList) {
        this.imgList = imgList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getSysgoodstype() {
        return sysgoodstype;
    }

    public void setSysgoodstype(String sysgoodstype) {
        this.sysgoodstype = sysgoodstype;
    }

    public Integer getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(Integer goodsnum) {
        this.goodsnum = goodsnum;
    }

    public Integer getSortnum() {
        return sortnum;
    }

    public void setSortnum(Integer sortnum) {
        this.sortnum = sortnum;
    }

    public Integer getSalenum() {
        return salenum;
    }

    public void setSalenum(Integer salenum) {
        this.salenum = salenum;
    }

    public List<TypeCheckModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeCheckModel> typeList) {
        this.typeList = typeList;
    }

    public Float getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(Float startMoney) {
        this.startMoney = startMoney;
    }

    public List<TypeCheckModel> getCateList() {
        return cateList;
    }

    public void setCateList(List<TypeCheckModel> cateList) {
        this.cateList = cateList;
    }

    /**
     * May return null when no SKUs were set, so check it before iterating.
     */
    public List<SkuResponseParam> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuResponseParam> skuList) {
        this.skuList = skuList;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getKfPhone() {
        return kfPhone;
    }

    public void setKfPhone(String kfPhone) {
        this.kfPhone = kfPhone;
    }

    public Float getMemberRedPacket() {
        return memberRedPacket;
    }

    public void setMemberRedPacket(Float memberRedPacket) {
        this.memberRedPacket = memberRedPacket;
    }

    public Integer getCartNum() {
        return cartNum;
    }

    public void setCartNum(Integer cartNum) {
        this.cartNum = cartNum;
    }

    public String getShopMemberId() {
        return shopMemberId;
    }

    public void setShopMemberId(String shopMemberId) {
        this.shopMemberId = shopMemberId;
    }

    public String getShopMemberName() {
        return shopMemberName;
    }

    public void setShopMemberName(String shopMemberName) {
        this.shopMemberName = shopMemberName;
    }

    public String getShopMemberImg() {
        return shopMemberImg;
    }

    public void setShopMemberImg(String shopMemberImg) {
        this.shopMemberImg = shopMemberImg;
    }

    public String getShopMemberPhone() {
        return shopMemberPhone;
    }

    public void setShopMemberPhone(String shopMemberPhone) {
        this.shopMemberPhone = shopMemberPhone;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getImgfull() {
        return imgfull;
    }

    public void setImgfull(String imgfull) {
        this.imgfull = imgfull;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getShareShopAddr() {
        return shareShopAddr;
    }

    public void setShareShopAddr(String shareShopAddr) {
        this.shareShopAddr = shareShopAddr;
    }
}
