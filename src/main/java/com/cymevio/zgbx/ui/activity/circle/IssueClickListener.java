package com.cymevio.zgbx.ui.activity.circle;

import android.view.View;

final class IssueClickListener implements View.OnClickListener {
    private final IssueActivity activity;

    private IssueClickListener(IssueActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(IssueActivity activity) {
        return new IssueClickListener(activity);
    }

    /**
     * Every click is forwarded, with the clicked view, to IssueActivity's photo-selection handler.
     */
    @Override public void onClick(View view) {
        activity.onSelectPhotoClicked(view);
    }
}
