/*
 * Feeds a RecyclerView with videos grouped under sticky category headers, with one header for each
 * run of items that share a classificationId. onBindViewHolder fills each item's texts, thumbnail,
 * divider and player, and wires two click streams: the share icon goes to dispatchItemClick and
 * the player's start button goes to playVideo. playVideo posts a read count unless the id is
 * already in viewedIds, which recordViewed fills after a post succeeds. It then either clicks the
 * player at once or first fetches a fresh link, whose result or error reaches playWithLink or
 * playDefault on the main thread. The list passed to the constructor is kept by reference, so
 * changes to it show up in getItemCount and in binding.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.news.NewsVideoEntity;
import com.cymevio.zgbx.rest.entity.news.VideoLinkEntity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：视频列表的适配器
 */
public class NewsVideoListAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    private Context context;
    private List<NewsVideoEntity> videos;
    private OnVideoItemClickListener onItemClickListener;
    /**
     * Ids of videos whose read-count post succeeded. playVideo skips the post for any id found
     * here. Entries are only added, never removed, so the list grows by one for each successful
     * post.
     */
    private List<String> viewedIds;
    /**
     * Chooses between the two branches in onBindViewHolder that set the source and share views.
     */
    private int layoutType;
    /**
     * Set to true in the constructor and not changed anywhere here; while true, playVideo fetches
     * a fresh link before starting from a normal, auto-complete or error state.
     */
    private boolean fetchLinkOnPlay;

    public NewsVideoListAdapter(List<NewsVideoEntity> videos,Context context,int layoutType) {
        viewedIds = new ArrayList<>();
        fetchLinkOnPlay = true;
        this.videos = videos;
        this.context = context;
        this.layoutType  = layoutType;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky header decoration starts a new header wherever this id differs between
        // neighbouring positions, so the list must be ordered by classification for each category
        // to get a single header.
        return videos.get(position).classificationId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot set to false, because the RecyclerView attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.item_video_title,parent,false);
        return new VideoHeaderVH(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHeaderVH headerVH = (VideoHeaderVH) holder;
        // Every item in a group carries the same classificationId, and the header text is the name
        // of the item at the position the decoration passes in.
        headerVH.tvVideoCategoryTitle.setText(videos.get(position).classificationName);
    }

    public interface OnVideoItemClickListener {
        void onItemClick(NewsVideoEntity newsVideoEntity,int pos);
    }

    public void setOnItemClickListener(OnVideoItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final NewsVideoEntity entity = videos.get(i);
        // The cast holds because getItemViewType is not overridden and onCreateViewHolder only
        // creates VideoItemVH.
        final VideoItemVH vh = (VideoItemVH) holder;
        vh.tvVideoTitle.setText(entity.title);
        // GONE collapses the label when there is no category name, so it takes no space.
        if(EmptyUtils.isEmpty(entity.categoryName)){
            vh.tvVideoSportsName.setVisibility(View.GONE);
        }else{
            vh.tvVideoSportsName.setVisibility(View.VISIBLE);
            vh.tvVideoSportsName.setText(entity.categoryName);
        }
        // The count is concatenated with the view-count suffix, so a readTimes of 120 shows as 120
        // followed by that suffix.
        vh.tvVideoReadTimes.setText(entity.readTimes + "浏览");
        // A new formatter is made for each bind. updateTime must match this exact pattern; on a
        // ParseException only the stack trace is printed, and tvVideoTime keeps whatever text the
        // recycled holder last showed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(entity.updateTime);
            vh.tvVideoTime.setText(DateUtils.formatRelativeTime(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both branches end with the same result: ivShare and tvVideoSource hidden, and
        // tvVideoSourceBelow shown with the source prefix only when sourceName is non-empty.
        if(layoutType == 1){
            vh.tvVideoSourceBelow.setVisibility(View.VISIBLE);
            vh.ivShare.setVisibility(View.GONE);
            vh.tvVideoSource.setVisibility(View.GONE);
            if(EmptyUtils.isEmpty(entity.sourceName)){
                vh.tvVideoSourceBelow.setVisibility(View.GONE);
            }else{
                vh.tvVideoSourceBelow.setVisibility(View.VISIBLE);
                vh.tvVideoSourceBelow.setText("来源:" + entity.sourceName);
            }
        }else{
            vh.ivShare.setVisibility(View.GONE);
            vh.tvVideoSource.setVisibility(View.GONE);
            if(EmptyUtils.isEmpty(entity.sourceName)){
                vh.tvVideoSourceBelow.setVisibility(View.GONE);
            }else{
                vh.tvVideoSourceBelow.setVisibility(View.VISIBLE);
                vh.tvVideoSourceBelow.setText("来源:" + entity.sourceName);
            }
        }
        // The share icon's clicks go through VideoClickAction to dispatchItemClick, carrying the
        // entity and the position captured at this bind.
        com.jakewharton.rxbinding.view.RxView.clicks(vh.ivShare)
                .subscribe(VideoClickAction.create(this,entity,i));
        // The thumbnail is requested at the full screen width and 200dp in height, with
        // rolls_default passed for both drawable arguments.
        ImageLoader.loadWithSizeAndError(context,vh.jcVideo.thumbImageView,
                entity.logo,
                R.drawable.rolls_default,
                R.drawable.rolls_default,
                DensityUtils.getScreenWidth(context),
                DensityUtils.dip2px(context,200.0F));
        // The divider shows only between two items of the same category. For example, with header
        // ids 3, 3, 5 it is visible under position 0, hidden under position 1 because the id
        // changes, and hidden under position 2 because it is the last item.
        if(i + 1 >= getItemCount()){
            vh.vDivide.setVisibility(View.GONE);
        }else{
            if(getHeaderId(i) != getHeaderId(i + 1)){
                vh.vDivide.setVisibility(View.GONE);
            }else{
                vh.vDivide.setVisibility(View.VISIBLE);
            }
        }
        // The player is set up again on every bind, so a recycled holder gets this item's url; a
        // null links becomes an empty string, and the position i travels as the second extra
        // object.
        vh.jcVideo.setUp(entity.links == null?"":entity.links, JCVideoPlayer.SCREEN_LAYOUT_LIST, new Object[]{"", i});
        // The holder itself is captured rather than the position, so that playVideo and the link
        // callbacks act on this player instance.
        com.jakewharton.rxbinding.view.RxView.clicks(vh.jcVideo.startButton)
                .subscribe(
                        VideoItemClickAction.create(
                                this,
                                entity, vh
                        ));
        vh.jcVideo.totalTimeTextView.setText(entity.time);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video,parent,false);
        return new VideoItemVH(view);
    }

    /**
     * The Void argument only matches the click stream's element type and is ignored. When no
     * listener has been set, the click is dropped.
     */
    void dispatchItemClick(NewsVideoEntity newsVideoEntity,int pos,Void v){
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(newsVideoEntity,pos);
        }
    }

    /**
     * This runs on the main thread because of observeOn in playVideo. The response is not
     * inspected, so any successful reply marks the id as viewed.
     */
    void recordViewed(NewsVideoEntity entity,BaseEntity res) {
        viewedIds.add(entity.id);
    }

    void playVideo(NewsVideoEntity entity,VideoItemVH vh,Void v){
        // The read-count post runs alongside the playback steps below. A failure only prints the
        // stack trace and leaves the id unrecorded, so the next play posts again. Two plays before
        // the first reply arrives both post.
        if(!viewedIds.contains(entity.id)){
            RestClient.getInstance().getClubService().postVideoReadTimes(entity.id,new HashMap<>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            VideoReadTimesAction.create(this,entity),
                            Throwable::printStackTrace
                    );
        }
        if(fetchLinkOnPlay){
            // Any state other than normal, auto-complete or error clicks the player at once, without
            // fetching a link.
            if(vh.jcVideo.currentState != JCVideoPlayer.CURRENT_STATE_NORMAL
                    &&vh.jcVideo.currentState != JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE
                    &&vh.jcVideo.currentState != JCVideoPlayer.CURRENT_STATE_ERROR){
                vh.jcVideo.onClick(vh.jcVideo.startButton);
            }else{
                // load the current link first, then start playback
                vh.jcVideo.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PREPARING);
                // Both callbacks run on the main thread and capture only the holder, so they act
                // on whatever that holder shows when the reply arrives.
                RestClient.getInstance().getClubService().getVideoLinkById(entity.id)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                VideoLinkLoadAction.create(vh)
                                ,
                                VideoLinkErrorAction.create(vh)
                        );
            }
        }else{
            // With link fetching off, the url bound in onBindViewHolder is played as it is.
            vh.jcVideo.onClick(vh.jcVideo.startButton);
        }
    }

    /**
     * Switches from the preparing state set before the fetch to normal. A null link keeps the link
     * bound in onBindViewHolder. A holder rebound to another video meanwhile was set back to normal
     * by setUp, and then neither takes the link nor plays.
     */
    static void playWithLink(VideoItemVH vh,VideoLinkEntity linkEntity){
        if(vh.jcVideo.currentState != JCVideoPlayer.CURRENT_STATE_PREPARING){
            return;
        }
        vh.jcVideo.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_NORMAL);
        if(linkEntity.link != null){
            // The fetched link overwrites url directly, so it stays in use for this holder until
            // the next setUp call in onBindViewHolder.
            vh.jcVideo.url  = linkEntity.link;
            vh.jcVideo.onClick(vh.jcVideo.startButton);
        }else{
            vh.jcVideo.onClick(vh.jcVideo.startButton);
        }
    }

    /**
     * On a fetch error the player still starts with the link bound in onBindViewHolder, unless
     * the holder was rebound to another video meanwhile. Like playWithLink it first leaves the
     * preparing state set before the fetch, since the start button does nothing in that state. The throwable is
     * dropped.
     */
    static void playDefault(VideoItemVH vh,Throwable throwable){
        if(vh.jcVideo.currentState != JCVideoPlayer.CURRENT_STATE_PREPARING){
            return;
        }
        vh.jcVideo.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_NORMAL);
        vh.jcVideo.onClick(vh.jcVideo.startButton);
    }

    static class VideoItemVH extends RecyclerView.ViewHolder{
        @Bind(R.id.tvVideoTitle) TextView tvVideoTitle;
        @Bind(R.id.tvVideoSportsName) TextView tvVideoSportsName;
        @Bind(R.id.tvVideoReadTimes) TextView tvVideoReadTimes;
        @Bind(R.id.tvVideoTime) TextView tvVideoTime;
        @Bind(R.id.tvVideoSource) TextView tvVideoSource;
        @Bind(R.id.tvVideoSourceBelow) TextView tvVideoSourceBelow;
        @Bind(R.id.ivShare) ImageView ivShare;
        @Bind(R.id.jcVideo)
        JCVideoPlayerStandard jcVideo;
        @Bind(R.id.vDivide)
        View vDivide;
        public VideoItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Header holder whose single title field is filled by ButterKnife from item_video_title.
     */
    static class VideoHeaderVH extends RecyclerView.ViewHolder{
        @Bind(R.id.tvVideoCategoryTitle) TextView tvVideoCategoryTitle;

        public VideoHeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
