/*
 * Generic mapper that adds nothing beyond the operations BaseMapper declares.
 */
package com.evlavik.data.keyword;

import com.evlavik.data.base.BaseMapper;

public interface KeywordMapper<T> extends BaseMapper<T>{

}
