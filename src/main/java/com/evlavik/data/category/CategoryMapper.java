/*
 * Adds one list query that takes no arguments to the generic CategoryModel mapper.
 */
package com.evlavik.data.category;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CategoryModel;

import java.util.List;

/**
 * 类目mapper
 */
public interface CategoryMapper extends BaseMapper<CategoryModel>{
   List<CategoryModel>queryRedAndShareList();
}
