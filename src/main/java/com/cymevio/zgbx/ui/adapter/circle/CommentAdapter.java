/*
 * Fills each row of a comment list from a Data item: the author's avatar and nickname, the
 * relative update time, and the comment text. For a reply, the text is prefixed with the name of
 * the person answered and paired with the quoted earlier text. The view fields are reassigned on
 * every bind call, so they point at the row being bound at that moment and hold no per-row state.
 * Taps on the avatar and on the row's select area go, with the item, to the CommentListener given
 * to the constructor. A null listener makes both taps do nothing.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.Data;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.avatar.AvatarImageLoader;
import com.cymevio.zgbx.utils.emoji.EmojiTextView;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<Data> {

    /**
     * Receives avatar and row taps; may be null, in which case the click handlers skip the call.
     */
    private CommentListener listener;
    private LinearLayout replyLayout;
    private EmojiTextView detailView;
    private EmojiTextView contentView;

    public CommentAdapter(Context context, int layoutResId, List<Data> data,CommentListener listener) {
        super(context, layoutResId, data);
        this.listener = listener;
    }

    @Override
    public void bind(final CommonHolder holder, final Data data, final int position) {
        // The avatar loader is set before any loadImage call in this method, so the user icon
        // below is loaded through it.
        holder.setImageLoader(new AvatarImageLoader(1));
        detailView = (EmojiTextView) holder.getView(R.id.comment_details_content);
        detailView.setTextColor(Color.parseColor("#B3B3B3"));
        contentView = (EmojiTextView) holder.getView(R.id.comment_content);
        contentView.setTextColor(Color.parseColor("#333333"));
        //楼中楼布局显示或隐藏
        replyLayout = (LinearLayout) holder.getView(R.id.replay_lLay);
        // Each branch writes both the icon and the name, falling back to the logged-out icon and
        // the placeholder name, so a recycled row never keeps the previous comment's author.
        if (!EmptyUtils.isEmpty(data.getUser())) {
            if (!EmptyUtils.isEmpty(data.getUser().getAvatar())) {
                holder.loadImage(R.id.comment_details_user_icon,data.getUser().getAvatar());
            } else {
                holder.setImageResource(R.id.comment_details_user_icon, R.drawable.user_icon_unlogin);
            }

            if (!EmptyUtils.isEmpty(data.getUser().getNickName())) {
                holder.setText(R.id.comment_details_user_name,data.getUser().getNickName());
            } else {
                holder.setText(R.id.comment_details_user_name,"用户名");
            }
        } else {
            holder.setImageResource(R.id.comment_details_user_icon, R.drawable.user_icon_unlogin);
            holder.setText(R.id.comment_details_user_name,"用户名");
        }

        // An empty update time clears the text rather than leaving the recycled row's old time in
        // place.
        if (!EmptyUtils.isEmpty(data.getUpdatedAt())) {
            holder.setText(R.id.comment_details_time,DateUtils.formatRelativeTime(data.getUpdatedAt()));
        } else {
            holder.setText(R.id.comment_details_time,"");
        }

        // A non-empty parent id marks the item as a reply inside another comment's thread. The
        // reply area is shown, and contentView gets the reply prefix, the answered nickname (or
        // the placeholder name), a colon and the content. detailView shows the answered text or is
        // cleared. For example, nickname A and content "ok" give the prefix followed by "A:ok".
        if (!EmptyUtils.isEmpty(data.getParentId())) {
            //楼中楼回复的回复显示
            replyLayout.setVisibility(View.VISIBLE);

            if (!EmptyUtils.isEmpty(data.getAnswerUserNick())) {
                if (!EmptyUtils.isEmpty(data.getContent())) {
                    contentView.setEmojiText("回复 " + data.getAnswerUserNick() + ":" + data.getContent());
                } else {
                    contentView.setEmojiText("回复 " + data.getAnswerUserNick() + ":");
                }

                if (!EmptyUtils.isEmpty(data.getAnswerContent())) {
                    detailView.setEmojiText(data.getAnswerContent());
                } else {
                    detailView.setEmojiText("");
                }
            } else {
                if (!EmptyUtils.isEmpty(data.getContent())) {
                    contentView.setEmojiText("回复 " + "用户名"  + ":" + data.getContent());

                    if (!EmptyUtils.isEmpty(data.getAnswerContent())) {
                        detailView.setEmojiText(data.getAnswerContent());
                    } else {
                        detailView.setEmojiText("");
                    }
                } else {
                    contentView.setEmojiText("回复 " + "用户名" + ":");
                    if (!EmptyUtils.isEmpty(data.getAnswerContent())) {
                        detailView.setEmojiText(data.getAnswerContent());
                    } else {
                        detailView.setEmojiText("");
                    }
                }
            }
        } else {
            // Top-level comment: the reply area is hidden, and an empty content is replaced by a
            // fixed placeholder word so the row is never blank.
            replyLayout.setVisibility(View.GONE);
            if (!EmptyUtils.isEmpty(data.getContent())) {
                contentView.setEmojiText(data.getContent());
            } else {
                contentView.setEmojiText("评论");
            }
        }

        holder.setOnClickListener(R.id.comment_details_user_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isEmpty(listener)) {
                    listener.onAvatarClick(data);
                }
            }
        });

        // position is the adapter position captured at bind time and is passed unchanged to
        // onCommentSelect.
        holder.setOnClickListener(R.id.comment_details_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isEmpty(listener)) {
                    listener.onCommentSelect(data,position);
                }
            }
        });
    }


    /**
     * Hands the list to the base class addAll and does not clear the items already present first.
     */
    public void setData(List<Data> datas){
        addAll(datas);
    }

    /**
     * Implemented by the hosting screen to react to taps on a comment row's avatar or select area.
     */
    public interface CommentListener {

        void onAvatarClick(Data data);

        void onCommentSelect(Data data,int position);
    }

}
