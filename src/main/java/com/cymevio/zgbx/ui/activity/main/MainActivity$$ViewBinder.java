/*
 * Wires MainActivity's view fields and bottom-tab clicks to its inflated layout. bind looks up
 * each id in the given source, casts the view to the field's declared type and stores it on the
 * target. The five bottom tab containers also get click listeners, and all of them forward to the
 * single MainActivity.onClick, which tells the tabs apart by view id. unbind clears every field
 * that bind set. The description strings only name the field or method in the failure message when
 * a lookup or cast fails.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

/**
 * The bound T extends MainActivity lets bind write the package-private fields and call onClick
 * directly on the target, with no casts.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids fails here instead
     * of leaving a null field. One local view is reused for every id because only the cast result
     * is kept.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks the found view against the field's type, Toolbar here, and reports the
        // given description if it does not match.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
        // The description names both the field and onClick because this view is stored and also
        // gets a click listener below.
        view = finder.findRequiredView(source, R.id.main_bottom_news, "field 'mainBottomNews' and method 'onClick'");
        target.mainBottomNews = finder.castView(view, R.id.main_bottom_news, "field 'mainBottomNews'");
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap on a
        // tab reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The clicked view is passed through unchanged so that onClick can switch on its id.
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.main_bottom_competition, "field 'mainBottomCompetition' and method 'onClick'");
        target.mainBottomCompetition = finder.castView(view, R.id.main_bottom_competition, "field 'mainBottomCompetition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.main_bottom_sports, "field 'mainBottomSports' and method 'onClick'");
        target.mainBottomSports = finder.castView(view, R.id.main_bottom_sports, "field 'mainBottomSports'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.main_bottom_circle, "field 'mainBottomCircle' and method 'onClick'");
        target.mainBottomCircle = finder.castView(view, R.id.main_bottom_circle, "field 'mainBottomCircle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.main_bottom_user, "field 'mainBottomUser' and method 'onClick'");
        target.mainBottomUser = finder.castView(view, R.id.main_bottom_user, "field 'mainBottomUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The icon and label views from here on are bound without listeners. selectTab and
        // resetTabIcons change their images and text colours.
        view = finder.findRequiredView(source, R.id.news_iv, "field 'newsIv'");
        target.newsIv = finder.castView(view, R.id.news_iv, "field 'newsIv'");
        view = finder.findRequiredView(source, R.id.news_tv, "field 'newsTv'");
        target.newsTv = finder.castView(view, R.id.news_tv, "field 'newsTv'");
        view = finder.findRequiredView(source, R.id.competition_iv, "field 'competitionIv'");
        target.competitionIv = finder.castView(view, R.id.competition_iv, "field 'competitionIv'");
        view = finder.findRequiredView(source, R.id.competition_tv, "field 'competitionTv'");
        target.competitionTv = finder.castView(view, R.id.competition_tv, "field 'competitionTv'");
        view = finder.findRequiredView(source, R.id.sports_iv, "field 'sportsIv'");
        target.sportsIv = finder.castView(view, R.id.sports_iv, "field 'sportsIv'");
        view = finder.findRequiredView(source, R.id.sports_tv, "field 'sportsTv'");
        target.sportsTv = finder.castView(view, R.id.sports_tv, "field 'sportsTv'");
        view = finder.findRequiredView(source, R.id.circle_iv, "field 'circleIv'");
        target.circleIv = finder.castView(view, R.id.circle_iv, "field 'circleIv'");
        view = finder.findRequiredView(source, R.id.circle_tv, "field 'circleTv'");
        target.circleTv = finder.castView(view, R.id.circle_tv, "field 'circleTv'");
        view = finder.findRequiredView(source, R.id.user_iv, "field 'userIv'");
        target.userIv = finder.castView(view, R.id.user_iv, "field 'userIv'");
        view = finder.findRequiredView(source, R.id.user_tv, "field 'userTv'");
        target.userTv = finder.castView(view, R.id.user_tv, "field 'userTv'");
        // firstIv is the overlay image that updateFirstIv shows or hides when the sports tab is
        // selected.
        view = finder.findRequiredView(source, R.id.first_iv, "field 'firstIv'");
        target.firstIv = finder.castView(view, R.id.first_iv, "field 'firstIv'");
    }

    /**
     * Sets every field assigned in bind back to null, in the same order. The click listeners stay
     * attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.frameLayout = null;
        target.mainBottomNews = null;
        target.mainBottomCompetition = null;
        target.mainBottomSports = null;
        target.mainBottomCircle = null;
        target.mainBottomUser = null;
        target.newsIv = null;
        target.newsTv = null;
        target.competitionIv = null;
        target.competitionTv = null;
        target.sportsIv = null;
        target.sportsTv = null;
        target.circleIv = null;
        target.circleTv = null;
        target.userIv = null;
        target.userTv = null;
        target.firstIv = null;
    }
}
