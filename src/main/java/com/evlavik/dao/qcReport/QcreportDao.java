/*
 * Inserts quality-check reports and lists report types through MyBatis, each method in its own
 * session that is closed in finally. add commits its insert, and queryList returns only the rows
 * whose isdeleted flag is "0". Any failure reaches the caller as a ServiceException carrying
 * CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.qcReport;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.qcReport.QcReportMapper;
import com.evlavik.data.qcReportType.QcReportTypeMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcReportModel;
import com.evlavik.model.db.QcReportTypeModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 质检报告DAO
 */
public class QcreportDao {
    /*****
     * 新增质检报告
     * @throws ServiceException
     */
    public static int add(QcReportModel queryConditionModel) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            QcReportMapper mapper = sqlSession.getMapper(QcReportMapper.class);
            // The mapper's row count is returned, and commit(true) below is needed because
            // openSession() with no arguments does not auto-commit, so the row is kept only after
            // that commit.
            int t = mapper.add(queryConditionModel);
            sqlSession.commit(true);
            return t;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }
    //报告类型列表
    public static List<QcReportTypeModel> queryList(QcReportTypeModel queryInfoModel) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            QcReportTypeMapper mapper = session.getMapper(QcReportTypeMapper.class);
            // Overwrites the caller's filter so deleted rows are skipped, and the caller's object
            // keeps "0" after the call.
            queryInfoModel.setIsdeleted("0");
            List<QcReportTypeModel> record = mapper.queryList(queryInfoModel);
            // Callers get an empty list instead of null when nothing matches.
            if(record==null) {
                record = new ArrayList<>();
            }
            return record;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session != null)
                session.close();
        }
    }
}
