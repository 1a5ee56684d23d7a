/*
 * Shows news entries in a RecyclerView as three row kinds: plain news with one image, news with up
 * to three images, and ad banners. getItemViewType picks the kind from each entry,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the views
 * and attaches a click stream that reaches the registered listener through dispatchItemClick. Each
 * bind also records its holder in currentHolder, which getCurrentPosition reads.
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

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NewsBaseAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, held by reference and indexed by position in getItemCount,
     * getItemViewType and onBindViewHolder, so it must not be null.
     */
    private List<NewsEntity> newsList;
    private Context context;
    private OnItemClickListener itemClickListener;
    private RecyclerView.ViewHolder currentHolder;

    public NewsBaseAdapter(List<NewsEntity> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    /**
     * Returns ViewUtils.getHeight of the item view of whichever holder was bound most recently
     * rather than an adapter index, or 0 when EmptyUtils treats currentHolder as empty.
     */
    public int getCurrentPosition() {
        return !EmptyUtils.isEmpty(currentHolder) ? ViewUtils.getHeight(currentHolder.itemView) : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ad flag takes precedence, so an ad with modeType 2 still gives 2; otherwise modeType
        // 2 gives 1 and any other value gives 0, matching the branches in onCreateViewHolder.
        return newsList.get(position).isAd ? 2 : newsList.get(position).modeType == 2 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentHolder = holder;

        final NewsEntity news = newsList.get(position);
        // A new click subscription is made on each bind with news and position captured now; the
        // listener is read only when a click arrives, so setting it after binding still works.
        RxView.clicks(holder.itemView).subscribe(aVoid -> dispatchItemClick(news, position, aVoid));

        // A missing categoryName hides the tag and a missing logo counts as none, so the rest of
        // the row is still bound. Any other exception while binding is only printed.
        try {
            if (holder instanceof NormalNewsVH) {
                NormalNewsVH v = (NormalNewsVH) holder;
                v.tvNewsTitle.setText(news.title);
                // Both visibility branches are set because holders are recycled: a row reusing a
                // holder that showed a tag would otherwise keep showing it.
                if (!EmptyUtils.isEmpty(news.categoryName)) {
                    v.tvTagName.setVisibility(View.VISIBLE);
                    v.tvTagName.setText(news.categoryName);
                } else {
                    v.tvTagName.setVisibility(View.GONE);
                }
                // The count is inserted with %s whatever its type, so a readTimes of 120 shows as
                // "120阅读".
                v.tvReadTimes.setText(String.format(Locale.getDefault(), "%s阅读", news.readTimes));
                v.tvNewsTime.setText(DateUtils.formatRelativeTime(news.timeStamp));
                // The request size is 125 by 80 dp converted to pixels by DensityUtils, with
                // news_default_bg passed as the placeholder.
                ImageLoader.loadWithSize(context, v.ivNewsIcon, news.logo, R.drawable.news_default_bg,
                        DensityUtils.dpToPx(context, 125.0F), DensityUtils.dpToPx(context, 80.0F));

                // A topIndex of 0 hides the top badge and any other value, negative included,
                // shows it; both branches are needed for recycled holders.
                if (news.topIndex == 0) {
                    v.ivTopTag.setVisibility(View.GONE);
                } else {
                    v.ivTopTag.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof MultiNewsVH) {
                MultiNewsVH v = (MultiNewsVH) holder;
                v.tvNewsTitle.setText(news.title);
                if (!EmptyUtils.isEmpty(news.categoryName)) {
                    v.tvTagName.setVisibility(View.VISIBLE);
                    v.tvTagName.setText(news.categoryName);
                } else {
                    v.tvTagName.setVisibility(View.GONE);
                }
                v.tvReadTimes.setText(String.format(Locale.getDefault(), "%s阅读", news.readTimes));
                v.tvNewsTime.setText(DateUtils.formatRelativeTime(news.timeStamp));

                // logo holds URLs separated by ";". "a;b" gives [a, b], "a;b;" also gives [a, b]
                // because split drops trailing empty parts, and "" or a missing logo gives [""].
                // Only the first three entries are ever shown.
                String[] imageUrls = (news.logo == null ? "" : news.logo).split(";");
                List<String> imageList = new ArrayList<>();
                Collections.addAll(imageList, imageUrls);
                // Pad with empty entries so that the first three indices always exist
                for (int i = 0; i < 3; i++) {
                    imageList.add("");
                }
                // For logo "a;b" the padded list is [a, b, "", "", ""], so the third icon is given
                // an empty URL along with the placeholder.
                ImageLoader.loadWithPlaceholder(context, v.ivNewsIcon1, imageList.get(0), R.drawable.news_default_bg);
                ImageLoader.loadWithPlaceholder(context, v.ivNewsIcon2, imageList.get(1), R.drawable.news_default_bg);
                ImageLoader.loadWithPlaceholder(context, v.ivNewsIcon3, imageList.get(2), R.drawable.news_default_bg);

                if (news.topIndex == 0) {
                    v.ivTopTag.setVisibility(View.GONE);
                } else {
                    v.ivTopTag.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof AdVH) {
                AdVH v = (AdVH) holder;
                // Ad rows show only the logo image with news_default_long_bg as placeholder;
                // title, tag, counts and time are not used.
                ImageLoader.loadWithPlaceholder(context, v.ivAdIcon, news.logo, R.drawable.news_default_long_bg);
            }
        } catch (Exception ex) {
            // Views set before the failing step keep their new values, and later ones keep
            // whatever the recycled holder showed before.
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot false lets RecyclerView attach the row itself while layout params still
        // come from parent; viewType 0 and 1 get the news layouts and every other value gets the
        // ad layout.
        return viewType == 0 ? new NormalNewsVH(inflater.inflate(R.layout.item_news_normal, parent, false))
                : viewType == 1 ? new MultiNewsVH(inflater.inflate(R.layout.item_news_multi, parent, false))
                : new AdVH(inflater.inflate(R.layout.item_ad, parent, false));
    }

    /**
     * The Void from the click stream is ignored; with no listener set, clicks do nothing.
     */
    final void dispatchItemClick(NewsEntity news, int position, Void aVoid) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(news, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(NewsEntity news, int position);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * NewsBaseAdapter$NormalNewsVH$$ViewBinder, so each field is set once the holder exists.
     */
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

    /**
     * Binds like NormalNewsVH but has three image views for the multi-image row instead of a
     * single ivNewsIcon.
     */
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

    static class AdVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivAdIcon)
        ImageView ivAdIcon;

        public AdVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
