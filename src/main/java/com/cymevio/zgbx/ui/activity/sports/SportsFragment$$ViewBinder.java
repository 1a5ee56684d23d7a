/*
 * Connects the thirteen @Bind fields of SportsFragment to views in its layout and clears them on
 * unbind. Each field is found by resource id and cast to its declared type, so the fragment's
 * field types must match the layout's views.
 */
package com.cymevio.zgbx.ui.activity.sports;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.utils.shswiperefresh.view.ShareBottomScrollView;

public class SportsFragment$$ViewBinder<T extends SportsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, naming the quoted field in the
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.multiStateView = finder.castView((View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
    target.rlDaZhong = finder.castView((View) finder.findRequiredView(source, R.id.rlDaZhong, "field 'rlDaZhong'"), R.id.rlDaZhong, "field 'rlDaZhong'");
    target.rlDongYun = finder.castView((View) finder.findRequiredView(source, R.id.rlDongYun, "field 'rlDongYun'"), R.id.rlDongYun, "field 'rlDongYun'");
    target.ivDaZhong = finder.castView((View) finder.findRequiredView(source, R.id.ivDaZhong, "field 'ivDaZhong'"), R.id.ivDaZhong, "field 'ivDaZhong'");
    target.ivDongYun = finder.castView((View) finder.findRequiredView(source, R.id.ivDongYun, "field 'ivDongYun'"), R.id.ivDongYun, "field 'ivDongYun'");
    target.llDongAo = finder.castView((View) finder.findRequiredView(source, R.id.llDongAo, "field 'llDongAo'"), R.id.llDongAo, "field 'llDongAo'");
    target.llXieHui = finder.castView((View) finder.findRequiredView(source, R.id.llXieHui, "field 'llXieHui'"), R.id.llXieHui, "field 'llXieHui'");
    target.btnRetry = finder.castView((View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'"), R.id.btnRetry, "field 'btnRetry'");
    // tvDaZhong is bound to the id tv2, not an id named after the field, as the fragment's
    // @Bind(R.id.tv2) declares.
    target.tvDaZhong = finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tvDaZhong'"), R.id.tv2, "field 'tvDaZhong'");
    // Likewise, tvDongYun reads from tv3.
    target.tvDongYun = finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tvDongYun'"), R.id.tv3, "field 'tvDongYun'");
    // The fragment attaches its bottom-reached listener to this scroll view, and fitFooter is the
    // text that listener makes visible.
    target.sportsScroll = finder.castView((View) finder.findRequiredView(source, R.id.sports_scroll, "field 'sportsScroll'"), R.id.sports_scroll, "field 'sportsScroll'");
    target.fitFooter = finder.castView((View) finder.findRequiredView(source, R.id.fit_footer, "field 'fitFooter'"), R.id.fit_footer, "field 'fitFooter'");
    // ptr receives the pull header and refresh listener in the fragment's initView.
    target.ptr = finder.castView((View) finder.findRequiredView(source, R.id.ptr, "field 'ptr'"), R.id.ptr, "field 'ptr'");
  }

  /**
   * Clears the same thirteen fields that bind set, so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.rlDaZhong = null;
    target.rlDongYun = null;
    target.ivDaZhong = null;
    target.ivDongYun = null;
    target.llDongAo = null;
    target.llXieHui = null;
    target.btnRetry = null;
    target.tvDaZhong = null;
    target.tvDongYun = null;
    target.sportsScroll = null;
    target.fitFooter = null;
    target.ptr = null;
  }
}
