/*
 * Stores and looks up SMS message records, which carry a phone and a captcha, through
 * SysMessageMapper. Every method opens a fresh SqlSession, runs one mapper statement and closes
 * the session in finally, so no session or transaction spans two calls. Only the insert, the two
 * status updates and the phone lookup commit. Failures are wrapped in ServiceException with
 * CONNECT_DB_FAIL and the full stack trace of the cause as the message text.
 */
package com.evlavik.dao.message;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.sysMessage.SysMessageMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.message.CheckMessageRequestObject;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 短信信息表
 *
 */
public class MessageDao {

    /**
     * 保存短信信息
     */
    public static void insertMessage(SysMessageModel sysMessageModel) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            sysMessageMapper.insertMessage(sysMessageModel);
            // openSession() starts a transaction without auto-commit, so without this commit
            // closing the session would drop the inserted row.
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != session) {
                session.close();
            }
        }
    }

    /**
     * 查询短信是否存在
     */
    public static Integer queryMessageIsTrue(CheckMessageRequestObject sysMessageModel) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            // The value is whatever the mapper query yields. Since it is an Integer it may be null
            // when no row is found, so callers should check it before unboxing.
            return sysMessageMapper.queryMessageIsTrue(sysMessageModel);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != session) {
                session.close();
            }
        }
    }

    public static int getMemberByPhone(String id) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            // The result is held in flag and returned only after the commit succeeds. A failed
            // commit surfaces as a ServiceException instead of a result.
            int flag = sysMessageMapper.getMemberByPhone(id);
            session.commit();
            return flag;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != session) {
                session.close();
            }
        }
    }

    public static SysMessageModel queryMessage(SysMessageModel request) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysMessageMapper = session.getMapper(SysMessageMapper.class);
            return sysMessageMapper.queryMessage(request);
        } catch (Exception e) {
            // The stack trace is printed to standard error here as well as carried in the
            // exception. The other methods only carry it.
            e.printStackTrace();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != session) {
                session.close();
            }
        }
    }

    public static String getSendDateByCaptcha(String code, String phone) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            // A throwaway SysMessageModel carries the phone and captcha pair to the mapper. Its
            // other fields stay unset.
            SysMessageModel model = new SysMessageModel();
            model.setPhone(phone);
            model.setCaptcha(code);
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysnoticeMapper = sqlSession.getMapper(SysMessageMapper.class);
            // The send date comes back as the String the mapper gives, with no conversion or null
            // check here.
            return sysnoticeMapper.querySendDateByCaptcha(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
    }

    public static void updateStatus(SysMessageModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysnoticeMapper = sqlSession.getMapper(SysMessageMapper.class);
            sysnoticeMapper.updateStatus(model);
            // The commit makes the status change visible to later calls, each of which opens its
            // own session.
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
    }

    public static void updateIdentitystatus(SysMessageModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            SysMessageMapper sysnoticeMapper = sqlSession.getMapper(SysMessageMapper.class);
            // This follows the same pattern as updateStatus but through the identity-status
            // statement. Which fields are written is up to the mapper.
            sysnoticeMapper.updateIdentitystatus(model);
            sqlSession.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (null != sqlSession) {
                sqlSession.close();
            }
        }
    }
}
