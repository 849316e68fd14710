/*
 * Serializable parameter object that declares no fields other than its serialVersionUID.
 */
package com.evlavik.xiaozhao.model.request;

import java.io.Serializable;

/**
 * 申请代理请求参数
 */
public class ApplicationAgencyRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
