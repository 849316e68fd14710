/*
 * Serializable holder for three per-category notice counts. Each count is a primitive int, so an
 * unset count reads 0 rather than null, and a caller cannot tell a count that was never set from a
 * real zero.
 */
package com.evlavik.model.response.notices;

import java.io.Serializable;

public class NoticesCountResponseParam implements Serializable {

    /**
     * Java serialization compares this value when reading a stream; changing it makes previously
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = -4377869910326570625L;

    /**
     * 评价分享点赞通知数量
     */
    private int commentNum;

    /**
     * 系统通知数量
     */
    private int sysNum;

    /**
     * 打赏通知数量
     */
    private int rewardNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getSysNum() {
        return sysNum;
    }

    public void setSysNum(int sysNum) {
        this.sysNum = sysNum;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
}
