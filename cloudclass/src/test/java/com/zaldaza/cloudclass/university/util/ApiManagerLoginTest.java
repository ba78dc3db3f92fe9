package com.zaldaza.cloudclass.university.util;

import com.zaldaza.cloudclass.server.CloudclassServer;
import com.zaldaza.cloudclass.university.model.UserVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Login through the real ApiManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerLoginTest {

    private CloudclassServer server;

    @Before
    public void startServer() throws IOException {
        server = new CloudclassServer();
        System.setProperty("cloudclass.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("cloudclass.server");
    }

    @Test
    public void rightPasswordSignsInWrongOneIsRefused() throws IOException {
        post("studentApi.html?getVerificationCode", "telphone=13800000001&licenseCode=10001");
        post("studentApi.html?registerCheck", "telphone=13800000001&registerCode=10001&code=" + server.sentCode("13800000001", "10001"));
        post("studentApi.html?register", "stuNo=1&licenseCode=10001&stuName=" + URLEncoder.encode("张三", "UTF-8") + "&pass=" + DialogUtil.md5("123456"));

        UserVO user = ApiManager.getInstance().login("13800000001", DialogUtil.md5("123456"), "").toBlocking().single();
        assertEquals("张三", user.getStuName());
        assertEquals("10001", user.getLicenseCode());

        try {
            ApiManager.getInstance().login("13800000001", DialogUtil.md5("654321"), "").toBlocking().single();
            fail();
        } catch (ApiManager.ApiException e) {
            assertEquals("帐号或密码错误", e.getMessage());
        }
    }

    private void post(String action, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + action).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            while (in.read() >= 0) ;
        }
    }
}
