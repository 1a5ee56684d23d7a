/*
 * Fixes the view setup order for subclasses. onCreateView inflates the layout from getLayoutId,
 * binds annotated views with ButterKnife, then runs initView and initData before returning the
 * view. The toast helpers do nothing once the fragment has no activity.
 */
package com.cymevio.zgbx.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base for the tab fragments: inflates the layout, binds its views, then sets up views and data.
 */
public abstract class BaseFragment extends RxFragment {

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Empty by default, so subclasses override it only when they load data.
     */
    public void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // initView runs after binding, so the bound fields are set. initData runs after it and can
        // rely on the views being ready.
        initView();
        initData();
        return view;
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String message) {
        // getActivity is null when the fragment is detached, so the toast is skipped instead of
        // failing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
