/*
 * Connects a ChooseAddressDialog to its inflated layout. bind looks up each view by resource id,
 * casts it to its field's type, stores it on the target, and wires the close and done labels to
 * the dialog's CloseIntent and DoneIntent handlers. unbind clears the same six fields, so the
 * target no longer holds the views.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.wheel.WheelView;

public class ChooseAddressDialog$$ViewBinder<T extends ChooseAddressDialog> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is missing from source, and castView fails when the
        // view is not of the field's type; the quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.wvProvince, "field 'wvProvince'");
        target.wvProvince = (WheelView) finder.castView(view, R.id.wvProvince, "field 'wvProvince'");
        view = (View) finder.findRequiredView(source, R.id.wvCity, "field 'wvCity'");
        target.wvCity = (WheelView) finder.castView(view, R.id.wvCity, "field 'wvCity'");
        view = (View) finder.findRequiredView(source, R.id.wvDistrict, "field 'wvDistrict'");
        target.wvDistrict = (WheelView) finder.castView(view, R.id.wvDistrict, "field 'wvDistrict'");
        view = (View) finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
        target.tvClose = (TextView) finder.castView(view, R.id.tvClose, "field 'tvClose'");
        // The debouncing listener ignores a repeat click that comes too soon after one it handled,
        // so a quick double tap runs CloseIntent once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.CloseIntent();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
        target.tvDone = (TextView) finder.castView(view, R.id.tvDone, "field 'tvDone'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.DoneIntent();
            }
        });

    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target)
    {
        target.toolbar = null;
        target.wvProvince = null;
        target.wvCity = null;
        target.wvDistrict = null;
        target.tvClose = null;
        target.tvDone = null;
    }

}
