package com.evlavik.data.commentReplay;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CommentReplayModel;

/**
 * 评论对应的回复
 */
public interface CommentReplayMapper extends BaseMapper<CommentReplayModel>{
}
