/*
 * Opens WebViewActivity with intents shaped as the app's screens build them and checks, for each
 * course type, the title and the address loaded, either built on the test server's h5 path or
 * taken from the item. The second test plays the page's side of the bridge. After the page is told
 * it has finished loading, sentToPage parses the message the app sends, and pageCalls feeds
 * handler calls in. Each call is checked through the screen it starts, the toast it shows or the
 * activity finishing. MyApp statics set at the start of each test supply the identity, phone,
 * token and class.
 */
package com.dorronor.qicourse.main.web;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.text;
import static com.dorronor.qicourse.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CommentActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.ImagePreViewActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.Query2Activity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.QueryModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.service.model.EditCommentPassModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 pages WebViewActivity opens. Robolectric runs no JavaScript and fetches no page: a test sees the address
 * loaded, the page finishing its load, the bridge's messages to the page (the script the WebView is told to run) and
 * calls the app's handlers as the page's bridge would, with a jsbridge://message/ navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {
    @Rule
    public Screens app = new Screens();

    @Test
    public void eachCourseTypeLoadsItsPageOnTheH5Host() {
        MyApp.IDENTITY = 20101; // a teacher
        MyApp.PHONENO = "13800000001";
        // Every page that the app builds on its base is expected below this address on the test
        // server.
        String h5 = app.server.url() + "h5/";
        assertPage(open("18", null), "用户注册协议", h5 + "agreement.html");
        assertPage(open("19", null), "用户隐私协议", h5 + "protocol.html");
        // With IDENTITY 20101 these types load pages under techer/; the same type lookup with
        // 20102 at the end of the test gives a student page.
        assertPage(open("1140101", item("1140101", "第一单元作业")), "第一单元作业", h5 + "techer/aggregate.html");
        assertPage(open("11403", item("11403", "小组讨论")), "小组讨论", h5 + "activity.html");
        assertPage(open("1140203", item("1140203", "词汇图解")), "词汇图解", h5 + "techer/courseware.html");
        CoursePackageSectionContentModel link = item("1140204", "阅读材料");
        link.coursewareUrl = app.server.url() + "files/reading.html";
        // This type loads the item's coursewareUrl as given, and 1140306 below loads its
        // activityUrl, instead of a path on the base.
        assertPage(open("1140204", link), "阅读材料", link.coursewareUrl);
        // Started without the item extras: the type's page gets postfixUrl appended unchanged, and
        // the title stays empty.
        assertPage(start(new Intent().putExtra("courseType", "1140303").putExtra("postfixUrl", "?questionId=q1&title=如何加入班级")),
                "", h5 + "techer/helpCenter.html?questionId=q1&title=如何加入班级");
        // Here the title is the screen's own, not the item's.
        assertPage(open("1140304", item("1140304", "课堂问卷")), "问卷详情", h5 + "techer/surveyTecher.html");
        CoursePackageSectionContentModel topic = item("1140306", "校园话题");
        topic.activityUrl = app.server.url() + "files/topic.html";
        assertPage(open("1140306", topic), "校园话题", topic.activityUrl);
        // The item has an empty title, and the screen shows a title of its own.
        assertPage(open("23", item("23", "")), "统计详情", h5 + "techer/Statistics.html");
        // This type loads a page bundled in the app's assets.
        assertPage(open("27", null), "计分规则", "file:///android_asset/score_rules.html");

        MyApp.IDENTITY = 20102; // a student's exercises page
        // Changing IDENTITY alone moves this type to the student's path.
        assertPage(open("1140102", item("1140102", "课后练习")), "课后练习", h5 + "student/exercises.html");
    }

    @Test
    public void pageGetsSignedParametersAndItsHandlersReachTheirResults() {
        MyApp.IDENTITY = 20101;
        MyApp.PHONENO = "13800000001";
        MyApp.TOKEN = "t-42";
        MyApp.classId = "7";
        WebViewActivity page = open("11403", item("11403", "小组讨论"));
        WebView web = page.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the page loaded: the waiting call reaches it
        // The parameters arrive once the page has finished; sourceId is the item's, built by
        // item() as s- plus the type.
        JSONObject params = sentToPage(web, "activityDetailsUpData");
        assertEquals("13800000001", params.getString("phoneNo"));
        assertEquals("t-42", params.getString("token"));
        assertEquals("s-11403", params.getString("sourceId"));
        assertEquals("7", params.getString("classId"));
        // Only the signature's length, 32 characters, is checked.
        assertEquals(32, params.getString("sign").length());

        // readyToCall makes the app send the same parameters again.
        pageCalls(web, "readyToCall", "");
        assertEquals("s-11403", sentToPage(web, "activityDetailsUpData").getString("sourceId"));

        // Index 1 of two pictures: the preview receives the list and that position, so the path
        // shown is b.png.
        pageCalls(web, "activity_imgClick", "{\"index\":1,\"picArr\":[\"a.png\",\"b.png\"]}");
        Intent preview = nextStarted(ImagePreViewActivity.class);
        assertEquals("b.png", preview.getStringArrayListExtra("paths").get(preview.getIntExtra("position", 0)));

        pageCalls(web, "activity_Comment", "{\"activityCommentsId\":\"c9\",\"commentsContent\":\"说得好\"}");
        Intent reply = nextStarted(Query2Activity.class);
        // The comment's id reaches the reply screen inside a QueryModel.
        assertEquals("c9", ((QueryModel) reply.getSerializableExtra("queryModel")).activityCommentsId);

        pageCalls(web, "writeComment", "{\"problemId\":\"p3\"}");
        assertEquals("p3", nextStarted(CommentActivity.class).getStringExtra("problemId"));

        pageCalls(web, "editComment", "{\"commentId\":\"c9\",\"content\":\"改一下\",\"problemId\":\"p3\",\"pushStatus\":1,"
                + "\"images\":[{\"id\":\"f1\",\"url\":\"http://127.0.0.1/f1.png\"}]}");
        // The edit request's content and images reach the comment screen as one
        // EditCommentPassModel.
        EditCommentPassModel edit = (EditCommentPassModel) nextStarted(CommentActivity.class).getSerializableExtra("editCommentModel");
        assertEquals("改一下", edit.getContent());
        assertEquals("f1", edit.getImages().get(0).getId());

        pageCalls(web, "closeActivity", "");
        // closeActivity finishes the screen.
        assertTrue(page.isFinishing());

        WebViewActivity survey = open("1140304", item("1140304", "课堂问卷"));
        WebView surveyWeb = survey.findViewById(R.id.webview);
        // The survey page needs its own finished call before the parameters are sent to it.
        shadowOf(surveyWeb).getWebViewClient().onPageFinished(surveyWeb, shadowOf(surveyWeb).getLastLoadedUrl());
        assertEquals("s-1140304", sentToPage(surveyWeb, "activityDetailsUpData").getString("sourceId"));
        pageCalls(surveyWeb, "returnSurvey", "{}");
        // returnSurvey shows the success toast and closes the survey screen.
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(survey.isFinishing());
    }

    // ---- helpers ----

    private static CoursePackageSectionContentModel item(String type, String title) {
        CoursePackageSectionContentModel item = new CoursePackageSectionContentModel();
        item.sourceTypeCode = type;
        // sourceId is derived from the type, which gives the s-11403 style values the assertions
        // expect.
        item.sourceId = "s-" + type;
        item.sourceTitle = title;
        return item;
    }

    /** The page as the class's tabs open an item: its packet, the item, the course type, from "21", packet type "11". */
    private WebViewActivity open(String courseType, CoursePackageSectionContentModel item) {
        Intent intent = new Intent().putExtra("courseType", courseType);
        // Without an item only courseType is sent, as for the agreement pages and the scoring
        // rules.
        if (item != null) intent.putExtra("coursePacketId", "c1").putExtra("itemModel", item).putExtra("from", "21").putExtra("packageType", "11");
        return start(intent);
    }

    private WebViewActivity start(Intent intent) {
        // setClass makes the intent explicit whatever the caller put in it.
        return app.start(WebViewActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class));
    }

    private static void assertPage(WebViewActivity page, String title, String url) {
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(title, text(page, R.id.title_text));
    }

    /** The data of the app's last call to the page's handler (the bridge message the WebView was told to run). */
    private static JSONObject sentToPage(WebView web, String handler) {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The argument of the script's call lies between its first ( and its last ); it is a JSON
        // string literal holding the message, so it is decoded to a String first and then parsed
        // as an object.
        String json = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        JSONObject message = JSONObject.parseObject(com.alibaba.fastjson.JSON.parseObject(json, String.class));
        assertEquals(handler, message.getString("handlerName"));
        // The message's data is itself JSON text and is parsed once more.
        return JSONObject.parseObject(message.getString("data"));
    }

    /** The page calls the app's handler, as its bridge does: a navigation to a jsbridge message. */
    private static void pageCalls(WebView web, String handler, String data) {
        // Carries the handlerName, data and callbackId fields of a bridge message, with data as
        // the raw JSON text the handler reads.
        String message = new JSONObject().fluentPut("handlerName", handler).fluentPut("data", data).fluentPut("callbackId", "js_1").toJSONString();
        // URL-encoded so the JSON survives as a single jsbridge address, which the WebViewClient
        // turns into the handler call.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://message/" + Uri.encode(message));
        Screens.waitUntil(() -> true);
    }

    private static Intent nextStarted(Class<?> type) {
        // Takes and removes the next started intent, so consecutive calls see consecutive screens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
