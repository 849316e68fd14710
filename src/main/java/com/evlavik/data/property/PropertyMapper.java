/*
 * Generic mapper that adds nothing beyond the operations BaseMapper declares.
 */
package com.evlavik.data.property;

import com.evlavik.data.base.BaseMapper;

public interface PropertyMapper<T> extends BaseMapper<T>{

}
