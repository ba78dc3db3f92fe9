/*
 * Checks how ApiUtil treats the reply envelope, using a local HttpServer that returns the test's
 * reply to every request. Each test sets reply, starts a call through ApiUtil, and then waitFor
 * runs the main looper until the callback or the EventBus post has arrived. The EventBus
 * subscriber records any HttpResult posted, so tests can assert whether an error reply was
 * broadcast.
 */
package com.dorronor.qicourse.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorronor.qicourse.main.login.user.User;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.CoursePacketService;
import com.dorronor.qicourse.service.UserService;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The reply envelope, through ApiUtil and the app's services against a server on 127.0.0.1 that answers
 * each call with the reply the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {
    private HttpServer server;
    /**
     * The test thread writes this and the server's handler thread reads it.
     */
    private volatile String reply;
    /**
     * This stays null unless something posts an HttpResult on the EventBus during the test.
     */
    private final AtomicReference<HttpResult> posted = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Path and method are ignored, so every request gets the same reply with HTTP status 200,
        // and only the envelope's resultCode sets the path taken.
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The body length is passed as the Content-Length, so the reply is sent in one
            // fixed-size piece.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The property is set before any service is created in a test; port 0 above let the system
        // choose a free port.
        System.setProperty("qicourse.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Registration is undone in tearDown, so an earlier test's instance receives no further
        // posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("qicourse.server");
        server.stop(0);
    }

    /**
     * MAIN mode delivers posts on the main looper, so they arrive only while waitFor idles it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpResult result) {
        posted.set(result);
    }

    @Test
    public void okReplyHandsOnResultInfo() {
        reply = "{\"resultCode\":\"200\",\"resultMsg\":\"成功\",\"resultInfo\":{\"phoneNo\":\"13800000001\",\"userTypeCode\":\"20102\",\"token\":\"t-1\",\"isCompleteInfo\":true}}";
        AtomicReference<User> user = new AtomicReference<>();
        ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(UserService.class).getUserInfo("13800000001"), user::set);
        waitFor(() -> user.get() != null);

        assertEquals("13800000001", user.get().phoneNo);
        assertEquals("t-1", user.get().token);
        assertTrue(user.get().isCompleteInfo);
        // A "200" reply is handed to the success callback and posts nothing.
        assertNull(posted.get());
    }

    @Test
    public void objectResultInfoReachesStringCallersAsJsonText() throws Exception {
        // resultInfo is a JSON object, while the caller expects a String; the test requires the
        // object's JSON text.
        reply = "{\"resultCode\":\"200\",\"resultMsg\":\"成功\",\"resultInfo\":{\"isClassHasUncompletedSignLog\":true,\"setSignLogId\":\"s-9\"}}";
        AtomicReference<String> text = new AtomicReference<>();
        ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(ClassMemberService.class).checkClassUncompletedSignLog("13800000001", "20101", "c-1"), text::set);
        waitFor(() -> text.get() != null);

        JSONObject json = new JSONObject(text.get());
        assertEquals("s-9", json.getString("setSignLogId"));
        assertTrue(json.getBoolean("isClassHasUncompletedSignLog"));
    }

    @Test
    public void otherCodeTakesTheErrorPathAndIsPosted() {
        // Code "430": the error callback gets resultMsg as the message, success is never called,
        // and the whole reply is posted.
        reply = "{\"resultCode\":\"430\",\"resultMsg\":\"登录已过期\",\"resultInfo\":null}";
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<User> user = new AtomicReference<>();
        ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(UserService.class).getUserInfo("13800000001"), user::set, error::set, null);
        waitFor(() -> error.get() != null && posted.get() != null);

        assertEquals("登录已过期", error.get().getMessage());
        assertNull(user.get());
        assertEquals("430", posted.get().getResultCode());
        assertEquals("登录已过期", posted.get().getResultMsg());
    }

    @Test
    public void doDefaultApiAllHandsOnTheWholeReplyWhateverItsCode() {
        // doDefaultApiAll hands over the whole envelope even for a non-"200" code, and nothing is
        // posted.
        reply = "{\"resultCode\":\"443\",\"resultMsg\":\"课程包名称重复\",\"resultInfo\":null}";
        AtomicReference<HttpResult<String>> result = new AtomicReference<>();
        ApiUtil.doDefaultApiAll(ApiUtil.createDefaultApi(CoursePacketService.class).isRepeatCustomerPacket("Java", "13800000001", "20101"), result::set, null);
        waitFor(() -> result.get() != null);

        assertEquals("443", result.get().getResultCode());
        assertEquals("课程包名称重复", result.get().getResultMsg());
        assertNull(posted.get());
    }

    /** Runs the main looper until done holds (the call runs on an IO thread and answers on the main one). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 10 s");
            // idle runs the main-looper tasks that are already queued, including the answer posted
            // from the IO thread; the sleep gives that thread time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
