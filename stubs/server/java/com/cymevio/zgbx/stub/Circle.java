package com.cymevio.zgbx.stub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in: the social circle's state (posts with their pictures, likes and
 * replies; follows, reports and the messages users get about their posts and comments). The
 * circle's routes classes read and change it.
 */
public class Circle {
    public static class Post {
        public long id;
        public String userId;
        public String content;
        public List<String> imageKeys = new ArrayList<>();
        public long timestamp;
        public boolean deleted;
        public String deleteReason;
        public final Set<String> praisedBy = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public long id;
        public long postId;
        public String userId;
        public String content;
        /** The reply this one answers, or null for a reply to the post. */
        public Long parentId;
        public long timestamp;
        public boolean deleted;
        public String deleteReason;
    }

    /** fansId follows userId. */
    public static class Follow {
        public long id;
        public String userId;
        public String fansId;
        public long timestamp;
    }

    /** A report of a post ("active") or a reply ("reply"). */
    public static class Report {
        public String kind;
        public long targetId;
        public String reporterId;
        public String reportUserId;
        public String reason;
        public String clientTag;
    }

    /** Told to toUserId: PRAISE_ME_ACTIVE, COMMENT_ME_REPLY or COMMENT_ME_COMMENT. */
    public static class Message {
        public long id;
        public String toUserId;
        public String fromUserId;
        public String type;
        public long postId;
        /** The reply that made the message (null for a like). */
        public Long replyId;
        public long timestamp;
        public boolean read;
    }

    public final List<Post> posts = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    private long nextId = 1;
    private long lastTime;

    public synchronized long nextId() {
        return nextId++;
    }

    /** The clock in millis, never the same twice, so timestamps serve as paging cursors. */
    public synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public synchronized Post post(long id) {
        for (Post post : posts) {
            if (post.id == id && !post.deleted) return post;
        }
        return null;
    }

    /** A reply that is not deleted, with the post it belongs to not deleted either. */
    public synchronized Reply reply(long id) {
        for (Post post : posts) {
            if (post.deleted) continue;
            for (Reply reply : post.replies) {
                if (reply.id == id && !reply.deleted) return reply;
            }
        }
        return null;
    }

    /** Any reply, deleted or not (a message still names the comment it was about). */
    public synchronized Reply anyReply(Long id) {
        if (id == null) return null;
        for (Post post : posts) {
            for (Reply reply : post.replies) {
                if (reply.id == id) return reply;
            }
        }
        return null;
    }

    public synchronized Follow follow(String fansId, String userId) {
        for (Follow follow : follows) {
            if (follow.fansId.equals(fansId) && follow.userId.equals(userId)) return follow;
        }
        return null;
    }

    public synchronized int followCount(String fansId) {
        int count = 0;
        for (Follow follow : follows) if (follow.fansId.equals(fansId)) count++;
        return count;
    }

    public synchronized int fansCount(String userId) {
        int count = 0;
        for (Follow follow : follows) if (follow.userId.equals(userId)) count++;
        return count;
    }

    public synchronized int postCount(String userId) {
        int count = 0;
        for (Post post : posts) if (!post.deleted && post.userId.equals(userId)) count++;
        return count;
    }

    /** Tells toUserId what fromUserId did, unless it is about their own doing. */
    public synchronized void tell(String toUserId, String fromUserId, String type, long postId, Long replyId) {
        if (toUserId == null || toUserId.equals(fromUserId)) return;
        Message message = new Message();
        message.id = nextId();
        message.toUserId = toUserId;
        message.fromUserId = fromUserId;
        message.type = type;
        message.postId = postId;
        message.replyId = replyId;
        message.timestamp = now();
        messages.add(message);
    }
}
