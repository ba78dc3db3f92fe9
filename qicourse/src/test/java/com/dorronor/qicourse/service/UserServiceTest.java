package com.dorronor.qicourse.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.main.login.user.User;
import com.dorronor.qicourse.server.QicourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in by SMS code through the app's UserService against the backend stand-in: the number is registered
 * first, then the code the server sent opens the session and a wrong one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {
    private static final String PHONE = "13800000001";
    private QicourseServer server;
    private UserService api;

    @Before
    public void setUp() throws Exception {
        server = new QicourseServer().start(0);
        System.setProperty("qicourse.server", server.url());
        api = ApiUtil.createDefaultApi(UserService.class);
        api.sendCode(PHONE, "20601").toBlocking().single();
        HttpResult<?> registered = api.register(PHONE, true, server.sentCode(PHONE, "20601"), "abc123", "1").toBlocking().single();
        assertEquals("200", registered.getResultCode());
    }

    @After
    public void tearDown() {
        System.clearProperty("qicourse.server");
        server.stop();
    }

    @Test
    public void loginBySentCode() {
        assertEquals("200", api.sendCode(PHONE, "20602").toBlocking().single().getResultCode());

        HttpResult<User> result = api.login("20501", PHONE, server.sentCode(PHONE, "20602"), "").toBlocking().single();

        assertEquals("200", result.getResultCode());
        User user = result.getResultInfo();
        assertEquals(PHONE, user.phoneNo);
        assertEquals("20104", user.userTypeCode);
        assertFalse(user.isCompleteInfo);
        assertFalse(user.token.isEmpty());
    }

    @Test
    public void wrongCodeIsRefused() {
        api.sendCode(PHONE, "20602").toBlocking().single();
        String wrong = server.sentCode(PHONE, "20602").equals("000000") ? "111111" : "000000";

        HttpResult<User> result = api.login("20501", PHONE, wrong, "").toBlocking().single();

        assertEquals("400", result.getResultCode());
        assertEquals("验证码错误", result.getResultMsg());
        assertNull(result.getResultInfo());
    }
}
