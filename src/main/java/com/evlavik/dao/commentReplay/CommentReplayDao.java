/*
 * Inserts comment replies through CommentReplayMapper on a per-call MyBatis session that is
 * committed and then closed.
 */
package com.evlavik.dao.commentReplay;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.commentReplay.CommentReplayMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommentReplayModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 回复评论Dao实现类
 */
public class CommentReplayDao {
    /**
     * 添加回复评论方法
     */

    public static int add(CommentReplayModel queryConditionModel) throws ServiceException {
        // The model passed in is handed to the mapper as the row to insert, and the affected row
        // count is returned. Any failure, including one at commit, is rethrown as CONNECT_DB_FAIL,
        // and finally closes the session, leaving an uncommitted insert unsaved.
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CommentReplayMapper mapper = session.getMapper(CommentReplayMapper.class);
            record = mapper.add(queryConditionModel);
            session.commit();

        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }


}
