/*
 * Empty parameter type with no fields; it only fills the param slot of its request.
 */
package com.evlavik.model.request.redPacket;

public class ReceiveRedPacketListRequestParam {
}
