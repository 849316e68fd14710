/*
 * Adds count and list queries to the generic BaseMapper operations.
 */
package com.evlavik.data.topic;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TopicModel;

import java.util.List;

/**
 * 活动专题
 */
public interface TopicMapper<T> extends BaseMapper<T>{
    /**
     * Both queries take TopicModel regardless of what T is bound to.
     */
    int queryByCount(TopicModel  object);
    List<TopicModel> queryByList(TopicModel  object);
}
