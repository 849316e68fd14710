/*
 * Static MyBatis helpers for driver orders, where each call opens its own SqlSession and closes it
 * in finally. Reads return null, or an empty list, when no rows match, and any database exception
 * becomes a ServiceException with CONNECT_DB_FAIL and the full stack trace. add is the only write:
 * it fills defaults, prices the order from a ticket row or a dictionary amount by type, assigns an
 * id, then inserts and commits, rolling back on any failure.
 */
package com.evlavik.dao.driverOrder;

import com.evlavik.common.Constant;
import com.evlavik.common.IdUtil;
import com.evlavik.common.MathUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.data.driverOrder.DriverOrderMapper;
import com.evlavik.data.driverTicket.DriverTicketMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.DriverTicketModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 司机订单（车票/包车/成为司机）
 */
public class DriverOrderDao {

	/**
	 * 根据订单号查询司机订单（不存在返回null）
	 */
	public static DriverOrderModel queryById(String orderId) throws ServiceException {
		// A blank or null id returns null before any session is opened, so callers get the same
		// result as for a missing row.
		if (StringUtils.isBlank(orderId)) {
			return null;
		}
		DriverOrderModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverOrderMapper mapper = session.getMapper(DriverOrderMapper.class);
			record = mapper.queryById(orderId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 分页查询司机订单列表（无记录返回空列表）
	 */
	public static List<DriverOrderModel> queryByList(DriverOrderModel model) throws ServiceException {
		List<DriverOrderModel> record = null;
		SqlSession session = null;
		try {
			if (model.getPagination() != null) {
				// Overwrites the page value on the caller's own pagination object with
				// SysCode.getPager(page, rows), so the mapper receives the converted value;
				// passing the same model in again would convert the already converted value.
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverOrderMapper mapper = session.getMapper(DriverOrderMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		// A null mapper result becomes a new empty list, so callers can iterate without a null
		// check.
		return record == null ? new ArrayList<DriverOrderModel>() : record;
	}

	/**
	 * 按条件统计司机订单数量
	 */
	public static int queryByCount(DriverOrderModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverOrderMapper mapper = session.getMapper(DriverOrderMapper.class);
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 新增司机订单：生成订单号，按类型计算订单金额（车票=票价*数量，包车=CAR_RENTAL_MONEY*数量，成为司机=BE_DRIVER_MONEY*数量），返回插入条数
	 */
	public static int add(DriverOrderModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverOrderMapper mapper = session.getMapper(DriverOrderMapper.class);
			// A null, zero or negative quantity becomes 1, so the price below is never multiplied
			// by less than one.
			if (model.getPaynum() == null || model.getPaynum() < 1) {
				model.setPaynum(1);
			}
			// A price supplied by the caller is stored unchanged; computation happens only when it
			// is null.
			if (model.getPrice() == null) {
				float unitPrice = 0f;
				if (StringUtils.equals(model.getType(), DriverOrderModel.TYPE_BUY_TICKET)) {
					DriverTicketMapper ticketMapper = session.getMapper(DriverTicketMapper.class);
					DriverTicketModel ticket = StringUtils.isBlank(model.getTicketid()) ? null : ticketMapper.queryById(model.getTicketid());
					// The ticket must exist, and if a driversendid was supplied it must equal the
					// ticket's own; otherwise DRIVERSEND_NOT_EXISTS is thrown, and the catch below
					// rolls back and rethrows it unchanged.
					if (ticket == null || (StringUtils.isNotBlank(model.getDriversendid())
							&& !StringUtils.equals(ticket.getDriversendid(), model.getDriversendid()))) {
						throw new ServiceException(AppErrorCode.DRIVERORDER_DRIVERSEND_NOT_EXISTS,
								AppErrorCode.DRIVERORDER_DRIVERSEND_NOT_EXISTS.getErrMsg());
					}
					unitPrice = Constant.formatFloat2Num(ticket.getTicketprice());
					// Copies the ticket's count and rounded unit price onto the order so they are
					// stored with it.
					model.setTicketNum(ticket.getTicketnum());
					model.setTicketPrice(unitPrice);
				} else if (StringUtils.equals(model.getType(), DriverOrderModel.TYPE_CAR_RENTAL)) {
					unitPrice = getDictionaryMoney("CAR_RENTAL_MONEY");
				} else if (StringUtils.equals(model.getType(), DriverOrderModel.TYPE_BE_DRIVER)) {
					unitPrice = getDictionaryMoney("BE_DRIVER_MONEY");
				}
				// A type that matches none of the three branches leaves unitPrice at 0, so the
				// price is 0. Example: ticket price 12.5 with paynum 3 gives mul(12.5, 3.0) =
				// 37.5, which is then passed through formatFloat2Num.
				model.setPrice(Constant.formatFloat2Num(MathUtil.mul(unitPrice, Float.valueOf(model.getPaynum()))));
			}
			// An id is drawn from IdUtil under the DRIVER_ORDER key only when none is set, and
			// only after pricing and validation have passed.
			if (model.getId() == null) {
				model.setId(Long.valueOf(IdUtil.id("DRIVER_ORDER")));
			}
			record = mapper.add(model);
			session.commit();
		} catch (ServiceException e) {
			if (session != null) session.rollback();
			throw e;
		} catch (Exception e) {
			if (session != null) session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 读取字典中配置的金额（未配置或格式错误抛出GET_DICTIONARY_FAILED）
	 */
	private static float getDictionaryMoney(String code) throws ServiceException {
		// The value is read through DictionaryDao, not through the caller's open session. The
		// trimmed text must parse as a float, so " 20 " gives 20.0 before formatting.
		String val = DictionaryDao.queryByCode(code).getVal();
		try {
			return Constant.formatFloat2Num(Float.valueOf(StringUtils.trim(val)));
		} catch (Exception e) {
			// Any parse failure, including a null value, becomes GET_DICTIONARY_FAILED with the
			// code and the raw value in the message.
			throw new ServiceException(AppErrorCode.GET_DICTIONARY_FAILED, "字典配置项：" + code + "金额格式错误：" + val);
		}
	}
}
