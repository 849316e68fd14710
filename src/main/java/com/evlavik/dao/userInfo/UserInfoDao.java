/*
 * Reads and writes member rows, their login tokens, referral data and red-packet conversions, and
 * fetches an instant-messaging token over HTTP. Each database method opens its own MyBatis session
 * from SqlSessionUtil and closes it in finally. The write methods commit only after all their
 * writes succeed and roll back on any exception, which is rethrown as a ServiceException with
 * CONNECT_DB_FAIL. updateToken and RedToMoney write two tables on one shared session, so both
 * writes commit or roll back together.
 */
package com.evlavik.dao.userInfo;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.Constant;
import com.evlavik.common.PropertyUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.data.memberToken.MemberTokenMapper;
import com.evlavik.data.moneyExchange.MoneyExchangeMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberTokenModel;
import com.evlavik.model.db.MoneyExchangeModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.RefereeListRequestParam;
import com.evlavik.model.response.userinfo.RefereeCountResponseParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 会员信息
 */
public class UserInfoDao {

	/**
	 * 根据用户id查询会员信息（不存在返回null）
	 */
	public static UserModel queryByUserId(String userId) throws ServiceException {
		// A blank id returns null without opening a session, so a blank id and a not-found id look
		// the same to the caller.
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		UserModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.queryByUserId(userId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 根据主键查询会员信息（不存在返回null）
	 */
	public static UserModel queryById(String id) throws ServiceException {
		if (StringUtils.isBlank(id)) {
			return null;
		}
		UserModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.queryById(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 根据手机号查询会员信息（不存在返回null）
	 */
	public static UserModel queryByPhone(String phone) throws ServiceException {
		if (StringUtils.isBlank(phone)) {
			return null;
		}
		UserModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.queryByPhone(phone);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 根据手机号（登录名）查询会员是否存在（不存在返回null）
	 */
	public static UserModel findMemberByPhone(String phone) throws ServiceException {
		// Unlike queryByPhone, the phone is wrapped in a UserModel because this mapper method
		// takes a model; blank input again returns null before any database access.
		if (StringUtils.isBlank(phone)) {
			return null;
		}
		UserModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			UserModel user = new UserModel();
			user.setPhone(phone);
			record = mapper.findMemberByPhone(user);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 根据实体条件（如openid、id）查询会员信息（不存在返回null）
	 */
	public static UserModel queryByUserModel(UserModel user) throws ServiceException {
		// There is no input check: the example model is handed to queryByModel as is, so the
		// mapper decides which fields filter the lookup.
		UserModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.queryByModel(user);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 新增会员，返回插入条数
	 */
	public static int insertUser(UserModel user) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.add(user);
			// A plain commit() is enough because the insert marks the session dirty.
			session.commit();
		} catch (Exception e) {
			// Rolling back before the rethrow discards the partial write, and the null check
			// covers a failure in openSession.
			if (session != null) session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 按主键修改会员信息（只修改非空字段），返回修改条数
	 */
	public static int updateUser(UserModel user) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.updateBySelective(user);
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
	 * 按会员id修改登录密码，返回修改条数
	 */
	public static int updatePassWord(UserModel user) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.updatePassWord(user);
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
	 * 按登录名（手机号）修改登录密码（忘记密码），返回修改条数
	 */
	public static int updatePwdByLoginName(UserModel user) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			// Only id and password are copied into a fresh model, so other fields the caller set
			// on user are not written by this update.
			UserModel update = new UserModel();
			update.setId(user.getId());
			update.setPasswd(user.getPasswd());
			// Without an id the member is found by phone; a blank phone skips the lookup and
			// returns 0, the same as an unknown phone.
			if (StringUtils.isBlank(update.getId())) {
				// 没有会员id时按手机号找到会员
				UserModel query = new UserModel();
				query.setPhone(user.getPhone());
				UserModel exist = StringUtils.isBlank(user.getPhone()) ? null : mapper.findMemberByPhone(query);
				if (exist == null) {
					// Returning from inside try still runs finally, which closes the session;
					// nothing has been written yet, so there is nothing to commit.
					return 0;
				}
				update.setId(exist.getId());
			}
			// For example, a user with a phone set and a blank id resolves to the stored member's
			// id, and updatePassWord then changes that row and its reported count is returned.
			record = mapper.updatePassWord(update);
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
	 * 保存会员新的登录token（token表新增一条，并更新会员表当前token），返回新增条数
	 */
	public static int updateToken(MemberTokenModel token) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberTokenMapper tokenMapper = session.getMapper(MemberTokenMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// A blank id is filled with a random UUID on the caller's own token object, so the
			// caller can read the id after the call.
			if (StringUtils.isBlank(token.getId())) {
				token.setId(UUID.randomUUID().toString());
			}
			// The token row is inserted first and its count is the return value; the member
			// update's count below is not checked.
			record = tokenMapper.add(token);
			UserModel user = new UserModel();
			user.setId(token.getMember_id());
			user.setToken(token.getToken());
			// The member's current token is set through a selective update on the same session, so
			// the insert and this update commit or roll back together.
			userMapper.updateBySelective(user);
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
	 * 会员登录次数加一，返回修改条数
	 */
	public static int updateUserLoginTimesByUserId(String userId) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.updateUserLoginTimesByUserId(userId);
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
	 * 分页查询会员推荐的下级会员列表
	 */
	public static List<UserModel> queryRefereeList(RefereeListRequestParam param) throws ServiceException {
		List<UserModel> record = null;
		SqlSession session = null;
		try {
			// The caller's pagination page is overwritten with SysCode.getPager's result before
			// the list query, so reusing the same param converts it again.
			if (param.getPagination() != null) {
				param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.queryRefereeList(param);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record == null ? new ArrayList<UserModel>() : record;
	}

	/**
	 * 查询会员推荐的下级会员总数
	 */
	public static int queryRefereeCount(RefereeListRequestParam param) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			// Counts for the same param, with no page conversion.
			record = mapper.queryRefereeCount(param);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 查询会员的推荐人、服务人及推荐统计（无记录时返回空对象）
	 */
	public static RefereeCountResponseParam queryRefereeRec(String id) throws ServiceException {
		RefereeCountResponseParam record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper mapper = session.getMapper(UserMapper.class);
			record = mapper.queryRefereeRec(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		// A missing record yields a new empty RefereeCountResponseParam instead of null, so
		// callers can read its getters directly.
		return record == null ? new RefereeCountResponseParam() : record;
	}

	/**
	 * 会员红包转为钱包余额（扣红包、加余额、记转换记录），成功返回1，红包不足或会员不存在返回0
	 */
	public static int RedToMoney(MoneyExchangeModel model) throws ServiceException {
		// The member id is interned so that every call for the same id within one JVM locks the
		// same String object, which serializes conversions per member.
		String lock = StringUtils.defaultString(model.getMemberid()).intern();
		synchronized (lock) {
			int record = 0;
			SqlSession session = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				UserMapper userMapper = session.getMapper(UserMapper.class);
				@SuppressWarnings("unchecked")
				MoneyExchangeMapper<MoneyExchangeModel> exchangeMapper = session.getMapper(MoneyExchangeMapper.class);
				// A blank member id is treated as a missing member without running a query.
				UserModel user = StringUtils.isBlank(model.getMemberid()) ? null : userMapper.queryById(model.getMemberid());
				float red = Constant.formatFloat2Num(model.getRed());
				// The request amount and the stored red packet both pass through
				// Constant.formatFloat2Num before they are compared; a request of 5 against a
				// balance of 3 returns 0, as does any request amount of 0 or less.
				if (user == null || red <= 0 || Constant.formatFloat2Num(user.getRed_packet()) < red) {
					return 0;
				}
				UserModel update = new UserModel();
				update.setId(user.getId());
				// The update carries the red amount negated (5 becomes -5), the money value from
				// the request unchanged and an integral of 0; money is not computed from red here.
				update.setRed_packet(-red);
				update.setMoney(Constant.formatFloat2Num(model.getMoney()));
				update.setIntegral(0f);
				// If the balance update matches no row, the session is rolled back and 0 is
				// returned before any exchange record is written.
				if (userMapper.updateMoney(update) < 1) {
					session.rollback();
					return 0;
				}
				// The exchange record is written only after the balance update, and a failed
				// insert rolls back that update so the balance and the record stay together.
				if (exchangeMapper.add(model) < 1) {
					session.rollback();
					return 0;
				}
				session.commit();
				// record becomes 1 only after the commit; the early returns above leave it at 0,
				// and finally still closes the session.
				record = 1;
			} catch (Exception e) {
				if (session != null) session.rollback();
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
			} finally {
				if (session != null) session.close();
			}
			return record;
		}
	}

	/**
	 * 向融云服务器获取会员的即时通讯token（字典RONG_APP_KEY、RONG_APP_SECRET）
	 */
	public static String url(String userId, String name, String portraitUri) throws ServiceException {
		// Both dictionary values are looked up again on every call.
		String appKey = DictionaryDao.queryByCode("RONG_APP_KEY").getVal();
		String appSecret = DictionaryDao.queryByCode("RONG_APP_SECRET").getVal();
		// The nonce is a random integer from 0 to 999999, and the timestamp is whole seconds since
		// the epoch; for example 12345678 ms gives "12345".
		String nonce = String.valueOf((int) (Math.random() * 1000000));
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The signature is the SHA-1 hex of the secret, nonce and timestamp joined without
		// separators; with nonce "42" and timestamp "12345" the hashed text is appSecret +
		// "4212345".
		String signature = DigestUtils.sha1Hex(appSecret + nonce + timestamp);

		HttpPost post;
		// The endpoint address comes from the property key rong.tokenUrl; a failed lookup or a
		// malformed address is reported as FAIL rather than as a database error.
		try {
			// 融云取token接口地址，见Business.config
			post = new HttpPost(PropertyUtil.getPropertyByKey("rong.tokenUrl"));
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.FAIL, ExceptionUtils.getFullStackTrace(e));
		}
		// Connect and socket timeouts are both 10 seconds, so a stalled endpoint ends the call
		// with a FAIL ServiceException instead of blocking.
		post.setConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(10000).build());
		post.setHeader("App-Key", appKey);
		post.setHeader("Nonce", nonce);
		post.setHeader("Timestamp", timestamp);
		post.setHeader("Signature", signature);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		// A null name or portrait becomes an empty string, so each form field is always sent.
		params.add(new BasicNameValuePair("name", StringUtils.defaultString(name)));
		params.add(new BasicNameValuePair("portraitUri", StringUtils.defaultString(portraitUri)));
		String body = null;
		// try-with-resources closes the response and then the client, even when reading the body
		// throws.
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			try (CloseableHttpResponse response = client.execute(post)) {
				body = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.FAIL, ExceptionUtils.getFullStackTrace(e));
		}
		JSONObject json = null;
		try {
			// A body that is not valid JSON is handled like a missing one: json stays null and the
			// check below throws.
			json = JSONObject.parseObject(body);
		} catch (Exception e) {
			json = null;
		}
		// Success needs a code of 200 and a non-blank token; otherwise the raw body is put in the
		// exception message.
		if (json == null || json.getIntValue("code") != 200 || StringUtils.isBlank(json.getString("token"))) {
			throw new ServiceException(AppErrorCode.FAIL, "获取融云token失败：" + body);
		}
		return json.getString("token");
	}
}
