/*
 * Binds the comment screen's views by id into the matching fields of a CommentActivity and clears
 * those fields again on unbind. bind looks up each id in the given source and casts it to the
 * field's declared type. unbind sets the same twelve fields back to null, so the two lists must
 * stay in step whenever a field is added or removed.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cymevio.zgbx.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find is immediately followed by the cast that
    // stores it, so the pairs must not be reordered apart.
    View view;
    view = finder.findRequiredView(source, R.id.comment_recycler, "field 'commentRecycler'");
    target.commentRecycler = finder.castView(view, R.id.comment_recycler, "field 'commentRecycler'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.comment_et, "field 'commentEt'");
    target.commentEt = finder.castView(view, R.id.comment_et, "field 'commentEt'");
    view = finder.findRequiredView(source, R.id.comment_done, "field 'commentDone'");
    target.commentDone = finder.castView(view, R.id.comment_done, "field 'commentDone'");
    view = finder.findRequiredView(source, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    target.activity_issue_bottom_lLay = finder.castView(view, R.id.activity_issue_bottom_lLay, "field 'activity_issue_bottom_lLay'");
    // The id comment_ptr feeds the field comment_refresh; because the names differ, renaming
    // either side means updating this pair and the matching @Bind together.
    view = finder.findRequiredView(source, R.id.comment_ptr, "field 'comment_refresh'");
    target.comment_refresh = finder.castView(view, R.id.comment_ptr, "field 'comment_refresh'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.comment_rLay, "field 'commentRLay'");
    target.commentRLay = finder.castView(view, R.id.comment_rLay, "field 'commentRLay'");
  }

  @Override
  public void unbind(T target) {
    target.commentRecycler = null;
    target.multiStateView = null;
    target.commentEt = null;
    target.commentDone = null;
    target.activity_issue_bottom_lLay = null;
    target.comment_refresh = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.commentRLay = null;
  }
}
