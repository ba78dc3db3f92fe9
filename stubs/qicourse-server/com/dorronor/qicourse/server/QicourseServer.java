/*
 * Stand-in for qicourse's REST backend (the server behind BuildConfig.SERVER_HOST): the JDK's HTTP server on
 * 127.0.0.1, data in memory. The account jobs' calls are answered here, every other call by the part (a Calls class
 * in parts) that holds its data. Every reply is the app's envelope {resultCode, resultMsg, resultInfo, totalCount}:
 * "200" is success, "400" a refusal with its message. SMS codes are kept and printed here, as the server's console
 * would show what the SMS carries.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QicourseServer {
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    /** The calls of one part of the app, answered in a class of its own; null for a path it does not serve. */
    interface Calls {
        JSONObject answer(String path, Map<String, String> f);

        /** Puts into a student's home row (classId, packetId) the count this part keeps for the student, if it keeps one. */
        default void count(JSONObject row, String userId) {
        }
    }

    /** Asked in turn for a path that the calls here do not serve. */
    final List<Calls> parts = new ArrayList<>();
    private HttpServer server;
    private final Random random = new Random();
    /** Users by phone number, holding the fields of the app's User. */
    final Map<String, JSONObject> users = new HashMap<>();
    /** By userId. */
    final Map<String, String> passwords = new HashMap<>(), registrationIds = new HashMap<>();
    /** Codes sent, by phoneNo + "/" + codeType; each one is used once. */
    private final Map<String, String> codes = new HashMap<>();
    /** Uploaded avatars, served at files/<name>. */
    final Map<String, byte[]> files = new HashMap<>();
    private final JSONArray organizations = new JSONArray();
    final List<JSONObject> schools = new ArrayList<>();

    public QicourseServer() {
        organization("1", "启课程示范机构", "第一中学", "实验中学", "师范学院");
        organization("2", "城东教育集团", "城东职业学校", "城东小学");
        parts.add(new ClassCalls(this));
        parts.add(new ClassWorkCalls(this));
        parts.add(new PacketCalls(this));
        parts.add(new CoursewareCalls(this));
        parts.add(new NoticeCalls(this));
        parts.add(new ActivityCalls(this));
    }

    private void organization(String id, String name, String... schoolNames) {
        organizations.add(new JSONObject().fluentPut("organizationId", id).fluentPut("organizationName", name));
        for (String schoolName : schoolNames) {
            schools.add(new JSONObject().fluentPut("schoolId", String.valueOf(schools.size() + 1))
                    .fluentPut("schoolName", schoolName).fluentPut("organizationId", id));
        }
    }

    /** Port 0 takes a free port. */
    public QicourseServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to phoneNo for codeType and not yet used, as the SMS would show it. */
    public synchronized String sentCode(String phoneNo, String codeType) {
        return codes.get(phoneNo + "/" + codeType);
    }

    /** The registration id the app last sent for the user with phone number phoneNo, as the push service would address. */
    public synchronized String registrationId(String phoneNo) {
        return registrationIds.get(user(phoneNo).getString("userId"));
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new QicourseServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        byte[] out;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            out = files.get(path.substring(6));
            type = URLConnection.guessContentTypeFromName(path);
            if (type == null) type = "application/octet-stream"; // an .apk
        } else {
            JSONObject reply;
            try {
                reply = answer(path, fields(exchange, body));
            } catch (Refusal refusal) {
                reply = reply("400", refusal.getMessage(), null);
            }
            if (reply == null) {
                status = 404;
                reply = reply("404", "没有这个接口: " + path, null);
            }
            out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The reply to one call, null for a path this server doesn't serve. */
    private JSONObject answer(String path, Map<String, String> f) {
        JSONObject user;
        switch (path) {
            case "user/getOrganizations":
                return ok(organizations);
            case "user/searchSchool": {
                String search = f.get("search"), organizationId = f.get("organizationId");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject school : schools) {
                    if ((search == null || school.getString("schoolName").contains(search))
                            && (organizationId == null || organizationId.isEmpty() || organizationId.equals(school.getString("organizationId")))) {
                        rows.add(school);
                    }
                }
                return page(rows, f);
            }
            case "user/sendCode": {
                String phone = f.get("phoneNo"), codeType = f.get("codeType");
                if ("20601".equals(codeType) && users.containsKey(phone)) throw new Refusal("该手机号已注册");
                if (("20602".equals(codeType) || "20603".equals(codeType)) && !users.containsKey(phone)) {
                    throw new Refusal("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone + "/" + codeType, code);
                System.out.println("[qicourse-server] SMS to " + phone + " (" + codeType + "): " + code);
                return ok(new JSONObject());
            }
            case "user/register": {
                String phone = f.get("phoneNo");
                if (users.containsKey(phone)) throw new Refusal("该手机号已注册");
                if (!"true".equals(f.get("isAgreeToDeal"))) throw new Refusal("请先同意用户注册协议");
                useCode(phone, "20601", f.get("verifyCode"));
                String userId = String.valueOf(users.size() + 1);
                user = new JSONObject().fluentPut("userId", userId).fluentPut("phoneNo", phone)
                        .fluentPut("userTypeCode", "20104").fluentPut("isCompleteInfo", false)
                        .fluentPut("organizationId", f.get("organizationId"));
                users.put(phone, user);
                passwords.put(userId, f.get("password"));
                return ok(new JSONObject());
            }
            case "user/login":
                user = user(f.get("phoneNo"));
                if ("20501".equals(f.get("loginTypeCode"))) {
                    useCode(user.getString("phoneNo"), "20602", f.get("code"));
                } else if (!passwords.get(user.getString("userId")).equals(f.get("password"))) {
                    throw new Refusal("密码错误");
                }
                user.put("token", UUID.randomUUID().toString());
                return ok(user);
            case "user/getUserInfo":
                return ok(user(f.get("phoneNo")));
            case "user/logout":
                user(f.get("phoneNo")).remove("token");
                return ok(new JSONObject());
            case "user/chooseIdentity":
                user = user(f.get("phoneNo"));
                user.put("userTypeCode", f.get("identityCode"));
                if (f.get("schoolId") != null && !f.get("schoolId").isEmpty()) school(user, f.get("schoolId"));
                return ok(new JSONObject());
            case "user/completeInfo":
            case "user/editUserInfo":
                user = user(f.get("phoneNo"));
                school(user, f.get("belongSchoolId"));
                user.fluentPut("userTypeCode", f.get("userTypeCode")).fluentPut("userName", f.get("userName"))
                        .fluentPut("gender", f.get("gender")).fluentPut("studentNo", f.get("studentNumber"))
                        .fluentPut("sNo", f.get("studentNumber")).fluentPut("isCompleteInfo", true);
                if (f.containsKey("file")) {
                    String name = "avatar" + (files.size() + 1) + ".jpg";
                    files.put(name, f.get("file").getBytes(StandardCharsets.ISO_8859_1));
                    user.put("logoUrl", url() + "files/" + name);
                }
                return ok(path.equals("user/editUserInfo") ? user : new JSONObject());
            case "user/modifyPassword":
                user = user(f.get("phoneNoNow"));
                if (!f.get("password1").equals(f.get("password2"))) throw new Refusal("两次输入密码不一致");
                useCode(user.getString("phoneNo"), "20603", f.get("nowCode"));
                passwords.put(user.getString("userId"), f.get("password1"));
                return ok(new JSONObject());
            case "user/modifyPhoneNumber": {
                String now = f.get("phoneNoNow"), phoneNew = f.get("phoneNoNew");
                user = user(now);
                if (users.containsKey(phoneNew)) throw new Refusal("该手机号已注册");
                if (!f.get("nowCode").equals(codes.get(now + "/20604"))) throw new Refusal("原手机号验证码错误");
                if (!f.get("newCode").equals(codes.get(phoneNew + "/20604"))) throw new Refusal("新手机号验证码错误");
                codes.remove(now + "/20604");
                codes.remove(phoneNew + "/20604");
                users.put(phoneNew, users.remove(now).fluentPut("phoneNo", phoneNew));
                return ok(new JSONObject());
            }
            case "user/saveRegistrationId":
                registrationIds.put(user(f.get("phoneNo")).getString("userId"), f.get("registrationId"));
                return ok(new JSONObject());
            default:
                for (Calls part : parts) {
                    JSONObject reply = part.answer(path, f);
                    if (reply != null) return reply;
                }
                return null;
        }
    }

    JSONObject user(String phoneNo) {
        JSONObject user = users.get(phoneNo);
        if (user == null) throw new Refusal("该手机号未注册");
        return user;
    }

    void school(JSONObject user, String schoolId) {
        for (JSONObject school : schools) {
            if (school.getString("schoolId").equals(schoolId)) {
                user.fluentPut("schoolId", schoolId).put("shoolName", school.getString("schoolName"));
                return;
            }
        }
        throw new Refusal("学校不存在");
    }

    private void useCode(String phoneNo, String codeType, String code) {
        if (!codes.remove(phoneNo + "/" + codeType, code)) throw new Refusal("验证码错误");
    }

    /** Rows of page pageNo (from 1) of pageSize rows; totalCount is the whole list's size. */
    static JSONObject page(List<JSONObject> rows, Map<String, String> f) {
        int size = Integer.parseInt(f.get("pageSize")), from = (Integer.parseInt(f.get("pageNo")) - 1) * size;
        JSONArray page = new JSONArray();
        page.addAll(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return ok(page).fluentPut("totalCount", String.valueOf(rows.size()));
    }

    static JSONObject ok(Object info) {
        return reply("200", "成功", info);
    }

    static JSONObject reply(String code, String message, Object info) {
        return new JSONObject().fluentPut("resultCode", code).fluentPut("resultMsg", message).fluentPut("resultInfo", info);
    }

    /**
     * The query and form fields of a call; for multipart/form-data the parts, a file part's value being its bytes as
     * ISO-8859-1 text.
     */
    private static Map<String, String> fields(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> f = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/form-data")) {
            for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String value = part.substring(split + 4, part.length() - 2);
                boolean isFile = part.substring(0, split).contains("filename=");
                String key = name.group(1); // a further file under the same name is kept as name#2, name#3, ...
                for (int n = 2; isFile && f.containsKey(key); n++) key = name.group(1) + "#" + n;
                f.put(key, isFile ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            text = "";
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + text).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                f.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** A call refused with a message for the user. */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
