/*
 * Puts two cities and three districts in place before each drivers test; REPLACE INTO overwrites
 * rows with the same key, so repeating the setup in one database does not fail on duplicates.
 */
package com.evlavik.action.drivers;

import com.evlavik.ServerTestBase;

import org.junit.Before;

/** 司机、包车、跑腿、配送员的测试共用：城市与区县（会员由 ServerTestBase.member 建立）。 */
public abstract class DriversTestBase extends ServerTestBase {

	/** 城市与区县（运营录入的数据） */
	@Before
	public void putCities() throws Exception {
		sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', '146', '52', '1'), "
				+ "('520300', '遵义市', '262', '52', '1')");
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1'), "
				+ "('520103', '云岩区', '520100', '52', '1'), ('520302', '红花岗区', '520300', '52', '1')");
	}
}
