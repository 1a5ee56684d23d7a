package com.cymevio.zgbx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the backend stand-in: the news server's /club calls (news by type with top news, adverts,
 * the carousel rolls, read counts, video types, videos by type, play counts and video links), and
 * through {@link MatchRoutes} the match and association calls. Served from news-data.json, held in
 * memory, filtered by type and paged (page-row, page-num; an empty page-row takes the file's
 * defaultPageRow, or a league's whole list of matches). Also serves the pages (links) and images
 * (logos) the entries name.
 */
public class NewsRoutes {
    /** Path prefixes that answer 500, for the error-path tests only. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    final JsonObject data = BackendServer.loadJson("news-data.json");
    final BackendServer server;

    private NewsRoutes(BackendServer server) {
        this.server = server;
    }

    static NewsRoutes install(BackendServer server) {
        NewsRoutes news = new NewsRoutes(server);
        news.route("GET", "/club/news/bytype/{type}", news::newsByType);
        news.route("GET", "/club/news/byid/{id}", r -> {
            JsonObject item = news.find("news", r.var("id"));
            return item == null ? notFound() : news.newsEntity(item);
        });
        news.route("POST", "/club/news/times/{id}", r -> news.countRead("news", r.var("id")));
        news.route("GET", "/club/advert/bytype/{type}", r -> news.list("adverts", withType("newsTypeId", r.var("type")), item -> {
            item.addProperty("logo", news.image("advert-" + item.get("id").getAsString()));
            item.addProperty("links", news.page("advert", item.get("id").getAsString()));
            item.addProperty("isShare", 1);
        }));
        news.route("GET", "/club/roll/list", r -> news.list("rolls", item -> true, item -> {
            String id = item.get("id").getAsString();
            item.addProperty("logo", news.image("roll-" + id));
            item.addProperty("links", news.page("roll", id));
            item.addProperty("abstracts", item.get("title").getAsString());
            item.addProperty("isShare", 1);
        }));
        news.route("GET", "/club/video/allvideotype", r -> news.list("videoTypes", item -> true,
                item -> item.addProperty("logo", news.image("videotype-" + item.get("id").getAsString()))));
        news.route("GET", "/club/video/byvideotype/{id}", news::videosByType);
        news.route("POST", "/club/video/times/{id}", r -> news.countRead("videos", r.var("id")));
        news.route("GET", "/club/video/linksbyid/{id}", r -> {
            if (news.find("videos", r.var("id")) == null) return notFound();
            JsonObject reply = new JsonObject();
            reply.addProperty("link", server.baseUrl() + "/club/video/stream/" + r.var("id") + ".mp4");
            return reply;
        });
        news.route("GET", "/club/page/{kind}/{id}", r -> new BackendServer.Raw(200, "text/html; charset=utf-8",
                ("<html><body><h1>" + r.var("kind") + " " + r.var("id") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        news.route("GET", "/club/static/{name}", r -> new BackendServer.Raw(200, "image/png", png(r.var("name"))));
        MatchRoutes.install(news);
        return news;
    }

    /** Registers a call that answers 500 while its path starts with one of {@link #failing}. */
    void route(String method, String template, BackendServer.Handler handler) {
        server.route(method, template, r -> {
            for (String prefix : failing) {
                if (r.path.startsWith(prefix)) {
                    return new BackendServer.Raw(500, "application/json; charset=utf-8",
                            BackendServer.GSON.toJson(BackendServer.error("服务器错误")).getBytes(StandardCharsets.UTF_8));
                }
            }
            return handler.handle(r);
        });
    }

    private Object newsByType(BackendServer.Request r) {
        List<JsonObject> top = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        synchronized (data) {
            for (JsonObject item : all("news", withType("newsTypeId", r.var("type")))) {
                (item.has("topIndex") && item.get("topIndex").getAsInt() != 0 ? top : rest).add(newsEntity(item));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("news", page(rest, r));
        reply.add("topnews", BackendServer.GSON.toJsonTree(top));
        return reply;
    }

    private Object videosByType(BackendServer.Request r) {
        List<JsonObject> videos = new ArrayList<>();
        String updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(data.get("newsTime").getAsLong()));
        synchronized (data) {
            for (JsonObject item : all("videos", withType("typeId", r.var("id")))) {
                JsonObject video = item.deepCopy();
                String id = video.get("id").getAsString();
                video.addProperty("classificationName",
                        data.getAsJsonObject("classifications").get(video.get("classificationId").getAsString()).getAsString());
                video.addProperty("categoryName", "");
                video.addProperty("abstracts", video.get("title").getAsString());
                video.addProperty("logo", image("video-" + id));
                video.addProperty("links", server.baseUrl() + "/club/video/file/" + id + ".mp4");
                video.addProperty("shareLinks", page("video", id));
                video.addProperty("updateTime", updateTime);
                videos.add(video);
            }
        }
        videos.sort(Comparator.comparingInt(v -> v.get("classificationId").getAsInt()));
        return page(videos, r);
    }

    /** A news entity as the app reads it, from a stored entry. */
    private JsonObject newsEntity(JsonObject item) {
        JsonObject news = item.deepCopy();
        String id = news.get("id").getAsString();
        int modeType = news.has("modeType") ? news.get("modeType").getAsInt() : 1;
        news.addProperty("modeType", modeType);
        if (!news.has("topIndex")) news.addProperty("topIndex", 0);
        news.addProperty("timeStamp", data.get("newsTime").getAsLong() - news.get("id").getAsLong() * 60000L);
        news.addProperty("abstracts", news.get("title").getAsString());
        news.addProperty("logo", modeType == 2
                ? image("news-" + id + "-1") + ";" + image("news-" + id + "-2") + ";" + image("news-" + id + "-3")
                : image("news-" + id));
        news.addProperty("links", page("news", id));
        news.addProperty("isShare", 1);
        return news;
    }

    private Object countRead(String kind, String id) {
        synchronized (data) {
            JsonObject item = find(kind, id);
            if (item == null) return BackendServer.error("不存在");
            item.addProperty("readTimes", item.get("readTimes").getAsInt() + 1);
        }
        return BackendServer.ok();
    }

    /** Copies of the entries of one kind that pass the filter, each filled in. */
    List<JsonObject> list(String kind, Predicate<JsonObject> filter, java.util.function.Consumer<JsonObject> fill) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (data) {
            for (JsonObject item : all(kind, filter)) {
                JsonObject copy = item.deepCopy();
                fill.accept(copy);
                result.add(copy);
            }
        }
        return result;
    }

    List<JsonObject> all(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (filter.test(element.getAsJsonObject())) result.add(element.getAsJsonObject());
        }
        return result;
    }

    JsonObject find(String kind, String id) {
        synchronized (data) {
            List<JsonObject> found = all(kind, item -> item.get("id").getAsString().equals(id));
            return found.isEmpty() ? null : found.get(0);
        }
    }

    /** Adds an entry of one kind (tests use it for data that depends on today's date). */
    public void add(String kind, JsonObject item) {
        synchronized (data) {
            data.getAsJsonArray(kind).add(item);
        }
    }

    static Predicate<JsonObject> withType(String field, String type) {
        return item -> item.has(field) && item.get(field).getAsString().equals(type);
    }

    /** One page of a list, as the app's list entities read it. */
    JsonObject page(List<JsonObject> items, BackendServer.Request r) {
        return page(items, r, data.get("defaultPageRow").getAsInt());
    }

    /** One page of a list, with emptyRow items a page when the call gives no page-row. */
    JsonObject page(List<JsonObject> items, BackendServer.Request r, int emptyRow) {
        int row = r.queryInt("page-row", emptyRow);
        int num = Math.max(1, r.queryInt("page-num", 1));
        int total = items.size();
        int pages = Math.max(1, (total + row - 1) / row);
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(Math.min(total, (num - 1) * row), Math.min(total, num * row))) {
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("needPage", true);
        page.addProperty("pageNo", num);
        page.addProperty("pageSize", row);
        page.addProperty("totalItemNumber", total);
        page.addProperty("totalPageNumber", pages);
        page.addProperty("hasPrev", num > 1);
        page.addProperty("prev", Math.max(1, num - 1));
        page.addProperty("hasNext", num < pages);
        page.addProperty("next", num < pages ? num + 1 : num);
        page.add("list", list);
        return page;
    }

    String image(String name) {
        return server.baseUrl() + "/club/static/" + name + ".png";
    }

    String page(String kind, String id) {
        return server.baseUrl() + "/club/page/" + kind + "/" + id;
    }

    static BackendServer.Raw notFound() {
        return new BackendServer.Raw(404, "application/json; charset=utf-8", "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** A plain one-colour picture, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int width = 64, height = 40, colour = 0x406080 + (name.hashCode() & 0x3F3F3F);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels, new Deflater(9))) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width; x++) {
                    deflate.write(colour >> 16);
                    deflate.write(colour >> 8);
                    deflate.write(colour);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(header);
        fields.writeInt(width);
        fields.writeInt(height);
        fields.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        stream.writeInt(body.length);
        stream.write(name);
        stream.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        stream.writeInt((int) crc.getValue());
    }
}
