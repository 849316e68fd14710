package com.evlavik.xiaozhao.model.request;

/**
 * 获取城镇请求
 */
public class TownListRequestParam {
}
