package com.cymevio.zgbx.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: publishing a circle post (POST /group/v1/gateway/actives). The post
 * keeps its text and the upload keys of its pictures, belongs to the user of the token, and a user
 * may publish at most three posts a minute (the limit the app's message names). The reply carries
 * the new post as the feed shows it.
 */
class PostRoutes {
    static final int POSTS_PER_MINUTE = 3;
    static final int MAX_PICTURES = 6;

    static void install(BackendServer server) {
        Circle circle = server.circle;
        server.route("POST", "/group/v1/gateway/actives", r -> {
            Accounts.Account me = server.accounts.byToken(r.token());
            if (me == null) return BackendServer.error("登录已失效，请重新登录");
            JsonObject body = r.json();
            String content = r.jsonString("content");
            List<String> keys = new ArrayList<>();
            if (body.has("imageList") && body.get("imageList").isJsonArray()) {
                for (JsonElement image : body.getAsJsonArray("imageList")) {
                    keys.add(image.getAsJsonObject().get("fileUrl").getAsString());
                }
            }
            if ((content == null || content.trim().isEmpty()) && keys.isEmpty()) return BackendServer.error("请添加图片或内容");
            if (keys.size() > MAX_PICTURES) return BackendServer.error("每次只能发送6张图片");
            synchronized (server.uploads.files) {
                for (String key : keys) {
                    if (!server.uploads.files.containsKey(key)) return BackendServer.error("图片不存在");
                }
            }
            Circle.Post post = new Circle.Post();
            synchronized (circle) {
                long now = circle.now();
                int recent = 0;
                for (Circle.Post earlier : circle.posts) {
                    if (earlier.userId.equals(me.id) && now - earlier.timestamp < 60000) recent++;
                }
                if (recent >= POSTS_PER_MINUTE) return BackendServer.error("一分钟内最多发帖3次");
                post.id = circle.nextId();
                post.userId = me.id;
                post.content = content == null ? "" : content;
                post.imageKeys.addAll(keys);
                post.timestamp = now;
                circle.posts.add(post);
            }
            return BackendServer.ok("message", "发表成功", "data", CircleRoutes.postJson(server, post, me.id));
        });
    }
}
