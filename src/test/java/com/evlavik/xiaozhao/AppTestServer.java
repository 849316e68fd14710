package com.evlavik.xiaozhao;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's server in tests: a local HTTP server on 127.0.0.1 answering /xiaozhao_interface/do?c=CODE with the JSON of
 * the response object the test put for CODE; unknown codes answer errorCode "00022" (the screens ignore it).
 * The app is pointed at it with CustomConfig.setServer.
 */
public class AppTestServer {

    private final Map<String, Object> answers = new ConcurrentHashMap<String, Object>();
    private final HttpServer server;

    public AppTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/xiaozhao_interface/do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                while (in.read() != -1) {
                    // the request body is read and dropped
                }
                String query = exchange.getRequestURI().getQuery();
                String code = query != null && query.startsWith("c=") ? query.substring(2) : "";
                Object answer = answers.get(code);
                if (answer == null) {
                    ResponseBaseObject unknown = new ResponseBaseObject();
                    unknown.setErrorCode("00022");
                    unknown.setErrorMsg("");
                    answer = unknown;
                }
                byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        CustomConfig.setServer("http://127.0.0.1:" + server.getAddress().getPort() + "/xiaozhao_interface");
    }

    /** answers command CODE with this response object from now on */
    public void answer(String code, Object response) {
        answers.put(code, response);
    }

    public void stop() {
        server.stop(0);
        CustomConfig.setServer(null);
    }

    /** idles the main looper until the condition holds, at most 5 s (HttpTool answers from a worker thread) */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
