/*
 * Connects 20 fields of a ReportActivity to views looked up by id, and sends clicks on 12 of those
 * views to the activity's single onClick(View). ButterKnife finds this class by the target's class
 * name plus the $$ViewBinder suffix, then calls bind with a finder and a source and later calls
 * unbind. Each view is found, then cast to the field's declared type, then given a listener where
 * a click handler is declared. The description strings appear only in failure messages. unbind
 * clears the same 20 fields.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each clickable view because the lookup result is needed twice:
    // once for the cast into the field and once for attaching the listener.
    View view;
    // findRequiredView throws with this description when the id is absent from the source, instead
    // of leaving the field null. Every lookup here uses the required form, so each id must exist
    // in the layout.
    view = finder.findRequiredView(source, R.id.report_done, "field 'reportDone' and method 'onClick'");
    // castView casts to the field's declared type, so a layout whose view at this id has another
    // class fails here with the same description.
    target.reportDone = finder.castView(view, R.id.report_done, "field 'reportDone'");
    // DebouncingOnClickListener ignores clicks until a re-enable it posts to the view has run. Its
    // guard is static and shared by every instance, so quick taps on two different report views
    // also count as one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // Every listener calls the same onClick, which tells the views apart by getId(), so a
          // clickable view added here also needs a case there.
          target.onClick(clickedView);
        }
      });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.userHeadIv = finder.castView(finder.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv'"), R.id.user_head_iv, "field 'userHeadIv'");
    target.userNameTv = finder.castView(finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
    target.userTimeTv = finder.castView(finder.findRequiredView(source, R.id.user_time_tv, "field 'userTimeTv'"), R.id.user_time_tv, "field 'userTimeTv'");
    target.reportContent = finder.castView(finder.findRequiredView(source, R.id.report_content, "field 'reportContent'"), R.id.report_content, "field 'reportContent'");
    view = finder.findRequiredView(source, R.id.report_icon, "field 'reportIcon' and method 'onClick'");
    target.reportIcon = finder.castView(view, R.id.report_icon, "field 'reportIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_gc, "field 'reportGc' and method 'onClick'");
    target.reportGc = finder.castView(view, R.id.report_gc, "field 'reportGc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_spread, "field 'reportSpread' and method 'onClick'");
    target.reportSpread = finder.castView(view, R.id.report_spread, "field 'reportSpread'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_ad, "field 'reportAd' and method 'onClick'");
    target.reportAd = finder.castView(view, R.id.report_ad, "field 'reportAd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_other, "field 'reportOther' and method 'onClick'");
    target.reportOther = finder.castView(view, R.id.report_other, "field 'reportOther'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_other_content, "field 'reportOtherContent' and method 'onClick'");
    target.reportOtherContent = finder.castView(view, R.id.report_other_content, "field 'reportOtherContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // These containers, like the toolbar and the header views, are bound without a click listener.
    // reportLLayout is the one the keyboard listener pads.
    target.softLLay = finder.castView(finder.findRequiredView(source, R.id.soft_lLay, "field 'softLLay'"), R.id.soft_lLay, "field 'softLLay'");
    target.reportRLayout = finder.castView(finder.findRequiredView(source, R.id.report_rLayout, "field 'reportRLayout'"), R.id.report_rLayout, "field 'reportRLayout'");
    target.reportLLayout = finder.castView(finder.findRequiredView(source, R.id.report_lLayout, "field 'reportLLayout'"), R.id.report_lLayout, "field 'reportLLayout'");
    view = finder.findRequiredView(source, R.id.report_spread_tv, "field 'reportSpreadTv' and method 'onClick'");
    target.reportSpreadTv = finder.castView(view, R.id.report_spread_tv, "field 'reportSpreadTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_gc_tv, "field 'reportGcTv' and method 'onClick'");
    target.reportGcTv = finder.castView(view, R.id.report_gc_tv, "field 'reportGcTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_icon_tv, "field 'reportIconTv' and method 'onClick'");
    target.reportIconTv = finder.castView(view, R.id.report_icon_tv, "field 'reportIconTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_ad_tv, "field 'reportAdTv' and method 'onClick'");
    target.reportAdTv = finder.castView(view, R.id.report_ad_tv, "field 'reportAdTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report_other_tv, "field 'reportOtherTv' and method 'onClick'");
    target.reportOtherTv = finder.castView(view, R.id.report_other_tv, "field 'reportOtherTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.reportDone = null;
    target.toolbar = null;
    target.userHeadIv = null;
    target.userNameTv = null;
    target.userTimeTv = null;
    target.reportContent = null;
    target.reportIcon = null;
    target.reportGc = null;
    target.reportSpread = null;
    target.reportAd = null;
    target.reportOther = null;
    target.reportOtherContent = null;
    target.softLLay = null;
    target.reportRLayout = null;
    target.reportLLayout = null;
    target.reportSpreadTv = null;
    target.reportGcTv = null;
    target.reportIconTv = null;
    target.reportAdTv = null;
    target.reportOtherTv = null;
  }
}
