/*
 * Reads and inserts search-history rows through a MyBatis mapper. Each call opens its own session
 * and closes it in a finally block. Any exception is rethrown as a ServiceException with the
 * database-connect error code and the original message.
 */
package com.evlavik.dao.historySearch;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.historysearch.HistorySearchMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.HistorySearchModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class HistorySearchDao {


  /**
   * Returns the mapper's rows matching the given model and never returns null, because a null
   * result is replaced with an empty list after the session is closed.
   */
  public static List<HistorySearchModel> queryList(HistorySearchModel model) throws ServiceException {
    SqlSession session = null;
    List<HistorySearchModel> list = null;
     try {
     session  = SqlSessionUtil.getSessionFactory().openSession();
      HistorySearchMapper dao = session.getMapper(HistorySearchMapper.class);
       list = dao.queryList(model);
     } catch (Exception e) {
        throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
      } finally {
        if (session != null) {
            session.close();
       }
      }

    if(list == null) {
        list = new ArrayList<HistorySearchModel>();
     }
   return list;
  }


  /**
   * 新增搜索记录
   */
  public static void add(HistorySearchModel t) throws ServiceException {
     SqlSession session = null;
    try {
      session = SqlSessionUtil.getSessionFactory().openSession();
      HistorySearchMapper mapper = session.getMapper(HistorySearchMapper.class);
      mapper.add(t);
      // The session is opened without auto-commit, so this commit is what keeps the insert;
      // closing without it would discard the row.
      session.commit();
    } catch (Exception e) {
      throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
   } finally {
       if (session != null) {
         session.close();
       }
  }
 }


}
