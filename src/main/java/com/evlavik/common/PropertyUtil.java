/*
 * Reads Business.config from the classpath on the first call and caches it; a system property with
 * the same key wins, and a key found in neither gives null.
 */
package com.evlavik.common;

import java.io.IOException;
import java.util.Properties;

import org.apache.ibatis.io.Resources;

/**
 * 属性读取类，从classpath下读取配置文件；同名-D系统属性优先
 */
public class PropertyUtil {
    private static Properties properties;

    public static String getPropertyByKey(String key) throws IOException {
        if (properties == null) {
            // If loading throws, properties stays null and the next call tries again.
            properties = Resources.getResourceAsProperties("Business.config");
        }

        return System.getProperty(key, properties.getProperty(key));
    }
}
