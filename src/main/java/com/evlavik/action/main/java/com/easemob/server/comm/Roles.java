/*
 * Holds the role name string used for application administrators.
 */
package com.evlavik.action.main.java.com.easemob.server.comm;

public interface Roles {

	public static final String USER_ROLE_APPADMIN="appAdmin";
}
