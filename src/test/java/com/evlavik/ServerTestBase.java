package com.evlavik;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * The server as `mvn jetty:run` serves it (src/main/webapp, port 8080, /xiaozhao_interface) against a test database
 * made afresh from schema.sql; every test starts with empty tables.
 */
public abstract class ServerTestBase {

	protected static final String DB = "xiaozhao_test";
	protected static final String BASE = "http://127.0.0.1:8080/xiaozhao_interface";
	private static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server != null) {
			return;
		}
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
				Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DB);
			st.execute("CREATE DATABASE " + DB + " DEFAULT CHARACTER SET utf8mb4");
		}
		String schema = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")), StandardCharsets.UTF_8);
		for (String stmt : schema.replaceAll("(?m)^--.*$", "").split(";")) {
			if (!stmt.isBlank()) {
				sql(stmt);
			}
		}
		System.setProperty("jdbc.url", url());
		server = new Server(8080);
		WebAppContext app = new WebAppContext("src/main/webapp", "/xiaozhao_interface");
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
	}

	@Before
	public void cleanDatabase() throws SQLException {
		List<String> tables = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url(), "root", "");
				ResultSet rs = c.createStatement().executeQuery("SHOW TABLES")) {
			while (rs.next()) {
				tables.add(rs.getString(1));
			}
		}
		for (String t : tables) {
			sql("TRUNCATE TABLE " + t);
		}
		DictionaryLoadInit.dicCodeAndValMap.clear();
	}

	private static String url() {
		return "jdbc:mariadb://127.0.0.1:3306/" + DB + "?useUnicode=true&characterEncoding=utf8";
	}

	/** Runs one SQL statement on the test database. */
	protected static void sql(String statement) throws SQLException {
		try (Connection c = DriverManager.getConnection(url(), "root", ""); Statement st = c.createStatement()) {
			st.execute(statement);
		}
	}

	/** Posts a request object's JSON to /do?c=code as the app does and returns the answer. */
	protected static JSONObject post(String code, Object request) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + "/do?c=" + code).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		try (OutputStream out = con.getOutputStream()) {
			out.write(JSON.toJSONString(request).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = con.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return JSON.parseObject(body.toString(StandardCharsets.UTF_8));
		}
	}
}
