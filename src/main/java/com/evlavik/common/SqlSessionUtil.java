/*
 * Builds the MyBatis SqlSessionFactory lazily from mybatis-config.xml, with Business.config values
 * as property placeholders, and returns the same instance afterwards. Synchronization makes
 * concurrent first calls build just one factory.
 */
package com.evlavik.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * MyBatis会话工厂，读取classpath下的mybatis-config.xml；
 * 数据库地址、用户、密码取自Business.config的jdbc.*，可用同名-D系统属性覆盖
 */
public class SqlSessionUtil {

	private static SqlSessionFactory sessionFactory;

	public static synchronized SqlSessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			try (InputStream config = Resources.getResourceAsStream("mybatis-config.xml")) {
				Properties props = Resources.getResourceAsProperties("Business.config");
				for (String key : props.stringPropertyNames()) {
					// A system property with the same key replaces the file's value, so a -D flag
					// overrides the configuration without editing it.
					props.setProperty(key, System.getProperty(key, props.getProperty(key)));
				}
				sessionFactory = new SqlSessionFactoryBuilder().build(config, props);
			} catch (IOException e) {
				// The field stays null on failure, so the next call tries again.
				throw new IllegalStateException("读取数据库配置失败", e);
			}
		}
		return sessionFactory;
	}
}
