package com.evlavik;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * The one web app of a test run, as `mvn jetty:run` serves it (src/main/webapp, /xiaozhao_interface), on a test
 * database made afresh from schema.sql and data.sql; every test starts with only data.sql's rows.
 * Server tests extend this class; the app's Robolectric tests (AppTestBase) use the same server: it always runs in
 * the JVM's system class loader, outside Robolectric's sandbox, so both reach the same web app and stand-ins.
 * Port and database: 8080 and xiaozhao_test, or the system properties test.port and test.db.
 * The helpers below make requests as the app sends them and members through the server's commands, for the server
 * tests and the app's tests alike.
 */
public abstract class ServerTestBase {

	public static final String DB = System.getProperty("test.db", "xiaozhao_test");
	public static final String BASE = "http://127.0.0.1:" + System.getProperty("test.port", "8080") + "/xiaozhao_interface";
	private static Server server;

	/** Starts the web app once per JVM (in the system class loader, whichever loader calls). */
	@BeforeClass
	public static synchronized void startServer() throws Exception {
		// When called from Robolectric's sandbox copy of this class, the call goes on to the
		// system loader's copy. That way one server and one static field serve the whole JVM.
		if (ServerTestBase.class.getClassLoader() != ClassLoader.getSystemClassLoader()) {
			outer(ServerTestBase.class).getMethod("startServer").invoke(null);
			return;
		}
		// Later test classes reuse the running server and the database as it was first made.
		if (server != null) {
			return;
		}
		// An empty database name connects without selecting a database, so the test database can
		// be dropped and made again. The name goes into the SQL exactly as given.
		try (Connection c = connect(""); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DB);
			st.execute("CREATE DATABASE " + DB + " DEFAULT CHARACTER SET utf8mb4");
		}
		// The tables are made first, then their rows are added.
		runScript("src/main/resources/schema.sql");
		runScript("src/main/resources/data.sql");
		// This points the web app at this run's database. It has to be set before the server
		// starts.
		System.setProperty("jdbc.url", url());
		Properties config = new Properties();
		try (InputStream in = Files.newInputStream(Paths.get("src/main/resources/Business.config"))) {
			config.load(in);
		}
		for (String key : config.stringPropertyNames()) { // the stand-ins' addresses on this run's port
			if (config.getProperty(key).contains("127.0.0.1:8080/")) {
				System.setProperty(key, config.getProperty(key).replace("127.0.0.1:8080/", BASE.substring(7, BASE.indexOf('/', 7) + 1)));
			}
		}
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// Jetty starts under the system class loader, whatever loader made the call. The caller's
		// loader is put back even when start fails.
		thread.setContextClassLoader(ClassLoader.getSystemClassLoader());
		try {
			server = new Server(Integer.parseInt(System.getProperty("test.port", "8080")));
			WebAppContext app = new WebAppContext("src/main/webapp", "/xiaozhao_interface");
			// The web app takes classes from the system class path first, so outer() and the
			// server see the same classes and the same static state.
			app.setParentLoaderPriority(true);
			server.setHandler(app);
			server.start();
		} finally {
			thread.setContextClassLoader(loader);
		}
	}

	/** Empties every table, puts data.sql's rows back and clears the server's dictionary cache. */
	@Before
	public void cleanDatabase() throws Exception {
		reset();
	}

	public static void reset() throws Exception {
		List<String> tables = new ArrayList<>();
		List<String> used = new ArrayList<>();
		try (Connection c = connect(DB); Statement st = c.createStatement()) {
			// Tables whose auto_increment has moved past 1 are emptied in every case, so their ids
			// start over. The rest are emptied only when they hold rows.
			try (ResultSet rs = st.executeQuery("SELECT table_name, auto_increment FROM information_schema.tables"
					+ " WHERE table_schema = '" + DB + "'")) {
				while (rs.next()) {
					(rs.getLong(2) > 1 ? used : tables).add(rs.getString(1));
				}
			}
			// only the tables that hold rows (or have counted ids) are emptied: a TRUNCATE costs more than the check
			StringBuilder withRows = new StringBuilder("SELECT 'none'");
			// The 'none' row keeps the UNION valid when no table needs checking. It is skipped
			// when the results are read.
			for (String t : tables) {
				withRows.append(" UNION ALL SELECT '").append(t).append("' FROM dual WHERE EXISTS (SELECT 1 FROM ").append(t).append(')');
			}
			try (ResultSet rs = st.executeQuery(withRows.toString())) {
				while (rs.next()) {
					if (!"none".equals(rs.getString(1))) {
						used.add(rs.getString(1));
					}
				}
			}
			for (String t : used) {
				// TRUNCATE also resets the ids, so each test sees the same ids for new rows.
				st.execute("TRUNCATE TABLE " + t);
			}
		}
		// data.sql goes back only after the tables are emptied. The cache is cleared last, through
		// the web app's copy of the class.
		runScript("src/main/resources/data.sql");
		((Map<?, ?>) outer("com.evlavik.system.init.dictionary.DictionaryLoadInit").getField("dicCodeAndValMap").get(null)).clear();
	}

	/** The class as the web app runs it (the system class loader's), also from inside Robolectric's sandbox. */
	public static Class<?> outer(Class<?> type) throws ClassNotFoundException {
		return outer(type.getName());
	}

	public static Class<?> outer(String className) throws ClassNotFoundException {
		// This loads and initializes the class in the system class loader, whatever loader this
		// copy came from.
		return Class.forName(className, true, ClassLoader.getSystemClassLoader());
	}

	/** Calls a public static method of the web app's copy of a class (a stand-in's setPaid, sent...). */
	public static Object callOuter(Class<?> type, String method, Object... args) throws Exception {
		for (Method m : outer(type).getMethods()) {
			// Methods are matched by name and parameter count only. Among overloads with the same
			// count, the first one found is called, and the args must fit its types.
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + method);
	}

	/** The last verification code that the SMS stand-in was sent for this phone. */
	public static String smsCode(String phone) throws Exception {
		List<?> sent = (List<?>) callOuter(com.evlavik.stubs.emay.EmaySmsStandIn.class, "sent");
		// The messages are read newest first. contains() also matches when the phone is one of
		// several in mobiles. The method returns null when nothing matches.
		for (int i = sent.size() - 1; i >= 0; i--) {
			Map<?, ?> sms = (Map<?, ?>) sent.get(i);
			Matcher code = Pattern.compile("验证码为：(\\d+)").matcher(String.valueOf(sms.get("content")));
			if (String.valueOf(sms.get("mobiles")).contains(phone) && code.find()) {
				return code.group(1);
			}
		}
		return null;
	}

	private static String url() {
		return "jdbc:mariadb://127.0.0.1:3306/" + DB + "?useUnicode=true&characterEncoding=utf8&returnMultiValuesGeneratedIds=true";
	}

	private static Connection connect(String db) throws SQLException {
		Properties login = new Properties();
		login.setProperty("user", "root");
		login.setProperty("password", "");
		// allowMultiQueries lets runScript send a whole script in one execute.
		return new org.mariadb.jdbc.Driver().connect("jdbc:mariadb://127.0.0.1:3306/" + db
				+ "?useUnicode=true&characterEncoding=utf8&allowMultiQueries=true", login);
	}

	private static void runScript(String file) throws Exception {
		String script = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		try (Connection c = connect(DB); Statement st = c.createStatement()) {
			st.execute(script);
		}
	}

	/** Runs one SQL statement on the test database. */
	public static void sql(String statement) throws SQLException {
		try (Connection c = connect(DB); Statement st = c.createStatement()) {
			st.execute(statement);
		}
	}

	/** The first column of the first row of a query on the test database (null when there is no row). */
	public static String query(String select) throws SQLException {
		try (Connection c = connect(DB); ResultSet rs = c.createStatement().executeQuery(select)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Posts a request object's JSON to /do?c=code as the app does and returns the answer. */
	public static JSONObject post(String code, Object request) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + "/do?c=" + code).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		try (OutputStream out = con.getOutputStream()) {
			out.write(JSON.toJSONString(request).getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws here on a status of 400 or more, so an HTTP error fails the
		// test instead of returning an answer.
		try (InputStream in = con.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return JSON.parseObject(body.toString(StandardCharsets.UTF_8));
		}
	}

	/** The errorCode of a success. */
	public static final String OK = "00000";

	/** A member signed in on the server (1001): the id and token that its requests carry, and its phone. */
	public static class Member {
		public String id;
		public String token;
		public String phone;

		public Member(String id, String token, String phone) {
			this.id = id;
			this.token = token;
			this.phone = phone;
		}
	}

	/** A request with the device fields that HttpTool sends. */
	public static <T extends RequestBaseObject> T device(T request) {
		request.setAppDeviceNumber("test-device");
		request.setPlatform("android");
		request.setVersion("1.0");
		return request;
	}

	/** A request as a signed-in member sends it (device fields, user id and token). */
	public static <T extends RequestBaseObject> T as(Member member, T request) {
		device(request).setUserId(member.id);
		request.setToken(member.token);
		return request;
	}

	/** The first page of 10 rows, as the list screens ask for it. */
	public static PaginationBaseObject firstPage() {
		PaginationBaseObject page = new PaginationBaseObject();
		page.setPage(1);
		page.setRows(10);
		page.setFirstQueryTime("");
		return page;
	}

	/** The answer, once it is checked to be a success. */
	public static JSONObject ok(JSONObject answer) {
		// The whole answer is the failure message, so a wrong errorCode shows what the server
		// said.
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer;
	}

	/** Posts the request and returns the answer, once it is checked to be a success. */
	public static JSONObject ok(String code, Object request) throws Exception {
		return ok(post(code, request));
	}

	/** 1019: a code to the SMS stand-in (actionType 0 sign-up, 1 forgotten password, 3 phone binding); returns it. */
	public static String sendCode(String phone, String actionType) throws Exception {
		SendMessageCodeParam param = new SendMessageCodeParam();
		param.setPhone(phone);
		param.setActionType(actionType);
		param.setType("0");
		SendMessageCodeRequestObject request = device(new SendMessageCodeRequestObject());
		request.setParam(param);
		ok("1019", request);
		return smsCode(phone);
	}

	/** Signs up as RegActivity does (1019's code, then 1004), with a recommender's phone or null; 1004's answer. */
	public static JSONObject register(String phone, String password, String recommender) throws Exception {
		RegisterRequestParam param = new RegisterRequestParam();
		param.setPhone(phone);
		param.setPasswd(password);
		param.setCaptch(sendCode(phone, "0"));
		param.setRecommendephone(recommender);
		RegisterRequestObject request = device(new RegisterRequestObject());
		request.setParam(param);
		return post("1004", request);
	}

	/** Signs in with the password (1001 type 1, as LoginActivity's password tab); returns the answer. */
	public static JSONObject login(String phone, String password) throws Exception {
		LoginParamObject param = new LoginParamObject();
		param.setType("1");
		param.setLoginName(phone);
		param.setUserPwd(password);
		LoginRequestObject request = device(new LoginRequestObject());
		request.setParam(param);
		return post("1001", request);
	}

	/** A member registered (1019, 1004) and signed in on the server (1001), password secret1. */
	public static Member member(String phone) throws Exception {
		return member(phone, null);
	}

	/** The same, registered with a recommender's phone. */
	public static Member member(String phone, String recommender) throws Exception {
		// Registration must succeed before the login. The member's id and token come from 1001's
		// answer.
		ok(register(phone, "secret1", recommender));
		JSONObject member = ok(login(phone, "secret1")).getJSONObject("member");
		return new Member(member.getString("memberId"), member.getString("token"), phone);
	}

	/** A column of the member's row. */
	public static String memberColumn(Member member, String column) throws Exception {
		return query("SELECT " + column + " FROM member WHERE id = '" + member.id + "'");
	}
}
