/*
 * Reads and writes driver info records through MyBatis; each static method opens its own session
 * from SqlSessionUtil and closes it in finally. Sessions opened this way do not auto-commit, so
 * writes commit explicitly. add updates a member's single undeleted record when one exists,
 * inserts otherwise, and serializes calls for the same member id within this JVM. Database and
 * mapper failures reach callers as CONNECT_DB_FAIL ServiceException.
 */
package com.evlavik.dao.memberDriverInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.member_driver_info.MemberDriverInfoMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.ibatis.session.SqlSession;

/**
 * 司机登录信息、
 */
public class MemberDriverInfoDao {
    /**
     * 新增
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int add(MemberDriverInfoModel model) throws ServiceException{
        // Locking on the interned member id gives equal ids one shared monitor, so the lookup and
        // the write below cannot interleave for that member. The lock is taken outside the try, so
        // a null member id escapes as NullPointerException rather than ServiceException.
        synchronized (model.getMemberid().intern()) {
            SqlSession session = null;
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                MemberDriverInfoMapper mapper = session.getMapper(MemberDriverInfoMapper.class);
                MemberDriverInfoModel m = new MemberDriverInfoModel();
                m.setIsdeleted("0");
                m.setMemberid(model.getMemberid());
                // Only exactly one undeleted match leads to an update; zero or several matches
                // fall through to the insert below.
                List<MemberDriverInfoModel> li = mapper.queryList(m);
                if(li.size() == 1){
                    // All three branches return 1, including status "1" where nothing is written.
                    // A null status throws here and ends as a rolled-back CONNECT_DB_FAIL.
                    if(li.get(0).getStatus().equals("0")){
                        // Copying the existing row's id makes the selective update target that row
                        // instead of adding one.
                        model.setId(li.get(0).getId());
                        //离线
                        mapper.updateBySelective(model);
                        session.commit(true);
                        return 1;
                    }else if(li.get(0).getStatus().equals("1")) {
                        //在线，防止在线录入
                        return 1;
                    }else {
                        // Any status other than "0" or "1" is treated like "0" and updates the
                        // existing row.
                        model.setId(li.get(0).getId());
                        mapper.updateBySelective(model);
                        session.commit(true);
                        return 1;
                    }
                }
                // A zero-row insert throws inside the try, so the catch still rolls back and
                // rethrows it unchanged.
                if (mapper.add(model) >= 1) {
                    session.commit(true);
                    return 1;
                } else {
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                            AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            } catch (Exception ex) {
                if(session != null){
                    session.rollback(true);
                }
                // A ServiceException keeps its own code and message. Any other exception is
                // wrapped with only its message.
                if (ex instanceof ServiceException) {
                    throw (ServiceException) ex;
                } else {
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ex.getMessage());
                }
            } finally {
                if (session != null) {
                    session.close();
                }
            }
        }
    }
    /**
     * 列表查询
     * @param memberId
     * @return
     * @throws ServiceException
     */
    public static MemberDriverInfoModel queryByModel(String memberId) throws ServiceException{
        SqlSession session = null;
        MemberDriverInfoModel record = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            MemberDriverInfoMapper mapper = session.getMapper(MemberDriverInfoMapper.class);
            MemberDriverInfoModel m=new MemberDriverInfoModel();
            m.setIsdeleted("0");
            m.setMemberid(memberId);
            //查询
            List<MemberDriverInfoModel> li=mapper.queryList(m);
            session.commit(true);
            // Zero matches and several matches both give null. Only a single undeleted row is
            // returned.
            if(li.size()==1){
                record=li.get(0);
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null){
                session.close();
            }
        }
        return record;
    }
    /**
     * 按照id查询
     * @param legworkId
     * @return
     * @throws ServiceException
     */
    public static MemberDriverInfoModel queryById(String legworkId) throws ServiceException{
        SqlSession session = null;
        MemberDriverInfoModel record = null;
        try {
            //获取session工厂的session对象
            session = SqlSessionUtil.getSessionFactory().openSession();
            //获得对应接口
            MemberDriverInfoMapper<MemberDriverInfoModel> mapper = session.getMapper(MemberDriverInfoMapper.class);
            //进行数据操作
            record = mapper.queryById(legworkId);
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null)
                session.close();
        }
        return record;
    }
    /**
     * Returns the mapper's affected-row count. The change is committed only if the mapper call
     * succeeds, and a failure rolls back before it is wrapped.
     */
    public static int updateBySelective(MemberDriverInfoModel model) throws ServiceException{
        SqlSession session = null;
        int record = 0;
        try {
            //获取session工厂的session对象
            session = SqlSessionUtil.getSessionFactory().openSession();
            //获得对应接口
            MemberDriverInfoMapper mapper = session.getMapper(MemberDriverInfoMapper.class);
            //进行数据操作
            record = mapper.updateBySelective(model);
            session.commit(true);
        } catch (Exception e) {
            if (session != null)
                session.rollback();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null)
                session.close();
        }
        return record;
    }
}
