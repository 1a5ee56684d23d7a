/*
 * Binds each feed post into a row with the author, relative time, text, a picture grid, like and
 * comment counts, reply lines, a follow button and a like icon. The row layout is chosen by
 * picture count. Each tap on a row control goes through a small listener class. That class
 * captures the item and, for most controls, the bind-time position, then calls a package-level
 * method here, which forwards to DynamicListener. The row views are kept in fields that each bind
 * overwrites, so they refer to the row bound last. getContentWidth and getItemWidth read those
 * fields, and all reply lines share one text builder.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.Data;
import com.cymevio.zgbx.rest.entity.circle.ReplyListBean;
import com.cymevio.zgbx.rest.entity.circle.UserAttentionEntity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.avatar.AvatarImageLoader;
import com.cymevio.zgbx.utils.emoji.EmojiTextView;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;
import com.cymevio.zgbx.widget.IceExpandableTextView;
import com.cymevio.zgbx.widget.MyRecyclerView;

import java.util.List;

public class DynamicListAdapter extends BaseRecyclerAdapter<Data> {

    /**
     * Picture grid of the last row that had pictures; getContentWidth measures its padding, and it
     * stays null until a row with at least one picture is bound.
     */
    private MyRecyclerView picRecycler;
    private GridLayoutManager layoutManager;
    private MorePicAdapter multiPicAdapter;
    private ImageView likeIcon;
    private TextView likeCountView;
    private TextView commentCountView;
    private SinglePicAdapter singlePicAdapter;
    private Button attentionButton;
    private List<Data> dataList;
    /**
     * Receives every forwarded tap; most tap methods drop the tap when EmptyUtils reports it
     * empty, except the like-count and avatar taps, which call it directly.
     */
    private DynamicListener listener;
    /**
     * Users the viewer already follows, matched by userId in bind to decide whether the follow
     * button shows; bind calls size() on it, so it must not be null.
     */
    private List<UserAttentionEntity.DataBean> attentionUsers;
    private LinearLayout commentLayout;
    private IceExpandableTextView contentText;
    private LinearLayout praiseAttentionLayout;
    /**
     * Row container of the last bind, measured by getItemWidth.
     */
    private LinearLayout itemLayout;
    /**
     * One builder shared by every reply line of every row; bindReply clears it before building
     * each line.
     */
    private SpannableStringBuilder contentBuilder;
    /**
     * False while the caller has liking turned off; taps on any row's like icon are then ignored.
     */
    private boolean likeEnabled = true;


    public DynamicListAdapter(Context context, int layoutId, List<Data> datas, List<UserAttentionEntity.DataBean> attentionUsers, DynamicListener listener) {
        super(context, layoutId, datas);
        this.dataList = datas;
        this.listener = listener;
        this.attentionUsers = attentionUsers;
        contentBuilder = new SpannableStringBuilder();
    }

    /**
     * Wraps the whole text in one span that draws it in #666666 with no underline, and the span's
     * onClick does nothing. Null or empty text gives an empty SpannableString with no span. The
     * view argument is not read.
     */
    private SpannableString buildClickableText(final EmojiTextView view, String text) {
        SpannableString spString;
        if (!TextUtils.isEmpty(text)) {
            spString= new SpannableString(text);
            spString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#666666"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {

                }
            }, 0, text.length(), 0);
        } else {
            spString= new SpannableString("");
        }
        return spString;
    }

    void onItemTap(Data data, int position, View view) {
        if (!EmptyUtils.isEmpty(listener)) {
            listener.onItemClicked(data, position);
        }
    }

    void onShareTap(Data data, View view) {
        if (!EmptyUtils.isEmpty(listener)) {
            listener.onShareClicked(data);
        }
    }

    /**
     * Builds one reply as "name 回复 answerName: content", or "name: content" when there is no
     * answer nick; nick A answering B with "hi" gives "A 回复 B: hi". A missing nick shows the
     * literal text null, and a null reply hides the view.
     */
    private void bindReply(ReplyListBean data, EmojiTextView comment) {
        if (!EmptyUtils.isEmpty(data)) {
            comment.setVisibility(View.VISIBLE);
            final SpannableString name;
            if (!EmptyUtils.isEmpty(data.getUserNick())) {
                name = buildClickableText(comment, data.getUserNick());
            } else {
                name = buildClickableText(comment, "null");
            }
            contentBuilder.clear();
            contentBuilder.append(name);
            if (!EmptyUtils.isEmpty(data.getAnswerUserNick())) {
                final SpannableString answerUserName = buildClickableText(comment, data.getAnswerUserNick());
                contentBuilder.append(" 回复 ");
                contentBuilder.append(answerUserName);
                contentBuilder.append(": ");

            } else {
                contentBuilder.append(": ");
            }
            // The placeholder 内容 is used when EmptyUtils reports the content empty, unless the
            // content equals the text null; otherwise the content is appended as is.
            if (EmptyUtils.isEmpty(data.getContent()) && !"null".equals(data.getContent())) {
                contentBuilder.append("内容");
            }else{
                contentBuilder.append(data.getContent());
            }
            comment.setEmojiText(contentBuilder);

        } else {
            comment.setVisibility(View.GONE);
        }

    }

    /**
     * Screen width minus the picture grid's left and right padding, taken from whichever row set
     * picRecycler last; 0 before any picture row is bound. A 1080 px screen with 24 px padding on
     * each side gives 1032.
     */
    private int getContentWidth() {
        if (EmptyUtils.isEmpty(picRecycler)) {
            return 0;
        } else {
            return DensityUtils.getScreenWidth(activity) - picRecycler.getPaddingLeft() - picRecycler.getPaddingRight();
        }
    }


    final void onCommentTap(Data data, int position, View view) {
        if (!EmptyUtils.isEmpty(listener)) {
            listener.onCommentClicked(data, position);
        }
    }


    /**
     * Same path as onCommentCountTap: the post id goes to onCommentCountClicked as a long. An
     * empty id shows a toast, and an id that is not a decimal long makes parseLong throw
     * NumberFormatException.
     */
    final void onReplyTap(Data data, View view) {
        if (!EmptyUtils.isEmpty(listener)) {
            if (!EmptyUtils.isEmpty(data.getId())) {
                listener.onCommentCountClicked(Long.parseLong(data.getId()));
            } else {
                Toast.makeText(activity, "获取动态数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * likeEnabled is read at tap time, not at bind time, so rows bound while liking was on still
     * ignore taps after setLikeEnabled(false).
     */
    final void onPraiseTap(Data data, int position, View view) {
        if (!EmptyUtils.isEmpty(listener) && likeEnabled) {
            listener.onPraiseClicked(data, position);
        }
    }


    /**
     * Sends the post id as a long to onLikeCountClicked; an empty id shows a toast instead, and a
     * non-numeric id makes parseLong throw.
     */
    final void onLikeCountTap(Data data, View view) {
        if (!EmptyUtils.isEmpty(data.getId())) {
            listener.onLikeCountClicked(Long.parseLong(data.getId()));
        } else {
            Toast.makeText(activity, "获取动态数据失败", Toast.LENGTH_SHORT).show();
        }

    }

    final void onFollowTap(Data data, int position, View view) {
        if (!EmptyUtils.isEmpty(listener)) {
            listener.onFollowClicked(data, position);
        }
    }


    final void onCommentCountTap(Data data, View view) {
        if (!EmptyUtils.isEmpty(listener)) {
            if (!EmptyUtils.isEmpty(data.getId())) {
                listener.onCommentCountClicked(Long.parseLong(data.getId()));
            } else {
                Toast.makeText(activity, "获取动态数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * As in onLikeCountTap, the listener must be non-null.
     */
    final void onAvatarTap(Data data, int position, View view) {
        listener.onAvatarClicked(data, position);
    }


    /**
     * Width of the row container bound last, as ViewUtils reports it, or 0 before the first bind.
     */
    public int getItemWidth() {
        if (!EmptyUtils.isEmpty(itemLayout)) {
            return ViewUtils.getViewWidth(itemLayout);
        }
        return 0;
    }

    /**
     * Picks the row layout by picture count: one or more pictures gives the layout with the grid,
     * none gives the layout without it, and a null item gives 0. getImageList is called without a
     * null check, so it must return a list.
     */
    @Override
    public int getItemLayoutId(Data data, int viewType) {
        int layoutId = 0;
        if (!EmptyUtils.isEmpty(data)) {
            if (data.getImageList().size() >= 1) {
                layoutId = R.layout.item_dynamics_recycler_more;
            } else if (data.getImageList().size() < 1) {
                layoutId = R.layout.item_dynamics_recycler_no_pic;
            }
        }

        return layoutId;
    }

    /**
     * Fills a row from one post. Most views are set in both branches of their check, because a
     * reused row otherwise keeps the previous post's state. The views found here are also stored
     * in fields, so after bind those fields point at this row.
     */
    @Override
    public void bind(CommonHolder holder, Data dataBean, int position) {
        holder.setImageLoader(new AvatarImageLoader(0));

        //点赞评论布局
        praiseAttentionLayout = (LinearLayout) holder.getView(R.id.priase_attention_lLayout);
        likeCountView = (TextView) holder.getView(R.id.dynamic_like_count_tv);
        commentCountView = (TextView) holder.getView(R.id.dynamic_comment_count_tv);
        //item布局
        itemLayout = (LinearLayout) holder.getView(R.id.item_lLayout);
        //点赞和评论布局
        if (dataBean.getReplyCount() == 0 && dataBean.getPraiseCount() == 0) {
            // The counts area hides only when both counts are zero. With 3 likes and 0 replies it
            // shows "3人点赞", and the comment count label is hidden.
            praiseAttentionLayout.setVisibility(View.GONE);
        } else {
            praiseAttentionLayout.setVisibility(View.VISIBLE);
        }
        if (dataBean.getPraiseCount() == 0) {
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(dataBean.getPraiseCount() + "人点赞");
        }
        if (dataBean.getReplyCount() == 0) {
            commentCountView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(dataBean.getReplyCount() + "条评论");
        }

        //时间
        if (!EmptyUtils.isEmpty(dataBean.getUpdatedAt())) {
            holder.setText(R.id.user_time_tv, DateUtils.formatRelativeTime(dataBean.getUpdatedAt()));
        } else {
            holder.setText(R.id.user_time_tv, "");
        }

        if (!EmptyUtils.isEmpty(dataBean.getUser())) {
            if (!EmptyUtils.isEmpty(dataBean.getUser().getNickName())) {
                holder.setText(R.id.user_name_tv, dataBean.getUser().getNickName());
            } else {
                holder.setText(R.id.user_name_tv, "用户名");
            }
            // With a user but no avatar URL, the head shows the placeholder, as for no user.
            if (!EmptyUtils.isEmpty(dataBean.getUser().getAvatar())) {
                ImageLoader.loadCircleWithPlaceholder(activity, (ImageView) holder.getItemView().findViewById(R.id.user_head_iv), dataBean.getUser().getAvatar(), R.drawable.user_icon_unlogin);
            } else {
                ((ImageView) holder.getItemView().findViewById(R.id.user_head_iv)).setImageResource(R.drawable.user_icon_unlogin);
            }
        } else {
            holder.setText(R.id.user_name_tv, "用户名");
            ((ImageView) holder.getItemView().findViewById(R.id.user_head_iv)).setImageResource(R.drawable.user_icon_unlogin);
        }

        holder.setOnClickListener(R.id.dynamic_comment_count_tv, CommentCountClickListener.create(this, dataBean));

        holder.setOnClickListener(R.id.dynamic_like_count_tv, LikeCountClickListener.create(this, dataBean));


        //文字
        contentText = (IceExpandableTextView) holder.getItemView().findViewById(R.id.expandableTextView);
        // Empty text hides the expandable view; otherwise the text goes in together with the row
        // position.
        if (!EmptyUtils.isEmpty(dataBean.getContent())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setExpandableText(dataBean.getContent(), position);
        } else {
            contentText.setVisibility(View.GONE);
        }
        //图片布局
        if (dataBean.getImageList().size() >= 1) {
            // The grid is looked up only for rows with pictures, so while rows without pictures
            // are bound, picRecycler still holds the previous picture row's view.
            picRecycler = (MyRecyclerView) holder.getItemView().findViewById(R.id.dynamic_content_recycler);
            if (dataBean.getImageList().size() == 1) {
                // A single picture uses a one-column grid, and a new adapter gets the full content
                // width and a 250 dp height.
                layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
                singlePicAdapter = new SinglePicAdapter(activity, R.layout.item_dynamics_recycler, dataBean.getImageList(), getContentWidth(),
                        DensityUtils.dpToPx(activity, 250.0F));
                picRecycler.setLayoutManager(layoutManager);
                getContentWidth();
                picRecycler.setAdapter(singlePicAdapter);
            } else {
                // Two or more pictures use three columns, with square cells a third of the content
                // width; 1032 px gives 344 px cells.
                layoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
                multiPicAdapter = new MorePicAdapter(activity, R.layout.item_circle_more_pic, dataBean.getImageList(),
                        getContentWidth() / 3, getContentWidth() / 3);
                picRecycler.setLayoutManager(layoutManager);
                getContentWidth();
                picRecycler.setAdapter(multiPicAdapter);
            }
        } else if (dataBean.getImageList().size() < 1) {

        }
        //显示回复布局
        commentLayout = (LinearLayout) holder.getView(R.id.dynamic_comment_lLayout);
        // Old reply views are removed before adding, so a reused row does not keep the previous
        // post's replies. Each reply gets a new view with 11 sp #999999 text, at most two lines
        // ending in an ellipsis, and a 14 dp bottom margin.
        if (!EmptyUtils.isEmpty(dataBean.getReplyList())) {
            commentLayout.setVisibility(View.VISIBLE);
            commentLayout.removeAllViews();
            for (int i = 0; i < dataBean.getReplyList().size(); i++) {
                EmojiTextView replyView = new EmojiTextView(activity);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, DensityUtils.dpToPx(activity, 14.0F));
                replyView.setLayoutParams(params);
                replyView.setTextSize(11);
                replyView.setMaxLines(2);
                replyView.setEllipsize(TextUtils.TruncateAt.END);
                replyView.setTextColor(Color.parseColor("#999999"));
                bindReply(dataBean.getReplyList().get(i), replyView);
                commentLayout.addView(replyView);
                // Each reply line's listener is built from the post, not from the reply, so every
                // line of a row reports the same item.
                replyView.setOnClickListener(ReplyClickListener.create(this, dataBean));
            }

        } else {
            commentLayout.setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.user_head_iv, AvatarClickListener.create(this, dataBean, position));

        attentionButton = (Button) holder.getItemView().findViewById(R.id.dynamic_attention_btn);
        // Starts visible and is only hidden below. When logged out or with no union id it stays
        // visible. It is hidden when the author is the viewer, when the post has no userId, or
        // when the author is in attentionUsers.
        attentionButton.setVisibility(View.VISIBLE);
        if (SessionManager.getInstance().isLoggedIn()) {
            if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                if (!EmptyUtils.isEmpty(dataBean.getUserId())) {
                    if (dataBean.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
                        //登陆了用户是自己
                        attentionButton.setVisibility(View.GONE);
                    } else {
                        //登陆了用户不是自己，显示关注
                        for (int i = 0; i < attentionUsers.size(); i++) {
                            // The own-post check above uses the post's userId, and this match uses
                            // the nested user's userId. A post with no user or an empty id on
                            // either side hides the button and the loop goes on. A non-matching
                            // entry never shows it again, and an empty attentionUsers leaves it
                            // visible.
                            if (!EmptyUtils.isEmpty(dataBean.getUser())) {
                                if (!EmptyUtils.isEmpty(attentionUsers.get(i).getUserId()) && !EmptyUtils.isEmpty(dataBean.getUser().getUserId())) {
                                    if (attentionUsers.get(i).getUserId().equals(dataBean.getUser().getUserId())) {
                                        //被关注用户是自己的关注用户
                                        attentionButton.setVisibility(View.GONE);
                                        break;
                                    }
                                } else {
                                    attentionButton.setVisibility(View.GONE);
                                }
                            } else {
                                attentionButton.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    attentionButton.setVisibility(View.GONE);
                }
            } else {
                attentionButton.setVisibility(View.VISIBLE);
            }

        }
        holder.setOnClickListener(R.id.dynamic_attention_btn, FollowClickListener.create(this, dataBean, position));

        likeIcon = (ImageView) holder.getView(R.id.dynamic_like);
        // isPraised 0 or empty shows the plain icon and 1 shows the liked icon; any other value
        // leaves the icon the reused view already had.
        if (!EmptyUtils.isEmpty(dataBean.getIsPraised())) {
            if (dataBean.getIsPraised() == 0) {
                likeIcon.setImageResource(R.drawable.circle_praise_normal);
            } else if (dataBean.getIsPraised() == 1) {
                likeIcon.setImageResource(R.drawable.circle_praise);
            }
        } else {
            likeIcon.setImageResource(R.drawable.circle_praise_normal);
        }

        holder.setOnClickListener(R.id.dynamic_like, PraiseClickListener.create(this, dataBean, position));
        holder.setOnClickListener(R.id.dynamic_comment, CommentClickListener.create(this, dataBean, position));
        holder.setOnClickListener(R.id.dynamic_share, ShareClickListener.create(this, dataBean));
        holder.setOnClickListener(R.id.dynamic_select, ItemClickListener.create(this, dataBean, position));

    }

    public void replaceData(List<Data> list) {
        addAll(list);
    }

    /**
     * Turns liking on or off for every row, not only for the row bound last.
     */
    public void setLikeEnabled(boolean enabled) {
        if (enabled) {
            likeEnabled = true;
        } else {
            likeEnabled = false;
        }
    }

    /**
     * Receives every tap the adapter forwards. The count taps send the post id parsed to long, and
     * the other callbacks get the item and the position captured at bind time.
     */
    public interface DynamicListener {

        void onItemClicked(Data data, int position);

        void onShareClicked(Data data);

        void onAvatarClicked(Data data, int position);

        void onCommentCountClicked(long dynamicId);

        void onLikeCountClicked(long dynamicId);

        void onPraiseClicked(Data data, int position);

        void onFollowClicked(Data data, int position);

        void onCommentClicked(Data data, int position);
    }

}
