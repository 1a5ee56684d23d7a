package com.cymevio.zgbx.stub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in: the social circle's state (posts with their pictures, likes and
 * replies). The circle's routes classes read and change it.
 */
public class Circle {
    public static class Post {
        public long id;
        public String userId;
        public String content;
        public List<String> imageKeys = new ArrayList<>();
        public long timestamp;
        public boolean deleted;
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
    }

    public final List<Post> posts = new ArrayList<>();
    private long nextId = 1;

    public synchronized long nextId() {
        return nextId++;
    }

    public synchronized Post post(long id) {
        for (Post post : posts) {
            if (post.id == id && !post.deleted) return post;
        }
        return null;
    }
}
