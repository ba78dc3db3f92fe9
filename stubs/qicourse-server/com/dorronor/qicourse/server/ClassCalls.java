/*
 * Stand-in for the class calls of qicourse's REST backend: a teacher creates a class (with its 8-character invite
 * code and the code's QR image, made with ZXing and served at files/qr<classId>.png), a student applies to join with
 * the code, the teacher passes or refuses the application, and the home lists read the classes: a teacher's own
 * classes, a student's class packets of the classes the student joined.
 *
 * The data other call classes build on (find this object with ClassCalls.of(server)):
 *   classes: classId -> one class, a JSONObject
 *     classId, className, teacherId (userId), classInvitedCode, classInvitedFilesUrl,
 *     packets:  JSONArray of {customerPacketId, customerPacketName} (PacketListOfClass), the packets imported into
 *               the class, oldest first; CoursePacketService's import into classes adds them here;
 *     students: JSONArray of the userIds of the students in the class, in the order they were passed;
 *     applies:  JSONArray of {classId, studentId (userId), name, logo, status} (ApplyModel), newest first;
 *               status 21001 waiting, 21002 passed, 21003 refused.
 *   A student's home lists one row per packet of each class the student is in; the counts that row shows
 *   (unReadCoursewareNum, uncompletedWork, activityNum) are put in by the parts that hold them (Calls.count), "0"
 *   where none does.
 *   classCourse/getPacketListOfClass is answered here from packets.
 *
 * Also here: the home screen's banner (the organisation's, files/banner.png) and the version check, which offers
 * the newest release published with publish(..) when it is newer than the app's; the release's package is
 * files/qicourse-2.5.0.apk. The served files are in the folder files/ beside this package.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class ClassCalls implements QicourseServer.Calls {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final QicourseServer server;
    private final Random random = new Random();
    /** By classId, in the order they were created. */
    final Map<String, JSONObject> classes = new LinkedHashMap<>();
    /** Releases of the app published for download, newest last. */
    private final List<JSONObject> releases = new ArrayList<>();

    ClassCalls(QicourseServer server) {
        this.server = server;
    }

    /**
     * A release of the app published on the server, as the organisation's back office does: the version check
     * offers it to an older app; updateType 0 offers the update, any other forces it.
     */
    public static void publish(QicourseServer server, String versionName, int updateType, String updateContent) {
        of(server).releases.add(new JSONObject().fluentPut("latestVersionName", versionName).fluentPut("updateType", updateType)
                .fluentPut("updateContent", updateContent).fluentPut("downloadAddress", server.url() + "files/qicourse-2.5.0.apk"));
        of(server).serve("qicourse-2.5.0.apk");
    }

    static ClassCalls of(QicourseServer server) {
        for (QicourseServer.Calls part : server.parts) {
            if (part instanceof ClassCalls) return (ClassCalls) part;
        }
        throw new IllegalStateException("ClassCalls is not registered");
    }

    @Override
    public JSONObject answer(String path, Map<String, String> f) {
        JSONObject user, clazz;
        switch (path) {
            case "homePage/teacherCreateClass": {
                user = teacher(f);
                String className = f.get("className") == null ? "" : f.get("className").trim();
                if (className.isEmpty()) throw new QicourseServer.Refusal("请输入班级名称");
                if (className.length() > 50) throw new QicourseServer.Refusal("班级名称不能超过50个字");
                String classId = String.valueOf(classes.size() + 1), code = newCode();
                server.files.put("qr" + classId + ".png", qrImage(code));
                clazz = new JSONObject().fluentPut("classId", classId).fluentPut("className", className)
                        .fluentPut("teacherId", user.getString("userId")).fluentPut("classInvitedCode", code).fluentPut("classInvitedFilesUrl", server.url() + "files/qr" + classId + ".png")
                        .fluentPut("packets", new JSONArray()).fluentPut("students", new JSONArray()).fluentPut("applies", new JSONArray());
                classes.put(classId, clazz);
                return QicourseServer.ok(new JSONObject().fluentPut("msg", "创建成功").fluentPut("classId", classId));
            }
            case "homePage/getClassDetail":
                clazz = clazz(f.get("classId"));
                return QicourseServer.ok(new JSONObject().fluentPut("classId", clazz.getString("classId"))
                        .fluentPut("className", clazz.getString("className"))
                        .fluentPut("classInvitedCode", clazz.getString("classInvitedCode"))
                        .fluentPut("classInvitedFilesUrl", clazz.getString("classInvitedFilesUrl")));
            case "homePage/applyJoinClass": {
                user = server.user(f.get("phoneNo"));
                if (!"20102".equals(user.getString("userTypeCode"))) throw new QicourseServer.Refusal("只有学生可以加入班级");
                String code = f.get("classInvitedCode") == null ? "" : f.get("classInvitedCode").trim().toUpperCase();
                clazz = null;
                for (JSONObject each : classes.values()) {
                    if (each.getString("classInvitedCode").equals(code)) clazz = each;
                }
                if (clazz == null) throw new QicourseServer.Refusal("邀请码不存在");
                String userId = user.getString("userId");
                if (clazz.getJSONArray("students").contains(userId)) throw new QicourseServer.Refusal("你已在该班级中");
                JSONObject apply = apply(clazz, userId);
                if (apply != null && "21001".equals(apply.getString("status"))) {
                    throw new QicourseServer.Refusal("已申请加入该班级，请等待老师审核");
                }
                clazz.getJSONArray("applies").remove(apply);
                clazz.getJSONArray("applies").add(0, new JSONObject().fluentPut("classId", clazz.getString("classId"))
                        .fluentPut("studentId", userId).fluentPut("name", user.getString("userName"))
                        .fluentPut("logo", user.getString("logoUrl")).fluentPut("status", "21001"));
                return QicourseServer.ok(new JSONObject());
            }
            case "classMembers/getClassApplyList": {
                clazz = ownClass(f);
                List<JSONObject> rows = new ArrayList<>();
                for (Object apply : clazz.getJSONArray("applies")) rows.add((JSONObject) apply);
                return QicourseServer.page(rows, f);
            }
            case "classMembers/doStudentApply": {
                clazz = ownClass(f);
                JSONObject apply = apply(clazz, f.get("studentId"));
                if (apply == null) throw new QicourseServer.Refusal("没有这个申请");
                if (!"21001".equals(apply.getString("status"))) throw new QicourseServer.Refusal("该申请已处理");
                if ("true".equals(f.get("isPass"))) {
                    apply.put("status", "21002");
                    clazz.getJSONArray("students").add(apply.getString("studentId"));
                } else {
                    apply.put("status", "21003");
                }
                return QicourseServer.ok("");
            }
            case "homePage/getTeacherClasses": {
                String teacherId = teacher(f).getString("userId");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject each : classes.values()) {
                    if (each.getString("teacherId").equals(teacherId)) rows.add(0, classRow(each));
                }
                return QicourseServer.page(rows, f);
            }
            case "homePage/getStudentPackets": {
                String userId = server.user(f.get("phoneNo")).getString("userId");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject each : classes.values()) {
                    if (!each.getJSONArray("students").contains(userId)) continue;
                    for (Object item : each.getJSONArray("packets")) {
                        JSONObject packet = (JSONObject) item;
                        JSONObject row = new JSONObject().fluentPut("classId", each.getString("classId"))
                                .fluentPut("className", each.getString("className"))
                                .fluentPut("packetId", packet.getString("customerPacketId"))
                                .fluentPut("packetName", packet.getString("customerPacketName"))
                                .fluentPut("teacherName", teacherName(each))
                                .fluentPut("unReadCoursewareNum", "0").fluentPut("uncompletedWork", "0").fluentPut("activityNum", "0");
                        for (QicourseServer.Calls part : server.parts) part.count(row, userId);
                        rows.add(row);
                    }
                }
                return QicourseServer.page(rows, f);
            }
            case "homePage/getBannerDetails":
                server.user(f.get("phoneNo"));
                serve("banner.png");
                return QicourseServer.ok(new JSONArray().fluentAdd(new JSONObject().fluentPut("bannerUrl", server.url() + "files/banner.png")));
            case "user/getVersion": {
                // the app sends its version name as nowVersionCode
                String now = f.get("nowVersionCode") == null ? "0" : f.get("nowVersionCode");
                JSONObject latest = releases.isEmpty() ? null : releases.get(releases.size() - 1);
                if (latest == null || !newer(latest.getString("latestVersionName"), now)) {
                    return QicourseServer.ok(new JSONObject().fluentPut("latestVersionName", now)
                            .fluentPut("latestVersion", false).fluentPut("updateType", 0));
                }
                return QicourseServer.ok(new JSONObject(latest).fluentPut("latestVersion", true));
            }
            case "classCourse/getPacketListOfClass":
                server.user(f.get("phoneNo"));
                return QicourseServer.ok(clazz(f.get("classId")).getJSONArray("packets"));
            default:
                return null;
        }
    }

    /** The class, refused when there is none with this id. */
    JSONObject clazz(String classId) {
        JSONObject clazz = classes.get(classId);
        if (clazz == null) throw new QicourseServer.Refusal("班级不存在");
        return clazz;
    }

    /** The class f names, refused unless the caller is its teacher. */
    JSONObject ownClass(Map<String, String> f) {
        JSONObject clazz = clazz(f.get("classId"));
        if (!clazz.getString("teacherId").equals(teacher(f).getString("userId"))) throw new QicourseServer.Refusal("不是你的班级");
        return clazz;
    }

    private JSONObject teacher(Map<String, String> f) {
        JSONObject user = server.user(f.get("phoneNo"));
        if (!"20101".equals(user.getString("userTypeCode"))) throw new QicourseServer.Refusal("只有老师可以管理班级");
        return user;
    }

    /** A row of the teacher's home list: the class with its member count, their avatars and its packets. */
    private JSONObject classRow(JSONObject clazz) {
        JSONArray logos = new JSONArray();
        for (Object studentId : clazz.getJSONArray("students")) {
            JSONObject student = userById(studentId);
            if (student != null && student.getString("logoUrl") != null) logos.add(student.getString("logoUrl"));
        }
        boolean newApplication = false;
        for (Object apply : clazz.getJSONArray("applies")) {
            newApplication |= "21001".equals(((JSONObject) apply).getString("status"));
        }
        return new JSONObject().fluentPut("classId", clazz.getString("classId")).fluentPut("className", clazz.getString("className"))
                .fluentPut("classMembers", clazz.getJSONArray("students").size()).fluentPut("newApplication", newApplication)
                .fluentPut("url", logos).fluentPut("studentsLogos", logos).fluentPut("packageList", clazz.getJSONArray("packets"));
    }

    private String teacherName(JSONObject clazz) {
        JSONObject teacher = userById(clazz.getString("teacherId"));
        return teacher == null ? "" : teacher.getString("userName");
    }

    JSONObject userById(Object userId) {
        for (JSONObject user : server.users.values()) {
            if (user.getString("userId").equals(userId)) return user;
        }
        return null;
    }

    private static JSONObject apply(JSONObject clazz, String studentId) {
        for (Object apply : clazz.getJSONArray("applies")) {
            if (((JSONObject) apply).getString("studentId").equals(studentId)) return (JSONObject) apply;
        }
        return null;
    }

    /** Whether version a (like 2.4.10) comes after version b, part by part. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** Puts a file of the folder files/ beside this package among the files the server serves. */
    private void serve(String name) {
        if (server.files.containsKey(name)) return;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/qicourse-server/files/" + name);
            if (file.isFile()) {
                try {
                    server.files.put(name, Files.readAllBytes(file.toPath()));
                    return;
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("stubs/qicourse-server/files/" + name + " not found");
    }

    /** An invite code no other class has. */
    private String newCode() {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            boolean taken = false;
            for (JSONObject each : classes.values()) taken |= each.getString("classInvitedCode").equals(code.toString());
            if (!taken) return code.toString();
        }
    }

    /** The QR code of text as a PNG, black modules on white. */
    private static byte[] qrImage(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
