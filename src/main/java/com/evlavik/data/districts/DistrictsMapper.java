package com.evlavik.data.districts;

/**
 * 行政区域表
 */

public interface DistrictsMapper {

}
