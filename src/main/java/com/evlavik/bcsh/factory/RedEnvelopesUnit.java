/*
 * Splits an amount in cents into count random parts whose sum equals the input, drawing each part
 * except the last with GenerateRedPackTimeUnit.random.
 */
package com.evlavik.bcsh.factory;

import com.evlavik.bcsh.strategy.GenerateRedPackTimeUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包拆分：把一笔金额随机拆成若干个小红包(二倍均值法)，每个至少1分，总额不变
 *
 */
public class RedEnvelopesUnit {

	/**
	 * 把金额随机拆成count份：每次在[1, 剩余均值的2倍-1]之间取随机数，最后一份取剩余金额；
	 * 金额不够每份1分时，前面的每份1分，其余为0；金额不大于0或份数小于0时返回null
	 * @param money 总金额(单位:分)
	 * @param count 份数
	 * @return 每份金额
	 */
	public List<Integer> splitRedPackets(int money, int count) {
		if (money <= 0 || count < 0) {
			return null;
		}
		List<Integer> list = new ArrayList<Integer>(count);
		if (count == 0) {
			return list;
		}
		if (money < count) {
			for (int i = 0; i < count; i++) {
				list.add(i < money ? 1 : 0);
			}
			return list;
		}
		int rest = money;
		for (int left = count; left > 1; left--) {
			// 剩下的每份至少留1分
			int max = Math.min(rest / left * 2 - 1, rest - (left - 1));
			if (max < 1) {
				max = 1;
			}
			int one = GenerateRedPackTimeUnit.random(max, 1);
			list.add(one);
			rest -= one;
		}
		list.add(rest);
		return list;
	}
}
