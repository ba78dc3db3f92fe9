package com.zaldaza.cloudclass.university.util;

import com.zaldaza.cloudclass.server.CloudclassServer;
import com.zaldaza.cloudclass.university.model.UserVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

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
    public void rightPasswordSignsInWrongOneIsRefused() {
        ApiManager api = ApiManager.getInstance();
        api.sendVerifyCode("13800000001", "10001").toBlocking().single();
        UserVO checked = api.registerOrg("13800000001", server.sentCode("13800000001", "10001"), "10001").toBlocking().single();
        api.register("张三", "13800000001", "123456", checked.getStuId(), "10001").toBlocking().single();

        UserVO user = api.login("13800000001", DialogUtil.md5("123456"), "").toBlocking().single();
        assertEquals("张三", user.getStuName());
        assertEquals("10001", user.getLicenseCode());

        try {
            api.login("13800000001", DialogUtil.md5("654321"), "").toBlocking().single();
            fail();
        } catch (ApiManager.ApiException e) {
            assertEquals("帐号或密码错误", e.getMessage());
        }
    }
}
