/*
 * Stands in for the cloudclass REST backend that the app's RxService calls: "reciprocal.html?<action>" and
 * "studentApi.html?<action>" (form posts, JSON replies in the BaseVO envelope: code "0" or a refusal with its msg),
 * the organisation info file a user's url points to, and the files uploaded to it. The JDK's HTTP server on
 * 127.0.0.1 and a free port, data in memory, only the calls of the account jobs. The SMS it "sends" is printed.
 */
package com.zaldaza.cloudclass.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudclassServer {

    /** A student of one organisation; one phone may be a student of several. */
    static class Student {
        String stuId, token, telphone, licenseCode, pass, stuName, nickName, photo;
        boolean registered;
    }

    /** A call's form fields, and the addresses of the files sent with it. */
    static class Request {
        final Map<String, String> form = new HashMap<>();
        final List<String> files = new ArrayList<>();

        String get(String key) {
            String value = form.get(key);
            return value == null ? "" : value;
        }
    }

    /** The calls of one part of the app, answered in a class of its own; null for an action it does not serve. */
    interface Calls {
        JSONObject call(String action, Request r);
    }

    /** Asked in turn for an action that the account calls here do not serve. */
    final List<Calls> parts = new ArrayList<>();
    private final HttpServer http;
    final Map<String, JSONObject> orgs = new LinkedHashMap<>();
    final List<Student> students = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    /** Notices (licenseCode, readBy: the stuIds that read it) and work (stuId, finished); made by later calls. */
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> works = new ArrayList<>();
    private final Random random = new Random();

    public CloudclassServer() throws IOException {
        addOrg("10001", "第一学院", "学院路1号", "010-10001");
        addOrg("10002", "第二学院", "学院路2号", "010-10002");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        parts.add(new ExamCalls(this)); // before HomeCalls: it adds the learner's totals to HomeCalls' class info
        parts.add(new HomeCalls(this));
        parts.add(new LiveCalls(this));
        parts.add(new ResCalls(this));
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new CloudclassServer().url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone for this organisation. */
    public synchronized String sentCode(String telphone, String licenseCode) {
        return codes.get(telphone + "/" + licenseCode);
    }

    private void addOrg(String licenseCode, String shortName, String address, String hotline) {
        orgs.put(licenseCode, new JSONObject().fluentPut("licenseCode", licenseCode).fluentPut("shortName", shortName)
                .fluentPut("address", address).fluentPut("hotline", hotline).fluentPut("bannerList", new JSONArray()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = read(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                send(exchange, files.get(path.substring(7)), "application/octet-stream");
                return;
            }
            JSONObject reply = path.startsWith("/oss/org/")
                    ? orgInfo(path.substring(9).replace(".json", ""))
                    : call(path.substring(1) + "?" + exchange.getRequestURI().getRawQuery(), request(exchange, body));
            send(exchange, reply == null ? null : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject call(String action, Request r) {
        switch (action) {
            case "reciprocal.html?checkLogin":
                return checkLogin(r);
            case "studentApi.html?getVerificationCode":
                return sendCode(r);
            case "studentApi.html?registerCheck":
                return registerCheck(r);
            case "studentApi.html?register":
                return register(r);
            case "studentApi.html?findPassword":
                return findPassword(r);
            case "studentApi.html?modifyPassword":
                return modifyPassword(r);
            case "studentApi.html?changeFace":
                return changeFace(r);
            case "studentApi.html?modifyUserInfo":
                return modifyUserInfo(r);
            case "reciprocal.html?advice":
                return advice(r);
            case "reciprocal.html?getAppInfo":
                return ok(); // no release is published here, so no version to update to
            case "reciprocal.html?loadBaseInfo":
                return loadBaseInfo(r);
            case "reciprocal.html?queryUnreadNoticeCount":
                return unreadNoticeCount(r);
            case "reciprocal.html?queryNumOfUnfinishWork":
                return unfinishedWorkCount(r);
            default:
                for (Calls part : parts) {
                    JSONObject reply = part.call(action, r);
                    if (reply != null) return reply;
                }
                return null;
        }
    }

    // ---- account ----

    /** Signs in; a phone with this password in several organisations gets them to choose from. */
    private JSONObject checkLogin(Request r) {
        List<Student> found = new ArrayList<>();
        for (Student s : students) {
            if (s.registered && s.telphone.equals(r.get("account")) && s.pass.equals(r.get("pass"))
                    && (r.get("licenseCode").isEmpty() || s.licenseCode.equals(r.get("licenseCode")))) {
                found.add(s);
            }
        }
        if (found.isEmpty()) return refuse("帐号或密码错误");
        if (found.size() > 1) return ok().fluentPut("orgList", orgList(found));
        Student s = found.get(0);
        s.token = UUID.randomUUID().toString();
        return user(s);
    }

    /** Sends an SMS code for an organisation; with none given, for the one the phone is registered in. */
    private JSONObject sendCode(Request r) {
        String telphone = r.get("telphone");
        String licenseCode = r.get("licenseCode");
        if (licenseCode.isEmpty()) {
            List<Student> mine = new ArrayList<>();
            for (Student s : students) {
                if (s.registered && s.telphone.equals(telphone)) mine.add(s);
            }
            if (mine.isEmpty()) return refuse("该手机号未注册");
            if (mine.size() > 1) return ok().fluentPut("orgList", orgList(mine));
            licenseCode = mine.get(0).licenseCode;
        } else if (!orgs.containsKey(licenseCode)) {
            return refuse("机构码不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(telphone + "/" + licenseCode, code);
        System.out.println("[cloudclass-server] SMS to " + telphone + " (" + licenseCode + "): " + code);
        return ok().fluentPut("licenseCode", licenseCode);
    }

    /** Register step 1: the SMS code proves the phone; the student gets an id in the organisation (registerCode). */
    private JSONObject registerCheck(Request r) {
        String telphone = r.get("telphone");
        String licenseCode = r.get("registerCode");
        if (!orgs.containsKey(licenseCode)) return refuse("机构码不存在");
        if (!useCode(telphone, licenseCode, r.get("code"))) return refuse("验证码错误");
        Student s = student(telphone, licenseCode);
        if (s != null && s.registered) return refuse("该手机号已注册");
        if (s == null) {
            s = new Student();
            s.stuId = String.valueOf(students.size() + 1);
            s.telphone = telphone;
            s.licenseCode = licenseCode;
            students.add(s);
        }
        return ok().fluentPut("stuId", s.stuId).fluentPut("telphone", telphone).fluentPut("licenseCode", licenseCode);
    }

    /** Register step 2: name and password for the student of step 1 (its id comes as stuNo), who is then signed in. */
    private JSONObject register(Request r) {
        Student s = null;
        for (Student each : students) {
            if (each.stuId.equals(r.get("stuNo")) && !each.registered) s = each;
        }
        if (s == null) return refuse("请先验证手机号");
        s.stuName = r.get("stuName");
        s.pass = r.get("pass");
        s.registered = true;
        s.token = UUID.randomUUID().toString();
        return user(s);
    }

    /** Forgot password: the SMS code sent for the phone and organisation allows a new password. */
    private JSONObject findPassword(Request r) {
        Student s = student(r.get("telphone"), r.get("licenseCode"));
        if (s == null || !s.registered) return refuse("该手机号未注册");
        if (!useCode(s.telphone, s.licenseCode, r.get("code"))) return refuse("验证码错误");
        s.pass = r.get("pass");
        return ok();
    }

    private JSONObject modifyPassword(Request r) {
        Student s = signedIn(r);
        if (s == null) return refuse("请重新登录");
        s.pass = r.get("pass");
        return ok();
    }

    /** A new avatar: the uploaded file becomes the user's photo; its address is returned. */
    private JSONObject changeFace(Request r) {
        Student s = signedIn(r);
        if (s == null) return refuse("请重新登录");
        if (r.files.isEmpty()) return refuse("请选择图片");
        s.photo = r.files.get(0);
        return ok().fluentPut("url", s.photo);
    }

    private JSONObject modifyUserInfo(Request r) {
        Student s = signedIn(r);
        if (s == null) return refuse("请重新登录");
        if (r.get("key").equals("nickName")) s.nickName = r.get("value");
        return ok();
    }

    private JSONObject advice(Request r) {
        Student s = signedIn(r);
        if (s == null) return refuse("请重新登录");
        feedback.add(new JSONObject().fluentPut("stuId", s.stuId).fluentPut("content", r.get("content"))
                .fluentPut("time", System.currentTimeMillis()));
        return ok();
    }

    // ---- the main screen ----

    /** The organisation file a user's url points to. */
    private JSONObject orgInfo(String licenseCode) {
        return orgs.containsKey(licenseCode) ? ok().fluentPutAll(orgs.get(licenseCode)) : null;
    }

    /** The start-up data: the entries of the user's organisation as keys and values. */
    private JSONObject loadBaseInfo(Request r) {
        Student s = signedIn(r);
        if (s == null) return refuse("请重新登录");
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> entry : orgs.get(s.licenseCode).entrySet()) {
            if (entry.getValue() instanceof String) {
                list.add(new JSONObject().fluentPut("key", entry.getKey()).fluentPut("value", entry.getValue()));
            }
        }
        return ok().fluentPut("list", list);
    }

    private JSONObject unreadNoticeCount(Request r) {
        Student s = signedIn(r);
        if (s == null) return refuse("请重新登录");
        int count = 0;
        for (JSONObject notice : notices) {
            if (s.licenseCode.equals(notice.getString("licenseCode")) && !notice.getJSONArray("readBy").contains(s.stuId)) count++;
        }
        return ok().fluentPut("count", count).fluentPut("noticeNum", count);
    }

    private JSONObject unfinishedWorkCount(Request r) {
        Student s = signedIn(r);
        if (s == null) return refuse("请重新登录");
        int count = 0;
        for (JSONObject work : works) {
            if (s.stuId.equals(work.getString("stuId")) && !work.getBooleanValue("finished")) count++;
        }
        return ok().fluentPut("count", count).fluentPut("unfinishWorkNum", count);
    }

    // ---- helpers ----

    private Student student(String telphone, String licenseCode) {
        for (Student s : students) {
            if (s.telphone.equals(telphone) && s.licenseCode.equals(licenseCode)) return s;
        }
        return null;
    }

    /** The student whose sign-in token the call carries. */
    Student signedIn(Request r) {
        for (Student s : students) {
            if (s.token != null && s.token.equals(r.get("token"))) return s;
        }
        return null;
    }

    /** True once for the code last sent to this phone and organisation. */
    private boolean useCode(String telphone, String licenseCode, String code) {
        return !code.isEmpty() && codes.remove(telphone + "/" + licenseCode, code);
    }

    private JSONArray orgList(List<Student> list) {
        JSONArray orgList = new JSONArray();
        for (Student s : list) {
            orgList.add(new JSONObject().fluentPut("licenseCode", s.licenseCode)
                    .fluentPut("shortName", orgs.get(s.licenseCode).getString("shortName")));
        }
        return orgList;
    }

    private JSONObject user(Student s) {
        return ok().fluentPut("stuId", s.stuId).fluentPut("token", s.token).fluentPut("stuName", s.stuName)
                .fluentPut("nickName", s.nickName).fluentPut("photo", s.photo).fluentPut("telphone", s.telphone)
                .fluentPut("licenseCode", s.licenseCode).fluentPut("url", url() + "oss/org/" + s.licenseCode + ".json")
                .fluentPut("isAuth", "Y").fluentPut("loginTime", System.currentTimeMillis())
                .fluentPutAll(HomeCalls.userExtras(this, s.licenseCode));
    }

    static JSONObject ok() {
        return new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "");
    }

    static JSONObject refuse(String msg) {
        return new JSONObject(true).fluentPut("code", "1").fluentPut("msg", msg);
    }

    // ---- HTTP ----

    /** The form of a url-encoded or multipart post; each file part is kept and served under /files/. */
    private Request request(HttpExchange exchange, byte[] body) throws IOException {
        Request r = new Request();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            byte[] data = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
            byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                    .getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(data, boundary, 0);
            while (at >= 0 && data[at + boundary.length] != '-') {
                int head = at + boundary.length + 2;
                int content = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
                at = indexOf(data, boundary, content);
                String headers = new String(data, head, content - head, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(data, content, at);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    String id = "f" + (files.size() + 1) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
                    files.put(id, value);
                    r.files.add(url() + "files/" + id);
                    r.form.put(name, url() + "files/" + id);
                } else {
                    r.form.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        } else {
            r.form.put("netSchoolToken", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                r.form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return r;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
