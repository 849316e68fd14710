/*
 * Sends red-packet events as persistent JMS text messages over one shared ActiveMQ connection,
 * created lazily. sendMessage gets the connection from the synchronized getConnection and opens a
 * new non-transacted session and producer for each message. It tags the message with type and id
 * properties and always closes the session afterwards. A failed send, or the connection's
 * exception listener, calls reset, which drops the shared connection only if it is still the
 * current one, so the next send builds a new connection from getSetting.
 */
package com.evlavik.bcsh.jms;

import com.evlavik.common.PropertyUtil;

import java.io.IOException;

import jakarta.jms.Connection;
import jakarta.jms.DeliveryMode;
import jakarta.jms.ExceptionListener;
import jakarta.jms.JMSException;
import jakarta.jms.MessageProducer;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.lang.StringUtils;

/**
 * 红包消息发送：把红包事件作为文本消息(JSON)放到ActiveMQ队列，由消费端入库入账。
 * broker地址取Business.config的jms.brokerUrl，队列名取jms.queueName(均可用同名-D系统属性覆盖)，
 * 地址为空时使用JVM内的broker。消息类型放在属性type里：
 * pro 产生小红包，rec 领取小红包，big 订单红包已领完，steal 偷红包，rob 抢商家红包；业务id放在属性id里
 *
 */
public class JmsProperties {

	/**
	 * 配置项：broker地址
	 */
	public static final String KEY_BROKER_URL = "jms.brokerUrl";

	/**
	 * 配置项：队列名
	 */
	public static final String KEY_QUEUE_NAME = "jms.queueName";

	/**
	 * 未配置地址时使用的JVM内broker(不持久化)
	 */
	public static final String DEFAULT_BROKER_URL = "vm://localhost?broker.persistent=false";

	/**
	 * 未配置队列名时使用的队列
	 */
	public static final String DEFAULT_QUEUE_NAME = "bcsh.redpack";

	/**
	 * 消息属性：消息类型
	 */
	public static final String PROPERTY_TYPE = "type";

	/**
	 * 消息属性：业务id
	 */
	public static final String PROPERTY_ID = "id";

	//broker流控阻塞发送时，最多等待的毫秒数，超时抛异常由调用方处理
	private static final int SEND_TIMEOUT = 10000;

	//共享连接，失效后下次发送时重建
	private static Connection connection;

	//队列名
	private static String queueName;

	private JmsProperties() {
	}

	/**
	 * 发送一条红包消息
	 * @param text 消息内容(JSON)
	 * @param type 消息类型 pro/rec/big/steal/rob
	 * @param id 业务id(小红包id、订单id等)
	 * @throws JMSException 连接或发送失败
	 * @throws IOException 读取配置失败
	 */
	public static void sendMessage(String text, String type, String id) throws JMSException, IOException {
		// The connection is shared, but each call uses its own session, so concurrent senders do
		// not share a Session.
		Connection conn = getConnection();
		Session session = null;
		try {
			session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue(queueName));
			producer.setDeliveryMode(DeliveryMode.PERSISTENT);
			TextMessage message = session.createTextMessage(text);
			message.setStringProperty(PROPERTY_TYPE, type);
			message.setStringProperty(PROPERTY_ID, id);
			// The id property is set even when id is null, but the correlation id is set only for
			// a non-null id.
			if (id != null) {
				message.setJMSCorrelationID(id);
			}
			producer.send(message);
		} catch (JMSException e) {
			// Resets the connection this call used. If another thread has already replaced it,
			// reset's identity check makes this a no-op, and the original exception is still
			// rethrown.
			reset(conn);
			throw e;
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (JMSException e) {
					// 连接已失效时关闭会话可能失败，忽略
				}
			}
		}
	}

	/**
	 * 关闭共享连接(使用JVM内broker时随之停止)
	 */
	public static synchronized void close() {
		if (connection != null) {
			reset(connection);
		}
	}

	/**
	 * 获取共享连接，没有时按配置创建并启动
	 */
	private static synchronized Connection getConnection() throws JMSException, IOException {
		if (connection != null) {
			return connection;
		}
		String brokerUrl = getSetting(KEY_BROKER_URL, DEFAULT_BROKER_URL);
		// queueName is read together with the broker URL whenever a new connection is built, so
		// changed settings take effect only after a reset.
		queueName = getSetting(KEY_QUEUE_NAME, DEFAULT_QUEUE_NAME);
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(brokerUrl);
		// Limits how long a send blocked by broker flow control can wait before it fails with an
		// exception.
		factory.setSendTimeout(SEND_TIMEOUT);
		final Connection conn = factory.createConnection();
		try {
			conn.setExceptionListener(new ExceptionListener() {
				@Override
				public void onException(JMSException exception) {
					System.out.println("红包消息连接异常:" + exception.getMessage());
					// 在ActiveMQ的回调线程里不直接关闭连接，另起线程关闭
					Thread closer = new Thread(new Runnable() {
						@Override
						public void run() {
							reset(conn);
						}
					}, "jms-reset");
					// A daemon thread does not keep the JVM running if it is still alive at
					// shutdown.
					closer.setDaemon(true);
					closer.start();
				}
			});
			conn.start();
		} catch (JMSException e) {
			// On a start failure the half-built connection is closed and the field stays null, so
			// the next send tries again from the beginning.
			try {
				conn.close();
			} catch (JMSException ignore) {
				// 启动失败的连接关闭异常忽略
			}
			throw e;
		}
		connection = conn;
		return connection;
	}

	/**
	 * 丢弃失效的连接，下次发送时重建
	 */
	private static synchronized void reset(Connection conn) {
		// Example: if the exception listener's thread has already reset connection A and a new
		// connection B is current, a late reset(A) returns here without closing B.
		if (conn == null || conn != connection) {
			return;
		}
		connection = null;
		try {
			conn.close();
		} catch (JMSException e) {
			// 连接已失效，关闭异常忽略
		}
	}

	/**
	 * 读取配置：-D系统属性优先，其次Business.config，为空时取默认值
	 */
	public static String getSetting(String key, String defaultValue) throws IOException {
		// A -D property wins even when the config file has a value, and PropertyUtil is still
		// called in that case. A blank result, e.g. "  ", falls back to the default, and any other
		// value is trimmed.
		String value = System.getProperty(key, PropertyUtil.getPropertyByKey(key));
		return StringUtils.isBlank(value) ? defaultValue : value.trim();
	}
}
