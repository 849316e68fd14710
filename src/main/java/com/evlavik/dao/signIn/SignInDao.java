/*
 * Records a member's sign-in as one transaction: it credits the sign integral to the user, adds
 * the sign record and an integral log entry, then reads back the sign count and the total of the
 * member's flag "1" log entries into a result map. A step that affects fewer than one row aborts
 * the call and rolls back every earlier write. The other methods each wrap one MemberSignMapper
 * query: a sign check, a paged list and its count.
 */
package com.evlavik.dao.signIn;

import com.evlavik.common.Constant;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.integralrecord.IntegralrecordMapper;
import com.evlavik.data.userInfo.MemberSignMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class SignInDao {

	/**
	 * The returned map holds flag, signNum and totalInteger.
	 */
	public static Map<String, Object> addSignIn(MemberSignModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		// se marks the errors raised on purpose, so the catch block rethrows them instead of
		// building a new exception.
		ServiceException se = null;
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			IntegralrecordMapper integralrecordMapper = session.getMapper(IntegralrecordMapper.class);
			MemberSignMapper signMapper = session.getMapper(MemberSignMapper.class);
			UserModel user = new UserModel();
			user.setId(model.getMember_id());
			user.setIntegral(model.getSign_integral());
			// A result below 1 means no user row was updated, and the sign record is then never
			// written.
			record = userMapper.updateSignIntegral(user);//更新用户钻石
			if(record < 1) {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
            	throw se;
			}
			record = signMapper.add(model);
			if(record < 1) {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
            	throw se;
			}
			MemberIntegralModel inRecord = new MemberIntegralModel();
			// The log entry gets a random UUID id, flag "1" and a timestamp in the JVM's default
			// time zone; flag "1" is also the filter used for the total below, so this entry is
			// counted.
			inRecord.setId(UUID.randomUUID().toString());
			inRecord.setInfo("签到获得钻石");
			inRecord.setFlag("1");
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
			inRecord.setDate_time(df.format(new Date()));
			inRecord.setIntegral(model.getSign_integral());
			inRecord.setMember_id(model.getMember_id());
			inRecord.setObjtype("0");
			record = integralrecordMapper.add(inRecord);
			if(record < 1) {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
            	throw se;
			}
			int signNum=0;
			// A missing user or a null sign_num both leave signNum at 0.
			UserModel userModel = userMapper.queryById(model.getMember_id());
			if(userModel!=null) {
				if(userModel.getSign_num() == null) {
					signNum = 0;
				}else {
					signNum = userModel.getSign_num();
				}
			}
			//累计钻石
			float totalInteger = 0;
			MemberIntegralModel inRecord1 = new MemberIntegralModel();
			inRecord1.setFlag("1");
			inRecord1.setMember_id(model.getMember_id());
			// This query runs in the same uncommitted transaction, so it sees the entry just
			// added. Example: earlier entries of 10 and 5 plus today's 2 give a total of 17.
			List<MemberIntegralModel> integerList = integralrecordMapper.queryList(inRecord1);
			if(integerList != null && integerList.size() > 0) {
				for (MemberIntegralModel integer : integerList) {
					totalInteger+=Constant.formatFloat2Num(integer.getIntegral());
				}
			}
			// flag is 1 only when every step above has passed.
			record = 1;
			map.put("flag",record);
			map.put("signNum",signNum);
			map.put("totalInteger",totalInteger);
			// The commit comes after the map is built; if it throws, the map is dropped and the
			// catch block rethrows.
			session.commit(true);
		} catch (Exception e) {
			if(session!=null)session.rollback(true);
            if(se!=null){
         	   throw se;
            }
            // Unlike the other methods, only the exception's message is passed on, not its full
            // stack trace.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
			if(session!=null)session.close();
		}
		return map;
	}

	/**
	 * 查询所有签到
	 */
	public static int querySignModel(MemberSignModel querySignModel) throws ServiceException {
		SqlSession session = null;
		Integer flag = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberSignMapper mapper = session.getMapper(MemberSignMapper.class);
			// The mapper's Integer result is returned as the method's int value.
			flag = mapper.querySignModel(querySignModel);
			session.commit(true);
		} catch (Exception e) {
			session.rollback();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return flag;
	}

	public static List<MemberSignModel> queryByList(MemberSignModel model) throws ServiceException {
		SqlSession session = null;
        // 构建返回数据
        List<MemberSignModel> record = null;
        try {
            // 设置分页参数
            model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            MemberSignMapper mapper = session.getMapper(MemberSignMapper.class);
            // The session is closed without a commit.
            record =  mapper.queryByList(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
	}

	public static int queryByCount(MemberSignModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            MemberSignMapper mapper = session.getMapper(MemberSignMapper.class);
            // The count uses the same model as queryByList but leaves its pagination unchanged.
            record= mapper.queryByCount(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
	}

}
