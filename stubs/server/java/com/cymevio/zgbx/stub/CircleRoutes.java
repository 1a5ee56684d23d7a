package com.cymevio.zgbx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in: the circle's conversations and people. A post's comments (paged
 * oldest first), replying, deleting and reporting replies, reporting and deleting posts, a post by
 * id, likes and the like list, follows and fans, a user's posts, another user's profile, and the
 * messages a user gets when others like or comment on their posts or answer their comments.
 * The acting user always comes from the token header.
 */
public class CircleRoutes {
    static final String PRAISE = "PRAISE_ME_ACTIVE";
    static final String COMMENT_POST = "COMMENT_ME_REPLY";
    static final String COMMENT_COMMENT = "COMMENT_ME_COMMENT";

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        Circle circle = server.circle;

        server.route("GET", "/group/v1/gateway/actives/{id}/replies", r -> {
            Circle.Post post = circle.post(Long.parseLong(r.var("id")));
            if (post == null) return BackendServer.error("动态不存在");
            boolean history = "history".equals(r.query("method"));
            long cursor = parseLong(r.query("timestamp"));
            int row = r.queryInt("page-row", 20);
            JsonArray page = new JsonArray();
            synchronized (circle) {
                for (Circle.Reply reply : post.replies) {
                    if (reply.deleted || (history && reply.timestamp <= cursor)) continue;
                    if (page.size() == row) break;
                    page.add(replyJson(server, reply));
                }
            }
            return BackendServer.ok("data", pageOf(page));
        });
        server.route("POST", "/group/v1/gateway/actives/{id}/replies", r -> {
            Accounts.Account me = accounts.byToken(r.token());
            if (me == null) return BackendServer.error("请先登录");
            Circle.Post post = circle.post(Long.parseLong(r.var("id")));
            if (post == null) return BackendServer.error("动态不存在");
            String content = r.jsonString("content");
            if (content == null || content.trim().isEmpty()) return BackendServer.error("输入内容不能为空");
            String parent = r.jsonString("parentId");
            Circle.Reply answered = parent == null ? null : circle.reply(Long.parseLong(parent));
            if (parent != null && (answered == null || answered.postId != post.id)) return BackendServer.error("该评论已删除");
            Circle.Reply reply = new Circle.Reply();
            synchronized (circle) {
                reply.id = circle.nextId();
                reply.postId = post.id;
                reply.userId = me.id;
                reply.content = content;
                reply.parentId = answered == null ? null : answered.id;
                reply.timestamp = circle.now();
                post.replies.add(reply);
                if (answered != null) circle.tell(answered.userId, me.id, COMMENT_COMMENT, post.id, reply.id);
                if (answered == null || !post.userId.equals(answered.userId)) {
                    circle.tell(post.userId, me.id, COMMENT_POST, post.id, reply.id);
                }
            }
            return BackendServer.ok("message", "评论成功", "data", replyJson(server, reply));
        });
        server.route("POST", "/group/v1/gateway/replies/{id}/delete", r -> {
            Accounts.Account me = accounts.byToken(r.token());
            if (me == null) return BackendServer.error("请先登录");
            Circle.Reply reply = circle.reply(Long.parseLong(r.var("id")));
            if (reply == null) return BackendServer.error("评论不存在");
            if (!reply.userId.equals(me.id)) return BackendServer.error("只能删除自己的评论");
            synchronized (circle) {
                reply.deleted = true;
                reply.deleteReason = r.jsonString("deleteReason");
            }
            return BackendServer.ok("message", "删除成功");
        });
        server.route("POST", "/group/v1/gateway/replies/{id}/reports", r -> report(server, r, "reply"));
        server.route("POST", "/group/v1/gateway/actives/{id}/reports", r -> report(server, r, "active"));
        server.route("POST", "/group/v1/gateway/actives/{id}/delete", r -> {
            Accounts.Account me = accounts.byToken(r.token());
            if (me == null) return BackendServer.error("请先登录");
            Circle.Post post = circle.post(Long.parseLong(r.var("id")));
            if (post == null) return BackendServer.error("动态不存在");
            if (!post.userId.equals(me.id)) return BackendServer.error("只能删除自己的动态");
            synchronized (circle) {
                post.deleted = true;
                post.deleteReason = r.jsonString("deleteReason");
            }
            return BackendServer.ok("message", "删除成功");
        });
        // a bare post, no envelope; an unknown post is a 404
        server.route("GET", "/group/v1/actives/{id}", r -> {
            Circle.Post post = circle.post(Long.parseLong(r.var("id")));
            Accounts.Account me = accounts.byToken(r.token());
            return post == null ? null : postJson(server, post, me == null ? null : me.id);
        });

        server.route("GET", "/group/v1/gateway/actives-praisies", r -> {
            Circle.Post post = circle.post(parseLong(r.query("activeId")));
            if (post == null) return BackendServer.error("动态不存在");
            JsonArray likers = new JsonArray();
            synchronized (circle) {
                for (String userId : post.praisedBy) likers.add(userJson(server, userId));
            }
            return BackendServer.ok("data", likers);
        });
        server.route("POST", "/group/v1/gateway/actives/{id}/praises", r -> {
            Accounts.Account me = accounts.byToken(r.token());
            if (me == null) return BackendServer.error("请先登录");
            Circle.Post post = circle.post(Long.parseLong(r.var("id")));
            if (post == null) return BackendServer.error("动态不存在");
            synchronized (circle) {
                if (!post.praisedBy.add(me.id)) return BackendServer.error("已经赞过了");
                circle.tell(post.userId, me.id, PRAISE, post.id, null);
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("activeId", post.id);
            praise.addProperty("userId", me.id);
            return BackendServer.ok("message", "点赞成功", "data", praise);
        });
        server.route("DELETE", "/group/v1/gateway/actives/{id}/praises", r -> {
            Accounts.Account me = accounts.byToken(r.token());
            if (me == null) return BackendServer.error("请先登录");
            Circle.Post post = circle.post(Long.parseLong(r.var("id")));
            if (post == null) return BackendServer.error("动态不存在");
            synchronized (circle) {
                if (!post.praisedBy.remove(me.id)) return BackendServer.error("还没有赞过");
            }
            return BackendServer.ok("message", "取消赞成功");
        });

        server.route("GET", "/group/v1/gateway/user-follows/{uid}", r -> follows(server, r.var("uid"), false));
        server.route("GET", "/group/v1/gateway/user-follow-bys/{uid}", r -> follows(server, r.var("uid"), true));
        server.route("POST", "/group/v1/gateway/user-follows/{uid}", r -> {
            Accounts.Account me = accounts.byToken(r.token());
            if (me == null) return BackendServer.error("请先登录");
            String userId = r.var("uid");
            if (accounts.byId(userId) == null) return BackendServer.error("用户不存在");
            if (userId.equals(me.id)) return BackendServer.error("不能关注自己");
            synchronized (circle) {
                if (circle.follow(me.id, userId) != null) return BackendServer.error("已经关注了");
                Circle.Follow follow = new Circle.Follow();
                follow.id = circle.nextId();
                follow.userId = userId;
                follow.fansId = me.id;
                follow.timestamp = circle.now();
                circle.follows.add(follow);
            }
            return BackendServer.ok("message", "关注成功");
        });
        server.route("DELETE", "/group/v1/gateway/user-follows/{fansId}/{uid}", r -> {
            Accounts.Account me = accounts.byToken(r.token());
            if (me == null) return BackendServer.error("请先登录");
            if (!me.id.equals(r.var("fansId"))) return BackendServer.error("无权操作");
            synchronized (circle) {
                Circle.Follow follow = circle.follow(me.id, r.var("uid"));
                if (follow == null) return BackendServer.error("还没有关注");
                circle.follows.remove(follow);
            }
            return BackendServer.ok("message", "取消成功");
        });

        server.route("GET", "/group/v1/gateway/user-actives", r -> {
            String userId = r.query("user_id");
            if (accounts.byId(userId) == null) return BackendServer.error("用户不存在");
            boolean history = "history".equals(r.query("method"));
            long cursor = parseLong(r.query("timestamp"));
            int row = r.queryInt("page_row", 10);
            Accounts.Account me = accounts.byToken(r.token());
            List<Circle.Post> mine = new ArrayList<>();
            synchronized (circle) {
                for (Circle.Post post : circle.posts) {
                    if (!post.deleted && post.userId.equals(userId) && (!history || post.timestamp < cursor)) mine.add(post);
                }
            }
            mine.sort(Comparator.comparingLong((Circle.Post p) -> p.timestamp).reversed());
            JsonArray page = new JsonArray();
            for (Circle.Post post : mine.subList(0, Math.min(row, mine.size()))) {
                page.add(postJson(server, post, me == null ? null : me.id));
            }
            return BackendServer.ok("data", pageOf(page));
        });
        server.route("GET", "/users/getuserbyid/{id}", r -> {
            Accounts.Account account = accounts.byId(r.var("id"));
            if (account == null) {
                JsonObject refusal = BackendServer.error("用户不存在");
                refusal.add("tag", JsonNull.INSTANCE);
                return refusal;
            }
            return BackendServer.ok("tag", publicTag(server, account));
        });

        server.route("GET", "/group/v1/gateway/message/unread-count/{uid}", r -> {
            if (!owner(server, r, r.var("uid"))) return BackendServer.error("登录已失效，请重新登录");
            int unread = 0;
            synchronized (circle) {
                for (Circle.Message message : circle.messages) {
                    if (message.toUserId.equals(r.var("uid")) && !message.read) unread++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("unreadCount", unread);
            return BackendServer.ok("data", count);
        });
        server.route("GET", "/group/v1/gateway/messages/{uid}", r -> {
            if (!owner(server, r, r.var("uid"))) return BackendServer.error("登录已失效，请重新登录");
            boolean history = "history".equals(r.query("method"));
            long cursor = parseLong(r.query("timestamp"));
            int row = r.queryInt("page_row", 10);
            JsonArray page = new JsonArray();
            synchronized (circle) {
                for (int i = circle.messages.size() - 1; i >= 0 && page.size() < row; i--) {
                    Circle.Message message = circle.messages.get(i);
                    if (!message.toUserId.equals(r.var("uid")) || (history && message.timestamp >= cursor)) continue;
                    page.add(messageJson(server, message));
                }
            }
            return BackendServer.ok("data", page);
        });
        server.route("POST", "/group/v1/gateway/message/set-all-read/{uid}", r -> {
            if (!owner(server, r, r.var("uid"))) return BackendServer.error("登录已失效，请重新登录");
            synchronized (circle) {
                for (Circle.Message message : circle.messages) {
                    if (message.toUserId.equals(r.var("uid"))) message.read = true;
                }
            }
            return BackendServer.ok();
        });
    }

    /** A post as the app's Data entity reads it, seen by viewerId (null: nobody logged in). */
    public static JsonObject postJson(BackendServer server, Circle.Post post, String viewerId) {
        JsonObject json = new JsonObject();
        synchronized (server.circle) {
            json.addProperty("id", post.id);
            json.addProperty("userId", post.userId);
            json.addProperty("content", post.content);
            json.addProperty("isPraised", viewerId != null && post.praisedBy.contains(viewerId) ? 1 : 0);
            json.addProperty("praiseCount", post.praisedBy.size());
            json.addProperty("timestamp", post.timestamp);
            json.addProperty("createdAt", date(post.timestamp));
            json.addProperty("updatedAt", date(post.timestamp));
            json.addProperty("postedAt", date(post.timestamp));
            json.addProperty("isDeleted", post.deleted ? 1 : 0);
            json.add("user", userJson(server, post.userId));
            JsonArray images = new JsonArray();
            for (String key : post.imageKeys) {
                JsonObject image = new JsonObject();
                image.addProperty("activeId", post.id);
                image.addProperty("fileUrl", key);
                image.addProperty("type", "images");
                images.add(image);
            }
            json.add("imageList", images);
            List<Circle.Reply> replies = new ArrayList<>();
            for (Circle.Reply reply : post.replies) if (!reply.deleted) replies.add(reply);
            json.addProperty("replyCount", replies.size());
            // the preview under a post: its three newest replies, oldest of them first
            JsonArray previews = new JsonArray();
            for (Circle.Reply reply : replies.subList(Math.max(0, replies.size() - 3), replies.size())) {
                JsonObject preview = new JsonObject();
                preview.addProperty("userNick", nickName(server, reply.userId));
                Circle.Reply answered = server.circle.anyReply(reply.parentId);
                preview.addProperty("answerUserNick", answered == null ? null : nickName(server, answered.userId));
                preview.addProperty("content", reply.content);
                previews.add(preview);
            }
            json.add("replyList", previews);
        }
        return json;
    }

    /** A comment as the app's Data entity reads it. */
    static JsonObject replyJson(BackendServer server, Circle.Reply reply) {
        JsonObject json = new JsonObject();
        json.addProperty("id", reply.id);
        json.addProperty("activeId", reply.postId);
        json.addProperty("userId", reply.userId);
        json.add("user", userJson(server, reply.userId));
        json.addProperty("userNick", nickName(server, reply.userId));
        json.addProperty("content", reply.content);
        json.addProperty("parentId", reply.parentId);
        Circle.Reply answered = server.circle.anyReply(reply.parentId);
        json.addProperty("answerUserNick", answered == null ? null : nickName(server, answered.userId));
        json.addProperty("answerContent", answered == null ? null : answered.content);
        json.addProperty("timestamp", reply.timestamp);
        json.addProperty("updatedAt", date(reply.timestamp));
        return json;
    }

    static JsonObject messageJson(BackendServer server, Circle.Message message) {
        JsonObject json = new JsonObject();
        Circle.Reply reply = server.circle.anyReply(message.replyId);
        json.addProperty("id", message.id);
        json.addProperty("type", message.type);
        json.addProperty("activeId", message.postId);
        json.addProperty("content", reply == null ? null : reply.content);
        json.addProperty("fromUserId", message.fromUserId);
        json.add("from", userJson(server, message.fromUserId));
        json.addProperty("isRead", message.read ? 1 : 0);
        json.addProperty("timestamp", message.timestamp);
        json.addProperty("updatedAt", date(message.timestamp));
        if (reply != null) {
            JsonObject target = new JsonObject();
            target.addProperty("id", reply.id);
            target.addProperty("isDeleted", reply.deleted ? 1 : 0);
            Circle.Reply parent = server.circle.anyReply(reply.parentId);
            if (parent != null) {
                JsonObject parentJson = new JsonObject();
                parentJson.addProperty("id", parent.id);
                parentJson.addProperty("content", parent.content);
                parentJson.addProperty("isDeleted", parent.deleted ? 1 : 0);
                parentJson.addProperty("deleteReason", parent.deleteReason);
                parentJson.add("user", userJson(server, parent.userId));
                target.add("parent", parentJson);
            }
            json.add("target", target);
        }
        return json;
    }

    /** Another user's profile as UserInfoPhone's tag reads it: public fields and circle counts. */
    static JsonObject publicTag(BackendServer server, Accounts.Account account) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", account.id);
        tag.addProperty("nickName", account.nickName);
        tag.addProperty("portrait", account.portrait);
        tag.addProperty("signature", account.signature);
        tag.addProperty("sex", account.sex);
        tag.addProperty("attentionCount", server.circle.followCount(account.id));
        tag.addProperty("fansCount", server.circle.fansCount(account.id));
        tag.addProperty("topicCount", server.circle.postCount(account.id));
        return tag;
    }

    static JsonObject userJson(BackendServer server, String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("nickName", nickName(server, userId));
        Accounts.Account account = server.accounts.byId(userId);
        user.addProperty("avatar", account == null ? null : account.portrait);
        return user;
    }

    static String nickName(BackendServer server, String userId) {
        Accounts.Account account = server.accounts.byId(userId);
        return account == null ? null : account.nickName;
    }

    private static Object follows(BackendServer server, String uid, boolean fans) {
        if (server.accounts.byId(uid) == null) return BackendServer.error("用户不存在");
        JsonArray list = new JsonArray();
        synchronized (server.circle) {
            for (int i = server.circle.follows.size() - 1; i >= 0; i--) {
                Circle.Follow follow = server.circle.follows.get(i);
                if (!(fans ? follow.userId : follow.fansId).equals(uid)) continue;
                JsonObject json = new JsonObject();
                json.addProperty("id", follow.id);
                json.addProperty("userId", follow.userId);
                json.addProperty("fansId", follow.fansId);
                json.add("user", userJson(server, follow.userId));
                json.add("fans", userJson(server, follow.fansId));
                json.addProperty("createdAt", date(follow.timestamp));
                json.addProperty("updatedAt", date(follow.timestamp));
                list.add(json);
            }
        }
        return BackendServer.ok("data", list);
    }

    private static Object report(BackendServer server, BackendServer.Request r, String kind) {
        Accounts.Account me = server.accounts.byToken(r.token());
        if (me == null) return BackendServer.error("请先登录");
        long id = Long.parseLong(r.var("id"));
        if ("reply".equals(kind) ? server.circle.reply(id) == null : server.circle.post(id) == null) {
            return BackendServer.error("举报的内容不存在");
        }
        String reason = r.jsonString("reason");
        if (reason == null || reason.trim().isEmpty()) return BackendServer.error("举报内容不能为空");
        Circle.Report report = new Circle.Report();
        report.kind = kind;
        report.targetId = id;
        report.reporterId = me.id;
        report.reportUserId = r.jsonString("reportUserId");
        report.reason = reason;
        report.clientTag = r.jsonString("clientTag");
        synchronized (server.circle) {
            server.circle.reports.add(report);
        }
        return BackendServer.ok("message", "举报成功");
    }

    /** Whether the token belongs to the user the path names. */
    private static boolean owner(BackendServer server, BackendServer.Request r, String uid) {
        Accounts.Account me = server.accounts.byToken(r.token());
        return me != null && me.id.equals(uid);
    }

    private static JsonObject pageOf(JsonArray items) {
        JsonObject page = new JsonObject();
        page.add("data", items);
        return page;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
