/*
 * Adds one lookup by example TopicUserModel to the generic BaseMapper operations.
 */
package com.evlavik.data.topic_user;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TopicUserModel;

/**
 *活动用户信息
 */
public interface TopicUserMapper<T> extends BaseMapper<T>{
    /**
     * Typed to TopicUserModel whatever T is bound to.
     */
    TopicUserModel queryByModel(TopicUserModel object);
}
