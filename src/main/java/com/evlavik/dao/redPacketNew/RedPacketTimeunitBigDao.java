package com.evlavik.dao.redPacketNew;

/**
 * 大红包时间区间
 */
public class RedPacketTimeunitBigDao {
}
