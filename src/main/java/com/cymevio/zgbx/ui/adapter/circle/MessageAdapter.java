/*
 * Binds circle notification messages into rows that show the sender's avatar and nick, a relative
 * time, and text chosen by the message type. A like of a post shows a fixed line, a reply to a
 * comment also shows a quote of the parent comment, and a comment on a post shows its content. An
 * avatar tap goes through MessageAvatarClickListener to openUserProfile, which hands the sender id
 * to MessageListener or shows a toast. The view fields are overwritten on each bind and hold the
 * row bound last.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.CircleMessageEntity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.avatar.AvatarImageLoader;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;
import com.cymevio.zgbx.widget.StartCustomTextView;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<CircleMessageEntity.DataBean> {

    /**
     * May be null; openUserProfile then only shows the toast.
     */
    private MessageListener listener;
    /**
     * View references of the row bound last, overwritten on each bind.
     */
    private StartCustomTextView contentView;
    private StartCustomTextView detailView;
    private LinearLayout detailLayout;
    private ImageView avatarView;
    private LinearLayout replyLayout;

    public MessageAdapter(Context context, int layoutId, List<CircleMessageEntity.DataBean> data, MessageListener listener) {
        super(context, layoutId, data);
        this.listener = listener;

    }

    /**
     * Needs both a listener and a non-empty sender id. If either is missing it shows a short toast
     * asking the user to retry, so a tap still gives feedback.
     */
    void openUserProfile(CircleMessageEntity.DataBean data, View v) {
        if (!EmptyUtils.isEmpty(listener) && !EmptyUtils.isEmpty(data.getFromUserId())) {
            listener.onUserOpen(data.getFromUserId());
        } else {
            Toast.makeText(activity, "获取用户数据失败，请重试!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bind(CommonHolder holder, CircleMessageEntity.DataBean data, int position) {
        holder.setImageLoader(new AvatarImageLoader(1));
        contentView = (StartCustomTextView) holder.getView(R.id.comment_content);
        // Both colors are set on every bind: dark for the main line and light gray for the quoted
        // detail.
        contentView.setTextColor(Color.parseColor("#333333"));
        detailView = (StartCustomTextView) holder.getView(R.id.comment_details_content);
        detailView.setTextColor(Color.parseColor("#B3B3B3"));
        detailLayout = (LinearLayout) holder.getView(R.id.message_details_lLay);
        replyLayout = (LinearLayout) holder.getView(R.id.replay_lLay);
        avatarView = (ImageView) holder.getView(R.id.message_details_user_icon);
        // A missing sender or avatar falls back to the unlogin drawable, and a missing sender or
        // nick falls back to an empty name, so a reused row does not keep the old values.
        if (!EmptyUtils.isEmpty(data.getFrom())) {
            if (!EmptyUtils.isEmpty(data.getFrom().getAvatar())) {
                holder.loadImage(R.id.message_details_user_icon, data.getFrom().getAvatar());
            } else {
                avatarView.setImageResource(R.drawable.user_icon_unlogin);
            }
            if (!EmptyUtils.isEmpty(data.getFrom().getNickName())) {
                holder.setText(R.id.message_details_user_name, data.getFrom().getNickName());
            } else {
                holder.setText(R.id.message_details_user_name, "");
            }
        } else {
            avatarView.setImageResource(R.drawable.user_icon_unlogin);
            holder.setText(R.id.message_details_user_name, "");
        }
        // The listener is attached whatever the sender state; the id is checked only at tap time.
        avatarView.setOnClickListener(MessageAvatarClickListener.create(this, data));

        if (!EmptyUtils.isEmpty(data.getUpdatedAt())) {
            holder.setText(R.id.message_details_time, DateUtils.formatRelativeTime(data.getUpdatedAt()));
        } else {
            holder.setText(R.id.message_details_time, "");
        }

        //区分谁“回复”了"谁的评论"，“评论”了“谁”，“赞”了“谁”
        // Cleared first, so an empty or unknown type shows no text or quote of a recycled row.
        contentView.setEmojiText("");
        replyLayout.setVisibility(View.GONE);
        if (!EmptyUtils.isEmpty(data.getType())) {
            // Types are matched as exact strings. PRAISE_ME_ACTIVE shows the like text and no
            // quote.
            if (data.getType().equals("PRAISE_ME_ACTIVE")) {
                contentView.setEmojiText("赞了你的动态");
                replyLayout.setVisibility(View.GONE);
            } else if (data.getType().equals("COMMENT_ME_COMMENT")) {
                // The quoted comment needs both the target and its parent. Without them the reply
                // area stays hidden and the detail text is cleared.
                if (!EmptyUtils.isEmpty(data.getTarget()) && !EmptyUtils.isEmpty(data.getTarget().getParent())) {
                    replyLayout.setVisibility(View.VISIBLE);
                    if (!EmptyUtils.isEmpty(data.getContent())) {
                        contentView.setEmojiText("回复了你的评论：" + data.getContent());
                    } else {
                        contentView.setEmojiText("回复了你的评论：");
                    }

                    // The quote is filled only when the parent has content. The deletion flag
                    // comes from the target and the reason text from the parent; with isDeleted 1
                    // and no reason, the fixed text 已删除 shows.
                    if (!EmptyUtils.isEmpty(data.getTarget().getParent().getContent())) {
                        if (data.getTarget().getIsDeleted() == 1) {
                            if (!EmptyUtils.isEmpty(data.getTarget().getParent().getDeleteReason())) {
                                detailView.setEmojiText(data.getTarget().getParent().getDeleteReason());
                            } else {
                                detailView.setEmojiText("已删除");
                            }
                        } else {
                            // When the parent's author has a nick, the quote reads "nick:content";
                            // otherwise it shows only the content.
                            if (!EmptyUtils.isEmpty(data.getTarget().getParent().getUser()) && !EmptyUtils.isEmpty(data.getTarget().getParent().getUser().nickName)) {
                                detailView.setEmojiText(data.getTarget().getParent().getUser().nickName + ":" + data.getTarget().getParent().getContent());
                            } else {
                                detailView.setEmojiText(data.getTarget().getParent().getContent());
                            }
                        }
                    } else {
                        detailView.setEmojiText("");
                    }
                } else {
                    contentView.setEmojiText("回复了你的评论：");
                    detailView.setEmojiText("");
                }
            } else if (data.getType().equals("COMMENT_ME_REPLY")) {
                // COMMENT_ME_REPLY shows the comment on the post with no quote; empty content
                // leaves only the prefix.
                replyLayout.setVisibility(View.GONE);
                if (!EmptyUtils.isEmpty(data.getContent())) {
                    contentView.setEmojiText("评论了你的动态：" + data.getContent());
                } else {
                    contentView.setEmojiText("评论了你的动态：");
                }

            }
        }
    }

    /**
     * Receives the sender id from an avatar tap.
     */
    public interface MessageListener {
        void onUserOpen(String userId);
    }
}
