/*
 * Pages and counts a member's red-packet records through MyBatis, each call in its own session
 * that is closed in finally. queryByList rewrites the page number on the request's pagination
 * before it queries, while queryByCount passes the model unchanged. Any failure, including a
 * missing pagination object, surfaces as a ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class MemberRedPacketDao {

    public static List<MemberRedPacket> queryByList(MemberRedPacket queryMemberRedPacket) throws ServiceException{
    	SqlSession session=null;
        try{
        	// Replaces the caller's page with what SysCode.getPager computes from page and rows,
        	// so running the same model through again feeds the converted value back in.
        	queryMemberRedPacket.getPagination().setPage(SysCode.getPager(queryMemberRedPacket.getPagination().getPage(), queryMemberRedPacket.getPagination().getRows()));
            session= SqlSessionUtil.getSessionFactory().openSession();
            MemberRedPacketMapper mapper = session.getMapper(MemberRedPacketMapper.class);
            List<MemberRedPacket> recordList  = mapper.queryByList(queryMemberRedPacket);
            return recordList;
        }catch(Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally{
        	if(session!=null)
            session.close();
        }
    }

    public static int queryByCount(MemberRedPacket queryMemberRedPacket) throws ServiceException{
        SqlSession session=null;
        try{
            session= SqlSessionUtil.getSessionFactory().openSession();
            MemberRedPacketMapper mapper = session.getMapper(MemberRedPacketMapper.class);
            // This only reads, so nothing is committed, and the count goes back exactly as the
            // mapper returns it.
            int record  = mapper.queryByCount(queryMemberRedPacket);
            return record;
        }catch(Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally{
        	if(session!=null)
            session.close();
        }
    }

}
