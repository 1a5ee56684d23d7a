/*
 * Feeds a RecyclerView with one carousel header followed by news rows that are plain, multi-image
 * or ad items. getItemViewType maps each position to a type code, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from newsList, offset by one because position 0
 * is the header. Binding the header builds the carousel's pager adapter and dot indicators and
 * starts a Timer that advances the pager every three seconds. Touch handling and the start and
 * stop methods share the timer, task and position fields with that background task, which posts
 * page changes back to the UI thread.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.rest.entity.news.RollEntity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NewsBaseRollsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * The initial empty list is overwritten by the constructor, which may store null; binding the
     * header checks for null and empty before using it.
     */
    private List<RollEntity> rollEntities = new ArrayList<>();
    private List<NewsEntity> newsList;
    private OnNewsClickListener newsClickListener;
    /**
     * Holder from the most recent onBindViewHolder call, whatever its type; getCurrentPosition
     * measures its item view.
     */
    private RecyclerView.ViewHolder currentHolder;
    ViewPager rollPager;
    RollsAdapter rollsAdapter;
    /**
     * rollTimer and autoRollTask are replaced together by startAutoRoll, because a cancelled Timer
     * or TimerTask cannot be scheduled again.
     */
    Timer rollTimer;
    List<ImageView> dotViews = new LinkedList<>();
    /**
     * Number of roll entries, set while binding the header; startAutoRoll only schedules when it
     * exceeds one.
     */
    int rollCount;
    /**
     * Checked by AutoRollTask.run before advancing; when true the tick is skipped but the timer
     * keeps running.
     */
    boolean paused = false;
    /**
     * Page index last selected in the pager, written from onPageSelected on the UI thread and from
     * AutoRollTask.run on the timer thread.
     */
    int currentRollPosition = 0;
    AutoRollTask autoRollTask;

    /**
     * newsList must be non-null because getItemCount reads its size directly; rollEntities may be
     * null or empty, which hides the carousel.
     */
    public NewsBaseRollsAdapter(List<NewsEntity> newsList, Activity activity, List<RollEntity> rollEntities) {
        this.newsList = newsList;
        this.activity = activity;
        this.rollEntities = rollEntities;
    }

    /**
     * Forwards a row click with the adapter position as index, so the entity sits at that index
     * minus one in newsList; the Void value from the click stream is ignored, and nothing happens
     * without a listener.
     */
    final void dispatchNewsClick(NewsEntity entity, int index, Void v) {
        if (newsClickListener != null) {
            newsClickListener.onNewsClick(entity, index);
        }
    }

    /**
     * Auto-rolling stops while a finger is down or moving on the pager and restarts when it lifts
     * or the parent takes the gesture over (cancel).
     * Returning false leaves the event unconsumed, so the ViewPager still scrolls.
     */
    final boolean handleRollTouch(View v, MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stopAutoRoll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoRoll();
                break;
        }
        return false;
    }

    /**
     * Returns the pixel height ViewUtils reports for the last bound holder's item view, or 0
     * before any row has been bound.
     */
    public int getCurrentPosition() {
        if (!EmptyUtils.isEmpty(currentHolder)) {
            return ViewUtils.getItemHeight(currentHolder.itemView);
        }
        return 0;
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        newsClickListener = listener;
    }

    /**
     * Only a carousel with at least two entries rolls. Any earlier timer and task are cancelled
     * first, so repeated calls (one per header bind, one per finger lift) don't leave an older
     * timer scheduled. The task fires three seconds after the call and then every three seconds,
     * but only once the pager adapter exists; before the header is bound a Timer is created with
     * nothing scheduled.
     */
    public void startAutoRoll() {
        if (rollCount > 1) {
            if (rollTimer != null) {
                rollTimer.cancel();
            }
            if (autoRollTask != null) {
                autoRollTask.cancel();
            }
            rollTimer = new Timer();
            autoRollTask = new AutoRollTask();
            if (rollsAdapter != null) {
                rollTimer.schedule(autoRollTask, 3 * 1000, 3 * 1000);
            }
        }
    }

    /**
     * Cancels both timer and task, which cannot be reused afterwards; rolling resumes only through
     * startAutoRoll, which builds new ones. Does nothing before the first start.
     */
    public void stopAutoRoll() {
        if (rollTimer != null && autoRollTask != null) {
            rollTimer.cancel();
            autoRollTask.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the carousel header at position 0, so an empty news list still yields
        // one row.
        return newsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 3, the header. Other rows read newsList at position minus one: an ad
        // is type 2 whatever its modeType, modeType 2 gives type 1 (multi-image), anything else
        // type 0. For example position 4 with a non-ad entry of modeType 2 at index 3 gives 1.
        return position == 0 ? 3 : (newsList.get(position - 1).isAd ? 2 : (newsList.get(position - 1).modeType == 2 ? 1 : 0));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Recorded before the type branches, so it also holds the header holder when position 0 is
        // bound.
        currentHolder = holder;
        if (position > 0) {
            final NewsEntity entity = newsList.get(position - 1);
            // Each bind subscribes to clicks of the item view; position is the adapter position
            // and reaches the listener unchanged.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView).subscribe(v -> dispatchNewsClick(entity, position, v));
        }

        if (holder instanceof NormalNewsVH) {
            final NewsEntity entity = newsList.get(position - 1);
            NormalNewsVH normalHolder = ((NormalNewsVH) holder);
            normalHolder.tvNewsTitle.setText(entity.title);
            // An empty or missing name hides the tag instead of showing a blank one.
            if (!EmptyUtils.isEmpty(entity.categoryName)) {
                normalHolder.tvTagName.setVisibility(View.VISIBLE);
                normalHolder.tvTagName.setText(entity.categoryName);
            } else {
                normalHolder.tvTagName.setVisibility(View.GONE);
            }
            // readTimes is formatted with %s, so whatever its type it prints in its string form
            // followed by the fixed suffix.
            normalHolder.tvReadTimes.setText(String.format(Locale.getDefault(), "%s阅读", entity.readTimes));
            normalHolder.tvNewsTime.setText(DateUtils.formatRelativeTime(entity.timeStamp));
            // The logo is requested at 125 by 80 dp, converted to pixels for this screen's
            // density, with the default background as placeholder.
            ImageLoader.loadWithSize(activity, normalHolder.ivNewsIcon, entity.logo, R.drawable.news_default_bg,
                    DensityUtils.dip2px(activity, 125.0F), DensityUtils.dip2px(activity, 80.0F));
            // Any nonzero topIndex shows the top tag; only 0 hides it.
            if (entity.topIndex == 0) {
                normalHolder.ivTopTag.setVisibility(View.GONE);
            } else {
                normalHolder.ivTopTag.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof MultiNewsVH) {
            final NewsEntity entity = newsList.get(position - 1);
            MultiNewsVH multiNewsVH = ((MultiNewsVH) holder);
            multiNewsVH.tvNewsTitle.setText(entity.title);
            if (!EmptyUtils.isEmpty(entity.categoryName)) {
                multiNewsVH.tvTagName.setVisibility(View.VISIBLE);
                multiNewsVH.tvTagName.setText(entity.categoryName);
            } else {
                multiNewsVH.tvTagName.setVisibility(View.GONE);
            }
            multiNewsVH.tvReadTimes.setText(String.format(Locale.getDefault(), "%s阅读", entity.readTimes));
            multiNewsVH.tvNewsTime.setText(DateUtils.formatRelativeTime(entity.timeStamp));
            // A missing logo counts as "". For example "a;b" splits to [a, b], padding makes [a, b,
            // "", "", ""], and the third view is passed "" along with the placeholder resource.
            String[] array = (entity.logo == null ? "" : entity.logo).split(";");
            List<String> images = new ArrayList<>();
            Collections.addAll(images, array);
            // pad so that three image slots always exist
            for (int i = 0; i < 3; i++) {
                images.add("");
            }
            ImageLoader.loadWithPlaceholder(activity, multiNewsVH.ivNewsIcon1, images.get(0), R.drawable.news_default_bg);
            ImageLoader.loadWithPlaceholder(activity, multiNewsVH.ivNewsIcon2, images.get(1), R.drawable.news_default_bg);
            ImageLoader.loadWithPlaceholder(activity, multiNewsVH.ivNewsIcon3, images.get(2), R.drawable.news_default_bg);
            if (entity.topIndex == 0) {
                multiNewsVH.ivTopTag.setVisibility(View.GONE);
            } else {
                multiNewsVH.ivTopTag.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof AdVH) {
            final NewsEntity entity = newsList.get(position - 1);
            AdVH adHolder = ((AdVH) holder);
            // Ads show only the logo, with the long placeholder rather than the news one; no text
            // fields are set.
            ImageLoader.loadWithPlaceholder(activity, adHolder.ivAdIcon, entity.logo, R.drawable.news_default_long_bg);
        } else if (holder instanceof RollsVH) {
            RollsVH rollsVH = (RollsVH) holder;
            // Stored for AutoRollTask, which moves this pager; a later bind of the header replaces
            // it.
            rollPager = rollsVH.vpGallery;
            if (rollEntities != null && rollEntities.size() != 0) {
                rollCount = rollEntities.size();
                rollsVH.flRollImg.setVisibility(View.VISIBLE);
                // Old dots are removed and the list emptied before rebuilding, so rebinding the
                // header doesn't duplicate indicators.
                rollsVH.llDot.removeAllViews();
                dotViews.clear();
                // A single entry gets no dots; with dotViews empty, onPageSelected then has
                // nothing to update.
                if (rollEntities.size() > 1) {
                    for (int i = 0; i < rollEntities.size(); i++) {
                        ImageView imageView = new ImageView(activity);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Padding is in raw pixels, not dp.
                        imageView.setPadding(5, 5, 5, 5);
                        dotViews.add(imageView);
                        rollsVH.llDot.addView(imageView);
                    }
                }
                // A new pager adapter is built on each bind; rollsAdapter being non-null is what
                // lets startAutoRoll schedule the task.
                rollsAdapter = new RollsAdapter(activity, rollEntities, rollsVH.vpGallery, 1);
                rollsVH.vpGallery.setAdapter(rollsAdapter);
                rollsVH.vpGallery.setOnTouchListener((v, event) -> handleRollTouch(v, event));
                rollsVH.vpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        for (int i = 0; i < dotViews.size(); i++) {
                            // The modulo maps a pager position onto an entry index, so positions
                            // past the entry count still light the right dot: with 3 entries,
                            // position 7 marks dot 1.
                            if (i == position % rollEntities.size()) {
                                dotViews.get(position % rollEntities.size()).setImageResource(R.drawable.dot_roll_current);
                            } else {
                                dotViews.get(i).setImageResource(R.drawable.dot_roll);
                            }
                        }
                        // Keeps the task's current page in step with swipes, so the next tick
                        // continues from the page the user left.
                        currentRollPosition = position;
                    }
                });
                // Called on every header bind; startAutoRoll itself ignores a carousel with fewer
                // than two entries.
                startAutoRoll();
            } else {
                // With no entries the whole carousel frame is hidden, and rollCount keeps its last
                // value.
                rollsVH.flRollImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is the single-image row, 1 multi-image and 3 the header layout; every other code,
        // which getItemViewType only produces as 2, becomes an ad row.
        return viewType == 0 ? new NormalNewsVH(inflater.inflate(R.layout.item_news_normal, parent, false)) :
                (viewType == 1 ? new MultiNewsVH(inflater.inflate(R.layout.item_news_multi, parent, false)) :
                        (viewType == 3 ? new RollsVH(inflater.inflate(R.layout.layout_homehead, parent, false)) :
                                new AdVH(inflater.inflate(R.layout.item_ad, parent, false))));
    }

    // ViewHolder
    static class RollsVH extends RecyclerView.ViewHolder {
        @Bind(R.id.vpGallery)
        ViewPager vpGallery;
        @Bind(R.id.llDot)
        LinearLayout llDot;
        @Bind(R.id.flRollImg)
        FrameLayout flRollImg;

        /**
         * ButterKnife.bind fills the annotated fields from itemView through the matching
         * ViewBinder, so each field is usable as soon as the holder exists.
         */
        public RollsVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class MultiNewsVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tvNewsTitle)
        TextView tvNewsTitle;
        @Bind(R.id.tvTagName)
        TextView tvTagName;
        @Bind(R.id.tvReadTimes)
        TextView tvReadTimes;
        @Bind(R.id.tvNewsTime)
        TextView tvNewsTime;
        @Bind(R.id.ivTopTag)
        ImageView ivTopTag;
        @Bind(R.id.ivNewsIcon1)
        ImageView ivNewsIcon1;
        @Bind(R.id.ivNewsIcon2)
        ImageView ivNewsIcon2;
        @Bind(R.id.ivNewsIcon3)
        ImageView ivNewsIcon3;

        public MultiNewsVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class NormalNewsVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tvNewsTitle)
        TextView tvNewsTitle;
        @Bind(R.id.tvTagName)
        TextView tvTagName;
        @Bind(R.id.tvReadTimes)
        TextView tvReadTimes;
        @Bind(R.id.tvNewsTime)
        TextView tvNewsTime;
        @Bind(R.id.ivNewsIcon)
        ImageView ivNewsIcon;
        @Bind(R.id.ivTopTag)
        ImageView ivTopTag;

        public NormalNewsVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AdVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivAdIcon)
        ImageView ivAdIcon;

        public AdVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Runs on the Timer's background thread: it updates currentRollPosition there and hands the
     * page change to the UI thread, since the ViewPager may only be changed from that thread.
     */
    class AutoRollTask extends TimerTask {
        /**
         * When the index has reached the pager adapter's last page, the pager jumps without
         * animation to page rollCount - 1; otherwise it moves to currentRollPosition with the
         * default animation.
         */
        final void scrollToNextRoll() {
            if (currentRollPosition == rollsAdapter.getCount() - 1) {
                rollPager.setCurrentItem(rollCount - 1, false);
            } else {
                rollPager.setCurrentItem(currentRollPosition);
            }
        }

        @Override
        public void run() {
            if (!paused) {
                currentRollPosition = currentRollPosition + 1 % rollsAdapter.getCount();
                activity.runOnUiThread(() -> scrollToNextRoll());
            }
        }
    }

    /**
     * Receives the tapped entity and its adapter position, which is one more than the entity's
     * index in newsList because of the header.
     */
    public interface OnNewsClickListener {
        void onNewsClick(NewsEntity newsEntity, int position);
    }
}
