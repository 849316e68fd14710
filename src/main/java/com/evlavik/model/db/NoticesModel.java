/*
 * Models a notice sent to a member as a serializable row: a title, content, type, read status and
 * an optional linked object (objid, objtype). The nested TYEPEObject enum maps integer keys to a
 * title, a message template with ${paramN} placeholders and a note text. One constructor builds a
 * notice from an enum constant, and the other builds it from a caller-supplied title and content.
 * Both give a fresh UUID, the current date, the "0" not-deleted flag and unread status. countNum,
 * imgurl and pagination are left for callers to set.
 */
package com.evlavik.model.db;

import com.evlavik.common.DateUtil;
import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * 系统消息通知表实体类
 */
public class NoticesModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized notices readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -2852502335619656838L;

    /**
     * 消息状态 0：未读(默认)
     */
    public static final String NOTICE_READ_NO = "0";
    /**
     * 消息状态 1：已读
     */
    public static final String NOTICE_READ_YES = "1";
    /**
     * 未删除
     */
    public static final String IS_DELETED_N = "0";

    /**
     * 类型 0：系统消息
     */
    public static final String NOTICE_TYPE_SYSTEM = "0";

    /**
     * 类型 1：功能消息 评论
     */
    public static final String TYPE_COMMENT = "1";
    /**
     * 类型 2：功能消息 打赏
     */
    public static final String TYPE_REWARD = "2";
    /**
     * 系统消息类型
     */
    public static final String TYPE_SYS = "0";
    
    private String id;
    private String creator;
    private Date createdate;
    private Date editdate;
    private String editor;
    private String isdeleted;
    private String memberid;//通知人id
    /**
     * TYPE_SYS and NOTICE_TYPE_SYSTEM are both "0", so either one matches a system notice.
     * Function notices use TYPE_COMMENT ("1") or TYPE_REWARD ("2").
     */
    private String type; //0系统消息；1功能消息
    private String title;
    private String content;
    /**
     * Both constructors set this to NOTICE_READ_NO ("0"), and NOTICE_READ_YES ("1") marks a notice
     * as read.
     */
    private String status;


	/**
	 * A primitive int, so it defaults to 0, and neither constructor sets it.
	 */
	private int countNum;

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    private String imgurl;  //如果是功能消息使用，提取发表评论用户的头像
    /**
     * Neither constructor sets this, so it stays null unless setPagination is called.
     */
    private PaginationBaseObject pagination;


    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getObjtype() {
        return objtype;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    /**
     * Both constructors copy these from their arguments as given, null included.
     */
    private String objid;
    private String objtype;

    /**
     * 消息枚举
     */
    public enum TYEPEObject{
        /**
         * Keys run 1, 2, then 4 to 18, and each is unique. No constant has key 3, so the static
         * lookups return null for 3. The ${param1}..${param3} markers in info are not substituted
         * anywhere in this class.
         */
        ORDER_PAYDONE_SHOP(1, "订单支付成功", "【小找】尊敬的${param1}您好，您的商店收到了来自${param2}一笔订单，请及时查看，支付时间：${param3}", ""),
        ORDER_PAY_DONE_MEMBER(2, "订单支付成功", "【小找】尊敬的${param1}您好，感谢您在商家${param2}消费，领取红包之后记得每日9:00抢红包哦，感谢您对我们的支持", ""),
        ORDER_SEND_MEMBER(4, "订单发货", "【小找】尊敬的${param1}您好，您的订单${param2}：${param3}商家已经发货，请注意查收", ""),
        ORDER_DONE_SHOP(5, "订单收货", "【小找】尊敬的${param1}您好，订单号：${param2}，会员已经确认收货，请知晓", ""),
        QUICK_NEWS(6, "快讯", "【小找】${param1}", ""),
        CIRCLE_COMMENT(7, "帖子评论", "【小找】尊敬的${param1}您好，${param2}评论了你的帖子${param3}", ""),
        SERVICE_COMMENT(8, "快讯", "【小找】尊敬的${param1}您好，${param2}评论了你的服务", ""),
        WITHDRAW_SUCCESS(9, "提现审核成功", "【小找】尊敬的${param1}您好，您的${param2}元提现申请后台审核成功，提现银行卡尾号${param3}， 请注意查收", ""),
        WITHDRAW_FAIL(10, "提现审核失败", "【小找】尊敬的${param1}您好，您的${param2}元提现申请后台审核失败，原因：${param3}，如有疑问请联系后台", ""),
        MEMBER_SALE_REC_REWARD(11, "消费奖励", "【小找】恭喜您获得会员消费推荐奖励${param1}元，请在钱包查看明细", ""),
        MEMBER_SALE_SERVICE_REWARD(12, "消费奖励", "【小找】恭喜您获得服务商奖励${param1}元，请在钱包查看明细", ""),
        CIRCLE_TOPIC_COMMENT(13, "话题评论", "【小找】尊敬的${param1}您好，${param2}评论了你的话题${param3}", ""),
        CIRCLE_COMMENT_REPLY(14, "帖子评论回复", "【小找】尊敬的${param1}您好，${param2}回复了您的评论${param3}", ""),
        MEMBER_COUPON_ADD(15, "系统通知", "【小找】尊敬的${param1}您好，您领取了一张代金券，请在代金券中心查看", ""),
        MEMBER_ORDER_REWARD_ADD(16, "购物奖励", "【小找】尊敬的${param1}您好，恭喜你获得一个购物返利红包，快到红包中心去查收吧", ""),
        SHOP_RED_POOL_REWARD_ADD(17, "红包池奖励", "【小找】尊敬的${param1}您好，恭喜您获得一个红包池红包，快到红包中心去查看吧", ""),
        CIRCLE_COMMENT_REWARD_ADD(18, "评论奖励", "【小找】尊敬的${param1}您好，恭喜您获得一个评论奖励红包，快到红包中心去查看吧", ""),

        ;


        private String name ;
        private String info;
        private int key ;
        private String noteinfo;

        /**
         * The argument order is key, name, info, noteinfo, so in each constant the second value is
         * the title and the third is the template.
         */
        TYEPEObject(int key, String name, String info, String noteinfo){
            this.name = name;
            this.key = key;
            this.noteinfo = noteinfo;
            this.info = info;
        }

        /**
         * Scans values() in declaration order and returns the name of the first constant whose key
         * matches. Because keys are unique that is the only match. For example, getName(5) returns
         * the title of ORDER_DONE_SHOP, and getName(3) falls through to null.
         */
        public static String getName(int index) {
            for (TYEPEObject c : TYEPEObject.values()) {
                if (c.getKey() == index) {
                    return c.name;
                }
            }
            return null;
        }
        /**
         * Uses the same scan as getName, but returns the template text with its placeholders still
         * in it.
         */
        public static String getInfo(int index) {
            for (TYEPEObject c : TYEPEObject.values()) {
                if (c.getKey() == index) {
                    return c.info;
                }
            }
            return null;
        }

        public static String getNoteInfo(int index) {
            for (TYEPEObject c : TYEPEObject.values()) {
                if (c.getKey() == index) {
                    return c.noteinfo;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single JVM-wide instances, so this and the other setters change the
         * value for every later lookup, including getName(int).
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

        public String getNoteinfo() {
            return noteinfo;
        }

        public void setNoteinfo(String noteinfo) {
            this.noteinfo = noteinfo;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Leaves every field null and countNum at 0, for callers that populate the notice through
     * setters.
     */
    public NoticesModel(){

    }


    /**
     * 消息数据处理
     * @param object
     */
    public NoticesModel(TYEPEObject object, String memberid,String type,String objid, String objtype){
        // The title comes from the enum's name and the content from its noteinfo, not from the
        // info template. type is stored as passed and is not derived from the enum. A null object
        // throws NullPointerException on the getNoteinfo call.
        this.id = UUID.randomUUID().toString();
        this.content = object.getNoteinfo();
        this.title = object.getName();
        this.createdate = DateUtil.getCurrentDate();
        this.isdeleted = NoticesModel.IS_DELETED_N;
        this.type = type;
        this.status = NoticesModel.NOTICE_READ_NO;
        this.memberid = memberid;
        this.objid = objid;
        this.objtype = objtype;
    }

    /**
     * 消息数据直接处理，
     */
    public NoticesModel(String memberid,String title,String content, String type, String objid, String objtype){
        // Title and content are stored verbatim, so any template placeholders must be filled in
        // before calling.
        this.id = UUID.randomUUID().toString();
        this.createdate = DateUtil.getCurrentDate();
        this.isdeleted = NoticesModel.IS_DELETED_N;
        this.memberid = memberid;
        this.type = type;
        this.title = title;
        this.content = content;
        this.status = NoticesModel.NOTICE_READ_NO;
        this.objid = objid;
        this.objtype = objtype;
    }




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }


    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }


    public Date getEditdate() {
        return editdate;
    }

    public void setEditdate(Date editdate) {
        this.editdate = editdate;
    }



    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }


    public String getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }


    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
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


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
