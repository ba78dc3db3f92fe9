package com.zaldaza.cloudclass.university.util;

import com.sun.net.httpserver.HttpServer;
import com.zaldaza.cloudclass.university.model.UserVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The reply envelope: a success hands on the reply, a refusal ends in the server's message. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            String form = read(exchange.getRequestBody());
            boolean ok = form.contains("pass=" + DialogUtil.md5("secret"));
            String reply = ok ? "{\"code\":\"0\",\"msg\":\"\",\"stuId\":\"s1\",\"stuName\":\"张三\",\"token\":\"t1\"}"
                    : "{\"code\":\"1\",\"msg\":\"密码错误\"}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        System.setProperty("cloudclass.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("cloudclass.server");
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return URLDecoder.decode(out.toString("UTF-8"), "UTF-8");
    }

    @Test
    public void loginHandsOnTheUserOfASuccessfulReply() {
        UserVO user = ApiManager.getInstance().login("13800000000", DialogUtil.md5("secret"), "org1").toBlocking().single();
        assertEquals("s1", user.getStuId());
        assertEquals("张三", user.getStuName());
    }

    @Test
    public void aRefusalEndsWithTheServersMessage() {
        try {
            ApiManager.getInstance().login("13800000000", DialogUtil.md5("wrong"), "org1").toBlocking().single();
            fail();
        } catch (ApiManager.ApiException e) {
            assertEquals("密码错误", e.getMessage());
        }
    }

    @Test
    public void aServerThatCannotBeReachedGivesTheNetworkMessage() {
        server.stop(0);
        try {
            ApiManager.getInstance().login("13800000000", DialogUtil.md5("secret"), "org1").toBlocking().single();
            fail();
        } catch (ApiManager.ApiException e) {
            assertEquals(ApiManager.NETWORK_ERROR, e.getMessage());
        }
    }
}
