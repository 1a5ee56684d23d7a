/*
 * Lists matches as a timeline in which a year and month heading is shown only on the first row of
 * each year-month run, and one row is drawn highlighted. The constructor picks the first
 * highlighted row from the current date. selectItem moves the highlight on a click, redraws the
 * whole list and then calls the OnCategoryClickListener. onBindViewHolder reads selectedPosition
 * to choose between applySelectedStyle and applyNormalStyle, so the field must change before
 * notifyDataSetChanged.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.match.MatchEntity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 赛事列表适配器
 */
public class MatchCategoryAdapter extends RecyclerView.Adapter {
    private List<MatchEntity> matches;
    private Context context;
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Index of the highlighted row, public so callers can read or set it. After construction it is
     * -1 only for an empty list.
     */
    public int selectedPosition = -1;//默认选中的位置

    public MatchCategoryAdapter(List<MatchEntity> matches, Context context) {
        this.matches = matches;
        this.context = context;

        String curYear = String.valueOf(DateUtils.getYear(Calendar.getInstance()));//当前年份
        // DateUtils.getMonth gets 1 added, so the month is compared as 1 to 12 against the month
        // strings in the data.
        String curMonth = String.valueOf(DateUtils.getMonth(Calendar.getInstance()) + 1);//当前月份

        // Up to four passes run, each only when the ones before found nothing: first row of the
        // current year and month, else the first later month of the current year, else the first
        // row of a later year, else the last row. For example, with current month 6 and rows for
        // months 3 and 8 of the current year, the second pass picks index 1.
        for (int i = 0; i < matches.size(); i++) {
            if (curYear.equals(matches.get(i).year) && curMonth.equals(matches.get(i).month)) {
                selectedPosition = i;
                break;
            }
        }


        if (selectedPosition == -1) {
            for (int i = 0; i < matches.size(); i++) {
                if (curYear.equals(matches.get(i).year)) {
                    // Year and month strings are parsed with Integer.valueOf, so a non-numeric
                    // value throws NumberFormatException.
                    if (Integer.valueOf(matches.get(i).month) > Integer.valueOf(curMonth)) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        if (selectedPosition == -1) {
            for (int i = 0; i < matches.size(); i++) {
                if (Integer.valueOf(matches.get(i).year) > Integer.valueOf(curYear)) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        if (selectedPosition == -1) {
            // Used when no row falls in or after the current month; an empty list yields -1 here.
            selectedPosition = matches.size() - 1;
        }
    }


    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Overwritten on every bind, so getCurrentPosition always reads the holder bound most
        // recently.
        this.viewHolder = holder;
        final MatchEntity model = matches.get(position);
        // The cast holds because onCreateViewHolder only ever creates NormalMatchVH.
        NormalMatchVH matchVH = (NormalMatchVH) holder;
        com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView)
                .subscribe(MatchCategoryClickAction.create(this, position, model));

        // A row shows no heading when the row above has the same year and month. For example,
        // three consecutive rows of one month show the heading only on the first. This relies on
        // the list being grouped by year and month.
        if (position > 0) {
            if (matches.get(position - 1).year.equals(model.year) && matches.get(position - 1).month.equals(model.month)) {
                matchVH.tvMonth.setText("");
                matchVH.tvYear.setText("");
            } else {
                matchVH.tvMonth.setText(model.month + "月");
                matchVH.tvYear.setText(model.year + "年");
            }
        } else {
            matchVH.tvMonth.setText(model.month + "月");
            matchVH.tvYear.setText(model.year + "年");
        }

        // Both dates are cut to their first ten characters; either value being shorter throws
        // StringIndexOutOfBoundsException.
        matchVH.tvMatchTime.setText("赛事时间 : " + model.matchStartAt.substring(0, 10) + " - " + model.matchEndAt.substring(0, 10));
        matchVH.tvMatchName.setText(model.title);

        // Both branches set all five styled views, so a recycled holder never keeps the other
        // row's look.
        if (selectedPosition == position)

        {
            applySelectedStyle(matchVH.ivDot, matchVH.rlMatchContent,
                    matchVH.tvMatchName, matchVH.tvMatchTime, matchVH.tvMatchStation);
        }

        else

        {
            applyNormalStyle(matchVH.ivDot, matchVH.rlMatchContent,
                    matchVH.tvMatchName, matchVH.tvMatchTime, matchVH.tvMatchStation);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new NormalMatchVH(inflater.inflate(R.layout.item_match_category, parent, false));
    }

    static class NormalMatchVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tvYear)
        TextView tvYear;
        @Bind(R.id.tvMonth)
        TextView tvMonth;
        @Bind(R.id.tvMatchStation)
        TextView tvMatchStation;
        @Bind(R.id.tvMatchTime)
        TextView tvMatchTime;
        @Bind(R.id.tvMatchName)
        TextView tvMatchName;
        @Bind(R.id.ivDot)
        ImageView ivDot;
        @Bind(R.id.rlMatchContent)
        RelativeLayout rlMatchContent;


        public NormalMatchVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Without a listener a click changes nothing, not even the highlight. With one,
     * selectedPosition changes before notifyDataSetChanged so the rebind restyles the old and new
     * rows, and only then is the listener called. The Void argument is not read.
     */
    final void selectItem(int clickIndex, MatchEntity model, Void aVoid) {
        if (listener != null) {
            selectedPosition = clickIndex;
            notifyDataSetChanged();
            listener.onItemClick(model, clickIndex);
        }
    }

    //设置选中item的样式显示
    private void applySelectedStyle(ImageView ivDot, RelativeLayout rlMatchContent, TextView tvMatchName, TextView tvMatchTime, TextView tvMatchStation) {
        ivDot.setImageResource(R.drawable.match_blue_dot);
        rlMatchContent.setBackgroundResource(R.drawable.match_bule_bg);
        tvMatchName.setTextColor(Color.WHITE);
        tvMatchTime.setTextColor(Color.WHITE);
        tvMatchStation.setTextColor(Color.WHITE);
    }

    //设置未选中item的样式显示
    private void applyNormalStyle(ImageView ivDot, RelativeLayout rlMatchContent, TextView tvMatchName, TextView tvMatchTime, TextView tvMatchStation) {
        ivDot.setImageResource(R.drawable.match_white_dot);
        rlMatchContent.setBackgroundResource(R.drawable.match_white_bg);
        // 0xff222222 is an opaque dark grey in ARGB, used for the text of rows that are not
        // selected.
        tvMatchName.setTextColor(0xff222222);
        tvMatchTime.setTextColor(0xff222222);
        tvMatchStation.setTextColor(0xff222222);
    }

    public int getCurrentPosition() {
        // Returns the height ViewUtils.getViewHeight gives for the last bound row's itemView, or 0
        // before any bind.
        return EmptyUtils.isEmpty(viewHolder) ? 0 : ViewUtils.getViewHeight(viewHolder.itemView);
    }

    private OnCategoryClickListener listener;

    public void setOnItemClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryClickListener {
        void onItemClick(MatchEntity model, int position);
    }
}
