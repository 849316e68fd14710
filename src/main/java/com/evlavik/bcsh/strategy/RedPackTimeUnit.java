/*
 * Describes one step of the split plan: its number, a delay given as an amount plus a TIME_UNIT,
 * and a ratio. getMillis turns the delay into milliseconds. TIME_UNIT maps stored unit values to
 * its four constants through two getName overloads, one that parses text and one that looks up
 * numeric codes.
 */
package com.evlavik.bcsh.strategy;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * 红包时间单元：大红包拆出的第num个小红包，在大红包创建后经过 time 个 timeUnit 才能领取；
 * ratio 为第一个小红包从大红包中先取走的金额比例(百分比)
 *
 */
public class RedPackTimeUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 时间单位
	 */
	public enum TIME_UNIT {
		SECOND(1, "秒", 1000L),
		MINUTE(2, "分钟", 60L * 1000),
		HOUR(3, "小时", 60L * 60 * 1000),
		DAY(4, "天", 24L * 60 * 60 * 1000);

		//单位编号
		private final int code;
		//单位名称
		private final String text;
		//一个单位的毫秒数
		private final long millis;

		private TIME_UNIT(int code, String text, long millis) {
			this.code = code;
			this.text = text;
			this.millis = millis;
		}

		public int getCode() {
			return code;
		}

		public String getText() {
			return text;
		}

		/**
		 * 把 time 个本单位换算成毫秒
		 */
		public long toMillis(long time) {
			// The int time is widened to long before multiplying, e.g. DAY.toMillis(2) =
			// 172800000.
			return time * millis;
		}

		/**
		 * 根据库里保存的单位取枚举：可以是枚举名(SECOND/minute，不区分大小写)、
		 * 简写(s/m/min/h/d)、中文(秒/分/分钟/时/小时/天/日)或编号(1秒 2分钟 3小时 4天)，不认识的返回null
		 */
		public static TIME_UNIT getName(String name) {
			if (StringUtils.isBlank(name)) {
				return null;
			}
			String key = name.trim();
			// The first pass accepts the constant name in any case, the exact Chinese text, or the
			// code as a string, e.g. "Minute", "分钟" and "2" all give MINUTE.
			for (TIME_UNIT unit : values()) {
				if (unit.name().equalsIgnoreCase(key) || unit.text.equals(key)
						|| String.valueOf(unit.code).equals(key)) {
					return unit;
				}
			}
			// Only the ASCII abbreviations use the lower-cased key; the single Chinese characters
			// are compared with the trimmed key. Anything else, e.g. "week", returns null.
			String lower = key.toLowerCase();
			if ("s".equals(lower) || "sec".equals(lower) || "seconds".equals(lower)) {
				return SECOND;
			}
			if ("m".equals(lower) || "min".equals(lower) || "minutes".equals(lower) || "分".equals(key)) {
				return MINUTE;
			}
			if ("h".equals(lower) || "hours".equals(lower) || "时".equals(key)) {
				return HOUR;
			}
			if ("d".equals(lower) || "days".equals(lower) || "日".equals(key)) {
				return DAY;
			}
			return null;
		}

		/**
		 * 根据单位编号取枚举(1秒 2分钟 3小时 4天)，不认识的返回null
		 */
		public static TIME_UNIT getName(Integer code) {
			// A null code or one with no matching constant, e.g. 5, returns null.
			if (code == null) {
				return null;
			}
			for (TIME_UNIT unit : values()) {
				if (unit.code == code.intValue()) {
					return unit;
				}
			}
			return null;
		}
	}

	//第几个小红包(序号)
	private int num;

	//距大红包创建的时长
	private int time;

	//时长的单位
	private TIME_UNIT timeUnit;

	//第一个小红包先取走的金额比例(百分比 0-100)
	private int ratio;

	public RedPackTimeUnit() {
	}

	/**
	 * 构造时间单元
	 * @param num 序号
	 * @param time 时长
	 * @param timeUnit 单位
	 * @param ratio 首个红包比例(百分比)
	 */
	public RedPackTimeUnit(int num, int time, TIME_UNIT timeUnit, int ratio) {
		// No values are checked here; generate later clamps ratio and drops units with a negative
		// time.
		this.num = num;
		this.time = time;
		this.timeUnit = timeUnit;
		this.ratio = ratio;
	}

	/**
	 * 距大红包创建的毫秒数，单位未知时为0(创建即可领)
	 */
	public long getMillis() {
		// A unit with no TIME_UNIT counts as a delay of 0, and ORDER in GenerateRedPackTimeUnit
		// uses this value to break ties between equal nums.
		if (timeUnit == null) {
			return 0L;
		}
		return timeUnit.toMillis(time);
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public TIME_UNIT getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(TIME_UNIT timeUnit) {
		this.timeUnit = timeUnit;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	@Override
	public String toString() {
		return "RedPackTimeUnit [num=" + num + ", time=" + time + ", timeUnit=" + timeUnit + ", ratio=" + ratio + "]";
	}
}
