/*
 * Static data-access helpers for image records: each method opens its own MyBatis session from
 * SqlSessionUtil's factory, runs one SysImgMapper statement, commits and closes the session in
 * finally. Any Exception on the way is rethrown as a ServiceException with CONNECT_DB_FAIL and the
 * full stack trace as its message. No state is kept between calls, so the methods can be called in
 * any order.
 */
package com.evlavik.dao.shopImg;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class ShopImgDao {

	
	/** 
	 * 商品图片添加
	 * @param queryList
	 * @return
	 * @throws ServiceException 
	 */
	public static int insertImgList(List<SysImg> queryList) throws ServiceException {
        //定义返回的数据库影响条目
        int record = 0;
        SqlSession session = null;
        try {
            // openSession() without arguments does not auto-commit, so the batch insert below is
            // only persisted by the explicit commit that follows it.
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysImgMapper mapper = session.getMapper(SysImgMapper.class);
            // The mapper's batch result is returned as is as the affected-row count; record stays
            // 0 only if the mapper reports 0, since a failure throws instead.
            record =  mapper.addBatch(queryList);
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            // The session is closed in finally, so the connection is released both on success and
            // after the exception has been wrapped.
            if(session!=null)session.close();
        }
        return record;
    }

	/** 
	 * 批量删除图片
	 * @param idStr
	 * @return
	 * @throws ServiceException 
	 */
	public static int deleteImgs(SysImg idStr) throws ServiceException {
        //定义返回的数据库影响条目
        int record = 0;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysImgMapper mapper = session.getMapper(SysImgMapper.class);
            // The whole SysImg is handed to the mapper, so which rows are deleted depends on how
            // the mapper statement reads its fields.
            record =  mapper.deleteImgsByIds(idStr);
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
    }

	
	
	/**
	 * 列表
	 * @return
	 * @throws ServiceException 
	 */
	public static List<SysImg> queryList(SysImg model) throws ServiceException {
        // 构建返回数据
        List<SysImg> record = new ArrayList<>();
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysImgMapper mapper = session.getMapper(SysImgMapper.class);
            // The mapper's list replaces the pre-built empty list, so the caller gets exactly what
            // the mapper returns.
            record =  mapper.queryList(model);
            // Commit on this read only ends the transaction before the session is closed.
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
	}


}
