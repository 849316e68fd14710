/*
 * Supplies MyBatis with one cached Reflector per class whose property lookup also accepts names
 * that differ only by underscores and letter case. The standard lookup runs first; when it finds
 * nothing, the name with underscores removed and upper-cased is matched against a map built once
 * from all getter and setter property names.
 */
package com.evlavik.common;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.reflection.Reflector;
import org.apache.ibatis.reflection.ReflectorFactory;

/**
 * MyBatis的Reflector工厂：列名去掉下划线后（mapUnderscoreToCamelCase）也能对上名字里带下划线的属性，
 * 如列 member_id 既对 memberId 也对 member_id（模型里两种写法都有）
 */
public class SnakeCaseReflectorFactory implements ReflectorFactory {

	private final Map<Class<?>, Reflector> reflectors = new ConcurrentHashMap<Class<?>, Reflector>();

	@Override
	public boolean isClassCacheEnabled() {
		// Caching is always reported as on; the setter has no effect.
		return true;
	}

	@Override
	public void setClassCacheEnabled(boolean classCacheEnabled) {
	}

	@Override
	public Reflector findForClass(Class<?> type) {
		// computeIfAbsent builds each class's Reflector at most once, even when threads race.
		return reflectors.computeIfAbsent(type, t -> new Reflector(t) {
			private final Map<String, String> withoutUnderscore = new HashMap<String, String>();
			{
				for (String name : getGetablePropertyNames()) {
					// member_id and memberId both map to MEMBERID; on such a collision, the name
					// put last, from the setter loop, wins.
					withoutUnderscore.put(name.replace("_", "").toUpperCase(Locale.ENGLISH), name);
				}
				for (String name : getSetablePropertyNames()) {
					withoutUnderscore.put(name.replace("_", "").toUpperCase(Locale.ENGLISH), name);
				}
			}

			@Override
			public String findPropertyName(String name) {
				String found = super.findPropertyName(name);
				return found != null ? found : withoutUnderscore.get(name.replace("_", "").toUpperCase(Locale.ENGLISH));
			}
		});
	}
}
