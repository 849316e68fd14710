/*
 * Static MyBatis helpers for driver route postings (send records) and the tickets attached to
 * them. Each call uses its own SqlSession, closed in finally, and wraps any database exception as
 * CONNECT_DB_FAIL. queryById also loads the record's tickets in the same session. add writes the
 * record and its tickets under a single commit, and updateOverdueList runs one bulk update and
 * commits it.
 */
package com.evlavik.dao.driverSendRecord;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.driverSendRecord.DriverSendRecordMapper;
import com.evlavik.data.driverTicket.DriverTicketMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverSendRecordModel;
import com.evlavik.model.db.DriverTicketModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 司机发布路线（发车记录）
 */
public class DriverSendRecordDao {

	/**
	 * 根据主键查询发车记录（含可用车票列表，不存在返回null）
	 */
	public static DriverSendRecordModel queryById(String id) throws ServiceException {
		// A blank or null id returns null without opening a session.
		if (StringUtils.isBlank(id)) {
			return null;
		}
		DriverSendRecordModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverSendRecordMapper mapper = session.getMapper(DriverSendRecordMapper.class);
			record = mapper.queryById(id);
			// Tickets are loaded only when the mapper left the list null. The query runs in the
			// same session and filters on this record's id and on STATE_USABLE, which is taken
			// from DriverSendRecordModel and applied to the ticket state.
			if (record != null && record.getTicketList() == null) {
				DriverTicketMapper ticketMapper = session.getMapper(DriverTicketMapper.class);
				DriverTicketModel ticket = new DriverTicketModel();
				ticket.setDriversendid(record.getId());
				ticket.setState(DriverSendRecordModel.STATE_USABLE);
				List<DriverTicketModel> tickets = ticketMapper.queryList(ticket);
				// A null ticket result is replaced by an empty list, so any record returned from
				// here carries a non-null ticket list.
				record.setTicketList(tickets == null ? new ArrayList<DriverTicketModel>() : tickets);
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 分页查询发车记录列表（无记录返回空列表）
	 */
	public static List<DriverSendRecordModel> queryByList(DriverSendRecordModel model) throws ServiceException {
		List<DriverSendRecordModel> record = null;
		SqlSession session = null;
		try {
			if (model.getPagination() != null) {
				// Overwrites the caller's page value in place with SysCode.getPager(page, rows)
				// before the query; reusing the same model would convert it again.
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverSendRecordMapper mapper = session.getMapper(DriverSendRecordMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record == null ? new ArrayList<DriverSendRecordModel>() : record;
	}

	/**
	 * 按条件统计发车记录数量
	 */
	public static int queryByCount(DriverSendRecordModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverSendRecordMapper mapper = session.getMapper(DriverSendRecordMapper.class);
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 新增发车记录及其车票，返回发车记录插入条数
	 */
	public static int add(DriverSendRecordModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverSendRecordMapper mapper = session.getMapper(DriverSendRecordMapper.class);
			DriverTicketMapper ticketMapper = session.getMapper(DriverTicketMapper.class);
			// The record and its tickets share one session and one commit, so if addBatch fails
			// the rollback also undoes the record insert.
			record = mapper.add(model);
			// Tickets are inserted only when the record insert reported at least one row and the
			// list is non-empty. They are inserted as given, and nothing here copies the record's
			// id onto them, so the caller must set that link.
			if (record > 0 && model.getTicketList() != null && model.getTicketList().size() > 0) {
				ticketMapper.addBatch(model.getTicketList());
			}
			session.commit();
		} catch (Exception e) {
			if (session != null) session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 将超过出发时间的发车记录置为下架（失效）
	 */
	public static void updateOverdueList(DriverSendRecordModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverSendRecordMapper mapper = session.getMapper(DriverSendRecordMapper.class);
			// Which rows are taken off is decided by the mapper statement, with the model as
			// criteria. The update is committed here and rolled back before rethrowing on failure.
			mapper.updateOverdueList(model);
			session.commit();
		} catch (Exception e) {
			if (session != null) session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
	}
}
