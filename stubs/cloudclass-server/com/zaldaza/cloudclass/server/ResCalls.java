/*
 * Stands in for the cloudclass backend's calls of a lesson's resources and the class e-books ("reciprocal.html" and
 * "studentApi.html"), and for the stored files they point to: each resource's data, a document's page list, the
 * page images, the books' PDF and MP3. The files ship in the stub folder (stubs/cloudclass-server/files). What the
 * teachers of 第一学院 already published is seeded here and hung on HomeCalls' classes: in 高等数学一班 the
 * knowledge point 1.1 函数 has a video and a three-page handout, and the class has two books (one a PDF with its
 * audio, one a PDF only), in the chapters of their knowledge points.
 */
package com.zaldaza.cloudclass.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static com.zaldaza.cloudclass.server.CloudclassServer.ok;
import static com.zaldaza.cloudclass.server.CloudclassServer.refuse;

public class ResCalls implements CloudclassServer.Calls {

    /** Resources published per knowledge point: class id/know id → resource data. */
    private static final Map<String, JSONArray> RESOURCES = new HashMap<>();

    static {
        JSONObject c1 = classOf("10001", "C1");
        RESOURCES.put("C1/K1", new JSONArray()
                .fluentAdd(resource("R1", "1", "函数的概念（讲义）", "K1", "res/R1/pages.json", "", "", ""))
                .fluentAdd(resource("R2", "2", "函数的概念（视频）", "K1", "", "uu-r2", "vu-r2", "754")));
        JSONArray books = c1.getJSONArray("books");
        if (books.size() == 1) {
            books.getJSONObject(0).fluentPut("knowId", "K1").fluentPut("url", "files/book1.pdf").fluentPut("audio", "files/book1.mp3");
            books.add(new JSONObject().fluentPut("id", "B2").fluentPut("bookName", "导数习题集").fluentPut("knowId", "K3")
                    .fluentPut("url", "files/book2.pdf").fluentPut("audio", ""));
        }
    }

    private static JSONObject classOf(String licenseCode, String classesId) {
        for (JSONObject c : HomeCalls.classesOf(licenseCode)) {
            if (c.getString("id").equals(classesId)) return c;
        }
        return null;
    }

    /** type "1" is a document (url: its page list), any other a video of the cloud player (uu, vu). */
    private static JSONObject resource(String id, String type, String name, String knowId, String url, String uu,
                                       String vu, String duration) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("type", type).fluentPut("name", name)
                .fluentPut("knowId", knowId).fluentPut("url", url).fluentPut("uu", uu).fluentPut("vu", vu)
                .fluentPut("duration", duration).fluentPut("tag", "1").fluentPut("seq", id.substring(1));
    }

    private final CloudclassServer server;

    ResCalls(CloudclassServer server) {
        this.server = server;
        for (String name : new String[]{"doc1-page1.png", "doc1-page2.png", "doc1-page3.png", "book1.pdf", "book1.mp3"}) {
            server.files.put(name, read(name));
        }
        server.files.put("book2.pdf", read("book1.pdf"));
    }

    /** A file of the stub folder, found from the repository's root or from a module's folder. */
    private static byte[] read(String name) {
        for (String dir : new String[]{"stubs/cloudclass-server/files", "../stubs/cloudclass-server/files"}) {
            File file = new File(dir, name);
            if (file.exists()) {
                try {
                    return Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("missing stub file " + name);
    }

    @Override
    public JSONObject call(String action, CloudclassServer.Request r) {
        if (action.startsWith("res/")) return stored(action.substring(4, action.indexOf('?')));
        switch (action) {
            case "reciprocal.html?getAllResourceByKnow":
            case "studentApi.html?getEbooksByKnow":
            case "studentApi.html?getEbooksByClasses":
                break;
            default:
                return null;
        }
        CloudclassServer.Student s = server.signedIn(r);
        if (s == null) return refuse("请重新登录");
        JSONObject c = classOf(s.licenseCode, r.get("classesId"));
        if (c == null) return refuse("班级不存在");
        switch (action) {
            case "reciprocal.html?getAllResourceByKnow":
                return allResources(c, r.get("knowId"), s);
            case "studentApi.html?getEbooksByKnow":
                return ok().fluentPut("list", books(c, r.get("knowId")));
            default:
                return ok().fluentPut("list", books(c, null));
        }
    }

    /** The addresses of what a knowledge point has: its resources' data, its exams, topics and books. */
    private JSONObject allResources(JSONObject c, String knowId, CloudclassServer.Student s) {
        JSONArray resUrl = new JSONArray();
        JSONArray list = RESOURCES.get(c.getString("id") + "/" + knowId);
        for (int i = 0; list != null && i < list.size(); i++) {
            resUrl.add(new JSONObject().fluentPut("url", server.url() + "res/" + list.getJSONObject(i).getString("id") + ".json"));
        }
        return ok().fluentPut("resUrl", resUrl).fluentPut("examUrl", new JSONArray()).fluentPut("topicUrl", new JSONArray())
                .fluentPut("eBookUrl", books(c, knowId));
    }

    /** A stored file: a resource's data ("R1.json") or a document's page list ("R1/pages.json"). */
    private JSONObject stored(String path) {
        for (JSONArray list : RESOURCES.values()) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject res = list.getJSONObject(i);
                String id = res.getString("id");
                if (path.equals(id + ".json")) {
                    JSONObject data = (JSONObject) res.clone();
                    if (!data.getString("url").isEmpty()) data.put("url", server.url() + data.getString("url"));
                    return data;
                }
                if (path.equals(id + "/pages.json")) {
                    JSONArray pages = new JSONArray();
                    // listed out of order: the app puts the pages in order of seq
                    for (int page : new int[]{2, 1, 3}) {
                        pages.add(new JSONObject().fluentPut("seq", String.valueOf(page))
                                .fluentPut("url", server.url() + "files/doc1-page" + page + ".png"));
                    }
                    return ok().fluentPut("list", pages);
                }
            }
        }
        return null;
    }

    /** The books of a class (of one knowledge point when knowId is given), each in the chapter of its point. */
    private JSONArray books(JSONObject c, String knowId) {
        JSONArray list = new JSONArray();
        for (Object o : c.getJSONArray("books")) {
            JSONObject book = (JSONObject) o;
            if (knowId != null && !knowId.equals(book.getString("knowId"))) continue;
            JSONObject vo = new JSONObject(true).fluentPut("id", book.getString("id")).fluentPut("name", book.getString("bookName"))
                    .fluentPut("classesId", c.getString("id")).fluentPut("knowId", book.getString("knowId"));
            for (Object ch : c.getJSONArray("chapters")) {
                JSONObject chapter = (JSONObject) ch;
                for (Object k : chapter.getJSONArray("list")) {
                    if (((JSONObject) k).getString("knowId").equals(book.getString("knowId"))) {
                        vo.fluentPut("chapterId", chapter.getString("chapterId")).fluentPut("chapterName", chapter.getString("chapterName"))
                                .fluentPut("knowName", ((JSONObject) k).getString("knowName"));
                    }
                }
            }
            String url = book.getString("url"), audio = book.getString("audio");
            list.add(vo.fluentPut("url", url.isEmpty() ? "" : server.url() + url)
                    .fluentPut("audio", audio.isEmpty() ? "" : server.url() + audio)
                    .fluentPut("fileSize", url.isEmpty() ? 0 : server.files.get(url.substring(6)).length));
        }
        return list;
    }
}
