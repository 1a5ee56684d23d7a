/*
 * Gson model of one reply preview: who wrote it, whom it answers and its text. All three are
 * strings read as sent, so any may be null.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

/**
 * One reply preview line shown under a circle post.
 */
public class ReplyListBean {

    @SerializedName("userNick")
    private String userNick;
    @SerializedName("answerUserNick")
    private String answerUserNick;
    @SerializedName("content")
    private String content;

    public String getUserNick() {
        return userNick;
    }

    public String getAnswerUserNick() {
        return answerUserNick;
    }

    public String getContent() {
        return content;
    }
}
