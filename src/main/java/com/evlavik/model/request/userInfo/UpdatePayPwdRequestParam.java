/*
 * Serializable parameters for setting a payment password: the new password, an old password or a
 * captcha as proof, and a type string that labels which proof is given.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

public class UpdatePayPwdRequestParam implements Serializable {

    private static final long serialVersionUID = 8039122712339220508L;

    /**
     * This class enforces none of these rules; all four fields are stored as given, null included,
     * so any check on type and the proof fields must happen elsewhere.
     */
    private String   payPwd;//required
    private String   oldPwd;
    private String   captch;
    private String type; //0:短信验证码和旧密码不能都为空 1：验证码 2：旧支付密码

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getCaptch() {
        return captch;
    }

    public void setCaptch(String captch) {
        this.captch = captch;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
