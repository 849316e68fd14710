/*
 * One list query for system users, filtered by a SysUserModel.
 */
package com.evlavik.data.sysUser;

import com.evlavik.model.sysUser.SysUserModel;

import java.util.List;

public interface SysUserMapper {

    List<SysUserModel> queryList(SysUserModel sysUser);
}
