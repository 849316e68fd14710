/*
 * Extends the generic BaseMapper with one lookup that takes and returns a ShopmallApplyModel.
 */
package com.evlavik.data.shopmallapply;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopmallApplyModel;

/**
 * 商品展位申请
 */
public interface ShopmallApplyMapper<T> extends BaseMapper<T>{
    /**
     * Typed to ShopmallApplyModel whatever T is bound to.
     */
    ShopmallApplyModel queryByModel(ShopmallApplyModel  object);
}
