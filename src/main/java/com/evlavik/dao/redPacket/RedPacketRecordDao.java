/*
 * Lists red-packet records and prepares packet queues for handing them out, and also counts
 * records and fetches one by id. queryByList forces state "1" and converts the page before it
 * queries. For each returned record it registers the record's users with a ShopRedPackHandler, and
 * when the handler has no entry for that record id it builds a queue from the record's small
 * packets. queryByCount and queryById only read, and every call opens and closes its own session.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.bcsh.factory.ShopRedPackInfo;
import com.evlavik.bcsh.handler.ShopRedPackHandler;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.redPacket.RedPacketRecordMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class RedPacketRecordDao {
    public static List<RedPacketRecordModel> queryByList(RedPacketRecordModel queryRedPacketRecord) throws ServiceException{
    	SqlSession session=null;
    	int i = 0;
    	ServiceException se = null;
    	List<RedPacketRecordModel> record = null;
        try{
        	// Changes the caller's pagination in place, and the state is set to "1" further down,
        	// so the caller's model carries both changes after the call.
        	queryRedPacketRecord.getPagination().setPage(SysCode.getPager(queryRedPacketRecord.getPagination().getPage(), queryRedPacketRecord.getPagination().getRows()));
            session= SqlSessionUtil.getSessionFactory().openSession();
            RedPacketRecordMapper mapper = session.getMapper(RedPacketRecordMapper.class);
            ShopRedPackHandler handleMap = ShopRedPackHandler.newShopRedPackHandler();
            queryRedPacketRecord.setState("1");
            record  = mapper.queryByList(queryRedPacketRecord);
            if(record != null && record.size() > 0){
                for (RedPacketRecordModel e : record) {
                	List<RedPacketUserModel> userList = e.getUserList();
                     // Every user of the record is added under its red id before the queue check,
                     // so this runs even for records that already have a queue.
                     if (userList != null && userList.size() > 0) {  
                    	    for (RedPacketUserModel u : userList) {
                    	        handleMap.addRedUser(u.getRedid(),u.getUserid());
                    	    }
                     }
                     // A queue is built only for record ids the handler does not yet know, and
                     // records with no small packets get no queue.
                     if (!handleMap.isKey( e.getId())) {
                       List<RedPacketInfoModel> smallList =   e.getSmallList();
                       if (smallList != null && smallList.size() > 0) {  
                       	 List<ShopRedPackInfo> redList =  new ArrayList<>();
                       	 for (RedPacketInfoModel red : smallList) {
                       		    // Copies amount, record id, packet id and shop id from each small
                       		    // packet, so the queue holds handler objects rather than database
                       		    // models.
                       		    ShopRedPackInfo handle = new ShopRedPackInfo();
                       		    handle.setMoney(red.getMoney());
                       		    handle.setRecordId(red.getRed_packet_id());
                       		    handle.setRedId(red.getId());
                       		    handle.setShopId(red.getShop_id());
                       		    redList.add(handle);
	   						}
                       	    handleMap.createRedPackQuque(redList,e.getId());
                        }
                     }
                 }
            }
            return record;
        }catch(Exception e){
        	if(session != null){
        		session.rollback(true);
        	}
            // With i still 0, the expression picks the new CONNECT_DB_FAIL exception, which is
            // thrown after the rollback.
            throw i != 0 ? se : new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session != null)
                session.close();
        }
    }

    public static int queryByCount(RedPacketRecordModel queryRedPacketRecord) throws ServiceException{
        SqlSession session=null;
        try{
            session= SqlSessionUtil.getSessionFactory().openSession();
            RedPacketRecordMapper mapper = session.getMapper(RedPacketRecordMapper.class);
            int record  = mapper.queryByCount(queryRedPacketRecord);
            return record;
        }catch(Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally{
        	if(session!=null)
            session.close();
        }
    }
    
    public static RedPacketRecordModel queryById(String redpacketid) throws ServiceException{
        SqlSession session=null;
        try{
            session= SqlSessionUtil.getSessionFactory().openSession();
            RedPacketRecordMapper mapper = session.getMapper(RedPacketRecordMapper.class);
            RedPacketRecordModel record  = mapper.queryById(redpacketid);
            // This may be null when no record has that id, and nothing is committed since it only
            // reads.
            return record;
        }catch(Exception e){
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally{
        	if(session!=null)
            session.close();
        }
    }
}
