/*
 * ButterKnife binder for SelectActivity. bind looks up each bound view in the source, casts it
 * into the matching activity field and, for ivLeft and the select-count view, installs a
 * debouncing listener that calls the activity's onClick. unbind sets the same seven fields to
 * null, so code that runs after unbind reads null there.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class SelectActivity$$ViewBinder<T extends SelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the description text
        // names the field in the error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ivTitle, "field 'ivTitle'");
        target.ivTitle = finder.castView(view, R.id.ivTitle, "field 'ivTitle'");
        view = finder.findRequiredView(source, R.id.preview_lLayout, "field 'previewLLayout'");
        target.previewLLayout = finder.castView(view, R.id.preview_lLayout,
                "field 'previewLLayout'");
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.id_choose_dir, "field 'idChooseDir'");
        target.idChooseDir = finder.castView(view, R.id.id_choose_dir, "field " +
                "'idChooseDir'");
        // SelectActivity.initViews also reads this same view by id into selectCountView.
        view = finder.findRequiredView(source, R.id.id_select_count, "field 'idSelectCount' and " +
                "method 'onClick'");
        target.idSelectCount = finder.castView(view, R.id.id_select_count, "field " +
                "'idSelectCount'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners installed in bind stay on the views; only the fields are cleared.
        target.toolbar = null;
        target.ivLeft = null;
        target.ivTitle = null;
        target.previewLLayout = null;
        target.tvRight = null;
        target.idChooseDir = null;
        target.idSelectCount = null;
    }
}
