package com.cymevio.zgbx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in: the circle's feed (every user's posts, newest first, paged by the
 * timestamp cursor, each post with whether the caller liked it) and the start-up ad list with its
 * images. Seeded from feed-data.json: two members with a few posts, and the ads.
 */
class FeedRoutes {
    static void install(BackendServer server) {
        JsonObject seed = BackendServer.loadJson("feed-data.json");
        Circle circle = server.circle;
        List<Accounts.Account> members = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            Accounts.Account account = server.accounts.create(member.get("phone").getAsString(), Accounts.newToken());
            account.nickName = member.get("nickName").getAsString();
            members.add(account);
        }
        for (JsonElement element : seed.getAsJsonArray("posts")) {
            JsonObject item = element.getAsJsonObject();
            Circle.Post post = new Circle.Post();
            post.id = circle.nextId();
            post.userId = members.get(item.get("member").getAsInt()).id;
            post.content = item.get("content").getAsString();
            post.timestamp = System.currentTimeMillis() - item.get("hoursAgo").getAsLong() * 3600000L;
            synchronized (circle) {
                circle.posts.add(post);
            }
        }
        JsonArray ads = seed.getAsJsonArray("splashAds");

        // method init: the newest posts; history: the posts older than the timestamp cursor
        server.route("GET", "/group/v1/gateway/actives", r -> {
            Accounts.Account me = server.accounts.byToken(r.token());
            boolean history = "history".equals(r.query("method"));
            long cursor = parseLong(r.query("timestamp"));
            int row = Math.max(1, r.queryInt("page-row", 10));
            int skip = (Math.max(1, r.queryInt("page-num", 1)) - 1) * row;
            List<Circle.Post> feed = new ArrayList<>();
            synchronized (circle) {
                for (Circle.Post post : circle.posts) {
                    if (!post.deleted && (!history || post.timestamp < cursor)) feed.add(post);
                }
            }
            feed.sort(Comparator.comparingLong((Circle.Post p) -> p.timestamp).reversed());
            JsonArray page = new JsonArray();
            for (Circle.Post post : feed.subList(Math.min(skip, feed.size()), Math.min(skip + row, feed.size()))) {
                page.add(CircleRoutes.postJson(server, post, me == null ? null : me.id));
            }
            JsonObject data = new JsonObject();
            data.add("data", page);
            return BackendServer.ok("data", data);
        });
        // a bare list, as the app's ArrayList<AdvertisementEntity> reads it
        server.route("GET", "/users/app-splash/list", r -> {
            String online = r.query("isOnline");
            JsonArray list = new JsonArray();
            for (JsonElement element : ads) {
                JsonObject ad = element.getAsJsonObject();
                if (online != null && !online.equals(ad.get("isOnline").getAsString())) continue;
                JsonObject entity = new JsonObject();
                entity.addProperty("id", ad.get("id").getAsInt());
                entity.addProperty("image", server.baseUrl() + "/users/app-splash/image/" + ad.get("id").getAsInt());
                entity.addProperty("isOnline", ad.get("isOnline").getAsInt());
                list.add(entity);
            }
            return list;
        });
        server.route("GET", "/users/app-splash/image/{id}", r -> {
            for (JsonElement element : ads) {
                JsonObject ad = element.getAsJsonObject();
                if (ad.get("id").getAsString().equals(r.var("id"))) {
                    return new BackendServer.Raw(200, "image/png", resource(ad.get("file").getAsString()));
                }
            }
            return null;
        });
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = FeedRoutes.class.getResourceAsStream("/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
