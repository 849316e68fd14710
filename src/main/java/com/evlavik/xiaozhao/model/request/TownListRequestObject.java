package com.evlavik.xiaozhao.model.request;

/**
 * 获取城镇
 *
 */
public class TownListRequestObject {
}
