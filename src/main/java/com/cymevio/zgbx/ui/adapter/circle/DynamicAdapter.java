/*
 * Binds the rows of a feed of posts: author name and avatar, relative time, post text, a picture
 * grid, like and comment counts, inline reply lines, and a like icon that reflects whether the
 * post is praised. Rows with at least one picture use a different layout from rows without, chosen
 * in getItemLayoutId. Pictures go into a fresh SinglePicAdapter for exactly one picture or a
 * three-column MorePicAdapter for several. Both are sized from computeImageWidth, which reads the
 * picture RecyclerView that bind has just found for the row. All taps go to the DynamicListener
 * passed at construction. The like tap is also gated by likeEnabled, which setLikeEnabled can
 * change at any time. The view fields are overwritten on every bind, so they describe only the
 * most recently bound row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.circle.Data;
import com.cymevio.zgbx.rest.entity.circle.ReplyListBean;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.avatar.AvatarImageLoader;
import com.cymevio.zgbx.utils.emoji.EmojiTextView;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.recycler.CommonHolder;
import com.cymevio.zgbx.widget.IceExpandableTextView;
import com.cymevio.zgbx.widget.MyRecyclerView;

import java.util.List;

public class DynamicAdapter extends BaseRecyclerAdapter<Data> {

    /**
     * Replaced by a new instance each time a multi-picture row is bound, so each bound row gets
     * its own picture adapter.
     */
    private MorePicAdapter morePicAdapter;
    private SinglePicAdapter singlePicAdapter;
    private ImageView likeIcon;
    private MyRecyclerView picRecycler;
    private LinearLayout itemLayout;
    private LinearLayout replyContainer;
    /**
     * False while the caller has liking turned off; taps on any row's like icon are then ignored.
     */
    private boolean likeEnabled = true;

    private DynamicListener listener;
    private List<Data> dataList;
    private TextView likeCountView;
    private TextView commentCountView;
    private IceExpandableTextView contentText;
    private LinearLayout praiseLayout;
    private GridLayoutManager layoutManager;
    /**
     * One builder is shared by every reply line; bindReply clears it before composing each line.
     */
    private SpannableStringBuilder builder;

    public DynamicAdapter(Context context, int layoutResId, List<Data> data, DynamicListener listener) {
        super(context, layoutResId, data);
        dataList = data;
        this.listener = listener;
        builder = new SpannableStringBuilder();
    }


    /**
     * 创建可以点击的文字
     */
    private SpannableString createClickableText(EmojiTextView textview, String name) {
        SpannableString spannableString;
        if (!TextUtils.isEmpty(name)) {
            spannableString = new SpannableString(name);
            // The span's onClick is empty, so the name reacts to nothing. The span only redraws
            // the name in #666666 without an underline. An empty name yields an empty string
            // instead.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#666666"));
                    ds.setUnderlineText(false);
                }
            }, 0, name.length(), 0);
        } else {
            spannableString = new SpannableString("");
        }
        return spannableString;
    }

    /**
     * 显示一条评论回复
     */
    private void bindReply(final ReplyListBean replyBean, EmojiTextView textview) {
        // A null reply hides the line. Otherwise the line reads: the author's name, then
        // optionally " 回复 " and the answered name, then ": " and the content. Example: B answering
        // A with "hi" gives "B 回复 A: hi"; without an answered name the same reply gives "B: hi".
        if (!EmptyUtils.isEmpty(replyBean)) {

            textview.setVisibility(View.VISIBLE);
            SpannableString nameSpannableString;
            if (!EmptyUtils.isEmpty(replyBean.getUserNick())) {
                nameSpannableString = createClickableText(textview, replyBean.getUserNick());
            } else {
                // A missing reply author is shown as the literal text "null", styled like a real
                // name.
                nameSpannableString = createClickableText(textview, "null");
            }
            //得到要显示的文字
            builder.clear();
            builder.append(nameSpannableString);
            if (!EmptyUtils.isEmpty(replyBean.getAnswerUserNick())) {
                SpannableString otherSpannableString = createClickableText(textview, replyBean.getAnswerUserNick());
                builder.append(" 回复 ");
                builder.append(otherSpannableString);
                builder.append(": ");

            } else {
                builder.append(": ");
            }
            if (!EmptyUtils.isEmpty(replyBean.getContent())) {
                builder.append(replyBean.getContent());
            } else {
                // When the content counts as empty, a literal "null" string is appended as it is,
                // and anything else is replaced with the placeholder word.
                if ("null".equals(replyBean.getContent())) {
                    builder.append(replyBean.getContent());
                } else {
                    builder.append("内容");
                }
            }
            textview.setEmojiText(builder);

        } else {
            textview.setVisibility(View.GONE);
        }
    }

    /**
     * 计算图片的宽度
     */
    private int computeImageWidth() {
        // Returns 0 while picRecycler has not been found; otherwise the screen width minus the
        // recycler's left and right padding. Example: a 1080 px screen with 24 px padding on each
        // side gives 1032, so each cell of the three-column grid is 344 px.
        int width = 0;
        if (!EmptyUtils.isEmpty(picRecycler)) {
            width = DensityUtils.getScreenWidth(activity)
                    - picRecycler.getPaddingLeft()
                    - picRecycler.getPaddingRight();
        }
        return width;
    }


    /***
     * 获取列表项的宽度
     */
    public int getItemWidth() {
        // Measures itemLayout of the most recently bound row; before any bind it returns 0.
        int itemWidth = 0;
        if (!EmptyUtils.isEmpty(itemLayout)) {
            itemWidth = ViewUtils.getViewWidth(itemLayout);
        }
        return itemWidth;
    }

    @Override
    public int getItemLayoutId(Data item, int position) {
        // The returned layout resource id doubles as the view type, and a null item yields 0.
        // Example: an item with 3 images gets item_my_dynamics_recycler_more, and one with 0
        // images gets the no-picture layout.
        int viewType = 0;
        if (!EmptyUtils.isEmpty(item)) {
            // getImageList() must not be null, because its size is read without a check here and
            // in bind.
            if (item.getImageList().size() >= 1) {
                viewType = R.layout.item_my_dynamics_recycler_more;
            } else if (item.getImageList().size() < 1) {
                viewType = R.layout.item_my_dynamics_recycler_no_pic;
            }
        }
        return viewType;
    }

    @Override
    public void bind(final CommonHolder holder, final Data data, final int position) {
        holder.setImageLoader(new AvatarImageLoader(0));
        praiseLayout = (LinearLayout) holder.getView(R.id.priase_attention_lLayout);

        // The counts row is hidden only when both counts are zero, and each count inside it is
        // hidden on its own zero. Example: 3 likes and 0 replies keep the row visible with "3人点赞"
        // shown and the comment count hidden.
        likeCountView = (TextView) holder.getView(R.id.dynamic_like_count_tv);
        commentCountView = (TextView) holder.getView(R.id.dynamic_comment_count_tv);
        itemLayout = (LinearLayout) holder.getView(R.id.item_lLay);

        //判断点赞和评论布局是否显示
        if (data.getReplyCount() == 0 && data.getPraiseCount() == 0) {
            praiseLayout.setVisibility(View.GONE);
        } else {
            praiseLayout.setVisibility(View.VISIBLE);
        }

        //点赞人数0隐藏，不为0显示
        if (data.getPraiseCount() == 0) {
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(data.getPraiseCount() + "人点赞");
        }
        //评论条数0隐藏，不为可以显示
        if (data.getReplyCount() == 0) {
            commentCountView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(data.getReplyCount() + "条评论");
        }

        //时间
        if (!EmptyUtils.isEmpty(data.getUpdatedAt())) {
            holder.setText(R.id.user_time_tv, DateUtils.formatRelativeTime(data.getUpdatedAt()));
        } else {
            holder.setText(R.id.user_time_tv, "");
        }
        //用户的姓名和头像
        if (!EmptyUtils.isEmpty(data.getUser())) {
            // With a user but no nickname or avatar, the name and head fall back as for no user, so
            // a recycled row shows nothing of the previous author.
            if (!EmptyUtils.isEmpty(data.getUser().getNickName())) {
                holder.setText(R.id.user_name_tv, data.getUser().getNickName());
            } else {
                holder.setText(R.id.user_name_tv, "用户名");
            }
            if (!EmptyUtils.isEmpty(data.getUser().getAvatar())) {
                ImageLoader.loadCircleWithPlaceholder(activity, (ImageView) holder.getItemView().findViewById(R.id.user_head_iv), data.getUser().getAvatar(), R.drawable.user_icon_unlogin);
            } else {
                ((ImageView) holder.getItemView().findViewById(R.id.user_head_iv)).setImageResource(R.drawable.user_icon_unlogin);
            }
        } else {
            holder.setText(R.id.user_name_tv, "用户名");
            ImageView head = (ImageView) holder.getItemView().findViewById(R.id.user_head_iv);
            head.setImageResource(R.drawable.user_icon_unlogin);
        }

        /**
         * 点击评论的数量
         */
        holder.setOnClickListener(R.id.dynamic_comment_count_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isEmpty(listener)) {
                    if (!EmptyUtils.isEmpty(data.getId())) {

                        // getId() is a string that must hold a decimal number, because
                        // Long.parseLong throws NumberFormatException otherwise; an empty id shows
                        // a short toast instead.
                        listener.onCommentCountClick(Long.parseLong(data.getId()));
                    } else {
                        Toast.makeText(activity, "获取动态数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        /**
         * 点击点赞的数量
         */
        holder.setOnClickListener(R.id.dynamic_like_count_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isEmpty(data.getId())) {
                    listener.onLikeCountClick(Long.parseLong(data.getId()));
                } else {
                    Toast.makeText(activity, "获取动态数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //动态的内容
        contentText = (IceExpandableTextView) holder.getItemView().findViewById(R.id.expandableTextView);
        // An empty text hides the expandable view entirely instead of showing a blank line.
        if (!EmptyUtils.isEmpty(data.getContent())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(data.getContent());
        } else {
            contentText.setVisibility(View.GONE);
        }
        //动态的图
        if (data.getImageList().size() >= 1) {//布局不一样
            //查找动态图布局
            picRecycler = (MyRecyclerView) holder.getItemView().findViewById(R.id.dynamic_content_recycler);
            //单张图显示一行一列，多张图显示三列
            if (data.getImageList().size() == 1) {
                // picRecycler was just assigned for this row, so computeImageWidth measures
                // against it. One picture uses a single column whose cell is the full computed
                // width and a fixed height of 500 dp converted to pixels.
                layoutManager = new GridLayoutManager(activity, 1, LinearLayout.VERTICAL, false);
                singlePicAdapter = new SinglePicAdapter(activity, R.layout.item_dynamics_recycler, data.getImageList(), computeImageWidth(), DensityUtils.dp2px(activity, 500));
                picRecycler.setLayoutManager(layoutManager);
                computeImageWidth();
                picRecycler.setAdapter(singlePicAdapter);
            } else {
                // Several pictures use three columns of square cells, each one third of the
                // computed width; for example, 1032 px gives 344 × 344.
                layoutManager = new GridLayoutManager(activity, 3, LinearLayout.VERTICAL, false);
                morePicAdapter = new MorePicAdapter(activity, R.layout.item_circle_more_pic, data.getImageList(), computeImageWidth() / 3, computeImageWidth() / 3);
                picRecycler.setLayoutManager(layoutManager);
                computeImageWidth();
                picRecycler.setAdapter(morePicAdapter);

            }
        } else if (data.getImageList().size() < 1) {
        }
        replyContainer = (LinearLayout) holder.getView(R.id.dynamic_comment_lLayout);
        if (!EmptyUtils.isEmpty(data.getReplyList())) {

            replyContainer.setVisibility(View.VISIBLE);
            // Old reply views are removed first, because the container belongs to a recycled row
            // and would otherwise keep the previous post's replies and grow on each bind.
            replyContainer.removeAllViews();
            for (int i = 0; i < data.getReplyList().size(); i++) {

                // Each reply gets its own text view with 11 sp text, at most two lines ending in
                // an ellipsis, a 14 dp bottom margin and the color #999999.
                final EmojiTextView tv = new EmojiTextView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, DensityUtils.dp2px(activity, 14));
                tv.setLayoutParams(params);
                tv.setTextSize(11);
                tv.setMaxLines(2);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(Color.parseColor("#999999"));
                ReplyListBean replyListBean = data.getReplyList().get(i);
                bindReply(replyListBean, tv);
                replyContainer.addView(tv);
                //注册点击事件
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any reply line calls onCommentCountClick with the post id, the
                        // same call as tapping the comment count.
                        if (!EmptyUtils.isEmpty(listener)) {
                            if (!EmptyUtils.isEmpty(data.getId())) {
                                listener.onCommentCountClick(Long.parseLong(data.getId()));
                            } else {
                                Toast.makeText(activity, "获取动态数据失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        } else {
            replyContainer.setVisibility(View.GONE);
        }


        //头像点击事件
        holder.setOnClickListener(R.id.user_head_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(data, position);
            }
        });
        //点赞、评论、分享的点击事件
        likeIcon = (ImageView) holder.getView(R.id.dynamic_like);
        // An isPraised of 0 shows the normal icon and 1 the praised icon, and an empty value is
        // treated as not praised.
        if (!EmptyUtils.isEmpty(data.getIsPraised())) {
            if (data.getIsPraised() == 0) {
                likeIcon.setImageResource(R.drawable.circle_praise_normal);
            } else if (data.getIsPraised() == 1) {
                likeIcon.setImageResource(R.drawable.circle_praise);
            }
        } else {
            likeIcon.setImageResource(R.drawable.circle_praise_normal);
        }
        holder.setOnClickListener(R.id.dynamic_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // likeEnabled is read at tap time, not at bind time, so setLikeEnabled takes
                // effect on rows already on screen without rebinding them.
                if (!EmptyUtils.isEmpty(listener) && likeEnabled) {
                    listener.onPraiseClick(data, position);
                }
            }
        });
        holder.setOnClickListener(R.id.dynamic_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isEmpty(listener)) {
                    listener.onCommentClick(data, position);
                }
            }
        });
        holder.setOnClickListener(R.id.dynamic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isEmpty(listener)) {
                    listener.onShareClick(data);
                }
            }
        });
        holder.setOnClickListener(R.id.dynamic_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtils.isEmpty(listener)) {
                    listener.onItemClick(data, position);
                }
            }
        });
    }

    /**
     * Appends through the base class addAll rather than replacing the current items.
     */
    public void setData(List<Data> datas) {
        addAll(datas);
    }

    /**
     * Stores the flag that the like icon's click handler checks on each tap.
     */
    public void setLikeEnabled(boolean enabled) {
        if (enabled) {
            likeEnabled = true;
        } else {
            likeEnabled = false;
        }
    }

    /**
     * Implemented by the feed screen. The two count callbacks receive the post id parsed to long;
     * the others receive the whole item and, for most of them, its bind-time position.
     */
    public interface DynamicListener {
        /**
         * 头像点击事件
         */
        void onAvatarClick(Data data, int position);

        /**
         * 点赞数的点击事件
         */
        void onLikeCountClick(long dynamicId);

        /**
         * 评论数的点击事件
         */
        void onCommentCountClick(long dynamicId);

        /**
         * 点赞的事件
         */
        void onPraiseClick(Data data, int position);

        /**
         * 评论的事件
         */
        void onCommentClick(Data data, int position);


        /**
         * 分享的事件
         */
        void onShareClick(Data data);

        /**
         * 条目的点击事件
         */
        void onItemClick(Data data, int position);


    }

}
