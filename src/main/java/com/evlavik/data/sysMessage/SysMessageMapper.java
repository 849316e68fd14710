/*
 * Declares message operations without extending BaseMapper; insert, lookups and both status
 * updates all take a SysMessageModel.
 */
package com.evlavik.data.sysMessage;

import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.request.message.CheckMessageRequestObject;

public interface SysMessageMapper {
    void insertMessage(SysMessageModel message);
    String querySendDateByCaptcha(SysMessageModel message);
    SysMessageModel queryMessage(SysMessageModel message);
    void updateStatus(SysMessageModel message);
    void updateIdentitystatus(SysMessageModel message);
    /**
     * Uses a separate request object rather than SysMessageModel.
     */
    Integer queryMessageIsTrue(CheckMessageRequestObject message);
    /**
     * Looks up by a plain phone string, unlike the other methods.
     */
    Integer getMemberByPhone(String phone);
}
