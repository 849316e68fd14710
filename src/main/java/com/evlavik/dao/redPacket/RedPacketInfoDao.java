/*
 * Pages and counts red-packet info rows through MyBatis, with one session per call that is closed
 * in finally. queryByList converts the page on the request's pagination before the query, and
 * queryByCount sends the model as given. Every failure, a null pagination included, is rethrown as
 * a ServiceException with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.redPacket.RedPacketInfoMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class RedPacketInfoDao {

    public static List<RedPacketInfoModel> queryByList(RedPacketInfoModel queryRedPacketInfo) throws ServiceException{
    	SqlSession session=null;
        try{
        	// Changes the caller's pagination in place, setting its page to the SysCode.getPager
        	// result for that page and row count.
        	queryRedPacketInfo.getPagination().setPage(SysCode.getPager(queryRedPacketInfo.getPagination().getPage(), queryRedPacketInfo.getPagination().getRows()));
            session= SqlSessionUtil.getSessionFactory().openSession();
            RedPacketInfoMapper mapper = session.getMapper(RedPacketInfoMapper.class);
            List<RedPacketInfoModel> recordList  = mapper.queryByList(queryRedPacketInfo);
            // Returned exactly as the mapper gives it, with no null check, unlike the list method
            // in QcreportDao, which substitutes an empty list.
            return recordList;
        }catch(Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally{
        	if(session!=null)
            session.close();
        }
    }

    public static int queryByCount(RedPacketInfoModel queryRedPacketInfo) throws ServiceException{
        SqlSession session=null;
        try{
            session= SqlSessionUtil.getSessionFactory().openSession();
            RedPacketInfoMapper mapper = session.getMapper(RedPacketInfoMapper.class);
            int record  = mapper.queryByCount(queryRedPacketInfo);
            return record;
        }catch(Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally{
        	if(session!=null)
            session.close();
        }
    }

}
