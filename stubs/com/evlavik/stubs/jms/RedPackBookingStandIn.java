/*
 * Stand-in for the consuming side of the red-packet engine's queue, which books the engine's events
 * ("由消费端入库入账", bcsh.jms.JmsProperties) and is not part of the project. Started with the web app (web.xml),
 * it listens on the queue that JmsProperties sends to (jms.brokerUrl / jms.queueName, the in-JVM broker by default)
 * and books each message through the project's own DAOs: pro (a small packet made: red_packet_info_small),
 * rec (its owner received it), steal, rob (a shop's packet: red_packet_user, red_packet_info, red_packet_record)
 * and big (an order's packets are all received: red_packet_info_big); rec, steal and rob add the money to the
 * member's red-packet money.
 */
package com.evlavik.stubs.jms;

import com.alibaba.fastjson.JSON;
import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.factory.RedPackStealInfo;
import com.evlavik.bcsh.factory.UserShopRedPackInfo;
import com.evlavik.bcsh.jms.JmsProperties;
import com.evlavik.dao.redPacketNew.RedPacketInfoBigDao;
import com.evlavik.dao.redPacketNew.RedPacketInfoSmallDao;
import com.evlavik.dao.redPacketNew.RedPacketUserDao;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import jakarta.jms.Connection;
import jakarta.jms.JMSException;
import jakarta.jms.Message;
import jakarta.jms.MessageListener;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * 红包消息消费端替身：收到红包引擎的消息后入库入账
 */
public class RedPackBookingStandIn implements ServletContextListener, MessageListener {

	private Connection connection;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		try {
			connection = new ActiveMQConnectionFactory(
					JmsProperties.getSetting(JmsProperties.KEY_BROKER_URL, JmsProperties.DEFAULT_BROKER_URL)).createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createConsumer(session.createQueue(
					JmsProperties.getSetting(JmsProperties.KEY_QUEUE_NAME, JmsProperties.DEFAULT_QUEUE_NAME))).setMessageListener(this);
			connection.start();
		} catch (Exception e) {
			System.out.println("红包消息消费端启动失败:" + e.getMessage());
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (JMSException e) {
			// 关闭时连接已失效，忽略
		}
	}

	@Override
	public void onMessage(Message message) {
		try {
			String type = message.getStringProperty(JmsProperties.PROPERTY_TYPE);
			String id = message.getStringProperty(JmsProperties.PROPERTY_ID);
			String text = ((TextMessage) message).getText();
			if ("pro".equals(type)) {
				RedPacketInfoSmallDao.add(JSON.parseObject(text, RedPackInfo.class), id);
			} else if ("rec".equals(type)) {
				RedPacketUserDao.receiveRedPacket(JSON.parseObject(text, RedPackInfo.class), id);
			} else if ("steal".equals(type)) {
				RedPacketUserDao.stealRedPacket(JSON.parseObject(text, RedPackStealInfo.class), id);
			} else if ("rob".equals(type)) {
				RedPacketUserDao.robRedPacket(JSON.parseObject(text, UserShopRedPackInfo.class), id);
			} else if ("big".equals(type)) {
				RedPacketInfoBigDao.updateState(text, id); // 内容是店铺id，id是订单id
			}
		} catch (Exception e) {
			System.out.println("红包消息入账失败:" + e.getMessage());
		}
	}
}
