/*
 * Shows a list of MatchEntity rows in one of two layouts, chosen by the viewType given to the
 * constructor and reported for every position. onCreateViewHolder maps 1 to item_match with
 * NormalMatchVH and 2 to item_match_other with OtherMatchVH; onBindViewHolder then fills the
 * holder according to its class. dispatchItemClick passes a model and position on to the
 * OnItemClickListener, if one is set. The holder bound last is kept so its row height can be
 * reported.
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
import com.cymevio.zgbx.rest.entity.match.MatchEntity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;

import java.util.List;

/**
 * 赛事 基础列表适配器
 */
public class MatchBaseAdapter extends RecyclerView.Adapter {
    private List<MatchEntity> matches;
    private Context context;
    private int viewType;
    /**
     * Overwritten with the holder of each bind; getCurrentPosition measures its itemView. It stays
     * null until the first bind.
     */
    private RecyclerView.ViewHolder viewHolder;

    public MatchBaseAdapter(List<MatchEntity> matches, Context context, int viewType) {
        this.matches = matches;
        this.context = context;
        this.viewType = viewType;
    }


    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so one adapter never mixes the two layouts.
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        this.viewHolder=holder;
        final MatchEntity model = matches.get(position);

        // A click subscription is made on each bind, built with this adapter and the model and
        // position of this bind.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView)
                .subscribe(MatchClickAction.create(this, model, position));

        if (holder instanceof NormalMatchVH) {
            NormalMatchVH matchVH = (NormalMatchVH) holder;
            matchVH.tvMatchTitle.setText(model.title);
            // substring(0, 10) keeps the first ten characters of matchStartAt; a shorter value
            // throws StringIndexOutOfBoundsException.
            matchVH.tvMatchStation.setText("时间 : " + model.matchStartAt.substring(0, 10));
            // In this layout tvTime shows the location and tvMatchStation shows the start date.
            matchVH.tvTime.setText("地点 : " + model.location);
            ImageLoader.loadWithPlaceholder(context, matchVH.ivMatchIcon, model.logo, R.drawable.match_default_bg);
        } else if (holder instanceof OtherMatchVH) {
            OtherMatchVH matchVH = (OtherMatchVH) holder;
            // The other layout uses name and engCategoryName instead of title, plus matchTimes for
            // a count line.
            matchVH.tvMatchTitle.setText(model.name);
            matchVH.tvMatchTitleEn.setText(model.engCategoryName);
            matchVH.tvMatchStation.setText("共 " + model.matchTimes + " 次比赛");
            ImageLoader.loadWithPlaceholder(context, matchVH.ivMatchIcon, model.logo, R.drawable.match_default_bg);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new NormalMatchVH(inflater.inflate(R.layout.item_match, parent, false));
        } else if (viewType == 2) {
            return new OtherMatchVH(inflater.inflate(R.layout.item_match_other, parent, false));
        }
        // Any view type other than 1 or 2 gets the normal layout.
        return new NormalMatchVH(inflater.inflate(R.layout.item_match, parent, false));
    }

    static class NormalMatchVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tvMatchTitle)
        TextView tvMatchTitle;
        @Bind(R.id.tvMatchStation)
        TextView tvMatchStation;
        @Bind(R.id.tvMatchClass)
        TextView tvMatchClass;
        @Bind(R.id.tvMatchClass2)
        TextView tvMatchClass2;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.ivMatchIcon)
        ImageView ivMatchIcon;
        @Bind(R.id.vDivide)
        View vDivide;

        public NormalMatchVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class OtherMatchVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tvMatchTitle)
        TextView tvMatchTitle;
        @Bind(R.id.tvMatchTitleEn)
        TextView tvMatchTitleEn;
        @Bind(R.id.tvMatchStation)
        TextView tvMatchStation;
        @Bind(R.id.ivMatchIcon)
        ImageView ivMatchIcon;

        public OtherMatchVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Calls the listener only when one is set; the Void argument is not read.
     */
    final void dispatchItemClick(final MatchEntity model, final int position, Void aVoid) {
        if (listener != null) {
            listener.onItemClick(model, position);
        }
    }

    public int getCurrentPosition() {
        // Returns the height ViewUtils.getViewHeight reports for the last bound row's itemView, or
        // 0 before any bind.
        return EmptyUtils.isEmpty(viewHolder)?0: ViewUtils.getViewHeight(viewHolder.itemView);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MatchEntity model, int position);
    }
}
