/*
 * Singleton, created lazily through the Holder idiom, that holds the shared split plan and the
 * steal limits. addRedPackTimeUnit and generate synchronize on the instance and keep timeList
 * sorted by ORDER. Readers can iterate the copy-on-write list without locking and see a snapshot.
 * The two steal limits are volatile and are clamped by their setters.
 */
package com.evlavik.bcsh.strategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 红包时间单元策略(单例)：保存大红包的拆分方案，一个时间单元对应拆出的一个小红包，
 * 单元按序号(相同时按时长)排列，第一个单元的比例决定首个小红包先取走的金额；
 * 同时保存偷红包的规则参数：小红包最多可被偷取的比例、下单后可参与偷取的天数
 *
 */
public class GenerateRedPackTimeUnit {

	/**
	 * 字典未配置 MAX_STEA_RATIO 时，小红包最多可被偷取的比例(百分比)
	 */
	public static final int DEFAULT_MAX_STEAL_RATIO = 50;

	/**
	 * 字典未配置 MAX_DAY 时，下单后可参与偷取的天数
	 */
	public static final int DEFAULT_MAX_DAY = 7;

	//时间单元列表，按序号、时长排列；读多写少，用写时复制保证拆分红包时遍历安全
	private final List<RedPackTimeUnit> timeList = new CopyOnWriteArrayList<RedPackTimeUnit>();

	//小红包最多可被偷取的比例(百分比)
	private volatile int maxStealRatio = DEFAULT_MAX_STEAL_RATIO;

	//下单后可参与偷取的天数
	private volatile int maxDay = DEFAULT_MAX_DAY;

	//时间单元排序：先按序号，序号相同按距创建的时长
	private static final Comparator<RedPackTimeUnit> ORDER = new Comparator<RedPackTimeUnit>() {
		@Override
		public int compare(RedPackTimeUnit a, RedPackTimeUnit b) {
			if (a.getNum() != b.getNum()) {
				return a.getNum() < b.getNum() ? -1 : 1;
			}
			return Long.compare(a.getMillis(), b.getMillis());
		}
	};

	private GenerateRedPackTimeUnit() {
	}

	/**
	 * 获取单例
	 */
	public static GenerateRedPackTimeUnit newInstance() {
		return Holder.instance;
	}

	/**
	 * 取[min, max]之间(含两端)的随机整数，max小于min时两者互换
	 */
	public static int random(int max, int min) {
		if (max < min) {
			int t = max;
			max = min;
			min = t;
		}
		// The upper bound is widened to long so that max = Integer.MAX_VALUE does not overflow.
		// For example, random(5, 1) and random(1, 5) both return a value from 1 to 5.
		return (int) ThreadLocalRandom.current().nextLong(min, (long) max + 1);
	}

	/**
	 * 添加一个时间单元，按序号插入到对应位置；已有相同序号的单元则替换它，空值忽略
	 */
	public synchronized void addRedPackTimeUnit(RedPackTimeUnit timeUnit) {
		if (timeUnit == null) {
			return;
		}
		// A unit with the same num is removed first, so each num appears at most once.
		for (int i = 0; i < timeList.size(); i++) {
			if (timeList.get(i).getNum() == timeUnit.getNum()) {
				timeList.remove(i);
				break;
			}
		}
		int index = 0;
		// The new unit goes after every unit that sorts at or before it. For example, with nums 1
		// and 3, adding num 2 inserts at index 1.
		while (index < timeList.size() && ORDER.compare(timeList.get(index), timeUnit) <= 0) {
			index++;
		}
		timeList.add(index, timeUnit);
	}

	/**
	 * 整理拆分方案：去掉时长为负的单元，比例限定在0-100，按序号、时长重新排列，
	 * 返回整理后方案的只读副本(单元个数即一个大红包拆出的小红包个数)
	 */
	public synchronized List<RedPackTimeUnit> generate() {
		List<RedPackTimeUnit> list = new ArrayList<RedPackTimeUnit>();
		for (RedPackTimeUnit unit : timeList) {
			// Units with a negative time are dropped from timeList for good, because the list is
			// rebuilt from the filtered copy below.
			if (unit == null || unit.getTime() < 0) {
				continue;
			}
			// The clamp changes the shared unit object in place, e.g. a ratio of 120 is stored as
			// 100 and -5 as 0.
			if (unit.getRatio() < 0) {
				unit.setRatio(0);
			} else if (unit.getRatio() > 100) {
				unit.setRatio(100);
			}
			list.add(unit);
		}
		Collections.sort(list, ORDER);
		timeList.clear();
		timeList.addAll(list);
		// The returned view wraps a new list, so later changes to timeList do not show up in it,
		// but the unit objects are still shared.
		return Collections.unmodifiableList(list);
	}

	/**
	 * 获取时间单元列表(拆分大红包时复制使用，重新加载时可先清空)
	 */
	public List<RedPackTimeUnit> getTimeList() {
		// Returns the live list, so changes made through it skip the de-duplication and sorted
		// insertion of addRedPackTimeUnit.
		return timeList;
	}

	/**
	 * 小红包最多可被偷取的比例(百分比)
	 */
	public int getMaxStealRatio() {
		return maxStealRatio;
	}

	/**
	 * 设置小红包最多可被偷取的比例(百分比)，限定在0-100
	 */
	public void setMaxStealRatio(int maxStealRatio) {
		this.maxStealRatio = Math.max(0, Math.min(100, maxStealRatio));
	}

	/**
	 * 下单后可参与偷取的天数
	 */
	public int getMaxDay() {
		return maxDay;
	}

	/**
	 * 设置下单后可参与偷取的天数，不小于0
	 */
	public void setMaxDay(int maxDay) {
		this.maxDay = Math.max(0, maxDay);
	}

	private static class Holder {
		private static GenerateRedPackTimeUnit instance = new GenerateRedPackTimeUnit();
	}
}
