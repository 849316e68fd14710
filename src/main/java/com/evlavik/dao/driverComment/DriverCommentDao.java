/*
 * Stores and reads driver comments through MyBatis, using one session per call. add carries the
 * business logic: in one transaction it saves the comment and, while the member's comment points
 * are below a configured cap, writes a points record. It commits both writes together or rolls
 * both back. The read methods open a session, call DriverCommentMapper and close the session in
 * finally, mapping any failure to CONNECT_DB_FAIL with the full stack trace.
 */
package com.evlavik.dao.driverComment;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.data.driverComment.DriverCommentMapper;
import com.evlavik.data.integralrecord.IntegralrecordMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverCommentModel;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class DriverCommentDao {
    /**
     * Returns 1 when the comment is saved. Every other outcome ends in a ServiceException, so
     * callers never get 0 back.
     */
    public static int add(DriverCommentModel queryConditionModel) throws ServiceException {
        SqlSession session =null;
        // Holds an error thrown on purpose inside the try. The catch below also catches it, so
        // keeping this reference lets the catch rethrow that error's own code and message instead
        // of rewrapping it as a generic failure.
        ServiceException se=null;
        int flag=0;
        try{
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverCommentMapper mapper  =session.getMapper(DriverCommentMapper.class);
            DictionaryMapper tbmapper=session.getMapper(DictionaryMapper.class);
            IntegralrecordMapper integralmapper=session.getMapper(IntegralrecordMapper.class);
            //获取设置的积分上限
            int interger_max = Constant.formatIntegerNum(Integer.parseInt(tbmapper.queryByCode("COMMENT_INTEGRAL_MAX").getVal()));
            //获取获得的积分数值
            float interger_one = Constant.formatFloat2Num(Float.parseFloat(tbmapper.queryByCode("COMMENT_INTEGRAL").getVal()));
            int comNum;
            //查询已经获得的积分数值
            MemberIntegralModel model = new MemberIntegralModel();
            model.setFlag("1");
            model.setMember_id(queryConditionModel.getMemberid());
            model.setObjtype("2");
            // This value, read from queryByMemberId for this member with flag 1 and objtype 2, is
            // taken before the comment insert, so it excludes any points this call is about to
            // add.
            comNum = integralmapper.queryByMemberId(model);
            if(mapper.add(queryConditionModel)>0){
                // The check against the cap is strict. With a cap of 10, a current value of 9
                // still earns interger_one, while a value of 10 saves the comment with no points
                // record. The award is not clipped, so with 9 and an award of 5 the value reaches
                // 14.
                if(comNum< interger_max){
                    //没超过上限,增加积分，增加积分使用记录
                    model = new MemberIntegralModel();
                    // Each points record gets a fresh random UUID as its id and is tied to the
                    // comment through the comment's objectid.
                    model.setId(UUID.randomUUID().toString());;
                    model.setDate_time(DateUtil.getCurrDateTime());
                    model.setIntegral(interger_one);
                    model.setInfo("评论获取积分");
                    model.setFlag("1");
                    model.setMember_id(queryConditionModel.getMemberid());
                    model.setObjtype("2");
                    model.setObjid(queryConditionModel.getObjectid());
                    // A failed points insert aborts the whole call, so the comment inserted above
                    // is rolled back with it.
                    if(integralmapper.add(model)<1){
                        se =new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;
                    }
                }
                flag=1;
                // Nothing is committed until both inserts succeed. Because openSession() starts
                // without auto-commit, an exception before this line leaves no rows behind once
                // the rollback runs.
                session.commit(true);
            }else{
                se =new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
        }catch(Exception e){
            // rollback(true) forces the rollback even when MyBatis does not regard the session as
            // dirty.
            if(session!=null)
            session.rollback(true);
            if(se!=null) {
                throw new ServiceException(se.getErrorCode(),se.getMessage());
            }else {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
            }
        }finally {
            if (session!=null) {
                session.close();
            }
        }
        return flag;
    }

    /**
     * The page is converted with SysCode.getPager before the session opens, which changes the
     * caller's model. A null pagination therefore fails before any connection is taken.
     */
    public static List<DriverCommentModel> queryByList(DriverCommentModel model) throws  ServiceException {
        SqlSession session = null;
        List<DriverCommentModel> record = null;
        try {
            model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverCommentMapper mapper = session.getMapper(DriverCommentMapper.class);
            record = mapper.queryByList(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Counts matches for the filter without touching pagination, giving the total behind
     * queryByList's pages.
     */
    public static int queryByCount(DriverCommentModel model) throws  ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverCommentMapper mapper = session.getMapper(DriverCommentMapper.class);
            record = mapper.queryByCount(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * Returns the single comment the mapper selects, or null when no row matches.
     */
    public static DriverCommentModel queryByModel(DriverCommentModel commentModel) throws  ServiceException {
        SqlSession session = null;
        DriverCommentModel record = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DriverCommentMapper mapper = session.getMapper(DriverCommentMapper.class);
            record = mapper.queryByModel(commentModel);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }  finally {
            if (session!=null) {
                session.close();
            }
        }
        return record;
    }
}
