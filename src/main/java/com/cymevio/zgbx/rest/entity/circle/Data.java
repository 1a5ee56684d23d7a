/*
 * Gson model of one circle item. Praise, reply, user and reply-list values have setters, so a
 * screen can change an item in place without a new request. The image list is the only collection
 * that is guarded against null.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One circle post in a feed page, or one comment in a post's comment page.
 */
public class Data {

    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("content")
    private String content;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * An int flag as the server sends it, with no boolean conversion.
     */
    @SerializedName("isPraised")
    private int isPraised;
    /**
     * Counts are mutable so local like or reply actions can change the shown numbers directly.
     */
    @SerializedName("praiseCount")
    private int praiseCount;
    @SerializedName("replyCount")
    private int replyCount;
    @SerializedName("user")
    private UserBean user;
    /**
     * The initializer covers a missing key; getImageList also replaces an explicit null.
     */
    @SerializedName("imageList")
    private List<ImageListBean> imageList = new ArrayList<>();
    /**
     * No default and no null guard, so callers must handle null.
     */
    @SerializedName("replyList")
    private List<ReplyListBean> replyList;
    /**
     * Flat string fields read as sent, with no setters.
     */
    @SerializedName("userNick")
    private String userNick;
    @SerializedName("parentId")
    private String parentId;
    @SerializedName("answerUserNick")
    private String answerUserNick;
    @SerializedName("answerContent")
    private String answerContent;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Never null: a missing or null "imageList" gives an empty (serializable) ArrayList.
     */
    public List<ImageListBean> getImageList() {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        return imageList;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAnswerUserNick() {
        return answerUserNick;
    }

    public String getAnswerContent() {
        return answerContent;
    }
}
