/*
 * Model of a circle home page reply, with the topics at data.data. Every nested object and list
 * starts non-null when built with new. A fresh entity therefore has an empty topic list and empty
 * user and level records.
 */
package com.cymevio.zgbx.rest.entity.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleHomeLoadEntity implements Serializable {

    public String message;

    public String desc;

    public Data data = new Data();

    public int oper_code;

    /**
     * Being non-static inner classes, each instance keeps a hidden reference to its enclosing
     * object. Serializing a TopicsData therefore also serializes the enclosing Data and entity.
     */
    public class Data implements Serializable{

        public List<TopicsData> data = new ArrayList<TopicsData>();

        public class TopicsData implements Serializable{

            public List<ImageList> imageList = new ArrayList<ImageList>();

            public String content;

            public String title;

            /**
             * isPraised is a String, while isTop, isDeleted and isBest are ints, so each must be
             * compared in its own type.
             */
            public String isPraised;

            public String topicId;

            public int sectionId;

            public String section;

            public int isTop;

            public int isDeleted;

            public String deleteReason;

            public String authorId;

            public String userAtTag;

            public int praiseCount;

            public String postedAt;

            public int replyCount;

            public String updatedAt;

            public int isBest;

            public String createdAt;

            public long timestamp;

            public User user = new User();

            public UserLevel userLevel = new UserLevel();

            public class ImageList implements Serializable{

                public String authorId;

                public String title;

                public String topicId;

                public String thumbUrl;

                public String fileUrl;

                public String type;

                public String updatedAt;

                public String createdAt;

                public int isDeleted;

                /**
                 * fileId is an int, while topicId is a String.
                 */
                public int fileId;
            }
            public class User implements Serializable{

                public String account;

                public String userId;

                public String nickName;

                public String birth;

                public String sex;

                public String trueName;

                public String avatar;

                public String createdAt;

                public String updatedAt;
            }
            public class UserLevel implements Serializable {

                public String userId;

                public int points;

                public int level;

                public String name;

                /**
                 * Object, so it holds whatever JSON type arrives, or null.
                 */
                public Object percent;
            }
        }

    }
}
