/*
 * Stores and reads members' real-time uploaded address records through MyBatis; each call opens
 * and closes its own session. add inserts or updates by primary key under a per-member lock. The
 * list and count queries take the same paging request, and its page is converted by
 * SysCode.getPager before the mapper sees it.
 */
package com.evlavik.dao.memberaddr;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.member_now_addr.MemberNowAddrMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberNowAddrModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestParam;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 手机实时上传录入表对应的类、
 */
public class MemberNowAddrDao {

    /**
     * 新增或者修改实时上传的列表
     * @param model
     * @return
     * @throws ServiceException
     */
    public  static int add(MemberNowAddrModel model) throws ServiceException {
        // Locking on the interned member id serializes add calls for equal member ids within this
        // JVM. The lookup below goes by record id, not by member id.
        synchronized (model.getMemberid().intern()){
            SqlSession session = null;
            int record = 0;
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                MemberNowAddrMapper manager = session.getMapper(MemberNowAddrMapper.class);
                //根据主键查询
                Object obj=manager.queryById(model.getId());
                if(obj==null){
                    record = manager.add(model);
                }else{
                    record = manager.updateBySelective(model);
                }
                // The commit follows either branch. On an exception it is skipped and the session
                // is closed without a rollback call.
                session.commit();
            } catch (Exception e) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
            } finally {
                if (session != null)
                    session.close();
            }
            return record;
        }

    }


    /**
     * 列表
     * @param req
     * @return
     * @throws ServiceException
     */
    public static List<MemberNowAddrModel> queryByList(MemberQueryNowAddrRequestParam req) throws ServiceException {
        SqlSession session = null;
        List<MemberNowAddrModel> record = null;
        try {
            // Overwrites the page on the caller's request with the getPager result. The mapper
            // sees the converted value, and a request reused for queryByCount is converted again.
            req.getPagination().setPage(SysCode.getPager(req.getPagination().getPage(), req.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            MemberNowAddrMapper manager = session.getMapper(MemberNowAddrMapper.class);
            // Nothing is written, so no commit is made before close.
            record = manager.queryByList(req);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null)
                session.close();
        }
        return record;
    }

    /**
     * 数量
     * @param req
     * @return
     * @throws ServiceException
     */
    public static int queryByCount(MemberQueryNowAddrRequestParam req) throws ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            // Same page conversion as queryByList, applied even though only a count is returned.
            req.getPagination().setPage(SysCode.getPager(req.getPagination().getPage(), req.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            MemberNowAddrMapper manager = session.getMapper(MemberNowAddrMapper.class);
            record = manager.queryByCount(req);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null)
                session.close();
        }
        return record;
    }
}
